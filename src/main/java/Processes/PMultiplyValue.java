/*
 * Multiplies DDouble values in place: with one input it scales the first output by that input, and
 * with several inputs it writes their product into the first output. Any further outputs receive
 * the running value held in tempValue1.
 */
package Processes;

import Data.DDouble;

public class PMultiplyValue extends PProcess
{
	
//----------------------------------------------------------
	public PMultiplyValue()
	{
		name = "DEFAULT";
	}
	

//-----------------------------------------------------------
	public PMultiplyValue(String tempName)
	{
		name = tempName.toUpperCase();
	}	
//--------------------------------------------------------
	public PMultiplyValue(String tempName, String tempTiming, String tempIteration)
	{
		super(tempName, tempTiming, tempIteration);
	}	

//--------------------------------------------------------
	public PMultiplyValue(String tempName, DDouble input, DDouble output)
	{
		name = tempName.toUpperCase();
		addToInput(input);
		addToOutput(output);
	}
//------------------------------------------------------------------	
@Override
public void runProcess()
{
double tempValue1 = 1;
double tempValue2;
double tempValue3;
	// With one input, the first output is multiplied by it, e.g. input 2 and output 5 make output
	// 10. Later outputs get the input value 2, not 10.
	if (input.size() == 1)
	{
		tempValue1 = (((DDouble) input.get(0)).getValue());
		tempValue2 = (((DDouble) output.get(0)).getValue());
		tempValue3 = tempValue2 * tempValue1;
		(((DDouble) output.get(0))).setValue(tempValue3);
		}
if (input.size() > 1)	
{
// The product starts from 1, so inputs 2, 3 and 4 give 1*2*3*4 = 24 in the first output.
for(int i = 0; i < input.size(); i++)
{
	tempValue1 = tempValue1 * ((DDouble) input.get(i)).getValue();
}
// Stops the whole program when several inputs have no output to receive their product.
if(output.size() == 0)
{
	System.out.println("Problem in " + getName() + "terminating QnD");
	System.exit(0);
}
(((DDouble) output.get(0))).setValue(tempValue1);
}
if (output.size() > 1)
{
	for(int j = 1; j < output.size(); j++)
{
	((DDouble) output.get(j)).setValue(tempValue1);
}	
	return;
}
}
}
