/*
 * Adds scalar DDouble inputs into DDouble outputs, and adds two column lists element by element
 * into a third. With exactly one scalar input, the input is added to the first output's current
 * value, so repeated runs accumulate. With several inputs, their sum replaces the first output.
 * Any later outputs receive the same working value. Separately, when array inputs and outputs
 * exist, column i of the first input list plus column i of the second is written into column i of
 * the first output list.
 */
package Processes;

import Data.DDouble;

import java.util.List;

public class PAddValue extends PProcess
{
	/**
	 * Constructors
	 */
	public PAddValue(){name = "DEFAULT";}
	
	public PAddValue(String tempName){name = tempName.toUpperCase();}
	
	public PAddValue(String tempName, String tempTiming, String tempIteration)
	{
		super(tempName, tempTiming, tempIteration);
	}
	
	public PAddValue(String tempName, DDouble input, DDouble output)
	{
		name = tempName.toUpperCase();
		addToInput(input);
		addToOutput(output);
	}
	
	/**
	 * Runs the process to generate the output
	 */
 	public void runProcess()
	{		
		double tempValue = 0.0;

		if(name.equalsIgnoreCase("PSumofForestandSecondaryGrowthArea"))
		{
			double dummy = 0.0;
		}
		
		if((input.size() > 0) && (output.size() > 0))
		{
			// A null first input or output returns before anything is written, and the array step
			// is skipped as well.
			if((input.get(0) == null) || (output.get(0) == null))
			{
				return;
			}
			
			// Accumulates rather than replaces: an input of 2 with an output holding 5 leaves the
			// output at 7.
			if(input.size() == 1)
			{
				tempValue = ((DDouble)(input.get(0))).getValue();
				
				double tempOut = ((DDouble)(output.get(0))).getValue();

				double tempInput = tempOut + tempValue;
				((DDouble)(output.get(0))).setValue(tempInput);
			}

			// Here the output is overwritten, not accumulated: inputs 1, 2 and 3 set output 0 to
			// 6.
			if(input.size() > 1)
			{
				for(int i=0; i<input.size(); i++)
				{
					tempValue = ((DDouble)(input.get(i))).getValue() + tempValue;
				}
				
				((DDouble)(output.get(0))).setValue(tempValue);
			}
		}
		// Extra outputs get tempValue. That is the bare input in the single-input case, not the
		// accumulated output, the sum when there are several inputs, and 0.0 when there are no
		// inputs.
		if(output.size() > 1)
		{
			for(int i=1; i<output.size(); i++)
			{
				((DDouble)(output.get(i))).setValue(tempValue);
			}
		}
		
		// Needs at least two input lists whose columns are double arrays of equal length; the row
		// count is taken from the first column of the first list.
		if((inputArrays.size() >0) && (outputArrays.size()> 0))
		{
			List tempInputList1 = (List)inputArrays.get(0);			
			List tempInputList2 = (List)inputArrays.get(1);
			List tempOutputList = (List)outputArrays.get(0);
			
			
			int tempColumnSize = tempInputList1.size();			
			int tempRowSize =((double[])tempInputList1.get(0)).length;		
			
			for(int i=0; i<tempColumnSize; i++)
			{
				double[] tempInputDoubleArray1 = (double[])tempInputList1.get(i);
				double[] tempInputDoubleArray2 = (double[])tempInputList2.get(i);
				double[] tempOutputDoubleArray = (double[])tempOutputList.get(i);
				for(int j=0; j<tempRowSize; j++)
				{				
					tempOutputDoubleArray[j] = tempInputDoubleArray1[j]+tempInputDoubleArray2[j];
				}
			}
			
			double dummy = 0.0;
		}	
	}
	
}
