package Processes;

import Data.DDouble;

/**
 * PTemporalMeanValue
 * 
 * This creates a running average over all the time steps previous to it;
 * that is ...xi/timeStep...the average since the beginning
 * 
 */
public class PTemporalMeanValue extends PProcess
{
	/**
	 * Divisor for the current run. It starts at 1 so the first run divides by 1, and it is a
	 * double so the division is floating point.
	 */
	double timePeriodCounter = 1; //number of time periods up to current moment being run; starts
	//at 1 for the very first time period
	double sumOverAllTimePeriods = 0; //accumulator for running average

	/**
	* Default constructor.
	*/
	public PTemporalMeanValue()
	{
	 name = "DEFAULT";
	}

	/**
	* Constructor passes constructor values up to <code>PProcess</code>
	* @param tempName A String representing the name of the Moving Average Temporal Process.
	* @param tempTiming A String representing the timing of the process.
	* @param tempIteration A String representing the process iteration
	*/
	public PTemporalMeanValue(String tempName, String tempTiming, String tempIteration)
	{
	 super(tempName, tempTiming, tempIteration);
	}

	/**
	* Constructor that sets the name of the process.
	*
	* @param tempName A String representing the name of the Moving Average Temporal Process.
	* 
	*/

	public PTemporalMeanValue(String tempName)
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
  public PTemporalMeanValue( String tempName, DDouble in, DDouble out)
  {
   name = tempName.toUpperCase();
   
   addToInput(in);
   addToOutput(out);
  }
 
 /**
 * Averages the current inputs, adds that to the accumulated sum and sets the
 * mean over all time periods so far into the output DDoubles.
 */
 
 	public void runProcess()
 	{
  	 double tempValue1 = 0;
  	 double tempValue2 = 0;
  	 double tempValue3 = 0; //holds running average
  
  	 // An empty input or output list throws here instead of returning. Null first entries return
  	 // without changing the sum or the counter.
  	 if(input.get(0)==null || output.get(0)==null)
  	 {
   		return;
  	 }
  
  	 if(input.size()==1)
  	 {
  	  tempValue1 = ((DDouble) input.get(0)).getValue();
   	  tempValue2 = 1;
   	  tempValue3 = tempValue1/tempValue2;
  	 }
   
  	 if(input.size()>1)
  	 {  		
   	  for(int i=0;i<input.size();i++)
   	  {
    	tempValue1 += ((DDouble) input.get(i)).getValue();
   	  }

   	  // Mean of this time step's inputs. Example: inputs 2 and 4 give 3.
   	  tempValue2 = input.size();
   	  tempValue3 = tempValue1/tempValue2;
  	 }
   		
  	 //after tempValue1 is set i.e. current time period, then past time tempValue1's are added in because
  	 //xi/timePeriodCounter in running average formula, otherwise the current time step tempValue1/tempValue2 is ignored
  	 //tempValue3 gets reset on each temporal step 
   	
  	 sumOverAllTimePeriods = sumOverAllTimePeriods + tempValue3; 
	 // Mean of all per-step means so far. Example: step means 3, 5 and 7 give sums 3, 8 and 15,
	 // and outputs 3, 4 and 5.
	 tempValue3 = sumOverAllTimePeriods/timePeriodCounter;
  
  	 //add to counter for next time step;
  	 timePeriodCounter += 1;
  
  	 ((DDouble)output.get(0)).setValue(tempValue3);
  
  	 if(output.size()>1)
  	 {
   	  for(int j = 1; j<output.size();j++)
   	  {
    	((DDouble)output.get(j)).setValue(tempValue3);
  	  }
  	 }
  
 	}


 	/**
 	 * Call this before reusing the process, or the sum and counter carry over from the previous
 	 * run.
 	 */
 	public void resetInternalVariables()//puts the time period counters back to original values
 	{
  	 sumOverAllTimePeriods = 0;
  	 timePeriodCounter = 1;
 	}

}//end PTemporalMeanValue class
