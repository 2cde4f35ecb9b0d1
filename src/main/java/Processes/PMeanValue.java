package Processes;

import Data.DDouble;

/**
 * The purpose of this is to take inputs and add them up and divide 
 * that by the number of inputs added together to get a mean.
 * the mean is then set to the output 
 * 
 *  Here is a minimum model xml format
 *  
 *  <execute>
 *      <name>run PMeanValue</name>
 *      <node>
 *          <name>PMeanValue</name>
 *      </node>
 *      <requires>
 *          <name>PMeanValue</name>
 *      </requires>
 *  </execute>
 *  
 *   <processList>
 *      <name>run PMeanValue</name>
 *      <process>
 *          <name>DefaultProcess</name> 
 *          
 *          <processList>
 *              <name>process internals</name>
 *              <process>
 *                <name>PMeanValue</name>      
 *                <inputs>value from somewhere</inputs>
 *                <outputs>value from somewhere</outputs>
 *              </process>           
 *          </processList>
 *                    
 *      </process>
 *   </processList>
 */
public class PMeanValue extends PProcess {

	/**
	 * Defines a new PMeanValue with no name 
	 */
	public PMeanValue ( ) { 
		name = "DEFAULT";
	}

	/**
	 * Defines a new PMeanValue with the given name
	 * @param tempName
	 */
	public PMeanValue ( String tempName  ) { 
		name = tempName.toUpperCase();
	}

	/**
	 * Defines a new PMeanValue
	 * @param tempName 
	 * @param tempTiming
	 * @param tempIteration
	 */
	public PMeanValue ( String tempName, String tempTiming, String tempIteration ) { 
		super ( tempName, tempTiming, tempIteration );
	}

	/**
	 * Defines a new PMeanValue
	 * @param tempName 
	 * @param input
	 * @param output
	 */
	public PMeanValue ( String tempName, DDouble input, DDouble output ) { 
		name = tempName.toUpperCase();
		addToInput ( input );
		addToOutput ( output );
	}

	/**
	 * This takes the mean of all the inputs and sets the result to all the outputs.
	 */
	@Override
	public void runProcess() 
	{
		// The sum starts at 0.0 and each input is added once, so the sum is correct only for this
		// single run.
		double tempValue1= 0.0, tempValue2= 0.0, tempValue3= 0.0;

		// This guards against null first entries. It does not guard an empty list, where get(0)
		// fails before the test completes.
		if ( input.get(0) != null && output.get(0) != null )
		{
			if ( input.size() == 1 )
			{
				tempValue1 = ((DDouble) input.get(0) ).getValue();
				// Dividing by 1.0 passes a single input through unchanged.
				tempValue2 = 1.0;
				tempValue3 = tempValue1/ tempValue2;
			}
			
			//if there is more than one single input, then add all these up and
			//divide by the number of inputs
			if ( input.size() > 1 ) {
			    for (int i=0; i<input.size(); i++)
			    {
			    	tempValue1 += ((DDouble) input.get(i) ).getValue();
			    }
			    // The divisor is the number of inputs. For example, inputs 2, 4 and 9 give 15 / 3
			    // = 5.
			    tempValue2 = (double) input.size();
				tempValue3 = tempValue1/ tempValue2;
			}
			//now save this as the first output
			((DDouble) output.get(0) ).setValue( tempValue3);
			
			//If there is more than one output then put all
			//the previous value calculated in those locations
			//This line also covers the case where there is only one input
			//and more than one output.
			if ( output.size() > 1 )
			{
				// Every output receives the same mean, so all outputs agree after a run.
				for (int j=1; j < output.size(); j++ ) {
					((DDouble) output.get(j) ).setValue( tempValue3);
				}
			}
		}
	}
}
