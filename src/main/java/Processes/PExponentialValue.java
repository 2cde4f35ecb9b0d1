package Processes;

import Data.DDouble;

/**
 * The purpose of this is to 
 * <br>1. calculate the natural exponent of an incoming value
 * <br>2. Set the result to each outgoing value 
 * 
 *  Here is a minimum model xml format
 *  
 *  <execute>
 *      <name>run PExponentialValue</name>
 *      <node>
 *          <name>exponentialValue</name>
 *      </node>
 *      <requires>
 *          <name>PExponentialValue</name>
 *      </requires>
 *  </execute>
 *  
 *   <processList>
 *      <name>run PExponentialValue</name>
 *      <process>
 *          <name>DefaultProcess</name> 
 *          
 *          <processList>
 *              <name>process internals</name>
 *              <process>
 *                <name>PExponentialValue</name>      
 *                <inputs>value from somewhere</inputs>
 *                <outputs>value from somewhere</outputs>
 *              </process>           
 *          </processList>
 *                    
 *      </process>
 *   </processList>
 */
public class PExponentialValue extends PProcess {

	/**
	 * Defines a new PExponentialValue with no name 
	 */
	public PExponentialValue ( ) { 
		name = "DEFAULT";
	}

	/**
	 * Defines a new PExponentialValue with the given name
	 * @param tempName
	 */
	public PExponentialValue ( String tempName  ) { 
		name = tempName.toUpperCase();
	}

	/**
	 * Defines a new PExponentialValue
	 * @param tempName 
	 * @param tempTiming
	 * @param tempIteration
	 */
	public PExponentialValue ( String tempName, String tempTiming, String tempIteration ) { 
		super ( tempName, tempTiming, tempIteration );
	}

	/**
	 * Defines a new PExponentialValue
	 * @param tempName 
	 * @param input
	 * @param output
	 */
	public PExponentialValue ( String tempName, DDouble input, DDouble output ) { 
		name = tempName.toUpperCase();
		addToInput ( input );
		addToOutput ( output );
	}

	/**
	 * This takes the natural exponent of the first input and sets the result to all the outputs 
	 */
	@Override
	public void runProcess() 
	{
		// Only input 0 is read and any further inputs are ignored. At least one input and one
		// output must exist, or get(0) fails.
		double tempValue1 = 1.0, tempValue2= 0.0;

			tempValue1 = ((DDouble) input.get(0) ).getValue();
			// exp(0) gives 1.0 and exp(1) gives about 2.718. Inputs above about 709 overflow to
			// Infinity, and large negative inputs underflow to 0.0.
			tempValue2 = Math.exp(tempValue1);
			//now save this as the first output
			((DDouble) output.get(0) ).setValue(tempValue2);
				
		//If there is more than one output then put all
		//the previous value calculated in those locations
		if ( output.size() > 1 )
		{
			// Every extra output gets the same exponent, so all outputs agree after a run.
			for (int j=1; j < output.size(); j++ ) {
				((DDouble) output.get(j) ).setValue( tempValue2 );
			}
		}
		
		
	}
}
