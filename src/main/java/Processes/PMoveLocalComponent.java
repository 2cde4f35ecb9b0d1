package Processes;

import Components.CComponent;
import Components.CHabitat;
import Components.CLocalComponent;
import Components.CSpatialUnit;

import Control.QnDGlobal;

import Data.DData;
import Data.DDouble;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * Moves its owning local component to another spatial unit, then re-points the data links of the
 * owner's sub-processes. It runs as a sub-process of that owner.
 */
public class PMoveLocalComponent extends PProcess
{
	/**
	 * Must be set through setSpatialUnitList before runProcess; none of the constructors set it.
	 */
	public LinkedList spatialUnitReferenceList;  //<----Through this, all spatial units, habitats, local components can be accessed.
	
//-------------------------------------------------------------
	public PMoveLocalComponent()
	{
		name = "DEFAULT";
	}
//-------------------------------------------------------------
	public PMoveLocalComponent(String brandNewName)
	{
		name = brandNewName;
	}
//------------------------------------------------------------
	public PMoveLocalComponent(String tempName, String tempTiming, String tempIteration)
	{
		super(tempName, tempTiming, tempIteration);
	}
//--------------------------------------------------------------
	public void setSpatialUnitList(LinkedList allSpatialUnits)
	{
		spatialUnitReferenceList = allSpatialUnits;
	}
//------------------------------------------------------------
	@Override
	public void runProcess()
	{
		//Control variables
		String currentSpatialUnitName = null;
		String currentHabitatName = null;
		CSpatialUnit currentSpatialUnit = null;
		CHabitat currentHabitat = null;
		String endSpatialUnitName = null;
		String endHabitatName = null;
		CSpatialUnit endSpatialUnit = null;
		CHabitat endHabitat = null;		
		
		HashMap tempSubProcessHashMap = null;
		String tempSubProcessString = null;
		ArrayList tempInputList = null;
		ArrayList tempOutputList = null;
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

		//=======Get the local component name and remember the home spatial location======
		processOwnerName = getOwner().getName();
		processOwner = getOwner();
		processOwnerType = processOwner.getClass().getName();
		// The old home is captured before anything moves, because the input check below compares
		// other components against it.
		currentSpatialUnitName = ((CLocalComponent) getOwner()).getHomeSpatialUnit().getName();
		currentHabitatName = ((CLocalComponent) getOwner()).getHomeHabitat().getName();
		currentSpatialUnit = ((CLocalComponent) getOwner()).getHomeSpatialUnit();
		currentHabitat = ((CLocalComponent) getOwner()).getHomeHabitat();
		
		//The first output entry selects how the destination is chosen
		ArrayList quickList = getAllOutputs();
		// Output 0 is a String selector, not a DDouble. Only "Random" picks a destination; any
		// other value leaves the component where it is.
		if(((String) quickList.get(0)).equalsIgnoreCase("Random"))
		{
			int spatialUnitAmount = spatialUnitReferenceList.size();
			// The generator of the first unit is shared for all moves. nextInt(n) returns 0 to
			// n-1, so with 5 units any index from 0 to 4 can come up, including the current unit.
			// An empty list throws on get(0).
			int randInteger = ((CSpatialUnit) spatialUnitReferenceList.get(0)).spatialUnitRandomNumber.nextInt(spatialUnitAmount);
			endSpatialUnit = (CSpatialUnit) (spatialUnitReferenceList.get(randInteger)); //<----New spatial unit
			// The destination is always the last habitat named "Default" in the chosen unit.
			endHabitat = endSpatialUnit.getLastHabitat("Default");
			endSpatialUnitName = endSpatialUnit.getName();
			endHabitatName = endHabitat.getName();
		}
		if (endHabitat == null) return;
		
	
		//Re-point the inputs and outputs of the owner's sub-processes to the copies held in the destination habitat
		HashMap tempHashMap = processOwner.getAllPProcesses();
		Iterator j = tempHashMap.keySet().iterator();
		while(j.hasNext())
		{
			String tempString = (String) j.next();
			tempSubProcessHashMap = ((PProcess) tempHashMap.get(tempString)).getAllSubProcesses();
			Iterator k = tempSubProcessHashMap.keySet().iterator();
			while(k.hasNext())
			{
				tempSubProcessString = (String) k.next();
				tempInputList = ((PProcess) tempSubProcessHashMap.get(tempSubProcessString)).getAllInputs();
				tempOutputList = ((PProcess) tempSubProcessHashMap.get(tempSubProcessString)).getAllOutputs();
				if (QnDGlobal.debug) System.out.println("Assessing the " + tempSubProcessString + " process object");
				// Other move processes are skipped because their output lists hold the String
				// selector, which the DDouble cast below cannot take.
				if (((PProcess) tempSubProcessHashMap.get(tempSubProcessString)).getClass().getName().equalsIgnoreCase("Processes.PMoveLocalComponent"))
					{
					} 
				else{
					
					for (int i = 0; i < tempInputList.size(); i ++)
					{
						tempDDouble = (DDouble) tempInputList.get(i);
						tempDData = tempDDouble.getDDataOwner();
						dataOwner = tempDDouble.getOwner();
						if (dataOwner != null)
						{
							dataOwnerName = dataOwner.getName();
							componentType = dataOwner.getClass().getName();
							//Not dealing with spatial units and habitats at this time
							if (componentType.equalsIgnoreCase("Components.CHabitat"))
								{
								
								}
								
							if (componentType.equalsIgnoreCase("Components.CSpatialUnit"))
								{
								
								}
								
							if (componentType.equalsIgnoreCase("Components.CLocalComponent"))
							{
								if (!dataOwnerName.equalsIgnoreCase(processOwnerName))
								{
									//Only data owned by a component in the same home location is moved along
									tempHabitatString = ((CLocalComponent) dataOwner).getHomeHabitat().getName();
									tempSpatialUnitString = ((CLocalComponent) dataOwner).getHomeSpatialUnit().getName();
									// Names are compared ignoring case. A link is left as it is when
									// the destination habitat holds no component of that name.
									if (tempSpatialUnitString.equalsIgnoreCase(currentSpatialUnitName) && tempHabitatString.equalsIgnoreCase(currentHabitatName)
										&& endHabitat.getFirstLocalComponent(dataOwnerName) != null)
									{
										// Replaces the entry in the sub-process's own list, so the
										// change holds after this method returns.
										tempInputList.set(i, (endHabitat.getFirstLocalComponent(dataOwnerName).getDData(tempDData.getName()).getDDouble(tempDDouble.getDDoubleType())));
										if (QnDGlobal.debug)	System.out.println("Within the " + processOwnerName + "object, I have moved the INPUT " + tempDData.getName() + "within the process" + tempSubProcessString + " from " + currentSpatialUnitName + " to " +
										(endHabitat.homeSpatialUnit.name));
									}
								}	//if part
								 
 							}//if part
						} //if part
					}  //for loop
					
					for (int i = 0; i < tempOutputList.size(); i ++)
					{
						tempDDouble = (DDouble) tempOutputList.get(i);
						tempDData = tempDDouble.getDDataOwner();
						dataOwner = tempDDouble.getOwner();
						if (dataOwner != null)
						{
							dataOwnerName = dataOwner.getName();
							componentType = dataOwner.getClass().getName();
							//Not dealing with spatial units and habitats at this time
							if (componentType.equalsIgnoreCase("Components.CHabitat"))
								{
								
								}
								
							if (componentType.equalsIgnoreCase("Components.CSpatialUnit"))
								{
								
								}
								
							if (componentType.equalsIgnoreCase("Components.CLocalComponent"))
							{
								if (!dataOwnerName.equalsIgnoreCase(processOwnerName))
								{
									if (QnDGlobal.debug) System.out.println("Within the " + processOwnerName + "object, I have moved the OUTPUT " + tempDData.getName() + "within the process" + tempSubProcessString + " from " + currentSpatialUnitName + " to " +
									(endHabitat.homeSpatialUnit.name));
									//As for inputs, only data owned by a component in the same home location is moved along
									tempHabitatString = ((CLocalComponent) dataOwner).getHomeHabitat().getName();
									tempSpatialUnitString = ((CLocalComponent) dataOwner).getHomeSpatialUnit().getName();
                            		if (tempOutputList == null) {
                            		} else if (endHabitat == null) {
                            		} else if (endHabitat.getFirstLocalComponent(dataOwnerName) == null) {
									} else if (tempDData == null) { 
									} else if (tempDDouble == null) {
									} else if (tempSpatialUnitString.equalsIgnoreCase(currentSpatialUnitName) && tempHabitatString.equalsIgnoreCase(currentHabitatName)) {
									// Uses the first component of that name in the destination;
									// its DData and DDouble type must match those of the old link.
									tempOutputList.set(i, (endHabitat.getFirstLocalComponent(dataOwnerName).getDData(tempDData.getName()).getDDouble(tempDDouble.getDDoubleType())));
									}
									double test = 0.0;
									if (currentSpatialUnitName.equalsIgnoreCase("SpatialUnit195") && dataOwnerName.equalsIgnoreCase("CGrass"))
									{
									 test = 1000;
									}
								}	//if part
							}//if part
						} //if part
					}  //for loop
				}//else
			} //sub-processes of one process
		} //processes of the owner

		// Rehoming comes last, after the re-pointing step, which still needs the old home names
		// captured above.
		if (processOwnerType.equalsIgnoreCase("Components.CLocalComponent")) 
		{
			((CLocalComponent) processOwner).setHomeHabitat(endHabitat);
			((CLocalComponent) processOwner).setHomeSpatialUnit(endSpatialUnit);
			if (QnDGlobal.debug) {
				System.out.println("Moving Object from " + currentSpatialUnitName + " to " + endHabitat.homeSpatialUnit.name);
				System.out.println(tempInputList.size());
			}
		}
	int test = 0;
		test = 1000000;
	} //method
} //class
