package Components;

import Data.DData;

import Exceptions.EClassNotFoundException;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Local components are kept in one list per context, and context keys are upper-cased. A list is
 * created only together with its first entry, so no stored list is ever empty.
 */
public class CHabitat extends CComponent {
    
    /**
     * This field hides CComponent.name, and getName and setName here use it. Habitat names are
     * kept as given, not upper-cased.
     */
    public String name;
    
    public CSpatialUnit homeSpatialUnit;

    /**
     * Counts every accepted addition, so one object placed under two contexts is counted twice.
     */
    private int nextLocalComponentCount = 0;

    Hashtable localComponentReference = new Hashtable();

    public CHabitat() {
        setType("CHabitat");
    }
    
    public CHabitat(double percent) {
        this();
    }

    public CHabitat(String habitatName) {
        this();
        name = habitatName;
    }

    public CHabitat(String habitatName, DData percentArea) {
        this();
        name = habitatName;
    }
    
    public void setHomeSpatialUnit(CSpatialUnit home) {
        homeSpatialUnit = home;
    }
    public CSpatialUnit getHomeSpatialUnit() {
        return homeSpatialUnit;
    }

    @Override
    public void setName(String habitatName) {
        name = habitatName;
    }

    @Override
    public String getName() {
        return name;
    }

  public void addLocalComponent(CLocalComponent newStuff) {
    // The default context is stored as "LOCALCOMPONENT" after upper-casing.
    addLocalComponent("LocalComponent", newStuff);
  }

  public void addLocalComponent(String context, CLocalComponent newLocalComponent) {
    context = context.toUpperCase();
    if (localComponentReference.get(context) == null) {
      localComponentReference.put(context, new Vector());
    }
    Vector localComponentList = (Vector) localComponentReference.get(context);
    // An object already in this context's list is skipped, and the count stays unchanged.
    if (!localComponentList.contains(newLocalComponent)) {
      localComponentList.add(newLocalComponent);
      nextLocalComponentCount++;
    }
  }

 /**
 * Retrieves first <code>CLocalComponent</code> object in local component list and returns it as a
 * <code>CLocalComponent</code> object.
 * @param context	Variable used to access the local component list in the next list Hashtable.
 * @return      <code>CLocalComponent</code> object.
 */
  public CLocalComponent getFirstLocalComponent(String context) {
    context = context.toUpperCase();
    if (localComponentReference.get(context) != null) {
      Vector localComponentList = (Vector) localComponentReference.get(context);
      // get(0) cannot fail here, because every stored list holds at least one entry.
      return (CLocalComponent) localComponentList.get(0);
    } else {
      return null;
    }
  }

 /**
 * Returns the <code>CLocalComponent</code> within the local component list at the
 * position passed in.
 * @param context	Variable used to access the local component list in the next list Hashtable.
 * @param position	Position within the list to retrieve local component.
 * @return      <code>CLocalComponent</code> object.
 */
  public CLocalComponent getNextLocalComponent(String context, int position) {
    context = context.toUpperCase();
    if (localComponentReference.get(context) != null) {
      Vector localComponentList = (Vector) localComponentReference.get(context);
      // A negative position is not checked, so Vector.get throws ArrayIndexOutOfBoundsException
      // for it.
      if (position < localComponentList.size()) {
        return (CLocalComponent) localComponentList.get(position);
      } else {
        return null;
      }
    } else {
      return null;
    }
  }

  /**
 * Returns the last added component to the last element in the local component list.
 * @param context	Variable used to access the local component list in the next list Hashtable.
 * @return      <code>CLocalComponent</code> component object.
 */
  public CLocalComponent getLastLocalComponent(String context) {
    context=context.toUpperCase();
    Vector localComponentList = null;
    if (localComponentReference.get(context)!=null) {
      localComponentList = (Vector) localComponentReference.get(context);
      return (CLocalComponent) localComponentList.lastElement();
    } else {
      return null;
    }
  }

  /**
 * Returns the last local component added to the "UNSPECIFIED" local component list.
 * @return      <code>CLocalComponent</code> component object.
 */

  public CLocalComponent getLastLocalComponent() {
    // The key is used as written. It matches a list added under "unspecified" in any case, since
    // adds upper-case the context.
    String context = "UNSPECIFIED";
    if (localComponentReference.get(context)!=null) {
      Vector localComponentList = (Vector) localComponentReference.get(context);
      return (CLocalComponent) localComponentList.lastElement();
    } else {
      return null;
    }
  }

  /**
 * Returns set of all local component objects.
 * @return      hash table of component objects.
 */

  public Hashtable getAllLocalComponents() {
    return localComponentReference;
  }

  /**
 * Appends the <code>CLocalComponent</code> component to the local component list of the given context,
 * unless it is already in that list.
 * @param context	Variable used to access the local component list in the next list Hashtable.
 * @param localComponent	the local component to add.
 */
  public void setNextLocalComponent(String context, CLocalComponent localComponent) {
    // Same rules as addLocalComponent(String, CLocalComponent): the context is upper-cased, and
    // there are no duplicates within one list.
    context = context.toUpperCase();
    if (localComponentReference.get(context) == null) {
      localComponentReference.put(context, new Vector());
    }
    Vector localComponentList = (Vector) localComponentReference.get(context);
    if (!localComponentList.contains(localComponent)) {
      localComponentList.add(localComponent);
      nextLocalComponentCount++;
    }
  }

  /**
 * Returns vector of local components of a specific type ('next list').
 * @param localComponentType string value of component type to retrieve.
 * @return      vector container of local component(s) of type passed in.
 * Exception: EClassNotFoundException.
 */
    public Vector getTypeOfLocalComponents(String localComponentType) throws EClassNotFoundException {
        int elementCounter = 0;
        if (localComponentReference.size() > 0) {
            Vector typeLocalComponentVector = new Vector();
            Enumeration e = localComponentReference.elements();
            while (e.hasMoreElements()) {
                Vector localComponentList = (Vector) e.nextElement();
                for (int i = 0; i < localComponentList.size(); i++) {
                    try {
                        // Class.forName needs the fully qualified name, for example
                        // "Components.CLocalComponent". Instances of subclasses of that type also
                        // match.
                        if (Class.forName(localComponentType).isInstance(localComponentList.get(i))) {
                            // One object may sit in several contexts, and this check keeps it only
                            // once in the result.
                            if (!typeLocalComponentVector.contains(localComponentList.get(i))) {
                                typeLocalComponentVector.add(localComponentList.get(i));
                                elementCounter++;
                            }
                        }
                    } catch (ClassNotFoundException ex) {
                        // Wraps the checked exception. An unknown class name fails only once some
                        // list has an element to test.
                        throw new EClassNotFoundException(ex + " No class found for the specified type of next: " +
                                localComponentType);
                    }
                }
            }
            // When nothing matches, the result is null rather than an empty vector, so callers
            // must test for null.
            if (elementCounter > 0) {
                return typeLocalComponentVector;
            } else {
                return null;
            }
        } else {
            return null;
        }
    }
    
    /**
 * Returns vector of local components of a specific type ('next list').specified by the context and component type.
 * @param context	Variable used to access the local component list in the next list Hashtable.
 * @param localComponentType string value of component type to retrieve.
 * @return      vector container of local component(s) of type passed in.
 * Exception: EClassNotFoundException.
 */    
    public Vector getTypeOfLocalComponents(String context, String localComponentType) throws EClassNotFoundException {
        context = context.toUpperCase();
        int elementCounter = 0;
        if (localComponentReference.get(context) != null) {
            Vector typeLocalComponentVector = new Vector();
            Vector localComponentList = (Vector) localComponentReference.get(context);
            for (int i = 0; i < localComponentList.size(); i++) {
                try {
                    // A single context list never holds duplicates, so no contains check is needed
                    // here.
                    if (Class.forName(localComponentType).isInstance(localComponentList.get(i))) {
                        typeLocalComponentVector.add(localComponentList.get(i));
                        elementCounter++;
                    }
                } catch (ClassNotFoundException e) {
                    throw new EClassNotFoundException(e + " No class found for the specified type of next: " +
                            localComponentType);
                }
            }
            if (elementCounter > 0) {
                return typeLocalComponentVector;
            } else {
                return null;
            }
        } else {
            return null;
        }
    }
}
