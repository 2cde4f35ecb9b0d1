/*
 * Runs a spatial simulation: it builds a model world from the program's own directory, shows it in
 * a Swing frame with maps, charts, sliders and warning lights, and steps it through simulated
 * time. The constructor loads the model into worldMap, seeds map-linked data from the frame's map
 * columns, and then either waits for the frame to call the step methods or runs batch simulations
 * and exits. Each short step pulls scenario and driver values, runs processes from the global
 * level down to local components and back up, clamps values, writes outputs and advances
 * modelCreator.currentTime. Start-to-end runs repeat steps until the ending time and then reset
 * data, processes and clock, and the Monte Carlo and SIMLAB drivers repeat such runs. State is
 * shared through worldMap, modelCreator's calendars and the frame's GeoData arrays, so the frame
 * and its maps must be built before data seeding or map output.
 */
package Control;

import Components.CComponent;
import Components.CDriver;
import Components.CHabitat;
import Components.CLocalComponent;
import Components.CScenario;
import Components.CSpatialUnit;

import Data.DData;
import Data.DDriverData;

import Exceptions.EException;

import Processes.PProcess;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Vector;

import javax.swing.UIManager;

import uk.ac.leeds.ccg.geotools.GeoData;
import uk.ac.leeds.ccg.geotools.SimpleGeoData;

/**
 * Holds the whole run's state; the constructor gives the frame a back reference to this instance
 * through frame.gameController before any maps are loaded.
 */
public class GameDriver{
	/**
	 * With packFrame false the constructor calls validate() and keeps the frame's own preferred
	 * size instead of calling pack().
	 */
	boolean packFrame = false;
	/**
	 * Created in the constructor even in batch mode, where it is never shown; maps, charts,
	 * sliders, the scenario menu and the time label all live on it, so nearly every method here
	 * needs it built.
	 */
	public PrimaryGameFrame frame;
	/**
	 * Static and written by getWorkingDir and getWorkingDirString; holds the folder that contains
	 * GameDriver.class, ending in a slash.
	 */
	public static String programDir;
    /**
     * Static and built once in the constructor from the management file path the model creator
     * reports; sliders, warning lights, map layers and chart settings are all read through it.
     */
    public static qndMngReader mngReader;
	
    //Data Structures
    public QnDModelCreator modelCreator = new QnDModelCreator();
    
    /**
     * Shared scratch field; the step methods point it at worldMap's "SpatialUnits" list, so it
     * aliases that list rather than holding a copy of it.
     */
    LinkedList tempLinkedList = new LinkedList();
	ArrayList tempList = new ArrayList();
    ArrayList tempDataList = new ArrayList();
	HashMap tempHashMap = new HashMap();
	/**
	 * Shared scratch field used as the current map key or process name in many methods; each
	 * method assigns it before reading it.
	 */
	String tempString;
	String processNameWithPackage;
	String processName;
	String workingDirString;
	double printValue;
	/**
	 * Number of spatial units counted at construction; implementManagement walks the selected-name
	 * slots 0 through this count inclusive, so the frame's selection array must hold at least
	 * count plus one entries.
	 */
	int totalSpatialUnitNumber;

	/**
	 * Model returned by createQnDModel and read by string key: "SpatialUnits" as a LinkedList,
	 * "Data", "Habitats" and "LocalComponents" as ArrayLists, "GlobalData" as a map keyed by data
	 * name, "GlobalProcesses" as a LinkedHashMap so processes run in insertion order, plus
	 * "CurrentScenario", "ShortTimeStepString", "ShortTimeStepAmt", "AutomaticSimulation" and the
	 * output-writer lists. A missing key or wrong type fails at its first cast.
	 */
	public HashMap worldMap = new HashMap();
	/**
	 * Counts short steps since the last reset; every step method adds one after advancing the
	 * clock, and resetGame sets it back to 0.
	 */
	public int timeStepsSimulated = 0;
    public int macroOrMicro;
    
    public DData popularityRating = new DData();
    public DData ecosystemRating = new DData();
    public DData profitabilityRating = new DData();
    

    /**
     * Written by the two file-output methods; the step and label methods read the step unit into a
     * local of the same name instead of this field.
     */
    public String timeStepString = null;
    
    
    /**
     * Builds everything in a fixed order: find the program directory, build the model, open the
     * management reader, create the frame, load maps, seed map-linked data, load charts and show
     * the date. A failed model build is printed and rethrown as EException; a directory that
     * cannot be found ends the JVM with status 0. In batch mode the constructor never returns
     * normally, since the automatic simulation methods exit the JVM.
     */
    public GameDriver () throws EException {

		ArrayList tempList = new ArrayList();
		String tempString = null;
		String tempHome = null;
		String tempType = null;
		String spatialUnitString = null;
		CComponent tempComponent = null;
        if (!getWorkingDir()){
        	System.exit(0);
        }


		//Create model
        try{
        	// Derives the same directory getWorkingDir just found and hands it to createQnDModel
        	// as its only argument.
        	workingDirString = getWorkingDirString();
        	if(QnDGlobal.debug){
        		System.out.println("=========================================================");
        		System.out.println(workingDirString);
        		System.out.println("=========================================================");
        	}
        	worldMap = modelCreator.createQnDModel(workingDirString);
        } 
        catch(Exception e){
        	e.printStackTrace();
        	// Without a model there is nothing to start.
        	throw new EException("Error in creating the model: " + e);
        }
        
        // The management path is a field of the model creator that is read only after
        // createQnDModel has returned, so the reader is built here rather than earlier.
        String mgmtString = modelCreator.mgmtNameAndFilePath;        
        mngReader = new qndMngReader(mgmtString);        
        
        // Read before the frame exists; the count is kept for implementManagement's slot loop and
        // is not refreshed if units are later added to the list.
        totalSpatialUnitNumber = ((LinkedList)worldMap.get("SpatialUnits")).size();
        // The back reference is set right after the frame is constructed, before any map, chart or
        // window call.
        frame = new PrimaryGameFrame();
        frame.gameController = this;
        
        // In batch mode the frame is never sized, centred or shown, but maps are still loaded
        // below because the seeding loop reads their columns.
        if (!QnDGlobal.hpc) {
	        if (packFrame) {
	            frame.pack();
	        }
	        else {
	            frame.validate();
	        }
	        //Center the window
	        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
	        Dimension frameSize = frame.getSize();
	        if (frameSize.height > screenSize.height) {
	            frameSize.height = screenSize.height;
	        }
	        if (frameSize.width > screenSize.width) {
	            frameSize.width = screenSize.width;
	        }
	        frame.setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);
	        frame.setVisible(true);
	        
        }
        
        // Runs before the seeding loop, whose getMapLinkedData calls read frame.startingMapData,
        // frame.manageData and the frame's DBF column names.
        frame.loadMapsEx();
        
        //assign data values from map layers to new System data for timeStep == 0
        tempList = ((ArrayList)worldMap.get("Data"));
        for(int i = 0; i < tempList.size(); i++){
        	tempString = ((DData)tempList.get(i)).getMapFileLink();
        	
        	// Data without a map link keep whatever value the model creator gave them.
        	if(tempString != null){
				tempComponent = ((DData)tempList.get(i)).getOwner();
				tempType = tempComponent.getType();
				if (tempComponent.getType().equalsIgnoreCase("CSpatialUnit")) {
					spatialUnitString = tempComponent.getName();
				}
				if (tempComponent.getType().equalsIgnoreCase("CHabitat")) {
					spatialUnitString = ((CHabitat)tempComponent).getHomeSpatialUnit().getName();
				}
				if (tempComponent.getType().equalsIgnoreCase("CLocalComponent")) {
					spatialUnitString = ((CLocalComponent)tempComponent).getHomeSpatialUnit().getName();
				}

				// The map link string is used as the DBF column name, and the owner's unit name
				// selects the feature row.
				double tempDouble = getMapLinkedData(spatialUnitString, tempString);
        		((DData)tempList.get(i)).setCurrentValue(tempDouble);
        		((DData)tempList.get(i)).setOriginalValue(tempDouble);
        	}
        }
        
        // Charts are loaded only when the window is shown; the batch paths never call
        // output2TimeSeriesEx, which reads chart panels from the frame.
        if (!QnDGlobal.hpc) {
        	frame.loadChartsEx();
        }
        
        // updateTimeText reads the frame's scenario menu and label, so it runs in batch mode as
        // well and needs those built.
        updateTimeText();

        if (QnDGlobal.hpc) {
        	// Settings that give SIMLAB runs ask for those, otherwise the Monte Carlo runs.
        	if (((LinkedHashMap)worldMap.get("AutomaticSimulation")).containsKey("NumberOfSimulations")) simulateAutomaticallyForSIMLAB();
        	else simulateAutomaticallyForQnD();
        	System.exit(0);
        }
    }

    /**
     * The look and feel is set before the driver and its frame are built, so Swing components
     * created afterwards use it; any exception from construction, including a failed model build,
     * is printed and main returns.
     */
    public static void main(String[] args) {
        try {
            // "hpc" as the first argument starts the batch mode.
            QnDGlobal.hpc = args.length > 0 && args[0].equalsIgnoreCase("hpc");
            UIManager.setLookAndFeel(
                UIManager.getSystemLookAndFeelClassName());
            new GameDriver();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs one short step with full interface output. The phases run in this order: management,
     * scenario update of all data, new driver values for the clock date, generateCurrentValue,
     * EARLY processes at global, spatial-unit and habitat level, every local-component process
     * whatever its timing, LATE processes at habitat, spatial-unit and global level, limit checks,
     * outputs, reset of cumulative and change values, then clock advance. The late phases visit
     * the levels in the reverse order of the early ones.
     */
    public void simulateShortTimeStep() throws EException {
    	Vector tempLocal = new Vector();
    	Vector tempVector = new Vector();
    	HashMap tempHashMap = new HashMap();
    	HashMap tempHashMap2 = new HashMap();
    	LinkedHashMap tempHashMap3 = new LinkedHashMap();
    	ArrayList tempList = new ArrayList();
    	ArrayList tempProcessExecutionList = new ArrayList();
    	CSpatialUnit tempSpatialUnit = new CSpatialUnit();
    	CHabitat tempHabitat = new CHabitat();
    	int hour = 0;
    	int day = 0;
    	int month = 0;
    	int year = 0;
    	int endHour = modelCreator.endingTime.get(Calendar.HOUR_OF_DAY);
    	int endDay = modelCreator.endingTime.get(Calendar.DAY_OF_MONTH);
    	int endMonth = (modelCreator.endingTime.get(Calendar.MONTH))+1;
    	int endYear = modelCreator.endingTime.get(Calendar.YEAR);
    	int endDayOfYear = modelCreator.endingTime.get(Calendar.DAY_OF_YEAR);
    	// This local shadows the field of the same name; the unit string is compared ignoring case
    	// against hour, day, month and year.
    	String timeStepString = (String)worldMap.get("ShortTimeStepString");
    	Integer shortTimeStepAmount = (Integer)worldMap.get("ShortTimeStepAmt");

    	// All four branches read the same fields: the date at the start of this step, with
    	// Calendar's zero-based month shifted to 1..12, so a clock in the third month gives month
    	// 3. A unit string that matches none of the four leaves all four values at 0.
    	if(timeStepString.compareToIgnoreCase("hour") == 0){
    		hour = modelCreator.currentTime.get(Calendar.HOUR_OF_DAY);
    		day = modelCreator.currentTime.get(Calendar.DAY_OF_MONTH);
    		month = (modelCreator.currentTime.get(Calendar.MONTH))+1;
    		year = modelCreator.currentTime.get(Calendar.YEAR);
    		int tempDOY = modelCreator.currentTime.get(Calendar.DAY_OF_YEAR);
    	}
    	if(timeStepString.compareToIgnoreCase("day") == 0){
    		hour = modelCreator.currentTime.get(Calendar.HOUR_OF_DAY);
    		day = modelCreator.currentTime.get(Calendar.DAY_OF_MONTH);
    		month = (modelCreator.currentTime.get(Calendar.MONTH))+1;
    		year = modelCreator.currentTime.get(Calendar.YEAR);
    		int tempDOY = modelCreator.currentTime.get(Calendar.DAY_OF_YEAR);
    	}    	
    	if(timeStepString.compareToIgnoreCase("month") == 0){
    		hour = modelCreator.currentTime.get(Calendar.HOUR_OF_DAY);
    		day = modelCreator.currentTime.get(Calendar.DAY_OF_MONTH);
    		month = (modelCreator.currentTime.get(Calendar.MONTH))+1;
    		year = modelCreator.currentTime.get(Calendar.YEAR);
    		int tempDOY = modelCreator.currentTime.get(Calendar.DAY_OF_YEAR);
   	}
    	if(timeStepString.compareToIgnoreCase("year") == 0){
    		hour = modelCreator.currentTime.get(Calendar.HOUR_OF_DAY);
    		day = modelCreator.currentTime.get(Calendar.DAY_OF_MONTH);
    		month = (modelCreator.currentTime.get(Calendar.MONTH))+1;
    		year = modelCreator.currentTime.get(Calendar.YEAR);
    		int tempDOY = modelCreator.currentTime.get(Calendar.DAY_OF_YEAR);
   	}
    // Management runs first in the step, so slider values are written into data current values
    // before the scenario, driver and process phases; getManagementSettings has an empty body.
    getManagementSettings();
    implementManagement();
    //get updated data values for current time2
    tempList = (ArrayList)worldMap.get("Data");
    tempHashMap2 = (HashMap)worldMap.get("GlobalData");
    // Global data are added once to the "Data" list so the scenario update reaches them too. This
    // is the same list object held in worldMap, so every later pass over "Data" sees these items.
    Iterator j = tempHashMap2.keySet().iterator();
    while(j.hasNext()){
    	tempString = (String)j.next();
    	if(!tempList.contains(tempHashMap2.get(tempString))) tempList.add(((DData)tempHashMap2.get(tempString)));
    }
    // Every item in "Data", global data now included, is given the current scenario before drivers
    // and value generation run.
    if(tempList.size() > 0){
    	for(int jj = 0; jj < tempList.size(); jj++){
    		((DData)tempList.get(jj)).updateScenario((CScenario)worldMap.get("CurrentScenario"));
    	}
    }
    
    // Each driver's data get a new value for the step's date; the reader is chosen by step unit,
    // and only the hourly reader is given the hour.
    tempList = ((CScenario)worldMap.get("CurrentScenario")).getAllDrivers();
    if(tempList.size() > 0){
    	for(int jj = 0; jj < tempList.size(); jj++){
    		tempHashMap = ((CDriver)tempList.get(jj)).getAllDData();
    		Iterator j1 = tempHashMap.keySet().iterator();
    		while(j1.hasNext()){
    			tempString = (String)j1.next();
    			if(timeStepString.compareToIgnoreCase("hour") == 0){
    				((DDriverData)tempHashMap.get(tempString)).getNewHourlyValue(hour, day, month, year);
    			}
    			if(timeStepString.compareToIgnoreCase("day") == 0){
    				((DDriverData)tempHashMap.get(tempString)).getNewDailyValue(day, month, year);
    			}
    			if(timeStepString.compareToIgnoreCase("month") == 0){
    				if(QnDGlobal.debug){
    					System.out.println("Reading monthly HashMap=" + tempString);
    				}
    				((DDriverData)tempHashMap.get(tempString)).getNewMonthlyValue(day, month, year);
    			}
    			if(timeStepString.compareToIgnoreCase("year") == 0){
    				((DDriverData)tempHashMap.get(tempString)).getNewYearlyValue(day, month, year);
    			}
    		}
    	}
    }
    
    //generate current data values (mostly affects Stochastics)
    tempList = (ArrayList)worldMap.get("Data");
    if(tempList.size() > 0){
    	for(int jj = 0; jj < tempList.size(); jj++){
    		((DData)tempList.get(jj)).generateCurrentValue();
    	}
    }
   	
   	//run early global processes
   	tempHashMap3 = ((LinkedHashMap)worldMap.get("GlobalProcesses"));
   	Iterator j1 = tempHashMap3.keySet().iterator();
   	while(j1.hasNext()){
   		tempString = (String)j1.next();
   		if(((PProcess)tempHashMap3.get(tempString)).getTiming().equalsIgnoreCase("EARLY")){
   			if(QnDGlobal.debug){
   				System.out.println("Running EARLY GLOBAL Process=" + tempString);
   			}
   			((PProcess)tempHashMap3.get(tempString)).runProcess();			
   		}
   	}
   	// Spatial units are visited in list order and each one's execution list in its own order,
   	// running EARLY entries only.
   	tempLinkedList = (LinkedList)worldMap.get("SpatialUnits");
   	for(int i = 0; i < tempLinkedList.size(); i++){
   		//run spatial unit process control
   		tempProcessExecutionList = ((CSpatialUnit)tempLinkedList.get(i)).getProcessExecutionList();
   		
   		if(tempProcessExecutionList.size() > 0){
   	   		for(int j2 = 0; j2 < tempProcessExecutionList.size(); j2++){
   	   			if(((PProcess)tempProcessExecutionList.get(j2)).getTiming().equalsIgnoreCase("EARLY")){
   	   				tempString = ((PProcess)tempProcessExecutionList.get(j2)).getName();
   	   				if(QnDGlobal.debug){
   	   					System.out.println("Running EARLY SpatialUnit Process=" + tempString);
   	   				}
   	   				((PProcess)tempProcessExecutionList.get(j2)).runProcess();
   	   			}
   	   		}
   		}
   	}
   	tempList = null;
   	// Habitat EARLY processes run after every spatial unit's EARLY processes have finished.
   	tempList = ((ArrayList)worldMap.get("Habitats"));
   	for(int i = 0; i < tempList.size(); i++){
   		//runhabitat process control
   		tempProcessExecutionList = ((CHabitat)tempList.get(i)).getProcessExecutionList(); 
   		if(tempProcessExecutionList.size() > 0){
   	   		for(int j2 = 0; j2 < tempProcessExecutionList.size(); j2++){
   	   			if(((PProcess)tempProcessExecutionList.get(j2)).getTiming().equalsIgnoreCase("EARLY")){
   	   				tempString = ((PProcess)tempProcessExecutionList.get(j2)).getName();
   	   				if(QnDGlobal.debug){
   	   					System.out.println("Running EARLY Habitat Process=" + tempString);
   	   				}
   	   				((PProcess)tempProcessExecutionList.get(j2)).runProcess();
   	   			}
   	   		}
   		}
   	}
    tempList = null;
    tempHashMap = null;
    tempProcessExecutionList = null;
   	// Local components are the only level whose processes run with no timing check, so each of
   	// their processes runs once per step between the early and late phases.
   	tempList = ((ArrayList)worldMap.get("LocalComponents"));
   	for(int i = 0; i < tempList.size(); i++){   		//run component process control
   		tempProcessExecutionList = ((CComponent)tempList.get(i)).getProcessExecutionList();
   		if(tempProcessExecutionList.size() > 0){
   	   		for(int j2 = 0; j2 < tempProcessExecutionList.size(); j2++){
   	   			tempString = ((PProcess)tempProcessExecutionList.get(j2)).getName();
   	   			if(QnDGlobal.debug){
   	   				System.out.println("Running LocalComponent Process=" + tempString);
   	   			}
   	   			((PProcess)tempProcessExecutionList.get(j2)).runProcess(); 	   			
   	   		}
   		}
   	}
   	tempList = null;
   	// LATE habitat processes start the upward pass, after all local-component processes.
   	tempList = (ArrayList)worldMap.get("Habitats");
   	for(int i = 0; i < tempList.size(); i++){
   		tempProcessExecutionList = ((CHabitat)tempList.get(i)).getProcessExecutionList();
   		if(tempProcessExecutionList.size() > 0){
   	   		for(int j2 = 0; j2 < tempProcessExecutionList.size(); j2++){
   	   		if(((PProcess)tempProcessExecutionList.get(j2)).getTiming().equalsIgnoreCase("LATE")){  	   		
   	   			tempString = ((PProcess)tempProcessExecutionList.get(j2)).getName();
   	   			if(QnDGlobal.debug){
   	   				System.out.println("Running LATE HABITAT Process=" + tempString);
   	   			}
   	   			((PProcess)tempProcessExecutionList.get(j2)).runProcess();   	   			
   	   		}   	   	
   	   		}	
   		}
   	}
   	
   	// LATE spatial-unit processes run after every habitat's LATE processes.
   	tempLinkedList = (LinkedList)worldMap.get("SpatialUnits");
   	for(int i = 0; i < tempLinkedList.size(); i++){
   		//run spatial unit process control
   		tempProcessExecutionList = ((CSpatialUnit)tempLinkedList.get(i)).getProcessExecutionList();
   		if(tempProcessExecutionList.size() > 0){
   	   		for(int j2 = 0; j2 < tempProcessExecutionList.size(); j2++){
   	   				if(((PProcess)tempProcessExecutionList.get(j2)).getTiming().equalsIgnoreCase("LATE")){
   	   					tempString = ((PProcess)tempProcessExecutionList.get(j2)).getName();
   	   					if(QnDGlobal.debug){
   	   						System.out.println("Running LATE SpatialUnit Process=" + tempString);
   	   					}
   	   					((PProcess)tempProcessExecutionList.get(j2)).runProcess();
   	   				}
   	   			}   	   		
   		}
   		
   	}
   	// LATE global processes close the process phases, again in insertion order.
   	tempHashMap3 = ((LinkedHashMap)worldMap.get("GlobalProcesses"));
   	Iterator j2 = tempHashMap3.keySet().iterator();
   	while(j2.hasNext()){
   		tempString = (String)j2.next();
   		if(((PProcess)tempHashMap3.get(tempString)).getTiming().equalsIgnoreCase("LATE")){
   			if(QnDGlobal.debug){
   				System.out.println("Running LATE Global Process=" + tempString);
   			}
   			((PProcess)tempHashMap3.get(tempString)).runProcess();			
   		}
   	}
   	tempList = null;
   	tempHashMap = null;
   	tempProcessExecutionList = null;
   	//check lower and upper limits
	tempList = ((ArrayList)worldMap.get("Data"));
	if(tempList.size() > 0){
		for(int jj = 0; jj < tempList.size(); jj++){
			((DData)tempList.get(jj)).checkLowerLimit();
		    ((DData)tempList.get(jj)).checkUpperLimit();			
		}
	}
	tempList = null;
	 //refresh the map data on the UI
   	output2Map();
	// Called while the clock still shows the step's start; the chart method looks one unit ahead
	// for its x label and moves the clock back.
	output2TimeSeriesEx();
   	//write out current cumulative, accumulated, current values
   	output2File();
   	output2WarningLights();
   	//reset cumulative values
   	//reset change & delta values
   	tempList = (ArrayList)worldMap.get("Data");
   	if(tempList.size() > 0){
		for(int jj = 0; jj < tempList.size(); jj++){
   			((DData)tempList.get(jj)).setCumulativeEffect(1);
   			((DData)tempList.get(jj)).setChangeInValue(0);
   			((DData)tempList.get(jj)).checkLowerLimit();
   			((DData)tempList.get(jj)).checkUpperLimit();     			
   		}
   	}
   	tempList = null;

   	// The clock moves only after all output, so the label and map refresh below show the date the
   	// next step will start from.
   	incrementShortTimeStep();

   	timeStepsSimulated++;
   	updateTimeText();
   	frame.refreshMaps();
   }
    
    /**
     * Runs the whole simulation QnDMCSimulationNumber times. Each run ends in resetGame, so every
     * run starts from the starting time with data and processes reset; a count of 0 runs nothing.
     * The JVM exits at the end, so the method never returns normally.
     */
    public void simulateAutomaticallyForQnD() throws EException {
    	double tempValue = -99999.99999;
    	ArrayList tempList = new ArrayList();
    	
    	LinkedHashMap simulationMap = (LinkedHashMap)worldMap.get("AutomaticSimulation");
    	
    	// The setting must be stored as an Integer; any other type fails this cast before a run
    	// starts.
    	int simulationTotal = ((Integer)simulationMap.get("QnDMCSimulationNumber")).intValue();

    	for(int i = 1; i <= simulationTotal; i++){
    		System.out.println("=========================================================");
    		System.out.println("Autosimulating for QnD Monte Carlo: Run " + i + " of " + simulationTotal);
    		simulateStartToEnd();
    	}
    	System.exit(0);
		
    }
    
	/**
	 * Runs the whole simulation NumberOfSimulations times, writing sample i into chosen data
	 * before run i and exiting the JVM after the last run.
	 */
	public void simulateAutomaticallyForSIMLAB() throws EException {
		double tempValue = -99999.99999;
		ArrayList tempList = new ArrayList();
		
		LinkedHashMap simulationMap = (LinkedHashMap)worldMap.get("AutomaticSimulation");
		int numberOfDDataToChange = ((Integer)simulationMap.get("NumberOfDDataToChange")).intValue();
		int simulationTotal = ((Integer)simulationMap.get("NumberOfSimulations")).intValue();
		double[] tempDoubleArray = new double[simulationTotal];
		
		// Keys of the settings map are checked by runtime class name: a key whose class is exactly
		// Data.DData gets element i of its double[] value as its current value, and a key that is
		// an ArrayList sets that same element on every DData it holds. String keys such as
		// "NumberOfSimulations" match neither check and are passed over, and every array must hold
		// at least NumberOfSimulations entries.
		for(int i = 0; i < simulationTotal; i++){
			//modify values in here to change input values
			Iterator j = simulationMap.keySet().iterator();
			while(j.hasNext()){
				Object testJ = j.next();
				// The match is on the exact class name, so a key that is a subclass of DData is
				// not changed by this branch.
				if(testJ.getClass().getName().equalsIgnoreCase("Data.DData")){
					DData tempData = (DData)testJ;
					// With a sample array of {0.2, 0.5, 0.9}, run 0 sets 0.2 and run 1 sets 0.5.
					tempDoubleArray = (double [])simulationMap.get(tempData);
					tempValue = tempDoubleArray[i];
					tempData.setCurrentValue(tempValue);
					tempData = null;
					tempValue = -9999999.99999;
				}
				if(testJ.getClass().getName().equalsIgnoreCase("java.util.ArrayList")){
					tempList = (ArrayList)testJ;
					for(int k = 0; k < tempList.size(); k++){
						DData tempData = (DData)tempList.get(k);
						tempDoubleArray = (double [])simulationMap.get(testJ);
						tempValue = tempDoubleArray[i];
						tempData.setCurrentValue(tempValue);
						tempData = null;
						tempValue = -9999999.99999;
					}
				}
			}
			//end modified values
			System.out.println("=========================================================");
			System.out.println("Autosimulating for SIMLAB: Run " + i + " of " + simulationTotal);

			// The samples are set after the previous run's resetGame, which runs at the end of
			// simulateStartToEnd, so that reset does not undo them.
			simulateStartToEnd();
		}
		System.exit(0);
	}
    
	/**
	 * Runs longTimeStepAmt short steps in a row, each with its own map, chart, file and
	 * warning-light output: a value of 12 gives twelve short steps, and zero or less gives none.
	 */
	public void simulateLongTimeStep() throws EException {
		int ilength = modelCreator.longTimeStepAmt;
		
		for(int i = 0; i < ilength; i++){
			simulateShortTimeStep();
		}
	}
	
    /**
     * Runs steps from the current clock to the ending time without management, maps, charts,
     * warning lights or per-step files, writes the automatic-simulation files once, and resets the
     * game. The step body repeats the phase order of simulateShortTimeStep.
     */
    public void simulateStartToEnd() throws EException {
    	Vector tempLocal = new Vector();
    	Vector tempVector = new Vector();
    	HashMap tempHashMap = new HashMap();
    	HashMap tempHashMap2 = new HashMap();
    	LinkedHashMap tempHashMap3 = new LinkedHashMap();
    	ArrayList tempList = new ArrayList();
    	ArrayList tempProcessExecutionList = new ArrayList();
    	CSpatialUnit tempSpatialUnit = new CSpatialUnit();
    	CHabitat tempHabitat = new CHabitat();
    	int hour = 0;
    	int day = 0;
    	int month = 0;
    	int year = 0;
    	int endHour = modelCreator.endingTime.get(Calendar.HOUR_OF_DAY);
    	int endDay = modelCreator.endingTime.get(Calendar.DAY_OF_MONTH);
    	int endMonth = (modelCreator.endingTime.get(Calendar.MONTH))+1;
    	int endYear = modelCreator.endingTime.get(Calendar.YEAR);

    	// The four date values start at 0, so the body runs at least once; each pass reads the
    	// clock at its top and the test compares those values, so the step that begins exactly at
    	// the ending time still runs and then the loop stops. Hour, day, month and year are all
    	// compared whatever the step unit, so whole steps from the start must land exactly on the
    	// ending hour and date. Example: daily steps from the 1st to the 3rd at the same hour run
    	// steps starting on the 1st, 2nd and 3rd.
    	while((endHour != hour) || (endDay != day) || (endMonth != month) || (endYear != year)){
        	String timeStepString = (String)worldMap.get("ShortTimeStepString");
        	Integer shortTimeStepAmount = (Integer)worldMap.get("ShortTimeStepAmt");

        	if(timeStepString.compareToIgnoreCase("hour") == 0){
        		hour = modelCreator.currentTime.get(Calendar.HOUR_OF_DAY);
        		day = modelCreator.currentTime.get(Calendar.DAY_OF_MONTH);
        		month = (modelCreator.currentTime.get(Calendar.MONTH))+1;
        		year = modelCreator.currentTime.get(Calendar.YEAR);

        	}
        	if(timeStepString.compareToIgnoreCase("day") == 0){
        		hour = modelCreator.currentTime.get(Calendar.HOUR_OF_DAY);
        		day = modelCreator.currentTime.get(Calendar.DAY_OF_MONTH);
        		month = (modelCreator.currentTime.get(Calendar.MONTH))+1;
        		year = modelCreator.currentTime.get(Calendar.YEAR);
        	}    	
        	if(timeStepString.compareToIgnoreCase("month") == 0){
        		hour = modelCreator.currentTime.get(Calendar.HOUR_OF_DAY);
        		day = modelCreator.currentTime.get(Calendar.DAY_OF_MONTH);
        		month = (modelCreator.currentTime.get(Calendar.MONTH))+1;
        		year = modelCreator.currentTime.get(Calendar.YEAR);
       	}
        	if(timeStepString.compareToIgnoreCase("year") == 0){
        		hour = modelCreator.currentTime.get(Calendar.HOUR_OF_DAY);
        		day = modelCreator.currentTime.get(Calendar.DAY_OF_MONTH);
        		month = (modelCreator.currentTime.get(Calendar.MONTH))+1;
        		year = modelCreator.currentTime.get(Calendar.YEAR);
       	}  
        	
    	//get updated data values for current time2
        System.out.println("Autosimulating: Hour/day/month/year  " + hour + "/" + day + "/" + month + "/" + year);
        // contains compares with equals, so a global item already added on an earlier pass or run
        // is not added a second time.
        tempList = (ArrayList)worldMap.get("Data");
        tempHashMap2 = (HashMap)worldMap.get("GlobalData");
        Iterator j = tempHashMap2.keySet().iterator();
        while(j.hasNext()){
        	tempString = (String)j.next();
        	if(!tempList.contains(tempHashMap2.get(tempString))) tempList.add(((DData)tempHashMap2.get(tempString)));
        }
        if(tempList.size() > 0){
        	for(int jj = 0; jj < tempList.size(); jj++){
        		((DData)tempList.get(jj)).updateScenario((CScenario)worldMap.get("CurrentScenario"));
        	}
        }
        
        // Driver data are read for the step's date by step unit, as in the interactive step,
        // without the debug print.
        tempList = ((CScenario)worldMap.get("CurrentScenario")).getAllDrivers();
        if(tempList.size() > 0){
        	for(int jj = 0; jj < tempList.size(); jj++){
        		tempHashMap = ((CDriver)tempList.get(jj)).getAllDData();
        		Iterator j1 = tempHashMap.keySet().iterator();
        		while(j1.hasNext()){
        			tempString = (String)j1.next();
        			if(timeStepString.compareToIgnoreCase("hour") == 0){
        				((DDriverData)tempHashMap.get(tempString)).getNewHourlyValue(hour, day, month, year);
        			}
        			if(timeStepString.compareToIgnoreCase("day") == 0){
        				((DDriverData)tempHashMap.get(tempString)).getNewDailyValue(day, month, year);
        			}
        			if(timeStepString.compareToIgnoreCase("month") == 0){
        				((DDriverData)tempHashMap.get(tempString)).getNewMonthlyValue(day, month, year);
        			}
        			if(timeStepString.compareToIgnoreCase("year") == 0){
        				((DDriverData)tempHashMap.get(tempString)).getNewYearlyValue(day, month, year);
        			}
        		}
        	}
        }
        
        //generate current data values (mostly affects Stochastics)
        tempList = (ArrayList)worldMap.get("Data");
        if(tempList.size() > 0){
        	for(int jj = 0; jj < tempList.size(); jj++){
        		((DData)tempList.get(jj)).generateCurrentValue();
        	}
        }
       	
       	//run early global processes
       	tempHashMap3 = ((LinkedHashMap)worldMap.get("GlobalProcesses"));
       	Iterator j1 = tempHashMap3.keySet().iterator();
       	while(j1.hasNext()){
       		tempString = (String)j1.next();
       		if(((PProcess)tempHashMap3.get(tempString)).getTiming().equalsIgnoreCase("EARLY")){
       			((PProcess)tempHashMap3.get(tempString)).runProcess();			
       		}
       	}
       	tempLinkedList = (LinkedList)worldMap.get("SpatialUnits");
       	for(int i = 0; i < tempLinkedList.size(); i++){
       		//run spatial unit process control
       		tempProcessExecutionList = ((CSpatialUnit)tempLinkedList.get(i)).getProcessExecutionList();
       		if(tempProcessExecutionList.size() > 0){
       	   		for(int j2 = 0; j2 < tempProcessExecutionList.size(); j2++){
       	   			if(((PProcess)tempProcessExecutionList.get(j2)).getTiming().equalsIgnoreCase("EARLY")){
       	   				((PProcess)tempProcessExecutionList.get(j2)).runProcess();
       	   			}
       	   		}
       		}
       	}
       	tempList = null;
       	tempList = ((ArrayList)worldMap.get("Habitats"));
       	for(int i = 0; i < tempList.size(); i++){
       		//runhabitat process control
       		tempProcessExecutionList = ((CHabitat)tempList.get(i)).getProcessExecutionList(); 
       		if(tempProcessExecutionList.size() > 0){
       	   		for(int j2 = 0; j2 < tempProcessExecutionList.size(); j2++){
       	   			if(((PProcess)tempProcessExecutionList.get(j2)).getTiming().equalsIgnoreCase("EARLY")){
       	   				((PProcess)tempProcessExecutionList.get(j2)).runProcess();
       	   			}
       	   		}
       		}
       	}
        tempList = null;
        tempHashMap = null;
        tempProcessExecutionList = null;
       	// Local-component processes again run regardless of timing.
       	tempList = ((ArrayList)worldMap.get("LocalComponents"));
       	for(int i = 0; i < tempList.size(); i++){   		//run component process control
       		tempProcessExecutionList = ((CComponent)tempList.get(i)).getProcessExecutionList();
       		if(tempProcessExecutionList.size() > 0){
       	   		for(int j2 = 0; j2 < tempProcessExecutionList.size(); j2++){
       	   			((PProcess)tempProcessExecutionList.get(j2)).runProcess(); 	   			
       	   		}
       		}
       	}
       	tempList = null;
       	tempList = (ArrayList)worldMap.get("Habitats");
       	for(int i = 0; i < tempList.size(); i++){
       		tempProcessExecutionList = ((CHabitat)tempList.get(i)).getProcessExecutionList();
       		if(tempProcessExecutionList.size() > 0){
       	   		for(int j2 = 0; j2 < tempProcessExecutionList.size(); j2++){
       	   		if(((PProcess)tempProcessExecutionList.get(j2)).getTiming().equalsIgnoreCase("LATE")){  	   		
       	   			((PProcess)tempProcessExecutionList.get(j2)).runProcess();   	   			
       	   		}   	   	
       	   		}	
       		}
       	}
       	
       	tempLinkedList = (LinkedList)worldMap.get("SpatialUnits");
       	for(int i = 0; i < tempLinkedList.size(); i++){
       		//run spatial unit process control
       		tempProcessExecutionList = ((CSpatialUnit)tempLinkedList.get(i)).getProcessExecutionList();
       		if(tempProcessExecutionList.size() > 0){
       	   		for(int j2 = 0; j2 < tempProcessExecutionList.size(); j2++){
       	   				if(((PProcess)tempProcessExecutionList.get(j2)).getTiming().equalsIgnoreCase("LATE")){
       	   					((PProcess)tempProcessExecutionList.get(j2)).runProcess();
       	   				}
       	   			}   	   		
       		}
       	}
       	tempHashMap3 = ((LinkedHashMap)worldMap.get("GlobalProcesses"));
       	Iterator j2 = tempHashMap3.keySet().iterator();
       	while(j2.hasNext()){
       		tempString = (String)j2.next();
       		if(((PProcess)tempHashMap3.get(tempString)).getTiming().equalsIgnoreCase("LATE")){
       			((PProcess)tempHashMap3.get(tempString)).runProcess();			
       		}
       	}
       	tempList = null;
       	tempHashMap = null;
       	tempProcessExecutionList = null;
       	//check lower and upper limits
    	tempList = ((ArrayList)worldMap.get("Data"));
    	if(tempList.size() > 0){
    		for(int jj = 0; jj < tempList.size(); jj++){
    			((DData)tempList.get(jj)).checkLowerLimit();
    		    ((DData)tempList.get(jj)).checkUpperLimit();			
    		}
    	}
    	tempList = null;
       	//reset cumulative values
       	//reset change & delta values
       	tempList = (ArrayList)worldMap.get("Data");
       	if(tempList.size() > 0){
    		for(int jj = 0; jj < tempList.size(); jj++){
       			((DData)tempList.get(jj)).setCumulativeEffect(1);
       			((DData)tempList.get(jj)).setChangeInValue(0);
       			((DData)tempList.get(jj)).checkLowerLimit();
       			((DData)tempList.get(jj)).checkUpperLimit();     			
       		}
       	}
       	tempList = null;

       	// The clock moves at the end of each pass, so the next pass reads the following date at
       	// its top.
       	incrementShortTimeStep();

       	timeStepsSimulated++;
    }
	// Written once per run, after the loop, when the clock has already moved one step past the
	// ending time.
	output2AutomaticSimulationFile();

	
       // The reset at the end of each run rewinds the clock and data so the next Monte Carlo or
       // SIMLAB run starts from the beginning.
       resetGame();
    }
    
    /**
     * Calls resetAll on every data item and reset on every process of the global map, spatial
     * units, habitats and local components, taken from getAllPProcesses rather than the execution
     * lists. Only the global process map is checked for null; the other collections are read
     * directly. It then redraws the map, turns the lights green, rewinds the clock, zeroes the
     * step counter, updates the label and reinitialises the charts.
     */
    public void resetGame(){    	
    	ArrayList tempList = new ArrayList();
    	LinkedList tempLinkedList = new LinkedList();
    	HashMap tempHashMap = new HashMap();

        tempList = (ArrayList)worldMap.get("Data");
        if(tempList.size() > 0){
        	for(int jj = 0; jj < tempList.size(); jj++){
        		((DData)tempList.get(jj)).resetAll();
        	}
        }
        tempList = null;
        tempHashMap = (HashMap)worldMap.get("GlobalProcesses");
        if(tempHashMap != null){
        	Iterator jx = tempHashMap.keySet().iterator();
        	while(jx.hasNext()){
        		tempString = (String)jx.next();
        		((PProcess)tempHashMap.get(tempString)).reset();
        	}
        }
        tempLinkedList = (LinkedList)worldMap.get("SpatialUnits");
        if(tempLinkedList.size() > 0){
        	for(int jj = 0; jj < tempLinkedList.size(); jj++){
        		tempHashMap = ((CSpatialUnit)tempLinkedList.get(jj)).getAllPProcesses();
        		Iterator jx = tempHashMap.keySet().iterator();
        		while(jx.hasNext()){
        			tempString = (String)jx.next();
        			((PProcess)tempHashMap.get(tempString)).reset();
        		}
        	}
        }
        tempLinkedList = null;
        tempHashMap = null;
        tempList = null;
        tempList = (ArrayList)worldMap.get("Habitats");
        if(tempList.size() > 0){
        	for(int jj = 0; jj < tempList.size(); jj++){
        		tempHashMap = ((CHabitat)tempList.get(jj)).getAllPProcesses();
        		Iterator jx = tempHashMap.keySet().iterator();
        		while(jx.hasNext()){
        			tempString = (String)jx.next();
        			((PProcess)tempHashMap.get(tempString)).reset();
        		}
        	}
        }
        tempLinkedList = null;
        tempHashMap = null;
        tempList = null;
        tempList = (ArrayList)worldMap.get("LocalComponents");
        if(tempList.size() > 0){
        	for(int jj = 0; jj < tempList.size(); jj++){
        		tempHashMap = ((CLocalComponent)tempList.get(jj)).getAllPProcesses();
        		Iterator jx = tempHashMap.keySet().iterator();
        		while(jx.hasNext()){
        			tempString = (String)jx.next();
        			((PProcess)tempHashMap.get(tempString)).reset();
        		}
        	}
        }
        tempLinkedList = null;
        tempHashMap = null;
        tempList = null;
    	double value = 0.0;
    	
		// The map is redrawn after the data reset; setTimeToStart runs before updateTimeText so
		// the label shows the starting date.
		output2Map();
        resetWarningLights();
    	setTimeToStart();
    	timeStepsSimulated = 0;
    	updateTimeText();
    	frame.initTimeSeriesEx();
    }
       
    /**
     * Rewinds the clock to the starting calendar's year, month, day and hour with minute 0. The
     * month is not shifted because Calendar.set takes the same zero-based month that get returns;
     * seconds and milliseconds keep the clock's current values.
     */
    public void setTimeToStart(){
    	int startHour = modelCreator.startingTime.get(Calendar.HOUR_OF_DAY);
    	int startDay = modelCreator.startingTime.get(Calendar.DAY_OF_MONTH);
    	int startMonth = (modelCreator.startingTime.get(Calendar.MONTH));
    	int startYear = modelCreator.startingTime.get(Calendar.YEAR);
    	
    	modelCreator.currentTime.set(startYear, startMonth, startDay, startHour, 0);
    }
    
    
	/**
	 * Sets each configured warning light from one model value compared with its green, yellow and
	 * red thresholds. Lights are numbered from 1 on the frame, so list entry j drives light j+1.
	 */
	public void output2WarningLights() {
		CSpatialUnit tempSpatialUnit = new CSpatialUnit();
        WLightsData tempLight = new WLightsData();
        SpatialUnitRef tempSU = new SpatialUnitRef();
        HabitatRef tempHab = new HabitatRef();
		String spatialUnitString = null;
		String habitatString = null;
		String componentString = null;
		String dataString = null;
		String dataTypeString = null;
		String tempName = new String();
		double tempValue = 0;
		
        Vector lightsList = mngReader.getWarningLights();
        
        // The names are cleared for each light so values from the previous light cannot steer this
        // light's case choice.
        for(int j = 0; j < lightsList.size(); j++){
        	tempLight = (WLightsData)lightsList.get(j);
        	spatialUnitString = null;
    		habitatString = null;
    		componentString = null;
    		dataString = null;
    		dataTypeString = null;

        	// Only the first spatial-unit ref is used; when it has habitat refs the first one
        	// supplies habitat, component, data name and kind, otherwise the first spatial-unit
        	// data ref supplies data name and kind.
        	if(tempLight.RefsToSpatialUnits != null){
        		tempSU = (SpatialUnitRef)tempLight.RefsToSpatialUnits.get(0);

    			spatialUnitString = tempSU.spatialUnitName;
    			if (tempSU.RefsToHabitats.size() > 0) {
        			tempHab = (HabitatRef)tempSU.RefsToHabitats.get(0);
    				habitatString = tempHab.habitatName;
    				componentString = tempHab.componentName;
    				dataString = tempHab.dataName;
    				dataTypeString = tempHab.dataType;
    			}
    			else {
    				dataString = ((SpatialUnitDataRef)tempSU.RefsToSpatialUnitData.get(0)).dataName;
    				dataTypeString = ((SpatialUnitDataRef)tempSU.RefsToSpatialUnitData.get(0)).dataType;
    			}
    			// The unit is found by exact, case-sensitive name, and the last unit with that
    			// name wins if names repeat.
    			for (int ii = 0; ii < ((LinkedList)worldMap.get("SpatialUnits")).size(); ii++) {
    				tempName = ((CSpatialUnit)((LinkedList)worldMap.get("SpatialUnits")).get(ii)).getName();
    				if (tempName.compareTo(spatialUnitString) == 0) {
    					tempSpatialUnit = (CSpatialUnit)((LinkedList)worldMap.get("SpatialUnits")).get(ii);
    				}
    			}
    			// The case is chosen by which names are set: unit data alone, habitat data, or
    			// local-component data when componentType is 0. In each case the kind
    			// CurrentValue, CumulativeEffect, AccumulatedValue or ChangeInValue is matched
    			// ignoring case.
    			if (spatialUnitString != null && habitatString == null && componentString == null) {
    	    		if(dataTypeString.compareToIgnoreCase("CurrentValue") == 0){
    	    			tempValue = tempSpatialUnit.getDDataValue(dataString);
    	    		}
    	    		if(dataTypeString.compareToIgnoreCase("CumulativeEffect") == 0){
    	    			tempValue = tempSpatialUnit.getDData(dataString).getCumulativeEffect();
    	    		}
    	    		if(dataTypeString.compareToIgnoreCase("AccumulatedValue") == 0){
    	    			tempValue = tempSpatialUnit.getDData(dataString).getAccumulatedValue();
    	    		}
    	    		if(dataTypeString.compareToIgnoreCase("ChangeInValue") == 0){
    	    			tempValue = tempSpatialUnit.getDData(dataString).getChangeInValue();
    	    		}
    			}
    			else if (spatialUnitString != null && habitatString != null && componentString == null) {
    	    		if(dataTypeString.compareToIgnoreCase("CurrentValue") == 0){
    	    			tempValue = tempSpatialUnit.getLastHabitat(habitatString).getDDataValue(dataString);
    	    		}
    	    		if(dataTypeString.compareToIgnoreCase("CumulativeEffect") == 0){
    	    			tempValue = tempSpatialUnit.getLastHabitat(habitatString).getDData(dataString).getCumulativeEffect();
    	    		}
    	    		if(dataTypeString.compareToIgnoreCase("AccumulatedValue") == 0){
    	    			tempValue = tempSpatialUnit.getLastHabitat(habitatString).getDData(dataString).getAccumulatedValue();
    	    		}
    	    		if(dataTypeString.compareToIgnoreCase("ChangeInValue") == 0){
    	    			tempValue = tempSpatialUnit.getLastHabitat(habitatString).getDData(dataString).getChangeInValue();
    	    		}
    			}
    			else if (spatialUnitString != null && habitatString != null && componentString != null && tempHab.componentType == 0) {
    				
    				// A missing habitat or component gives -999.99 instead of a looked-up value.
    				if(tempSpatialUnit.getLastHabitat(habitatString) == null || tempSpatialUnit.getLastHabitat(habitatString).getLastLocalComponent(componentString) == null) {
    					tempValue = -999.99;
    				}
    				else {
    					if(dataTypeString.compareToIgnoreCase("CurrentValue") == 0){
    						tempValue = tempSpatialUnit.getLastHabitat(habitatString).getLastLocalComponent(componentString).getDDataValue(dataString);
    	    			}
    	    			if(dataTypeString.compareToIgnoreCase("CumulativeEffect") == 0){
    	    				tempValue = tempSpatialUnit.getLastHabitat(habitatString).getLastLocalComponent(componentString).getDData(dataString).getCumulativeEffect();
    	    			}
    	    			if(dataTypeString.compareToIgnoreCase("AccumulatedValue") == 0){
    	    				tempValue = tempSpatialUnit.getLastHabitat(habitatString).getLastLocalComponent(componentString).getDData(dataString).getAccumulatedValue();
    	    			}
    	    			if(dataTypeString.compareToIgnoreCase("ChangeInValue") == 0){
    	    				tempValue = tempSpatialUnit.getLastHabitat(habitatString).getLastLocalComponent(componentString).getDData(dataString).getChangeInValue();
    	    			}
    				}

    			}
        	}
        	// A global-data ref is read after any spatial one, so when a light has both, the
        	// global value sets the colour.
        	if(tempLight.RefsToGlobalData != null){
        		dataString = ((GlobalDataRef)tempLight.RefsToGlobalData.get(0)).dataName;
        		dataTypeString = ((GlobalDataRef)tempLight.RefsToGlobalData.get(0)).dataType;
   	
        		HashMap tempDataMap = (HashMap)worldMap.get("GlobalData");
        		
        		if(dataTypeString.compareToIgnoreCase("CurrentValue") == 0){
        			tempValue = ((DData)tempDataMap.get(dataString)).getCurrentValue();
        		}
        		if(dataTypeString.compareToIgnoreCase("CumulativeEffect") == 0){
        			tempValue = ((DData)tempDataMap.get(dataString)).getCumulativeEffect();
        		}
        		if(dataTypeString.compareToIgnoreCase("AccumulatedValue") == 0){
        			tempValue = ((DData)tempDataMap.get(dataString)).getAccumulatedValue();
        		}
        		if(dataTypeString.compareToIgnoreCase("ChangeInValue") == 0){
        			tempValue = ((DData)tempDataMap.get(dataString)).getChangeInValue();
        		}
        	}
        	// When green is above red the scale runs downward; with green 10, yellow 5 and red 2,
        	// values of 12 and 7 give Green, 3 gives Yellow, and 2 or less gives Red.
        	if (tempLight.greenThreshold > tempLight.redThreshold) {
        		if (tempValue >= tempLight.greenThreshold) frame.changeWarningLightColor(j+1, "Green");
        		if (tempValue < tempLight.greenThreshold && tempValue >= tempLight.yellowThreshold) frame.changeWarningLightColor(j+1, "Green");
        		else if (tempValue < tempLight.yellowThreshold && tempValue > tempLight.redThreshold) frame.changeWarningLightColor(j+1, "Yellow");
        		else if (tempValue <= tempLight.redThreshold) frame.changeWarningLightColor(j+1, "Red");
        	}
        	// When green is below red the scale runs upward; with green 2, yellow 5 and red 10,
        	// values of 12 and 6 give Red, 3 gives Yellow, and 2 or less gives Green. Equal green
        	// and red thresholds match neither branch and leave the light unchanged.
        	if (tempLight.greenThreshold < tempLight.redThreshold) {
        		if (tempValue >= tempLight.redThreshold) frame.changeWarningLightColor(j+1, "Red");
        		if (tempValue < tempLight.redThreshold && tempValue >= tempLight.yellowThreshold) frame.changeWarningLightColor(j+1, "Red");
        		else if (tempValue < tempLight.yellowThreshold && tempValue > tempLight.greenThreshold) frame.changeWarningLightColor(j+1, "Yellow");
        		else if (tempValue <= tempLight.greenThreshold) frame.changeWarningLightColor(j+1, "Green");
        	}
        	
        }
        
	}
    
    /**
     * Writes current model values into the frame's map GeoData. frame.manageData[0] supplies
     * feature ids and names, each legend entry j of the first map layer fills one value per
     * feature into groupData[j], and the arrays are stored back into groupData and into manageData
     * shifted by one.
     */
    public void output2Map(){
    	int groupNumber = 0;
    	CSpatialUnit tempSpatialUnit = new CSpatialUnit();
    	GeoData spatialUnitID = new SimpleGeoData();
    	
    	groupNumber = frame.groupData.length;
    	// Both arrays only hold references to the frame's GeoData objects, so each setValue below
    	// writes into the frame's own data.
    	GeoData[] oldTimeStepData = new SimpleGeoData[groupNumber];
    	GeoData[] engineLinkedData = new SimpleGeoData[groupNumber];
    	
    	int spatialUnitCount = 0;
    	
    	int icounter = 0;
    	int icounter2 = 0;
        double temp1 = 0.0;
        double temp2 = 0.0;
    	double tempValue = 0.0;

        
        spatialUnitID = frame.manageData[0];

        // Legend entry j writes into engineLinkedData[j], so the first layer's legend must not
        // have more entries than groupData has slots.
        for (int i = 0; i < groupNumber; i++) {
        	oldTimeStepData[i] = frame.groupData[i];
        	engineLinkedData[i] = frame.groupData[i];        	
        }
        
        // Features are addressed by a running counter passed as the id, so their ids are taken to
        // run 0, 1, 2 and so on in order; the enumeration serves only as the loop test.
        Enumeration e = spatialUnitID.getIds();
       
        while (e.hasMoreElements()) {
        	if (oldTimeStepData.length == 1) {
        		temp1 = oldTimeStepData[0].getValue(icounter);
        	}
            else if (oldTimeStepData.length > 1) {
            	temp1 = oldTimeStepData[1].getValue(icounter);
            	
            }
            else {
            	System.out.println("Error in GeoData linkage, No GeoData have been linked");
            }

            //check to make sure spatial unit is not null        	  
            String spatialUnitName = spatialUnitID.getText(icounter);

            // A name made of one space marks a feature with no spatial unit; it gets no values and
            // does not count toward icounter2.
            if (spatialUnitName.equalsIgnoreCase(" ")) {  
            	spatialUnitName = null;
            }
            if(spatialUnitName != null){
            	
            	spatialUnitName = spatialUnitID.getText(icounter);

            	String trimmedSpatialUnitName = spatialUnitName;
            	// Cuts the name at its first space: "Unit7   " becomes "Unit7", and a name with an
            	// inner space keeps only its first word.
            	if (spatialUnitName.endsWith(" ")) {
            		//this is here to address the issue of zero to many spaces being at the end of shape file names when maps are loaded.
            		trimmedSpatialUnitName = spatialUnitName.substring(0, spatialUnitName.indexOf(" "));
            	}
            	
        		// The match here is exact and case-sensitive, unlike the chart and slider lookups,
        		// which ignore case.
        		for (int ii = 0; ii < ((LinkedList)worldMap.get("SpatialUnits")).size(); ii++) {
        			String tempName = ((CSpatialUnit)((LinkedList)worldMap.get("SpatialUnits")).get(ii)).getName();
        			if (tempName.compareTo(trimmedSpatialUnitName) == 0) {
        				tempSpatialUnit = (CSpatialUnit)((LinkedList)worldMap.get("SpatialUnits")).get(ii);
        			}
        		}
        		
        		// Only the first layer's legend decides which values are written.
        		LayerData baseLayer = (LayerData)mngReader.getLayers().get(0);
        		LegendData tempLegend = new LegendData();
        		HabitatRef tempHab = new HabitatRef();
        		String habitatString = new String();
        		String componentString = new String();
        		String dataString = new String();
        		String dataTypeString = new String();
        		for(int j = 0; j < baseLayer.Legend.size(); j++){
                	tempLegend = (LegendData)baseLayer.Legend.get(j);
                	if(tempLegend.RefsToHabitats != null){
                		tempHab = (HabitatRef)tempLegend.RefsToHabitats.get(0);
                		habitatString = tempHab.habitatName;
                		componentString = tempHab.componentName;
                		dataString = tempHab.dataName;
                		dataTypeString = tempHab.dataType;

                		// componentType 0 reads the data of a local component inside the habitat;
                		// any other type reads the habitat's own data.
                		if (tempHab.componentType == 0) {
                			if(tempSpatialUnit.getLastHabitat(habitatString) != null && tempSpatialUnit.getLastHabitat(habitatString).getLastLocalComponent(componentString) != null){ 
                				
            		    		if(dataTypeString.compareToIgnoreCase("CurrentValue") == 0){
            		    			tempValue = tempSpatialUnit.getLastHabitat(habitatString).getLastLocalComponent(componentString).getDDataValue(dataString);
            		    		}
            		    		if(dataTypeString.compareToIgnoreCase("CumulativeEffect") == 0){
            		    			tempValue = tempSpatialUnit.getLastHabitat(habitatString).getLastLocalComponent(componentString).getDData(dataString).getCumulativeEffect();
            		    		}
            		    		if(dataTypeString.compareToIgnoreCase("AccumulatedValue") == 0){
            		    			tempValue = tempSpatialUnit.getLastHabitat(habitatString).getLastLocalComponent(componentString).getDData(dataString).getAccumulatedValue();
            		    		}
            		    		if(dataTypeString.compareToIgnoreCase("ChangeInValue") == 0){
            		    			tempValue = tempSpatialUnit.getLastHabitat(habitatString).getLastLocalComponent(componentString).getDData(dataString).getChangeInValue();
            		    		}
                			}
                			else {
                				tempValue = -999.99;
                			}
                    		((SimpleGeoData)engineLinkedData[j]).setValue(icounter, tempValue);

                		}//these statements are for DHabitats
                		else if (tempHab != null) {
                			if(tempSpatialUnit.getLastHabitat(habitatString) != null && tempSpatialUnit.getLastHabitat(habitatString) != null){
                				
            		    		if(dataTypeString.compareToIgnoreCase("CurrentValue") == 0){
            		    			tempValue = tempSpatialUnit.getLastHabitat(habitatString).getDDataValue(dataString);
            		    		}
            		    		if(dataTypeString.compareToIgnoreCase("CumulativeEffect") == 0){
            		    			tempValue = tempSpatialUnit.getLastHabitat(habitatString).getDData(dataString).getCumulativeEffect();
            		    		}
            		    		if(dataTypeString.compareToIgnoreCase("AccumulatedValue") == 0){
            		    			tempValue = tempSpatialUnit.getLastHabitat(habitatString).getDData(dataString).getAccumulatedValue();
            		    		}
            		    		if(dataTypeString.compareToIgnoreCase("ChangeInValue") == 0){
            		    			tempValue = tempSpatialUnit.getLastHabitat(habitatString).getDData(dataString).getChangeInValue();
            		    		}
                			}
                			else {
                				tempValue = -999.99;
                			}
                    		((SimpleGeoData)engineLinkedData[j]).setValue(icounter, tempValue);                			
                		}
                	}
            		// Unit-level data refs are checked after habitat refs and write to the same
            		// slot j, so when a legend entry has both, the unit value is the one kept.
            		if(tempLegend.RefsToSpatialUnitData != null){
            			dataString = ((SpatialUnitDataRef)tempLegend.RefsToSpatialUnitData.get(0)).dataName;
                		dataTypeString = ((SpatialUnitDataRef)tempLegend.RefsToSpatialUnitData.get(0)).dataType;
                		if (tempSpatialUnit.getDData(dataString) == null) {
                			tempValue = -999.99;
                		}
                		else {
                    		if(dataTypeString.compareToIgnoreCase("CurrentValue") == 0){
                    			tempValue = tempSpatialUnit.getDData(dataString).getCurrentValue();
                    		}
                    		if(dataTypeString.compareToIgnoreCase("CumulativeEffect") == 0){
                    			tempValue = tempSpatialUnit.getDData(dataString).getCumulativeEffect();
                    		}
                    		if(dataTypeString.compareToIgnoreCase("AccumulatedValue") == 0){
                    			tempValue = tempSpatialUnit.getDData(dataString).getAccumulatedValue();
                    		}
                    		if(dataTypeString.compareToIgnoreCase("ChangeInValue") == 0){
                    			tempValue = tempSpatialUnit.getDData(dataString).getChangeInValue();
                    		}
                		}
                		((SimpleGeoData)engineLinkedData[j]).setValue(icounter, tempValue);
            		}
                }

        		// Counts features that carried a unit name.
        		icounter2++;
              
            }
            icounter++;
            spatialUnitCount = ((LinkedList)worldMap.get("SpatialUnits")).size();
            // The loop stops once as many named features have been filled as there are spatial
            // units.
            if (icounter2 >= spatialUnitCount) break;

        }

      // manageData is offset by one because slot 0 holds the id layer read at the top.
      for (int i = 0; i < groupNumber; i++) {
        frame.groupData[i] = engineLinkedData[i];
      	frame.manageData[i+1] = engineLinkedData[i];      	
      }
      
    }
    
    /**
     * Has an empty body; nothing is written.
     */
    public void output2ShapeFile(){}
    
    /**
     * Asks every writer in "OutputFiles" to append a row stamped with the clock's date as
     * day/month/year without zero padding, so day 5 of the third month gives "5/3/" followed by
     * the year.
     */
    public void output2File(){
    	int tempInt = 0;
    	ArrayList outputList = (ArrayList)worldMap.get("OutputFiles");
    	// This is the field, not a local, so the field holds the step unit after the first file
    	// write.
    	timeStepString = (String)worldMap.get("ShortTimeStepString");
    	Integer dayOfMonth = new Integer(modelCreator.currentTime.get(Calendar.DAY_OF_MONTH));
    	tempInt = modelCreator.currentTime.get(Calendar.MONTH);
    	tempInt = tempInt+1;
    	Integer month = new Integer(tempInt);
    	Integer year = new Integer(modelCreator.currentTime.get(Calendar.YEAR));
    	String dateString = new String();
    	dateString = dayOfMonth.toString()+"/"+month.toString()+"/"+year.toString();
    	
    	for(int i = 0; i < outputList.size(); i++){
    		// Each writer's failure is reported, and one failing file does not stop the rest from
    		// being written.
    		try{
        		((QnDCommaDelimitedTimeSeriesDataWriter)outputList.get(i)).writeToFile(dateString);
    		} catch(Exception e){e.printStackTrace();}

    	}
    }
    
    /**
     * Same as output2File but for the "AutomaticSimulationOutputFiles" writers; it is called once
     * per start-to-end run, after the last step.
     */
    public void output2AutomaticSimulationFile(){
    	int tempInt = 0;
    	ArrayList outputList = (ArrayList)worldMap.get("AutomaticSimulationOutputFiles");
    	timeStepString = (String)worldMap.get("ShortTimeStepString");
    	Integer dayOfMonth = new Integer(modelCreator.currentTime.get(Calendar.DAY_OF_MONTH));
    	tempInt = modelCreator.currentTime.get(Calendar.MONTH);
    	tempInt = tempInt+1;
    	Integer month = new Integer(tempInt);
    	Integer year = new Integer(modelCreator.currentTime.get(Calendar.YEAR));
    	String dateString = new String();
    	dateString = dayOfMonth.toString()+"/"+month.toString()+"/"+year.toString();
    	
    	for(int i = 0; i < outputList.size(); i++){
    		try{
        		((QnDCommaDelimitedTimeSeriesDataWriter)outputList.get(i)).writeToFile(dateString);
    		} catch(Exception e){e.printStackTrace();}

    	}
    }
    
    /**
     * Appends one value per series to each time-series chart and shifts the window left by one
     * step. Chart setting j is drawn on tab j+1 of the frame's tabbed pane, and each spatial-unit
     * ref in the setting is one series row.
     */
    public void output2TimeSeriesEx(){
    	ArrayList tempDataArray = new ArrayList();
    	double tempValue = 0.0;
    	double tempTimeStepValue = 0.0;
    	Vector replaceVector = new Vector();
    	qndChartPanelEx tempPanel = null;
    	String tempName = null;
    	CSpatialUnit tempSpatialUnit = null;
        TimeSeriesChartData tempChartData = new TimeSeriesChartData();
        SpatialUnitRef tempSU = new SpatialUnitRef();
        SpatialUnitDataRef tempSUData = new SpatialUnitDataRef();
        HabitatRef tempHab = new HabitatRef();
		String spatialUnitString = new String();
		String habitatString = new String();
		String componentString = new String();
		String dataString = new String();
		String dataTypeString = new String();
		String timeStepString = (String)worldMap.get("ShortTimeStepString");
        Vector chartsList = mngReader.getTimeSeriesChartSettings();
        
        for(int j = 0; j < chartsList.size(); j++){
	        tempChartData = (TimeSeriesChartData)chartsList.get(j);
	        // These arrays are sized from the setting's width, but their rows and the x array are
	        // then replaced by the panel's own arrays, so the shift below uses the panel's x
	        // length.
	        double[] xvalues = new double[(int)tempChartData.xAxisTimeStepWidth];
	        double[][] yvalues = new double[tempChartData.RefsToSpatialUnits.size()][(int)tempChartData.xAxisTimeStepWidth];
	        tempPanel = (qndChartPanelEx)frame.modelDisplayTabbedPane.getComponent(j+1);
	        Vector tempVector = tempPanel.getYValues();
        	for(int kkk = 0; kkk < tempVector.size(); kkk++){
        		yvalues[kkk]=(double[]) tempVector.get(kkk);
        	}

        	xvalues = tempPanel.getXValues();
	        for(int i = 0; i < tempChartData.RefsToSpatialUnits.size(); i++){
	        	tempSU = (SpatialUnitRef)tempChartData.RefsToSpatialUnits.get(i);
    			spatialUnitString = tempSU.spatialUnitName;
    			// When a ref has both unit data and habitat refs, the habitat ref wins because it
    			// is checked second and clears tempSUData.
    			if (tempSU.RefsToSpatialUnitData.size() != 0) {
        			tempSUData = (SpatialUnitDataRef)tempSU.RefsToSpatialUnitData.get(0);
        			tempHab = null;
        			habitatString = null;
        			componentString = null;
        			dataString = tempSUData.dataName;
        			dataTypeString = tempSUData.dataType;
    			}
    			if (tempSU.RefsToHabitats.size() != 0) {
    				tempSUData = null;
        			tempHab = (HabitatRef)tempSU.RefsToHabitats.get(0);
    				habitatString = tempHab.habitatName;
    				componentString = tempHab.componentName;
    				dataString = tempHab.dataName;
    				dataTypeString = tempHab.dataType;
    			}
    			// The unit name match ignores case here, and the last matching unit wins.
    			for (int ii = 0; ii < ((LinkedList)worldMap.get("SpatialUnits")).size(); ii++) {
    				tempName = ((CSpatialUnit)((LinkedList)worldMap.get("SpatialUnits")).get(ii)).getName();
    				if (tempName.compareToIgnoreCase(spatialUnitString) == 0) {
    					tempSpatialUnit = (CSpatialUnit)((LinkedList)worldMap.get("SpatialUnits")).get(ii);
    				}
    			}
    			if(tempSUData != null){
    				tempValue = tempSpatialUnit.getDDataValue(dataString,dataTypeString);
    			}
    			else if(tempHab != null){
    				// Falls back from the local component to the habitat's own data when the
    				// component is missing, and to -999.99 when the habitat is missing too.
    				if (tempSpatialUnit.getLastHabitat(habitatString) != null && tempSpatialUnit.getLastHabitat(habitatString).getLastLocalComponent(componentString) != null) {
    					tempValue = (tempSpatialUnit.getLastHabitat(habitatString).getLastLocalComponent(componentString)).getDDataValue(dataString,dataTypeString);
    				}
    				else if (tempSpatialUnit.getLastHabitat(habitatString) != null) {
    					tempValue = tempSpatialUnit.getLastHabitat(habitatString).getDDataValue(dataString,dataTypeString);
    				}
    				else {
    					tempValue = -999.99;
    				}
    			}
    			//shift the series left and append the newest value
	        	for (int kk = 0; kk < (xvalues.length-1); kk++) {
	        		yvalues[i][kk] = yvalues[i][kk+1];
	        		
	        	}
	        	yvalues[i][xvalues.length-1] = tempValue;
	        	
	        	// Rows are collected in ref order and the vector is cleared after each chart, so
	        	// each chart receives only its own series.
	        	replaceVector.add(yvalues[i]);
        	
	        }
        	// The x label is found by moving the clock forward one unit, reading it and moving it
        	// back; on a daily step from the 31st of a 31-day month the label is 1. The peek
        	// always uses one unit, not ShortTimeStepAmt, and months are shifted from Calendar's
        	// zero base.
        	if(timeStepString.compareToIgnoreCase("Hour") == 0){
     			modelCreator.currentTime.add(Calendar.HOUR_OF_DAY, 1);
     			tempTimeStepValue = modelCreator.currentTime.get(Calendar.HOUR_OF_DAY);
     			modelCreator.currentTime.add(Calendar.HOUR_OF_DAY, -1);
    		}
        	if(timeStepString.compareToIgnoreCase("Day") == 0){
     			modelCreator.currentTime.add(Calendar.DAY_OF_MONTH, 1);
     			tempTimeStepValue = modelCreator.currentTime.get(Calendar.DAY_OF_MONTH);
 				modelCreator.currentTime.add(Calendar.DAY_OF_MONTH, -1);
    		}
        	if(timeStepString.compareToIgnoreCase("Month") == 0){
     			modelCreator.currentTime.add(Calendar.MONTH, 1);
     			tempTimeStepValue = modelCreator.currentTime.get(Calendar.MONTH);
     			tempTimeStepValue = tempTimeStepValue + 1;
 				modelCreator.currentTime.add(Calendar.MONTH, -1);
    		}
        	if(timeStepString.compareToIgnoreCase("Year") == 0){
     			modelCreator.currentTime.add(Calendar.YEAR, 1);
     			tempTimeStepValue = modelCreator.currentTime.get(Calendar.YEAR);
 				modelCreator.currentTime.add(Calendar.YEAR, -1);
    		}
        	
	        // The x values shift the same way as the rows, so x and y stay aligned.
	        for(int kk = 0; kk < (xvalues.length-1); kk++){
	        	xvalues[kk] = xvalues[kk+1];
	        }
	        xvalues[(xvalues.length-1)] = tempTimeStepValue;
	        tempPanel.updateChart(xvalues,replaceVector);
	        replaceVector.clear();
        }
    }
    
	/**
	 * Has an empty body; the interactive step still calls it before implementManagement.
	 */
	public void getManagementSettings(){
	}
    
	/**
	 * Copies every management slider into the model: for slider i and each selected unit name, the
	 * data item named in the slider's descriptor gets the slider's integer position as its current
	 * value, so a slider at 40 sets 40.0 on every selected unit. Empty selection slots are
	 * skipped, and the map is redrawn once at the end.
	 */
	public void implementManagement(){
		CSpatialUnit tempSpatialUnit = new CSpatialUnit();
		String spatialUnitString = new String();
		String tempName = new String();
		
		String tempDataString = new String();
		String tempDataTypeString = new String();
		
		int sliderNumber = mngReader.getMSliderNumber();
		if(sliderNumber > 0){
			for(int i = 0; i < sliderNumber; i++){
	       		for(int icount = 0; icount < totalSpatialUnitNumber+1; icount++){
	       			if(frame.selectedSpatiaUnit_Names[icount] != null){
	       				spatialUnitString = frame.selectedSpatiaUnit_Names[icount];
	       				// Selected names are trimmed at both ends, unlike map feature names, which
	       				// are cut at the first space.
	       				spatialUnitString = spatialUnitString.trim();
	       				for (int ii = 0; ii < ((LinkedList)worldMap.get("SpatialUnits")).size(); ii++) {
	       					tempName = ((CSpatialUnit)((LinkedList)worldMap.get("SpatialUnits")).get(ii)).getName();
	       					if (tempName.compareToIgnoreCase(spatialUnitString) == 0) {
	       						tempSpatialUnit = (CSpatialUnit)((LinkedList)worldMap.get("SpatialUnits")).get(ii);
	       					}
	       				}
	       				tempDataString = mngReader.getMSliderDescr(i).dataName;
	       				tempDataTypeString = mngReader.getMSliderDescr(i).dataType;
	       				
	       				int sliderValue = frame.slider[i].mgmtSlider.getValue();
	       				
	       				tempSpatialUnit.getDData(tempDataString).setCurrentValue((double)sliderValue);
	       			}
	       		}
			
			}		
		}
		output2Map();
	}
	
      /**
       * Advances the clock by ShortTimeStepAmt units of the step unit. Calendar.add carries into
       * larger fields, so a one-day step on the last day of a month moves to the 1st of the next,
       * and a one-month step from the 31st into a 30-day month lands on the 30th.
       */
      public void incrementShortTimeStep(){
    	String timeStepString = (String)worldMap.get("ShortTimeStepString");
    	int tempInt = (Integer)worldMap.get("ShortTimeStepAmt");  
    	
		if(timeStepString.compareToIgnoreCase("hour") == 0){
			modelCreator.currentTime.add(Calendar.HOUR_OF_DAY, tempInt);	       	
    	}
		if(timeStepString.compareToIgnoreCase("day") == 0){
			modelCreator.currentTime.add(Calendar.DAY_OF_MONTH, tempInt);	
    	}
		if(timeStepString.compareToIgnoreCase("month") == 0){
			modelCreator.currentTime.add(Calendar.MONTH, tempInt);	
    	}
		if(timeStepString.compareToIgnoreCase("year") == 0){
			modelCreator.currentTime.add(Calendar.YEAR, tempInt);	
    	}
      }
      
	/**
	 * Writes "Scenario: <name> - <hour>:00 <Month>:  <day> <year>" into the frame's time label.
	 * The month text carries its own ": " and another space follows it, and the hour is not
	 * zero-padded, so hour 6 of the 14th day of the third month reads "… - 6:00 March:  14 "
	 * followed by the year.
	 */
	private void updateTimeText(){
		int hour = 0;
    	int day = 0;
    	int month = 0;
    	int year = 0;
    	String timeStepString = (String)worldMap.get("ShortTimeStepString");
		if(timeStepString.compareToIgnoreCase("hour") == 0){
    		hour = modelCreator.currentTime.get(Calendar.HOUR_OF_DAY);
    		day = modelCreator.currentTime.get(Calendar.DAY_OF_MONTH);
    		month = (modelCreator.currentTime.get(Calendar.MONTH))+1;
    		year = modelCreator.currentTime.get(Calendar.YEAR);
    	}
    	if(timeStepString.compareToIgnoreCase("day") == 0){
    		hour = modelCreator.currentTime.get(Calendar.HOUR_OF_DAY);
    		day = modelCreator.currentTime.get(Calendar.DAY_OF_MONTH);
    		month = (modelCreator.currentTime.get(Calendar.MONTH))+1;
    		year = modelCreator.currentTime.get(Calendar.YEAR);
    	}    	
    	if(timeStepString.compareToIgnoreCase("month") == 0){
    		hour = modelCreator.currentTime.get(Calendar.HOUR_OF_DAY);
    		day = modelCreator.currentTime.get(Calendar.DAY_OF_MONTH);
    		month = (modelCreator.currentTime.get(Calendar.MONTH))+1;
    		year = modelCreator.currentTime.get(Calendar.YEAR);
   	}
    	if(timeStepString.compareToIgnoreCase("year") == 0){
    		hour = modelCreator.currentTime.get(Calendar.HOUR_OF_DAY);
    		day = modelCreator.currentTime.get(Calendar.DAY_OF_MONTH);
    		month = (modelCreator.currentTime.get(Calendar.MONTH))+1;
    		year = modelCreator.currentTime.get(Calendar.YEAR);
   	}  
		String monthtext = new String();
		String yeartext = new String();
		String daytext = new String();
		String hourtext = new String();
		String timetext = new String();
		Integer Year = new Integer(year);
		Integer Day = new Integer(day);
		Integer Hour = new Integer(hour);
		if(month==1)
			monthtext = "January: ";
		if(month==2)
			monthtext = "February: ";
		if(month==3)
			monthtext = "March: ";
		if(month==4)
			monthtext = "April: ";
		if(month==5)
			monthtext = "May: ";
		if(month==6)
			monthtext = "June: ";
		if(month==7)
			monthtext = "July: ";
		if(month==8)
			monthtext = "August: ";
		if(month==9)
			monthtext = "September: ";
		if(month==10)
			monthtext = "October: ";
		if(month==11)
			monthtext = "November: ";
		if(month==12)
			monthtext = "December: ";
		yeartext = Year.toString();
		daytext = Day.toString();
		hourtext = Hour.toString();
		
		// The scenario name is the text of the scenario menu item at the frame's scenarioNumber.
		String tempobj = frame.menuScenario.getItem(frame.scenarioNumber).getText();
		timetext = "Scenario: " + tempobj + " - " + hourtext + ":00" + " " + monthtext + " " + daytext + " " + yeartext;
		frame.timeStepLabel.setText(timetext);
	}
      
    /**
     * Returns true and sets programDir when this class's own .class resource can be found through
     * its class loader; otherwise prints a message and returns false, which makes the constructor
     * exit.
     */
    public boolean getWorkingDir(){
    	//Figure out where the program is running from
  	    ClassLoader ldr = this.getClass().getClassLoader();   	    
   	    java.net.URL url = ldr.getResource("Control/GameDriver.class");
   	    
   	    if (url != null) {
   	        String filePath = url.getPath();

   	        // Drops everything before the first '/', and that '/' too when a drive letter follows,
   	        // and keeps the path up to and including the last '/'. "/C:/qnd/Control/GameDriver.class"
   	        // gives "C:/qnd/Control/"; "/opt/qnd/Control/GameDriver.class" gives "/opt/qnd/Control/".
   	        int start = filePath.indexOf('/');
   	        if (filePath.startsWith(":", start + 2)) start++;
   	        int end = filePath.lastIndexOf('/') + 1;
   	        programDir = filePath.substring(start, end);

   	        System.out.println("The QnD Program's current directory is: "+ programDir);
   	        return true;
   	    } 
   	    else{
   	    	System.err.println("Could't get programs current directory.");	
   	    }
   	    return false;	    
    }

    /**
     * Derives programDir the same way as getWorkingDir and returns it; when the resource cannot be
     * found it prints a message and returns whatever an earlier call stored, or null if none did.
     */
    public String getWorkingDirString() {
    	String filePath = null;
    	//Figure out where the program is running from
  	    ClassLoader ldr = this.getClass().getClassLoader();   	    
   	    java.net.URL url = ldr.getResource("Control/GameDriver.class");
   	    
   	    if (url != null) {
   	        filePath = url.getPath();

   	        int start = filePath.indexOf('/');
   	        if (filePath.startsWith(":", start + 2)) start++;
   	        int end = filePath.lastIndexOf('/') + 1;
   	        programDir = filePath.substring(start, end);

   	        return programDir;
   	    } 
   	    else{
   	    	System.err.println("Could't get programs current directory.");	
   	    }
   	    return programDir;	    	
    }
    
    /**
     * Reads the step unit from worldMap on each call rather than from the field.
     */
    public String getTimeStepString() {
    	return (String)worldMap.get("ShortTimeStepString");
    }

	/**
	 * Turns every configured light green, numbering lights from 1 as output2WarningLights does.
	 */
	public void resetWarningLights() {
        Vector lightsList = mngReader.getWarningLights();
        for(int j = 0; j < lightsList.size(); j++){
        	frame.changeWarningLightColor(j+1, "Green");
        }	
	}
	
    /**
     * Returns the starting map value of one DBF column for one spatial unit. The column index is
     * the last column whose name equals dbfColumnName ignoring case, or 0 when none does; features
     * are then walked by counter id until one whose cut name equals the unit name, ignoring case,
     * is found. Values come from frame.startingMapData, not from the groupData arrays that
     * output2Map writes into.
     */
    public double getMapLinkedData(String inputSpatialUnitName, String dbfColumnName) {
    	int groupNumber = 0;
    	int icounter = 0;
    	int icounter2 = 0;
    	double tempValue = 0.0;
    	String trimmedSpatialUnitName = null;

        GeoData spatialUnitID = new SimpleGeoData();
    	
    	groupNumber = frame.groupData.length;
    	
        // The freshly made array is replaced at once by a reference to the frame's own starting
        // data.
        GeoData[] localMapLinkedData = new SimpleGeoData[frame.startingMapData.length];
        localMapLinkedData = frame.startingMapData;
        
        spatialUnitID = frame.manageData[0];
        
        for (int i = 0; i < localMapLinkedData.length; i++) {
            String tempName = frame.getDBFColumnName(i);
            if (dbfColumnName.equalsIgnoreCase(tempName)) {
            	icounter2 = i;
            }
        }

        Enumeration e = spatialUnitID.getIds();
       
        while (e.hasMoreElements()) {

            //check to make sure spatial unit is not null        	  
            String spatialUnitName = spatialUnitID.getText(icounter);
            if (spatialUnitName.equalsIgnoreCase(" ")) {  
            	spatialUnitName = null;
            }
            else {
            	trimmedSpatialUnitName = spatialUnitName;
            	// Names are cut at their first space here too, so the same feature matches in this
            	// method and in output2Map.
            	if (spatialUnitName.endsWith(" ")) {
            		//this is here to address the issue of zero to many spaces being at the end of shape file names when maps are loaded.
            		trimmedSpatialUnitName = spatialUnitName.substring(0, spatialUnitName.indexOf(" "));
            	}
            }

            // A match returns at once, so when two features share a name the first one in counter
            // order decides the value.
            if (inputSpatialUnitName.equalsIgnoreCase(trimmedSpatialUnitName)) {
            	tempValue = ((SimpleGeoData)localMapLinkedData[icounter2]).getValue(icounter);
                
                return tempValue;
            	
            }
            
         icounter++;
        }
        return tempValue;
    }

    /**
     * Runs one short step in the same phase order as simulateShortTimeStep but without management,
     * map redraw, charts, warning lights or map refresh. It still writes the per-step output files
     * and updates the time label, so the frame and its scenario menu must exist.
     */
    public void simulateHPCShortTimeStep() throws EException {
    	Vector tempLocal = new Vector();
    	Vector tempVector = new Vector();
    	HashMap tempHashMap = new HashMap();
    	HashMap tempHashMap2 = new HashMap();
    	LinkedHashMap tempHashMap3 = new LinkedHashMap();
    	ArrayList tempList = new ArrayList();
    	ArrayList tempProcessExecutionList = new ArrayList();
    	CSpatialUnit tempSpatialUnit = new CSpatialUnit();
    	CHabitat tempHabitat = new CHabitat();
    	int hour = 0;
    	int day = 0;
    	int month = 0;
    	int year = 0;
    	int endHour = modelCreator.endingTime.get(Calendar.HOUR_OF_DAY);
    	int endDay = modelCreator.endingTime.get(Calendar.DAY_OF_MONTH);
    	int endMonth = (modelCreator.endingTime.get(Calendar.MONTH))+1;
    	int endYear = modelCreator.endingTime.get(Calendar.YEAR);
    	// Only the step unit is read here; ShortTimeStepAmt is used by incrementShortTimeStep at
    	// the end of the step.
    	String timeStepString = (String)worldMap.get("ShortTimeStepString");

    	if(timeStepString.compareToIgnoreCase("hour") == 0){
    		hour = modelCreator.currentTime.get(Calendar.HOUR_OF_DAY);
    		day = modelCreator.currentTime.get(Calendar.DAY_OF_MONTH);
    		month = (modelCreator.currentTime.get(Calendar.MONTH))+1;
    		year = modelCreator.currentTime.get(Calendar.YEAR);
    	}
    	if(timeStepString.compareToIgnoreCase("day") == 0){
    		hour = modelCreator.currentTime.get(Calendar.HOUR_OF_DAY);
    		day = modelCreator.currentTime.get(Calendar.DAY_OF_MONTH);
    		month = (modelCreator.currentTime.get(Calendar.MONTH))+1;
    		year = modelCreator.currentTime.get(Calendar.YEAR);
    	}    	
    	if(timeStepString.compareToIgnoreCase("month") == 0){
    		hour = modelCreator.currentTime.get(Calendar.HOUR_OF_DAY);
    		day = modelCreator.currentTime.get(Calendar.DAY_OF_MONTH);
    		month = (modelCreator.currentTime.get(Calendar.MONTH))+1;
    		year = modelCreator.currentTime.get(Calendar.YEAR);
   	}
    	if(timeStepString.compareToIgnoreCase("year") == 0){
    		hour = modelCreator.currentTime.get(Calendar.HOUR_OF_DAY);
    		day = modelCreator.currentTime.get(Calendar.DAY_OF_MONTH);
    		month = (modelCreator.currentTime.get(Calendar.MONTH))+1;
    		year = modelCreator.currentTime.get(Calendar.YEAR);
   	}

    //get updated data values for current time2
    tempList = (ArrayList)worldMap.get("Data");
    tempHashMap2 = (HashMap)worldMap.get("GlobalData");
    Iterator j = tempHashMap2.keySet().iterator();
    while(j.hasNext()){
    	tempString = (String)j.next();
    	if(!tempList.contains(tempHashMap2.get(tempString))) tempList.add(((DData)tempHashMap2.get(tempString)));
    }
    if(tempList.size() > 0){
    	for(int jj = 0; jj < tempList.size(); jj++){
    		((DData)tempList.get(jj)).updateScenario((CScenario)worldMap.get("CurrentScenario"));
    	}
    }
    
    tempList = ((CScenario)worldMap.get("CurrentScenario")).getAllDrivers();
    if(tempList.size() > 0){
    	for(int jj = 0; jj < tempList.size(); jj++){
    		tempHashMap = ((CDriver)tempList.get(jj)).getAllDData();
    		Iterator j1 = tempHashMap.keySet().iterator();
    		while(j1.hasNext()){
    			tempString = (String)j1.next();
    			if(timeStepString.compareToIgnoreCase("hour") == 0){
    				((DDriverData)tempHashMap.get(tempString)).getNewHourlyValue(hour, day, month, year);
    			}
    			if(timeStepString.compareToIgnoreCase("day") == 0){
    				((DDriverData)tempHashMap.get(tempString)).getNewDailyValue(day, month, year);
    			}
    			if(timeStepString.compareToIgnoreCase("month") == 0){
    				if(QnDGlobal.debug){
    					System.out.println("Reading monthly HashMap=" + tempString);
    				}
    				((DDriverData)tempHashMap.get(tempString)).getNewMonthlyValue(day, month, year);
    			}
    			if(timeStepString.compareToIgnoreCase("year") == 0){
    				((DDriverData)tempHashMap.get(tempString)).getNewYearlyValue(day, month, year);
    			}
    		}
    	}
    }
    
    //generate current data values (mostly affects Stochastics)
    tempList = (ArrayList)worldMap.get("Data");
    if(tempList.size() > 0){
    	for(int jj = 0; jj < tempList.size(); jj++){
    		((DData)tempList.get(jj)).generateCurrentValue();
    	}
    }
   	
   	//run early global processes
   	tempHashMap3 = ((LinkedHashMap)worldMap.get("GlobalProcesses"));
   	Iterator j1 = tempHashMap3.keySet().iterator();
   	while(j1.hasNext()){
   		tempString = (String)j1.next();
   		if(((PProcess)tempHashMap3.get(tempString)).getTiming().equalsIgnoreCase("EARLY")){
   			((PProcess)tempHashMap3.get(tempString)).runProcess();			
   		}
   	}
   	tempLinkedList = (LinkedList)worldMap.get("SpatialUnits");
   	for(int i = 0; i < tempLinkedList.size(); i++){
   		//run spatial unit process control
   		tempProcessExecutionList = ((CSpatialUnit)tempLinkedList.get(i)).getProcessExecutionList();
   		
   		if(tempProcessExecutionList.size() > 0){
   	   		for(int j2 = 0; j2 < tempProcessExecutionList.size(); j2++){
   	   			if(((PProcess)tempProcessExecutionList.get(j2)).getTiming().equalsIgnoreCase("EARLY")){
   	   				((PProcess)tempProcessExecutionList.get(j2)).runProcess();
   	   			}
   	   		}
   		}
   	}
   	tempList = null;
   	tempList = ((ArrayList)worldMap.get("Habitats"));
   	for(int i = 0; i < tempList.size(); i++){
   		//runhabitat process control
   		tempProcessExecutionList = ((CHabitat)tempList.get(i)).getProcessExecutionList(); 
   		if(tempProcessExecutionList.size() > 0){
   	   		for(int j2 = 0; j2 < tempProcessExecutionList.size(); j2++){
   	   			if(((PProcess)tempProcessExecutionList.get(j2)).getTiming().equalsIgnoreCase("EARLY")){
   	   				((PProcess)tempProcessExecutionList.get(j2)).runProcess();
   	   			}
   	   		}
   		}
   	}
    tempList = null;
    tempHashMap = null;
    tempProcessExecutionList = null;
   	tempList = ((ArrayList)worldMap.get("LocalComponents"));
   	for(int i = 0; i < tempList.size(); i++){   		//run component process control
   		tempProcessExecutionList = ((CComponent)tempList.get(i)).getProcessExecutionList();
   		if(tempProcessExecutionList.size() > 0){
   	   		for(int j2 = 0; j2 < tempProcessExecutionList.size(); j2++){
   	   			((PProcess)tempProcessExecutionList.get(j2)).runProcess(); 	   			
   	   		}
   		}
   	}
   	tempList = null;
   	tempList = (ArrayList)worldMap.get("Habitats");
   	for(int i = 0; i < tempList.size(); i++){
   		tempProcessExecutionList = ((CHabitat)tempList.get(i)).getProcessExecutionList();
   		if(tempProcessExecutionList.size() > 0){
   	   		for(int j2 = 0; j2 < tempProcessExecutionList.size(); j2++){
   	   		if(((PProcess)tempProcessExecutionList.get(j2)).getTiming().equalsIgnoreCase("LATE")){  	   		
   	   			((PProcess)tempProcessExecutionList.get(j2)).runProcess();   	   			
   	   		}   	   	
   	   		}	
   		}
   	}
   	
   	tempLinkedList = (LinkedList)worldMap.get("SpatialUnits");
   	for(int i = 0; i < tempLinkedList.size(); i++){
   		//run spatial unit process control
   		tempProcessExecutionList = ((CSpatialUnit)tempLinkedList.get(i)).getProcessExecutionList();
   		if(tempProcessExecutionList.size() > 0){
   	   		for(int j2 = 0; j2 < tempProcessExecutionList.size(); j2++){
   	   				if(((PProcess)tempProcessExecutionList.get(j2)).getTiming().equalsIgnoreCase("LATE")){
   	   					((PProcess)tempProcessExecutionList.get(j2)).runProcess();
   	   				}
   	   			}
   		}
   		
   	}
   	tempHashMap3 = ((LinkedHashMap)worldMap.get("GlobalProcesses"));
   	Iterator j2 = tempHashMap3.keySet().iterator();
   	while(j2.hasNext()){
   		tempString = (String)j2.next();
   		if(((PProcess)tempHashMap3.get(tempString)).getTiming().equalsIgnoreCase("LATE")){
   			((PProcess)tempHashMap3.get(tempString)).runProcess();			
   		}
   	}
   	tempList = null;
   	tempHashMap = null;
   	tempProcessExecutionList = null;
   	//check lower and upper limits
	tempList = ((ArrayList)worldMap.get("Data"));
	if(tempList.size() > 0){
		for(int jj = 0; jj < tempList.size(); jj++){
			((DData)tempList.get(jj)).checkLowerLimit();
		    ((DData)tempList.get(jj)).checkUpperLimit();			
		}
	}
	tempList = null;
   	//write out current cumulative, accumulated, current values
   	output2File();
   	//reset cumulative values
   	//reset change & delta values
   	tempList = (ArrayList)worldMap.get("Data");
   	if(tempList.size() > 0){
		for(int jj = 0; jj < tempList.size(); jj++){
   			((DData)tempList.get(jj)).setCumulativeEffect(1);
   			((DData)tempList.get(jj)).setChangeInValue(0);
   			((DData)tempList.get(jj)).checkLowerLimit();
   			((DData)tempList.get(jj)).checkUpperLimit();     			
   		}
   	}
   	tempList = null;

   	// The clock moves after the file output, then the counter and label follow, matching the
   	// interactive step's order.
   	incrementShortTimeStep();

   	timeStepsSimulated++;
   	updateTimeText();
	
    }
    
}
