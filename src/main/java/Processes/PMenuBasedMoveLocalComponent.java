package Processes;

import Components.CComponent;
import Components.CHabitat;
import Components.CLocalComponent;
import Components.CSpatialUnit;

import Data.DData;
import Data.DDouble;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Vector;

//The point here is that one can move a local component from one home location to another home location.

public class PMenuBasedMoveLocalComponent extends PProcess {

    /**
     * Every element must be a CSpatialUnit, since runProcess casts each entry without checking.
     */
    public LinkedList spatialUnitReferenceList;  //<----Through this, all spatial units, habitats, local components can be accessed.

    //constructor if the spatial unit list is brought iwth it
    public PMenuBasedMoveLocalComponent(LinkedList importedSpatialUnitList) {
        // The list is kept by reference, so units added to it later are also searched.
        setSpatialUnitList(importedSpatialUnitList);
    }

    public void setSpatialUnitList(LinkedList allSpatialUnits) {
        spatialUnitReferenceList = allSpatialUnits;
    }

    //-------------------------------------------------------
    public void runProcess(String localComponentNameString, String sourceSpatialUnitString, String sourceHabitatString, String destinationSpatialUnitString,
                           String destinationHabitatString) {

        //Control variables
        String tempSpatialUnitName = null;
        String tempHabitatName = null;

        String currentSpatialUnitName = null;
        String currentHabitatName = null;
        CSpatialUnit currentSpatialUnit = null;
        CHabitat currentHabitat = null;
        String sourceSpatialUnitName = sourceSpatialUnitString;
        String sourceHabitatName = sourceHabitatString;
        String endSpatialUnitName = destinationSpatialUnitString;
        String endHabitatName = destinationHabitatString;
        CSpatialUnit sourceSpatialUnit = null;
        CSpatialUnit endSpatialUnit = null;
        CHabitat sourceHabitat = null;
        CHabitat endHabitat = null;

        HashMap tempSubProcessHashMap = null;
        String tempSubProcessString = null;
        ArrayList tempInputList = null;
        ArrayList tempOutputList = null;
        Vector tempHabitatVector = null;
        DData tempDData = null;
        DDouble tempDDouble = null;

        CComponent processOwner = null;
        CComponent dataOwner = null;
        String processOwnerName = null;
        String processOwnerType = null;
        String dataOwnerName = null;
        String componentType = null;
        String tempHabitatString = null;
        String tempSpatialUnitString = null;

        //=======Acquiring source Spatial Unit and Habitat object============
        for (int i = 0; i < spatialUnitReferenceList.size(); i++) //<--Go through the global list of spatial units
        {
            // Names match ignoring case, and the loop never breaks, so if several units share a
            // name the last one wins.
            tempSpatialUnitName = ((CSpatialUnit) spatialUnitReferenceList.get(i)).getName();
            if (tempSpatialUnitName.equalsIgnoreCase(sourceSpatialUnitName))
            {
                sourceSpatialUnit = (CSpatialUnit) spatialUnitReferenceList.get(i);  //<----Source spatial unit acquired
                tempHabitatVector = ((CSpatialUnit) spatialUnitReferenceList.get(i)).getAllHabitats(); //<--Get all habitats from the stored spatial unit
                for (int j = 0; j < tempHabitatVector.size(); j++) {
                    tempHabitatName = ((CHabitat) tempHabitatVector.get(j)).getName();
                    // If no unit and habitat match the source names, processOwner stays null and
                    // the re-pointing step below dereferences it, so the source names must name an
                    // existing location.
                    if (tempHabitatName.equalsIgnoreCase(sourceHabitatName)) {
                        sourceHabitat = (CHabitat) tempHabitatVector.get(j); //<----Source habitat acquired
                        // The named component must already be in the source habitat; the first one
                        // with that name becomes the component that moves.
                        processOwnerName = sourceHabitat.getFirstLocalComponent(localComponentNameString).getName();
                        processOwner = sourceHabitat.getFirstLocalComponent(localComponentNameString);
                        processOwnerType = processOwner.getClass().getName();
                    }
                }
            }
        }

        //=======Acquiring destination Spatial Unit and Habitat object============
        for (int i = 0; i < spatialUnitReferenceList.size(); i++) //<--Go through the global list of spatial units
        {
            tempSpatialUnitName = ((CSpatialUnit) spatialUnitReferenceList.get(i)).getName();
            if (tempSpatialUnitName.equalsIgnoreCase(endSpatialUnitName))
            {
                // If nothing matches the destination names, endSpatialUnit and endHabitat stay
                // null, and both are used below.
                endSpatialUnit = (CSpatialUnit) spatialUnitReferenceList.get(i);  //<----Destination spatial unit acquired
                tempHabitatVector = ((CSpatialUnit) spatialUnitReferenceList.get(i)).getAllHabitats(); //<--Get all habitats from the stored spatial unit
                for (int j = 0; j < tempHabitatVector.size(); j++) {
                    tempHabitatName = ((CHabitat) tempHabitatVector.get(j)).getName();
                    if (tempHabitatName.equalsIgnoreCase(endHabitatName)) {
                        endHabitat = (CHabitat) tempHabitatVector.get(j); //<----Destination habitat acquired
                    }
                }
            }
        }

        //Re-point the inputs and outputs of the owner's sub-processes to the copies held in the destination habitat
        HashMap tempHashMap = processOwner.getAllPProcesses();
        // For each process of the moving component, every sub-process input or output owned by
        // another local component is swapped for the matching DDouble of the same-named component
        // in the destination habitat. The moving component's own data is left as it is.
        Iterator j = tempHashMap.keySet().iterator();
        while (j.hasNext()) {
            String tempString = (String) j.next();
            tempSubProcessHashMap = ((PProcess) tempHashMap.get(tempString)).getAllSubProcesses();
            Iterator k = tempSubProcessHashMap.keySet().iterator();
            while (k.hasNext()) {
                tempSubProcessString = (String) k.next();
                tempInputList = ((PProcess) tempSubProcessHashMap.get(tempSubProcessString)).getAllInputs();
                tempOutputList = ((PProcess) tempSubProcessHashMap.get(tempSubProcessString)).getAllOutputs();
                // Move processes are skipped because their lists hold String entries
                // (PMoveLocalComponent reads a String selector from its outputs), so the DDouble
                // cast below would fail on them.
                if (((PProcess) tempSubProcessHashMap.get(tempSubProcessString)).getClass().getName().equalsIgnoreCase("Processes.PMoveLocalComponent")) {
                } else {

                    for (int i = 0; i < tempInputList.size(); i++) {
                        // Every other sub-process must hold only DDouble entries here; a String or
                        // DList entry makes this cast throw.
                        tempDDouble = (DDouble) tempInputList.get(i);
                        tempDData = tempDDouble.getDDataOwner();
                        dataOwner = tempDDouble.getOwner();
                        if (dataOwner != null) {
                            dataOwnerName = dataOwner.getName();
                            componentType = dataOwner.getClass().getName();
                            //Not dealing with spatial units and habitats at this time

                            if (componentType.equalsIgnoreCase("Components.CHabitat")) {

                            }

                            if (componentType.equalsIgnoreCase("Components.CSpatialUnit")) {

                            }

                            if (componentType.equalsIgnoreCase("Components.CLocalComponent")) {
                                // Components are told apart by name only, so data of any component
                                // sharing the mover's name is also left alone.
                                if (!dataOwnerName.equalsIgnoreCase(processOwnerName))
                                {
                                    // The list returned by getAllInputs is the sub-process's own
                                    // list, so this set() changes what it reads on its next run.
                                    // The destination must hold a component of that name, with a
                                    // DData of the same name and a DDouble of the same type.
                                    tempInputList.set(i, endHabitat.getLastLocalComponent(dataOwnerName).getDData(tempDData.getName()).getDDouble(tempDDouble.getDDoubleType()));
                                } //if part
                            }//if part
                        } //if part
                    }  //for loop

                    for (int i = 0; i < tempOutputList.size(); i++) {
                        tempDDouble = (DDouble) tempOutputList.get(i);
                        tempDData = tempDDouble.getDDataOwner();
                        dataOwner = tempDDouble.getOwner();
                        if (dataOwner != null) {
                            dataOwnerName = dataOwner.getName();
                            componentType = dataOwner.getClass().getName();
                            //Not dealing with spatial units and habitats at this time

                            if (componentType.equalsIgnoreCase("Components.CHabitat")) {

                            }

                            if (componentType.equalsIgnoreCase("Components.CSpatialUnit")) {

                            }

                            if (componentType.equalsIgnoreCase("Components.CLocalComponent")) {
                                if (!dataOwnerName.equalsIgnoreCase(processOwnerName))
                                {
                                    // Same re-pointing as for inputs: later writes from this
                                    // sub-process land in the destination copy.
                                    tempOutputList.set(i, endHabitat.getLastLocalComponent(dataOwnerName).getDData(tempDData.getName()).getDDouble(tempDDouble.getDDoubleType()));
                                } //if part
                            }//if part
                        } //if part
                    }  //for loop
                } //else
            } //sub-processes of one process
        } //processes of the owner

        // The class name is compared exactly, so a subclass of CLocalComponent is never rehomed or
        // registered here.
        if (processOwnerType.equalsIgnoreCase("Components.CLocalComponent")) {
            ((CLocalComponent) processOwner).setHomeHabitat(endHabitat);
            ((CLocalComponent) processOwner).setHomeSpatialUnit(endSpatialUnit);
            //Register the moved local component in the destination habitat
            endHabitat.setNextLocalComponent(localComponentNameString, (CLocalComponent) processOwner);
            //and take it out of the source habitat, dropping a list it leaves empty
            Vector sourceList = (Vector) sourceHabitat.getAllLocalComponents().get(localComponentNameString.toUpperCase());
            sourceList.remove(processOwner);
            if (sourceList.isEmpty()) sourceHabitat.getAllLocalComponents().remove(localComponentNameString.toUpperCase());
        }
    } //Main method
} //Class
