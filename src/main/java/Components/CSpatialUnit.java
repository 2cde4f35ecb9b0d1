package Components;

import Exceptions.EClassNotFoundException;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Random;
import java.util.Vector;

/**
 * A spatial unit keeps named connections to other spatial units and to habitats. Each connector
 * name is upper-cased before every store and lookup, so "Up" and "UP" name the same list.
 */
public class CSpatialUnit extends CComponent {
    public      int     SPATIALUNIT_ID = 0;
    public      String  name;

    public Random       spatialUnitRandomNumber = new Random();
    
    /**
     * Raised each time a unit not already in the target list is added; nothing in this class
     * lowers it, so it counts adds, not the current size.
     */
    private int        nextCount=0;         //The number of references to other SpatialUnits
    private int        nextHabitatCount=0;  //The number of references to Habitats
    
    /**
     * Upper-case connector name to a Vector of CSpatialUnit, kept in insertion order unless a
     * position is given.
     */
    Hashtable nextReference = new Hashtable();
    /**
     * Upper-case connector name to a Vector of CHabitat; setNextHabitat creates a list only
     * together with its first habitat, so such a list is never empty.
     */
    Hashtable habitatReference = new Hashtable();

    public CDriver driver;
    
    public CSpatialUnit() {
            setType("CSpatialUnit");
    }

    /**
     *
     * Constructs a SpatialUnit that is connected to another SpatialUnit.
     *
     * @param connector The connection name of the next SpatialUnit.
     * @param spatialUnit The connected SpatialUnit.
     */

    public CSpatialUnit(String connector, CSpatialUnit spatialUnit) {
        // Upper-cased so later lookups, which upper-case their argument too, find this list; the
        // list starts with this one unit and nextCount at 1.
        connector = connector.toUpperCase();
        Vector nextList = new Vector();
        nextList.add(spatialUnit);
        nextReference.put(connector, nextList);
        nextCount = 1;
        setType("SpatialUnit");
    }   
   
    /**
     * Sets the SPATIALUNIT_ID number of this SpatialUnit. A QnD simulation has a unique identifier.
     *
     * @param value SPATIALUNIT_ID sets this SpatialUnit's type SPATIALUNIT_ID
     * @see #getSPATIALUNIT_ID
     */
    public void setSPATIALUNIT_ID( int value )
    {
        this.SPATIALUNIT_ID = value;
    }

    /**
     * Gets the SPATIALUNIT_ID number of this SpatialUnit. A QnD simulation has a unique identifier.
     *
     * @return A SPATIALUNIT_ID identifier for this SpatialUnit.
     * @see #setSPATIALUNIT_ID
     */
    public int getSPATIALUNIT_ID()
    {
        return this.SPATIALUNIT_ID;
    }
    
    /**
     * Assigns a name to this SpatialUnit.
     *
     * @param putName The name of this SpatialUnit.
     */
    @Override
    public void setName(String putName) {
        name = putName;
    }

    /**
     * Returns the name of this SpatialUnit.
     *
     * @return The name of this SpatialUnit.
     */
    @Override
    public String getName() {
        return name;
    }

    /**
     * Returns the next SpatialUnit on the unspecified connection.
     *
     * @return The next SpatialUnit.
     */

    public CSpatialUnit getNext() {
        // Connections made without a name live under "UNSPECIFIED".
        return getNext("UNSPECIFIED");
    }

    /**
     * Returns the next SpatialUnit.
     *
     * @param connector The connection name of the next SpatialUnit.
     * @return The next SpatialUnit.
     */

    public CSpatialUnit getNext(String connector) {
        connector = connector.toUpperCase();
        // A connector that was never used, or whose list is empty, gives null rather than an exception.
        if ( nextReference.get(connector) != null && !((Vector) nextReference.get(connector)).isEmpty() ) {
            Vector nextList = (Vector) nextReference.get(connector);
            return (CSpatialUnit) nextList.get(0);
        } else return null;
    }
    /**
     * Returns the next SpatialUnit on the unspecified connection.
     *
     * @param position The position of the next SpatialUnit in the unspecified connection.
     * @return The next SpatialUnit.
     */

    public CSpatialUnit getNext(int position) {
        return getNext("UNSPECIFIED", position);
    }

    /**
     * Returns the next SpatialUnit.
     *
     * @param connector The connection name of the next SpatialUnit.
     * @param position The position of the next SpatialUnit in a given connection.
     * @return The next SpatialUnit.
     */

   public CSpatialUnit getNext(String connector, int position) {
        connector = connector.toUpperCase();
        if ( nextReference.get(connector) != null ) {
            Vector nextList = (Vector) nextReference.get(connector);
            // A position at or past the end of the list gives null.
            if (position < nextList.size()) {
                return (CSpatialUnit) nextList.get(position);
            } else {
                return null;
            }
        } else return null;
    }

    /**
     * This function searches all components that are components of this SpatialUnit
     * for objects of the designated Type (i.e. a single level of recursion).
     *
     * @param nextType A class that is sought in the nexts.
     * @return A vector of objects that match the specified type.
     * @exception EClassNotFoundException if no class is found for the designated object.
     */
    public Vector getTypeOfNexts(String nextType) throws EClassNotFoundException{
        // nextType must be a fully qualified class name for Class.forName. A unit reachable
        // through several connectors is returned once. Returns null, not an empty Vector, when
        // nothing matches; a bad class name is reported only if some list has an element to test.
        int elementCounter = 0;
        if(nextReference.size() > 0){
            Vector   typeNextsVector = new Vector();
            Enumeration e = nextReference.elements();
            while (e.hasMoreElements()) {
                    Vector nextList = (Vector) e.nextElement();
                    for (int i = 0; i < nextList.size(); i++) {
                            try
                            {
                                    if(Class.forName(nextType).isInstance(nextList.get(i)) && !typeNextsVector.contains(nextList.get(i)))
                                    {
                                            typeNextsVector.add(nextList.get(i));
                                            elementCounter++;
                                    }
                            }
                            catch(ClassNotFoundException ex)
                            {
                                    throw new EClassNotFoundException(ex + " No class found for the specified type of next: " + nextType);
                            }
                    }
            }
            if(elementCounter > 0)
                    return typeNextsVector;
            else
                    return null;
        }
        else return null;
    } //end getTypeOf(nextType)

    /**
     * This function searches all components that are components of this SpatialUnit
     * for objects of the designated Type and Connection (i.e. a single level of recursion).
     *
     * @param connector A connection, perhaps a string identifier.
     * @param nextType A class that is sought in the nexts.
     * @return A vector of objects that match the specified type and connector.
     * @exception EClassNotFoundException if no class is found for the designated object.
     */
    public Vector getTypeOfNexts(String connector, String nextType) throws EClassNotFoundException{
        connector = connector.toUpperCase();
        int elementCounter = 0;
        // An unknown connector, or no match, gives null. There is no repeat check here because
        // setNext keeps each unit once per connector.
        if ( nextReference.get(connector) != null ) {
            Vector typeNextsVector = new Vector();
            Vector nextList = (Vector) nextReference.get(connector);
            for (int i = 0; i < nextList.size(); i++) {
                try {
                                if(Class.forName(nextType).isInstance(nextList.get(i))){
                                        typeNextsVector.add(nextList.get(i));
                                        elementCounter++;
                                }
                        } catch ( ClassNotFoundException e ) {
                                throw new EClassNotFoundException(e + " No class found for the specified type of next: " + nextType);
                        }
            }
            if(elementCounter > 0){
                return typeNextsVector;
            } else{
                return null;
            }
        } else{
            return null;
        }
    } //end getTypeOf(connector, nextType)

    /**
     * This function returns a list of all the nexts associated with
     * this SpatialUnit (one level of recursion).
     *
     * @return A vector of all the nexts.
     */

    public Vector getNexts() {
        // Units are gathered from all connectors without removing repeats, so a unit linked under
        // two connectors appears twice. No units at all gives null.
        Vector nextsVector = new Vector();
        if(nextReference.size() > 0) {
            int      elementCounter = 0;
            Enumeration e = nextReference.elements();
            while (e.hasMoreElements()) {
                    Vector nextList = (Vector) e.nextElement();
                    for (int i = 0; i < nextList.size(); i++) {
                            nextsVector.add(nextList.get(i));
                            elementCounter++;
                    }
            }
            if(elementCounter > 0){
                return nextsVector;
            }else{
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * This function returns a list of all the nexts associated with
     * this SpatialUnit and a given connector (one level of recursion).
     *
     * @param connector The connection list vector of interest.
     * @return A vector of nexts associated with the connector provided.
     */

    public Vector getNexts(String connector) {
        // Returns the stored Vector itself, so changes made by the caller alter this unit's
        // connections without touching nextCount.
        connector = connector.toUpperCase();
        if(nextReference.size() > 0) {
            int        elementCounter = 0;
            Vector         nextsVector = null;
            if ( nextReference.get(connector) != null ) {
                nextsVector = (Vector) nextReference.get(connector);
                elementCounter = nextsVector.size();
            }
            if (elementCounter > 0) {
                    return nextsVector;
            } else{
                    return null;
            }
        } else{
            return null;
        }
    } //end getNexts(Connector)

    /**
     * This function clears this SpatialUnit's nexts reference Hashtable.
     */

    public void setNext() {
        // Only the unit connections are dropped; nextCount and the habitat lists keep their
        // values.
        nextReference.clear();
    } //end setNext()

    /**
     * This function adds a SpatialUnit reference to this SpatialUnit
     * in the UNSPECIFIED connection.
     *
     * @param spatialUnit The SpatialUnit to be added to SpatialUnit.
     */

    public void setNext(CSpatialUnit spatialUnit) {
        setNext("UNSPECIFIED", spatialUnit);
    }

    /**
     * This function adds a SpatialUnit reference to this SpatialUnit
     * in the specified connection.
     *
     * @param connector The name of the connection which contains the SpatialUnit.
     * @param spatialUnit The SpatialUnit to be added to SpatialUnit.
     */

    public void setNext(String connector, CSpatialUnit spatialUnit) {
        connector = connector.toUpperCase();
        if ( nextReference.get(connector) == null ) nextReference.put(connector, new Vector());
        Vector nextList = (Vector) nextReference.get(connector);
        // A unit already in this connector's list (by equals) is neither added again nor counted.
        if ( !nextList.contains(spatialUnit) ) {
            nextList.add(spatialUnit);
            nextCount++;
        }
    }

    /**
     * This function adds a SpatialUnit reference to this SpatialUnit
     * in the UNSPECIFIED connection at a specified location in the
     * connection vector.
     *
     * @param position The position of the receiving SpatialUnit in the location vector.
     * @param spatialUnit The SpatialUnit to be added to SpatialUnit.
     */

    public void setNext(int position, CSpatialUnit spatialUnit) {
        setNext("UNSPECIFIED", position, spatialUnit);
        String connector = "UNSPECIFIED";
    }

    /**
     * This function adds a SpatialUnit reference to this SpatialUnit
     * in the specified connection at a specified location in the
     * connection vector.
     *
     * @param connector The name of the connection which contains the SpatialUnit.
     * @param position The position of the receiving SpatialUnit in the location vector.
     * @param spatialUnit The SpatialUnit to be added to SpatialUnit.
     */

    public void setNext(String connector, int position, CSpatialUnit spatialUnit) {
        connector = connector.toUpperCase();
        if ( nextReference.get(connector) == null ) nextReference.put(connector, new Vector());
        Vector nextList = (Vector) nextReference.get(connector);

        // Moving an existing unit removes it first, so position counts in the shortened list: [A,
        // B, C] with A moved to 2 gives [B, C, A]. Position must lie from 0 to the list size, or
        // Vector throws.
        if ( nextList.contains(spatialUnit) ) {
            nextList.remove(spatialUnit);
            nextList.add(position, spatialUnit);
        } else {
            nextList.add(position, spatialUnit);
            nextCount++;
        }
    }

    /**
     * This is a convenience function that is useful for adding all the
     * nexts associated with a given connection vector within a
     * disposable SpatialUnit to an existing SpatialUnit in the unspecified
     * connection vector.
     *
     * @param nexts The vector of nexts to be added to the receving SpatialUnit's UNSPECIFIED connection vector.
     */

    public void setNexts(Vector nexts) {
        setNexts("UNSPECIFIED", nexts);
    }

    /**
     * This is a convenience function that is useful for adding all the
     * nexts associated with a given connection vector within a
     * disposable SpatialUnit to an existing SpatialUnit in the designated
     * connection vector.
     *
     * @param connector The designated connection vector.
     * @param nexts The vector of nexts to be added to the receving SpatialUnit's connection vector.
     */

    public void setNexts(String connector, Vector nexts) {
        // The connector's list exists afterward even when nexts is empty.
        connector = connector.toUpperCase();
        if ( nextReference.get(connector) == null ) {
            nextReference.put(connector, new Vector());
        }
        Vector nextList = (Vector) nextReference.get(connector);
        for (int i = 0; i < nexts.size(); i++) {
            // Each element must be a CSpatialUnit; setNext skips repeats and counts each new unit
            // once.
            setNext(connector, (CSpatialUnit)nexts.get(i));
        }
    }
    /**
     * This function is used to transfer the contents of a disposable SpatialUnit's
     *  nexts Hashtable to an existing SpatialUnits nexts Hashtable. Careful use is
     *  required when using this function as all previous nexts Vectors will be
     *  over written.
     *
     * @param nexts A Hashtable containing disposable SpatialUnit nexts.
     */

    public void setNexts(Hashtable nexts) {
        // Lists under matching keys are replaced whole, and keys are stored as given, so they must
        // already be upper case for the getters to find them. nextCount is not changed.
        nextReference.putAll(nexts);
    }

    /**
     * This function returns the total number of nexts currently
     * referenced in this SpatialUnit.
     *
     * @return The total number of nexts.
     */

    public int getNextCount() {
        // Counts every add since construction, so it can differ from the number of units now held.
        return nextCount;
    }
    /**
     * This function returns the total number of nexts
     * stored in a given connection vector.
     *
     * @param connector The designated connection vector.
     * @return The total number of nexts in a given connection.
     */

    public int getNextCount(String connector) {
        connector = connector.toUpperCase();
        // A connector that was never used throws NullPointerException here, unlike getNexts, which
        // returns null.
        return ((Vector) nextReference.get(connector)).size();
    }

    /**
     * This function returns the total number of nexts
     * currently referenced in this SpatialUnit and the names
     * associated with each of the connections.
     *
     * @return A String describing all the nexts.
     */

    @Override
    public String toString() {
         // Example: one UNSPECIFIED list of two units gives "Total nexts: 2 UNSPECIFIED((2)) ".
         // Connector order follows Hashtable enumeration and is not fixed.
         String string = "Total nexts: " + getNextCount();
            Enumeration e = nextReference.keys();
            while (e.hasMoreElements()) {
                    String connector = (String) e.nextElement();
                    string += " " + connector + "(";
                    Vector nextList = (Vector) nextReference.get(connector);
                    int numNexts = nextList.size();
                    Enumeration ee = nextList.elements();
                    while (ee.hasMoreElements()) {
                            CSpatialUnit unit = (CSpatialUnit) ee.nextElement();
                    }
                    string += "(" + numNexts + ")) ";
            }
            return string;
        }

//START HABITAT METHODS
        public void setNextHabitat(String connector, CHabitat habitat) {
            // Same rules as setNext: the connector is upper-cased, repeats are skipped, and
            // nextHabitatCount rises only for a new habitat.
            connector = connector.toUpperCase();
            if ( habitatReference.get(connector) == null ) habitatReference.put(connector, new Vector());
            Vector habitatList = (Vector) habitatReference.get(connector);
            if ( !habitatList.contains(habitat) ) {
                    habitatList.add(habitat);
                    nextHabitatCount++;
            }
	}//end method setNextHabitat

    
    /**
     * This function adds a Habitat reference to this SpatialUnit
     * in the UNSPECIFIED connection.
     * @param habitat The Habitat to be added to the SpatialUnit.
     */
    public void setNextHabitat(CHabitat habitat) {
        setNextHabitat("UNSPECIFIED", habitat);
    }
    
    /**
     * This function returns the next Habitat on the unspecified connection.
     * @return The next Habitat in the UNSPECIFIED connection.
     */
    public CHabitat getNextHabitat(){
	    return getNextHabitat("UNSPECIFIED");
    }
    
    /**
     * This function returns the next Habitat.
     * @param connector The connection name of the next Habitat.
     * @return The next Habitat in a specific connection.
     */
    public CHabitat getNextHabitat(String connector) {
        connector = connector.toUpperCase();
        if ( habitatReference.get(connector) != null ) {
            Vector habitatList = (Vector) habitatReference.get(connector);
            // An unknown connector gives null; an existing habitat list always has a first
            // element.
            return (CHabitat) habitatList.get(0);
        } else return null;
    }//end method getNextHabitat

    /**
     * This function returns the next Habitat.
     * @param connector The connection name of the next Habitat.
     * @param position The position of the next Habitat in a given connection.
     * @return The next Habitat in a specific connection and position.
     */
    public CHabitat getNextHabitat(String connector, int position) {
        connector = connector.toUpperCase();
        if ( habitatReference.get(connector) != null ) {
            Vector habitatList = (Vector) habitatReference.get(connector);
            // A position at or past the end gives null.
            if (position < habitatList.size()) {
                    return (CHabitat) habitatList.get(position);
            } else {
                    return null;
            }
        } else return null;
    }//end method getNextHabitat

    /**
     * This function returns the last Habitat.
     * @param connector The connection name of the Habitat.
     * @return The last Habitat in a specific connection.
     */
    public CHabitat getLastHabitat(String connector) {
        connector = connector.toUpperCase();
        if ( habitatReference.get(connector) != null ) {
            Vector habitatList = (Vector) habitatReference.get(connector);
            // lastElement is reached only for an existing list, which setNextHabitat never leaves
            // empty.
            return (CHabitat) habitatList.lastElement();
        } else return null;
    }//end method getLastHabitat

    /**
     * This function returns the last Habitat in the DEFAULT connection.
     * @return The last Habitat in the DEFAULT connection.
     */
    public CHabitat getLastHabitat() {
        String connector = "DEFAULT";
        if ( habitatReference.get(connector) != null ) {
            Vector habitatList = (Vector) habitatReference.get(connector);
            return (CHabitat) habitatList.lastElement();
        } else return null;
    }//end method getLastHabitat

    /**
     * Counts habitat adds across all connectors; nothing in this class lowers it.
     */
    public int getNextHabitatCount() {
        return nextHabitatCount;
    }
    
    /**
     * This function returns a list of all the Habitats associated with
     * this SpatialUnit (one level of recursion).
     * @return A vector of all the Habitats.
     */

    public Vector getAllHabitats() {
        // Null only when no habitat connector exists; otherwise every habitat of every connector,
        // repeats included.
        Vector allHabitatList= new Vector();
        if(habitatReference.size() > 0) {
            Enumeration e = habitatReference.elements();
            while (e.hasMoreElements()) {
                Vector habitatList = (Vector) e.nextElement();
                for (int i = 0; i < habitatList.size(); i++) {
                    allHabitatList.addElement(habitatList.elementAt(i));
                }
            }
            return allHabitatList;
        } else return null;
    }
    
    /**
     * This function searches all Habitats that are components of this SpatialUnit
     * for Habitats of the designated Type (i.e. a single level of recursion).
     *
     * @param habitatType A class that is sought in the Habitats.
     * @return A vector of Habitats that match the specified type.
     * @exception EClassNotFoundException if no class is found for the designated object.
     */
    public Vector getTypeOfHabitats(String habitatType) throws Exceptions.EClassNotFoundException{
	// Same search as getTypeOfNexts: habitatType is a fully qualified class name, repeats across
	// connectors are dropped, and no match gives null.
	int elementCounter = 0;
	if(habitatReference.size() > 0){
            Vector   typeHabitatVector = new Vector();
            Enumeration e = habitatReference.elements();
            while (e.hasMoreElements()) {
                Vector habitatList = (Vector) e.nextElement();
                for (int i = 0; i < habitatList.size(); i++) {
                    try
                    {
                        if(Class.forName(habitatType).isInstance(habitatList.get(i)) &&
			   !typeHabitatVector.contains(habitatList.get(i)))
                        {
                                typeHabitatVector.add(habitatList.get(i));
                                elementCounter++;
                        }
                    }
                    catch(ClassNotFoundException ex)
                    {
                        throw new EClassNotFoundException(ex + " No class found for the specified type of next: " + habitatType);
                    }
                }
            }
            if(elementCounter > 0)
                return typeHabitatVector;
            else
                return null;
        }
        else return null;
    } //end getTypeOf(habitatType)

    /**
     * This function searches all Habitats that are components of this SpatialUnit
     * for Habitats of the designated Type and Connection (i.e. a single level of recursion).
     *
     * @param connector A connection, perhaps a string identifier.
     * @param habitatType A class that is sought in the Habitats.
     * @return A vector of Habitats that match the specified type and connector.
     * @exception EClassNotFoundException if no class is found for the designated object.
     */
    public Vector getTypeOfHabitats(String connector, String habitatType)
	throws Exceptions.EClassNotFoundException{
        // An unknown connector or no match gives null; the list is not checked for repeats.
        connector = connector.toUpperCase();
        int elementCounter = 0;
        if ( habitatReference.get(connector) != null ) {
            Vector typeHabitatVector = new Vector();
            Vector habitatList = (Vector) habitatReference.get(connector);
            for (int i = 0; i < habitatList.size(); i++) {
		try {
                    if(Class.forName(habitatType).isInstance(habitatList.get(i))){
                        typeHabitatVector.add(habitatList.get(i));
                        elementCounter++;
		    }
		} catch ( ClassNotFoundException e ) {
                    throw new EClassNotFoundException(e + " No class found for the specified type of next: " 
                        + habitatType);
                }
            }
            if(elementCounter > 0){
                return typeHabitatVector;
            } else{
                return null;
            }
        } else{
            return null;
        }
    } //end getTypeOf(connector, habitatType)

}//end class CSpatialUnit
