package Processes;

import Data.DDouble;

/**
 * PTemporalRunningAverageValue
 * 
 * input1 is a value
 * input2 is the time period to average over
 * 
 * This accumulates over a fixed amount of time previous to the current time step...
 * 
 */
public class PTemporalRunningAverageValue extends PProcess
{
	
	double sumOverAllStoredTimePeriods = 0; //accumulator for running average
	int numberOfTimeSteps = 1; //for construction time; this gets set to value of input2 <--number of time steps to
	//average over
	boolean firstProcessRun = true;//the first run initializes the stored values
	
	/**
	 * Window of the latest values, newest at index 0. It is sized from the second input on the
	 * first run and never resized afterwards.
	 */
	double[] storedValues;
	
	//first input value, restored into storedValues on reset
	double originalValue;

	/**
	* Default constructor.
	*/
	public PTemporalRunningAverageValue()
	{
	 name = "DEFAULT";
	}

	/**
	* Constructor passes constructor values up to <code>PProcess</code>
	* @param tempName A String representing the name of the Moving Average Temporal Process.
	* @param tempTiming A String representing the timing of the process.
	* @param tempIteration A String representing the process iteration
	*/
	public PTemporalRunningAverageValue(String tempName, String tempTiming, String tempIteration)
	{
	 super(tempName, tempTiming, tempIteration);
	}

	/**
	* Constructor that sets the name of the process.
	*
	* @param tempName A String representing the name of the Moving Average Temporal Process.
	* 
	*/

	public PTemporalRunningAverageValue(String tempName)
	{
	 name = tempName.toUpperCase();
	}
	
/**
 * Constructor that sets name and adds a input and output and calls PProcess default constructor
 * Input/outputs aren't required yet.
 *
 *@param tempName String representing the value of the process name.
 *@param in DDouble
 *@param out DDouble
 */
  public PTemporalRunningAverageValue( String tempName, DDouble in, DDouble out)
  {
   name = tempName.toUpperCase();
   
   addToInput(in);
   addToOutput(out);
  }
 
 /**
 * Shifts the stored values, stores the current input and sets the average of the
 * stored values into the output DDoubles.
 */
 
 	public void runProcess()
 	{
  	 double tempValue1 = 0;
  	 double tempValue2 = 0;
  	 double tempValue3 = 0; //holds running average
  
  	 if(input.get(0)==null || output.get(0)==null)
  	 {
   		return;
  	 }
   
   	 if (firstProcessRun)//first Process instance called
  	 {
	  // The window length is read from input 1 only once and truncated, so 3.7 gives 3. Zero gives
	  // an empty window and an average of 0.0/0, which is NaN. A negative value throws
	  // NegativeArraySizeException.
	  double xTimeSteps = ((DDouble) input.get(1)).getValue();
	  
	  //set number of time steps to average over
	  numberOfTimeSteps = (int)xTimeSteps;
	  
	  //create matrix for number of stored values, that is for
	  //the length of time periods to average
	  storedValues = new double[numberOfTimeSteps];
	  
      originalValue = ((DDouble) input.get(0)).getValue();
	  
	  //set values to first input value
	  for(int i = 0; i<numberOfTimeSteps; i++)
	  {
	   // Pre-filling with the first value makes early averages equal that value rather than
	   // pulling them toward zero.
	   storedValues[i] = ((DDouble) input.get(0)).getValue();
	  }
	 
	  firstProcessRun = false;
	  	
  	 }
  	 
   	 //note that if input2 is 1, its same as instantaneous value
  	 tempValue1 = ((DDouble) input.get(0)).getValue();
  	
  	 // Shifts from the back so each slot copies its older neighbour before being overwritten. The
  	 // oldest value drops off.
  	 int i = numberOfTimeSteps;
  	 while(i>1)
  	 { 
  	  storedValues[i-1] = storedValues[i-1-1];
  	  i = i-1;
  	 }
  	  
  	 storedValues[0] = tempValue1;
   		
  	 //after tempValue1 is set i.e. current time period, then past time tempValue1's are added in because
  	 //xi/timePeriodCounter in running average formula,
  	 //tempValue3 gets reset on each temporal step 
   	
  	 for(int k = 0; k<numberOfTimeSteps; k++)
   	 {  
     	sumOverAllStoredTimePeriods = sumOverAllStoredTimePeriods + storedValues[k]; 
   	 }  
   	  
  	 // Example: a window of 3 holding 6, 3 and 3 gives 4.
  	 tempValue3 = sumOverAllStoredTimePeriods/numberOfTimeSteps;
  
  	 ((DDouble)output.get(0)).setValue(tempValue3);
  
  	 if(output.size()>1)
  	 {
   	  for(int j = 1; j<output.size();j++)
   	  {
    	((DDouble)output.get(j)).setValue(tempValue3);
  	  }
  	 }
   	 
   	 // The sum is rebuilt from the window on every run, so it is cleared afterwards.
   	 sumOverAllStoredTimePeriods = 0;
  
 	}


 	/**
 	 * Restores the window to the first recorded value but keeps its length. firstProcessRun stays
 	 * false, so input 1 is not read again.
 	 */
 	public void resetInternalVariables()//puts the stored values back to the original value
 	{
  	 sumOverAllStoredTimePeriods = 0;
  	 
  	 if(storedValues != null)
  	 {
 	   for (int m = 0; m<numberOfTimeSteps; m++)
  	   {
  	    storedValues[m] = originalValue;
  	   }
  	  }
  	 
 	}

}//end PTemporalRunningAverageValue class
