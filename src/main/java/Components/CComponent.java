package Components;

import Data.DData;

import Processes.PProcess;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Children (data, processes and subcomponents) are keyed by upper-cased names, so every lookup
 * here ignores case. Each added child gets this component as its owner.
 */
public class CComponent implements Cloneable {

    public String name = null;

    public String type = null;

    private CComponent owner;

    private HashMap dataMap = new HashMap();

    private HashMap subComponentMap = new HashMap();

    private HashMap processMap = new HashMap();

    private ArrayList processExecutionList = new ArrayList();

    public CComponent() {
    }

    public CComponent(String name) {
        this();
        setName(name);
    }

    public void setName(String name) {
        // The name is stored upper-cased, so "soil" becomes "SOIL". A null name throws
        // NullPointerException.
        this.name = name.toUpperCase();
    }
    public String getName() {
        return name;
    }
    
    public void setType(String type) {
        this.type = type.toUpperCase();
    }

    public String getType() {
        return type;
    }
    
    public double getDDataValue(String keyString) {
        double value = 0.0;
        // A key with no DData leaves localData null, and the next call then throws
        // NullPointerException.
        DData localData = (DData) dataMap.get(keyString.toUpperCase());
        value = localData.getCurrentValue();
        return value;
    }

    public double getDDataValue(String keyString, String dataType) {
        double value = 0.0;
        DData localData = (DData) dataMap.get(keyString.toUpperCase());
        // The selector is matched ignoring case. Any other selector leaves the result at 0.0.
        if (dataType.equalsIgnoreCase("CurrentValue")) {
            value = localData.getCurrentValue();
        } else if (dataType.equalsIgnoreCase("AccumulatedValue")) {
            value = localData.getAccumulatedValue();
        } else if (dataType.equalsIgnoreCase("CumulativeEffect")) {
            value = localData.getCumulativeEffect();
        } else if (dataType.equalsIgnoreCase("ChangeInValue")) {
            value = localData.getChangeInValue();
        }
        return value;
    }
    
    public void setDDataValue(String keyString, double value) {
        // The key must already hold a DData. This method only changes the value of an existing
        // entry.
        keyString = keyString.toUpperCase();
        ((DData) dataMap.get(keyString)).setCurrentValue(value);
    }
    
  /**
   * Facilitates polymorphic method to add a <code>DData</code> child object to
   * the component.
   *
   * @param   keyString  variable used to access a <code>DData</code> child
   *                     object.
   * @param   data       the <code>DData</code> child object to add to the parent component.
   */
  public void addDData(String keyString, DData data) {
    // The owner is set before the put, so it is set even when the key is already taken and the
    // object is not stored.
    data.addOwner(this);
    setNextObject(keyString, data, dataMap);
  }

  /**
   * Facilitates method to add the <code>PProcess</code> object to the parent
   * <code>CComponent</code> object.
   *
   * @param   keyString     variable used to access the process object.
   * @param   processObject the process object to add; it is also appended to the execution list.
   */
  
  public void addPProcess(String keyString, PProcess processObject) {
    processObject.addOwner(this);
    setNextObject(keyString, processObject, processMap);
    // The process is appended whatever setNextObject decided. The execution list can therefore
    // hold processes that processMap does not, and it keeps the insertion order that the map
    // lacks.
    processExecutionList.add(processObject);
  }
  
  /**
   * Facilitates adding child subcomponents to a parent <code>CComponent</code>
   * object.
   *
   * @param   keyString               variable used to access the <code>CComponent</code> subcomponent.
   * @param   subComponentObject    the <code>CComponent</code> subcomponent.
   */
  
  public void addSubComponent(String keyString, CComponent subComponentObject) {
    subComponentObject.addOwner(this);
    setNextObject(keyString, subComponentObject, subComponentMap);
  }

  /**
   * Facilitates adding a reference to the parent <code>CComponent</code>.
   *
   * @param   ownerToSet the parent component of a subcomponent.
   */
  public void addOwner(CComponent ownerToSet) {
    // A component has a single owner, and a later call replaces it.
    owner = ownerToSet;
  }

  /**
   * Facilitates accessing a parent component.
   *
   * @return   the parent component of a subcomponent.
   */
  public CComponent getOwner() {
    return owner;
  }

  /**
   * Puts an object into the given map under the upper-cased key, unless the key is already taken.
   *
   * @param   keyString variable used to access the object
   * @param   thing     the actual Object that that is set in the map
   * @param   thingMap  the hash map to place the thing into
   */
  
  private void setNextObject(String keyString, Object thing, HashMap thingMap) {
    keyString = keyString.toUpperCase();
    // The first object under a key stays. A later one with the same key, in any case, is dropped
    // without notice.
    if (thingMap.get(keyString) == null) {
      thingMap.put(keyString, thing);
    }
  }
  
  /**
   * Facilitates accessing a subcomponent of a <code>CComponent</code>.
   * @param 	 name variable used to access the subcomponent.
   * @return   the subcomponent of the parent component.
   */

  public CComponent getSubComponent(String name) {
    name = name.toUpperCase();
    return (CComponent) subComponentMap.get(name);
  }

  /**
   * Returns the container of all subcomponents associated with a <code>CComponent</code> object.
   * @return   a hashmap of all component objects.
   */

  public HashMap getAllSubComponents() {
    // This returns the live map, not a copy, so changes made through it change this component. The
    // same holds for the other getAll methods and the execution list.
    return subComponentMap;
  }

  /**
   * Facilitates accessing values of a component.
   *
   * @param 	 name		variable used to access the <code>DData</code> child object.
   * @return   <code> DData</code> object associated with the name variable.
   */

  public DData getDData(String name) {
    name = name.toUpperCase();
      if (dataMap.get(name) != null) {
        return (DData) dataMap.get(name);
      } else {
        return null;
      }
  }

  /**
   * Facilitates accessing values of a component.
   * @return   <code> HashMap</code> object of <code> DData</code> objects.
   */

  public HashMap getAllDData() {
    return dataMap;
  }

  /**
   * Facilitates accessing all process objects associated with a <code>CComponent</code> object.
   * @return   hashmap of top level <code>CComponent</code> process objects.
   */

  public HashMap getAllPProcesses() {
    return processMap;
  }

  /**
   * Facilitates accessing the process objects of the <code>CComponent</code> object in the order they were added.
   * @return   arraylist of top level <code>CComponent</code> process objects.
   */
  
  public ArrayList getProcessExecutionList() {
    return processExecutionList;
  }

  /**
   * Facilitates accessing process object from the <code>CComponent</code> object.
   * @param name	 variable used to access the process object from a hash map.
   * @return   	 component's process object.
   */
  
  public PProcess getPProcess(String name) {
    name=name.toUpperCase();
    return (PProcess) processMap.get(name);
  }
  
}
