package Components;

import Data.DData;
import Data.DDriverData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

/**
 * Drivers live in two places: the context lists filled by setNextDriver, and the subcomponent map
 * read by getAllDrivers and getDriver. Neither feeds the other.
 */
public class CScenario extends CComponent {

  private int driverCount = 0;

  Hashtable driverReference = new Hashtable();

  public CScenario() {
    setType("CScenario");
  }

  public CScenario(String name) {
    super(name);
    setType("CScenario");
  }

  /**
   * Facilitates adding <code>DData</code> driver objects to the scenario into the driver list identified by the <code>context</code>.
   * A driver already in that list is not added again.
   * @param context	variable used to access the driver list. 
   * @param driver 	the <code>DData</code> driver object.
   */

  public void setNextDriver(String context, DData driver) {
    context = context.toUpperCase();
    if (driverReference.get(context) == null) {
      driverReference.put(context, new Vector());
    }
    Vector driverList = (Vector) driverReference.get(context);
    // A driver already in this context's list is skipped and not counted again.
    if (!driverList.contains(driver)) {
      driverList.add(driver);
      driverCount++;
    }
  }
  
  public void generateSeedValue() {
      
  }
    
/**
 * Generates the current values of all driver data for a time step, using month, day and hour 0.
 * <p>
 * @param year		time step argument for the current year.
 */
    
    public void generateSingleTimeStep(int year) {
      int hour = 0;
      int day = 0;
      int month = 0;
      generateSingleTimeStep(year,month,day,hour);
    }

/**
 * Generates the current values of all driver data for a time step, using day and hour 0.
 * <p>
 * @param year		time step argument for the current year.
 * @param month	time step argument for the current month.
 */

    public void generateSingleTimeStep(int year, int month) {
      int hour = 0;
      int day = 0;
      generateSingleTimeStep(year,month,day,hour);
    }

/**
 * Generates the current values of all driver data for a time step, using hour 0.
 * <p>
 * @param year		time step argument for the current year.
 * @param month	time step argument for the current month.
 * @param day	time step argument for the current day.
 */

    public void generateSingleTimeStep(int year, int month, int day) {
      int hour = 0;
      generateSingleTimeStep(year,month,day,hour);
    }

/**
 * Generates the current value of every <code>DDriverData</code> object held by the scenario's drivers.
 * <p>
 * @param year		time step argument for the current year.
 * @param month	time step argument for the current month.
 * @param day	time step argument for the current day.
 * @param hour	time step argument for the current hour.
 */
    
     public void generateSingleTimeStep(int year, int month, int day, int hour) {
         
       ArrayList tempDriverList = getAllDrivers();
       for (int i=0; i<tempDriverList.size(); i++) {
           // Every DData held by a driver must be a DDriverData, or the cast below throws
           // ClassCastException.
           HashMap tempDDataHashMap = ((CComponent) tempDriverList.get(i)).getAllDData();
           // Both the driver list and these keys follow HashMap iteration, so values are generated
           // in no fixed order.
           Iterator j = tempDDataHashMap.keySet().iterator();
           while (j.hasNext()) {
               String tempString = (String) j.next();
               ((DDriverData) tempDDataHashMap.get(tempString)).generateCurrentValue();
           }
       } 
       
    }
     
     public ArrayList getAllDrivers() {
         ArrayList tempList = new ArrayList();
         HashMap tempHashMap = getAllSubComponents();
         Iterator i = tempHashMap.keySet().iterator();
         while (i.hasNext()) {
             String tempString = (String) i.next();
             String subComponentNameWithPackage = ((CComponent) tempHashMap.get(tempString)).getClass().getName();
             // Only the simple class name is compared; for example, "Components.CDriver" gives
             // "CDriver". Subclasses of CDriver are therefore not picked up, while a class named
             // CDriver in another package would be.
             String subComponentName = subComponentNameWithPackage.substring(subComponentNameWithPackage.lastIndexOf(".") + 1);
           if (subComponentName.equalsIgnoreCase("CDriver")) {
               tempList.add(tempHashMap.get(tempString));
           } 
         }
         return tempList;
     }
     
    public CDriver getDriver(String driverName) {
         ArrayList tempList = new ArrayList();
         HashMap tempHashMap = getAllSubComponents();
         Iterator i = tempHashMap.keySet().iterator();
         while (i.hasNext()) {
             String tempString = (String) i.next();
             String subComponentNameWithPackage = ((CComponent) tempHashMap.get(tempString)).getClass().getName();
             String subComponentName = subComponentNameWithPackage.substring(subComponentNameWithPackage.lastIndexOf(".") + 1);
             if (subComponentName.equalsIgnoreCase("CDriver")) {
                 // The first match in map order is returned, and the comparison ignores case.
                 String tempDriverName = ((CComponent)tempHashMap.get(tempString)).getName();
                 // driver names are stored upper-cased by setName
                 if (driverName.equalsIgnoreCase(tempDriverName)) {
                     return (CDriver) tempHashMap.get(tempString);
                 }
             }
         }
         // Returns null when no CDriver subcomponent has the given name.
         return null;
    }

}
