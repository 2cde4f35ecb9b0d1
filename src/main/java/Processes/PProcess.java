/*
 * Base process that holds named sub-processes, input and output lists and a repeat count, and runs
 * its sub-processes as a tree. addSubProcess records each sub-process both in a name map used for
 * lookup and in a list that fixes the run order. runProcess walks that list once per iteration. It
 * treats the three comparison process types as guards that end the current pass when they return
 * false, and runs every other entry its own number of times. Subclasses override runProcess to act
 * on the DDouble values in the input and output lists.
 */
package Processes;

import Components.CComponent;

import Data.DDouble;
import Data.DList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class PProcess implements Cloneable{
    public String name; // Process name
    private CComponent owner; // Process owner
    /**
     * Upper-cased by setTiming; null is kept as null.
     */
    public String timing;
    /**
     * Defaults to 1 for every constructor; runProcess uses it as the number of outer passes, and a
     * parent process uses it as the number of calls per pass.
     */
    public int iteration = 1; // Amount of times to iterate through this process
    public String processOption = null; // Process option
    /**
     * Name-keyed view of the sub-processes, used by getSubProcess and reset; the same objects also
     * sit in subProcessExecutionList.
     */
    private HashMap subProcessMap; // Map of PProcesses
    /**
     * Holds DDouble, String or DList entries in the order added; subclasses read entries by
     * position and cast them, so the order of adding matters.
     */
    ArrayList input; //List of input objects
    /**
     * Filled only by the ArrayList overloads of addToInput and kept apart from input.
     */
    ArrayList inputArrays; //List of arrays of input DDoubles
    ArrayList output; //List of output objects
    ArrayList outputArrays; //List of arrays of output DDoubles
    /**
     * Run order for runProcess; adding under a name already used appends a second entry here,
     * while the map keeps only the last one.
     */
    ArrayList subProcessExecutionList; //List of subProcesses to be run within this process

    //-------------------------------------------------------------------------------------------------------
    public PProcess() {
        // Every constructor chains here, so all lists and the map exist before any add method is
        // called.
        subProcessExecutionList = new ArrayList();
        subProcessMap = new HashMap();  //<--This is the key thing in getAllSubProcesses, holds the objects
        input = new ArrayList();  //<----This is the key thing in getAllInputs
        output = new ArrayList();  //<---This is the key thing in getAllOutputs
        inputArrays = new ArrayList();
        outputArrays = new ArrayList();
    } // constructor

    //---------------------------------------------------------
    public PProcess(String name) {
        this();
        setName(name);
    }

    //---------------------------------------------------------
    public PProcess(String name, String timing) {
        this();
        setName(name);
        setTiming(timing);
    }

    //---------------------------------------------------------
    public PProcess(String name, String timing, String iterationString) {
        this();
        setName(name);
        setTiming(timing);
        setIteration(iterationString);
    }

    public PProcess(String name, String timing, String iterationString, String option) {
        this();
        setName(name);
        setTiming(timing);
        setIteration(iterationString);
        setOption(option);
    }

    //-------------------------------------------------------------------------------------------------------
    public void reset() {
        // Only direct sub-processes are reset, in map order; this method does not call
        // resetInternalVariables on deeper levels.
        HashMap tempHashMap = getAllSubProcesses();
        Iterator i = tempHashMap.keySet().iterator();
        while (i.hasNext()) {
            String tempString = (String) i.next();
            ((PProcess) tempHashMap.get(tempString)).resetInternalVariables();
        }
    }

    //--------------------------------------------------------------
    public void resetInternalVariables() {
    }

    //--------------------------------------------------------------
    public void setIteration(String iterationString) {
        // A null value means one run; a non-numeric string makes Integer.parseInt throw
        // NumberFormatException, and a count of zero or less makes runProcess do nothing.
        if (iterationString == null) {
            iteration = 1;
        } else {
            iteration = Integer.parseInt(iterationString);
        }
    }

    //--------------------------------------------------------------
    public void setIteration(int iterationValue) {
        iteration = iterationValue;
    }

    public int getIteration() {
        return iteration;
    }

    //--------------------------------------------------------------
    public String getName() {
        return name;
    }

    //----------------------------------------------------------------
    public void setName(String name) {
        // Names are stored upper-case, e.g. "grow" becomes "GROW"; a null name throws
        // NullPointerException.
        this.name = name.toUpperCase();
    }

    public String getOption() {
        return processOption;
    }

    public void setOption(String option) {
        // Unlike setTiming, a null option is not handled here and throws NullPointerException.
        processOption = option.toUpperCase();
    }

    public String getTiming() {
        return timing;
    }

    //----------------------------------------------------------------
    public void setTiming(String timingString) {
        if (timingString == null) {
            timing = null;
        } else {
            timing = timingString.toUpperCase();
        }
    }

    //----------------------------------------------------------------------------------
    //This is the getter and setter method portion of the PProcess object
    //----------------------------------------------------------------------------------
    public void addToInput(DDouble input) {
        // The DDouble, String and DList overloads all add to this one list, so callers of
        // getAllInputs must expect mixed types.
        this.input.add(input);
    }

    //---------------------------------------------------------------------------------
    public void addToOutput(DDouble output) {
        this.output.add(output);
    }

    //---------------------------------------------------------------------------------
    public void addToInput(String input) {
        this.input.add(input);
    }

    //---------------------------------------------------------------------------------
    public void addToOutput(String output) {
        this.output.add(output);
    }

    //---------------------------------------------------------------------------------
    public void addToInput(DList input) {
        this.input.add(input);
    }

    //---------------------------------------------------------------------------------
    public void addToOutput(DList output) {
        this.output.add(output);
    }

    //---------------------------------------------------------------------------------
    public void addToInput(ArrayList input) {
        // The list is created on demand when the field is null.
        if (inputArrays == null) {
            inputArrays = new ArrayList();
        }
        inputArrays.add(input);
    }

    //---------------------------------------------------------------------------------
    public void addToOutput(ArrayList output) {
        if (outputArrays == null) {
            outputArrays = new ArrayList();
        }
        outputArrays.add(output);
    }

    //---------------------------------------------------------------------------------
    public void addSubProcess(String name, PProcess subProcess) {
        // Re-using a name replaces the map entry but still appends to the execution list, so both
        // objects run.
        subProcessMap.put(name, subProcess);
        subProcessExecutionList.add(subProcess);
    }

    //---------------------------------------------------------------------------------
    public PProcess getSubProcess(String name) {
        // Lookup uses the exact key given to addSubProcess; the name is not upper-cased here.
        return (PProcess) subProcessMap.get(name);
    }

    //---------------------------------------------------------------------------------
    public ArrayList getAllInputs() {
        // Returns the live list, not a copy, so callers that set entries, as the move processes
        // do, change what this process reads on its next run.
        return input;
    }

    //---------------------------------------------------------------------------------
    public ArrayList getAllOutputs() {
        return output;
    }


    //----------------------------------------------------------------------------------
    //This is the logic for the addToOwner and the run methods of the PProcess object
    //----------------------------------------------------------------------------------
    public void addOwner(CComponent ownerToSet) {
        owner = ownerToSet;
    }

    public CComponent getOwner() {
        return owner;
    }

    //----------------------------------------------------------------------------------
    public HashMap getAllSubProcesses() {
        return subProcessMap;
    }

    //----------------------------------------------------------------------------------
    public ArrayList getSubProcessExecutionList() {
        return subProcessExecutionList;
    }

    //----------------------------------------------------------------------------------
    public void runProcess() {
        boolean logictest = true;
        // The count is read once, so changing iteration during a run does not change how many
        // passes are made.
        int iterationsToRun = iteration;
        ArrayList tempSubProcessExecutionList = new ArrayList();
        // The live execution list is used, so the new list made on the line before is discarded
        // and entries added during a run are seen in the same pass.
        tempSubProcessExecutionList = getSubProcessExecutionList();

        // Each pass restarts at the first entry, so a guard that failed in one pass is evaluated
        // again in the next.
        for (int iterate = 0; iterate < iterationsToRun; iterate++) {

            if (tempSubProcessExecutionList.size() != 0) {

                //Runs through each sub-process in execution order; a failed logic test skips the rest
                for (int j = 0; j < tempSubProcessExecutionList.size(); j++) {
                    String processTypeString = ((PProcess) tempSubProcessExecutionList.get(j)).getClass().getName();
                    // Matching is by exact class name, ignoring case, so a subclass of a guard
                    // type is run as an ordinary sub-process instead.
                    if (processTypeString.equalsIgnoreCase("Processes.PIfEquals")) {
                        logictest = ((PIfEquals) (tempSubProcessExecutionList.get(j))).runBooleanProcess();
                        if (logictest == false) {
                            // Leaves only this pass; the remaining entries are skipped until the
                            // next outer iteration.
                            break;
                        }
                    } //First if part
                    else if (processTypeString.equalsIgnoreCase("Processes.PIfGreaterThan")) {
                        logictest = ((PIfGreaterThan) (tempSubProcessExecutionList.get(j))).runBooleanProcess();
                        if (logictest == false) {
                            break;
                        }
                    } //2nd  if part
                    else if (processTypeString.equalsIgnoreCase("Processes.PIfLessThan")) {
                        logictest = ((PIfLessThan) (tempSubProcessExecutionList.get(j))).runBooleanProcess();
                        if (logictest == false) {
                            break;
                        }
                    } //3rd  if part
                    else {
                        // An ordinary sub-process runs its own iteration count each pass. For
                        // example, 2 outer passes times 3 inner runs make 6 runs. A plain PProcess
                        // container repeats itself in its own runProcess, so it is called once.
                        int runs = tempSubProcessExecutionList.get(j).getClass() == PProcess.class ? 1 : ((PProcess) tempSubProcessExecutionList.get(j)).getIteration();
                        for (int i = 0; i < runs; i++) {
                            ((PProcess) tempSubProcessExecutionList.get(j)).runProcess();
                        } //inner process loop
                    } //else part
                } //outer process loop
            } //if part
        } //iteration loop

    } // method
} // class
