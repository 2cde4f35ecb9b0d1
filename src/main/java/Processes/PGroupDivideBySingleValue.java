package Processes;

import Data.DDouble;

/**
 * The purpose of this is to takes inputs and divide them up by the last input and 
 * then set the result to the the output location.
 * 
 *  The Divisor is the last input.
 */
public class PGroupDivideBySingleValue extends PProcess {

	/**
	 * Defines a new PGroupDivideBySingleValue with no name 
	 */
	public PGroupDivideBySingleValue ( ) { 
		name = "DEFAULT";
	}

	/**
	 * Defines a new PGroupDivideBySingleValue with the given name
	 * @param tempName
	 */
	public PGroupDivideBySingleValue ( String tempName  ) { 
		name = tempName.toUpperCase();
	}

	/**
	 * Defines a new PGroupDivideBySingleValue
	 * @param tempName 
	 * @param tempTiming
	 * @param tempIteration
	 */
	public PGroupDivideBySingleValue ( String tempName, String tempTiming, String tempIteration ) { 
		super ( tempName, tempTiming, tempIteration );
	}

	/**
	 * Defines a new PGroupDivideBySingleValue
	 * @param tempName 
	 * @param input
	 * @param output
	 */
	public PGroupDivideBySingleValue ( String tempName, DDouble input, DDouble output ) { 
		name = tempName.toUpperCase();
		addToInput ( input );
		addToOutput ( output );
	}

	/**
	 * Input i divided by the last input goes to output i. For example, inputs 6, 9 and 3 give
	 * outputs 2 and 3. There must be at least input.size()-1 outputs. With fewer than two inputs
	 * nothing is written, and a zero divisor gives Infinity or NaN.
	 */
	@Override
	public void runProcess() {
		double tempValue1 = 0.0, divisor = 0.0;
		int inputNumber = input.size()-1;
		int outputNumber = output.size();
		int lastLocation = input.size() -1;

		//divide every input but the last by the last input, into the matching output
		if ( input.size() > 1 )
		{
			
			divisor = ((DDouble) input.get(lastLocation)).getValue();
			
			for (int i=0; i<inputNumber; i++)
			{
				tempValue1 = ((DDouble) input.get(i) ).getValue();
				tempValue1 = tempValue1 / divisor;
				((DDouble) output.get(i) ).setValue(tempValue1);
			}
		    return;
		}
		

	}

}
