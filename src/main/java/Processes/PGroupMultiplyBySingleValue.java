package Processes;

import Data.DDouble;

/**
 * The purpose of this is to takes inputs and multipy them by the last input and 
 * then set the result to the the remaining output location.
 * 
 *  The Multiplier is taken from at input location N - 1, the last input.
 */
public class PGroupMultiplyBySingleValue extends PProcess {

	/**
	 * Defines a new PGroupMultiplyBySingleValue with no name 
	 */
	public PGroupMultiplyBySingleValue ( ) { 
		name = "DEFAULT";
	}

	/**
	 * Defines a new PGroupMultiplyBySingleValue with the given name
	 * @param tempName
	 */
	public PGroupMultiplyBySingleValue ( String tempName  ) { 
		name = tempName.toUpperCase();
	}

	/**
	 * Defines a new PGroupMultiplyBySingleValue
	 * @param tempName 
	 * @param tempTiming
	 * @param tempIteration
	 */
	public PGroupMultiplyBySingleValue ( String tempName, String tempTiming, String tempIteration ) { 
		super ( tempName, tempTiming, tempIteration );
	}

	/**
	 * Defines a new PGroupMultiplyBySingleValue
	 * @param tempName 
	 * @param input
	 * @param output
	 */
	public PGroupMultiplyBySingleValue ( String tempName, DDouble input, DDouble output ) { 
		name = tempName.toUpperCase();
		addToInput ( input );
		addToOutput ( output );
	}

	/**
	 * Input i multiplied by the last input goes to output i. For example, inputs 2, 5 and 10 give
	 * outputs 20 and 50. There must be at least input.size()-1 outputs, and any outputs beyond
	 * that are untouched. With fewer than two inputs nothing is written.
	 */
	@Override
	public void runProcess() {
		double tempValue1 = 0.0, multiplier = 0.0;
		int inputNumber = input.size()-1;
		int outputNumber = output.size();
		int lastLocation = input.size() -1;

		//multiply every input but the last by the last input, into the matching output
		if ( input.size() > 1 )
		{
			
			multiplier = ((DDouble) input.get(lastLocation)).getValue();
			
			for (int i=0; i<inputNumber; i++)
			{
				tempValue1 = ((DDouble) input.get(i) ).getValue();
				tempValue1 = tempValue1 * multiplier;
				((DDouble) output.get(i) ).setValue(tempValue1);
			}
		    return;
		}
		

	}

}
