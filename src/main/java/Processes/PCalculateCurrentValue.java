/*
 * For each input value, asks the DData that owns it to recompute its current value. When that
 * DData has a stochastic link, it also generates a value, and the lower and upper limit checks run
 * last so they see whichever value was set. The inputs come from getAllInputs, and each element is
 * expected to be a DDouble.
 */
package Processes;

import Data.DData;
import Data.DDouble;

import java.util.ArrayList;

public class PCalculateCurrentValue extends PProcess
{
	/**
	 * Constructors
	 */
	public PCalculateCurrentValue(){name = "DEFAULT";}
	
	public PCalculateCurrentValue(String tempName){name = tempName.toUpperCase();}
	
	public PCalculateCurrentValue(String tempName, String tempTiming, String tempIteration){super(tempName, tempTiming, tempIteration);}
	
	/**
	 * Runs the process to generate the output
	 */
 	public void runProcess()
	{		
  		// A null first input skips the whole batch, even if the other inputs are present.
  		if(input.get(0) == null)
		{
			return;
		}
  		
		
		ArrayList tempList = getAllInputs();
		
		if(tempList.size() > 0)
		{
			for(int i=0; i<tempList.size(); i++)
			{
				// Work is done on the owning DData rather than on the DDouble itself, so the
				// update reaches every place that shares that owner.
				DData tempData = ((DDouble)(tempList.get(i))).getDDataOwner();
				tempData.calculateCurrentValue();
				
				if(tempData.getStochasticLink() != null)
				{
					tempData.generateCurrentValue();
				}
				
				tempData.checkLowerLimit();
				tempData.checkUpperLimit();
			}
		}

	}
	
}
