package Processes;

import Data.DDouble;

/**
 * The purpose of this is to cover a division operation fixing divide by zero errors etc.
 * 
 *  Here is a minimum model xml format
 *  
 *  <execute>
 *      <name>run PDivideValue</name>
 *      <node>
 *          <name>divideValue</name>
 *      </node>
 *      <requires>
 *          <name>PDivideValue</name>
 *      </requires>
 *  </execute>
 *  
 *   <processList>
 *      <name>run PDivideValue</name>
 *      <process>
 *          <name>DefaultProcess</name> 
 *          
 *          <processList>
 *              <name>process internals</name>
 *              <process>
 *                <name>PDivideValue</name>      
 *                <inputs>value from somewhere</inputs>
 *                <outputs>value from somewhere</outputs>
 *              </process>           
 *          </processList>
 *                    
 *      </process>
 *   </processList>
 */
public class PDivideValue extends PProcess {

	/**
	 * Defines a new PDivideValue with no name 
	 */
	public PDivideValue ( ) { 
		name = "DEFAULT";
	}

	/**
	 * Defines a new PDivideValue with the given name
	 * @param tempName
	 */
	public PDivideValue ( String tempName  ) { 
		name = tempName.toUpperCase();
	}

	/**
	 * Defines a new PDivideValue
	 * @param tempName 
	 * @param tempTiming
	 * @param tempIteration
	 */
	public PDivideValue ( String tempName, String tempTiming, String tempIteration ) { 
		super ( tempName, tempTiming, tempIteration );
	}

	/**
	 * Defines a new PDivideValue
	 * @param tempName 
	 * @param input
	 * @param output
	 */
	public PDivideValue ( String tempName, DDouble input, DDouble output ) { 
		name = tempName.toUpperCase();
		addToInput ( input );
		addToOutput ( output );
	}

	/**
	 * This divides the first input by all the following inputs and sets the result to the outputs 
	 */
	@Override
	public void runProcess() 
	{
		// With no inputs both branches are skipped and output 0 is left unchanged.
		double tempValue1= 0.0, tempValue2= 0.0, tempValue3= 0.0;

		//if there is only one input then divide the first output by it
		if ( input.size() == 1 )
		{
			// With one input, the first output is both dividend and destination. For example,
			// output 10 and input 4 give 2.5. A zero input sets output 0 to 0.0 and returns, as
			// a zero divisor does below.
			tempValue1 = ((DDouble) input.get(0) ).getValue();
			if ( tempValue1 == 0 ) {
				System.out.println("Warning Divide by zero error in  " +name);
				System.out.println("Compensating by making the product = 0.0 ");
				((DDouble) output.get(0) ).setValue(0.0);
				return;
			}
			//Note use the first output as the in and out
			tempValue2 = ((DDouble) output.get(0) ).getValue();
			tempValue3 = tempValue2 / tempValue1;
			//now save this as the first output
			((DDouble) output.get(0) ).setValue(tempValue3);
			// The extra outputs below take the quotient too.
			tempValue1 = tempValue3;
		}
		
		//if there is more than one single input, then divide the first one by all the others and
		//put the result in the first output location
		if ( input.size() > 1 ) {
			// With several inputs it divides left to right. For example, inputs 100, 5 and 2 give
			// 100/5/2 = 10.
			tempValue1 = ((DDouble) input.get(0) ).getValue();
		    for (int i=1; i<input.size(); i++)
		    {
		    	//Avoid a potential divide by zero
		    	if ( ((DDouble) input.get(i) ).getValue() == 0 ) {
		    		// A zero divisor sets output 0 to 0.0 and returns at once, so the extra
		    		// outputs below are not updated.
		    		System.out.println("Warning Divide by zero error in  " +name);
		    		System.out.println("Compensating by making the product = 0.0 ");
		    		((DDouble) output.get(0) ).setValue(0.0);
		    		return;
		    	}
		    	else {
		    		tempValue1 = tempValue1 / ((DDouble) input.get(i) ).getValue();
		    	}
		    }
		    ((DDouble) output.get(0) ).setValue(tempValue1);
		}
		//If there is more than one output then put all
		//the previous value calculated in those locations
		//This line also covers the case where there is only one input
		//and more than one output.
		if ( output.size() > 1 )
		{
			// Outputs 1 and beyond receive the quotient that output 0 received.
			for (int j=1; j < output.size(); j++ ) {
				((DDouble) output.get(j) ).setValue( tempValue1 );
			}
		}
		
	}

}
