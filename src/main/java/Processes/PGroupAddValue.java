package Processes;

import Data.DDouble;

import java.util.List;

/**
 * The purpose of this is to takes inputs and add them up and 
 * then set that value to the first output location.
 * 
 *  Here is a minimum model xml format
 *  
 *  <execute>
 *      <name>run PGroupAddValue</name>
 *      <node>
 *          <name>groupAddValue</name>
 *      </node>
 *      <requires>
 *          <name>PGroupAddValue</name>
 *      </requires>
 *  </execute>
 *  
 *   <processList>
 *      <name>run PGroupAddValue</name>
 *      <process>
 *          <name>DefaultProcess</name> 
 *          
 *          <processList>
 *              <name>process internals</name>
 *              <process>
 *                <name>PGroupAddValue</name>      
 *                <inputs>value from somewhere</inputs>
 *                <outputs>value from somewhere</outputs>
 *              </process>           
 *          </processList>
 *                    
 *      </process>
 *   </processList>
 */
public class PGroupAddValue extends PProcess {

	/**
	 * Defines a new PGroupAddValue with no name 
	 */
	public PGroupAddValue ( ) { 
		name = "DEFAULT";
	}

	/**
	 * Defines a new PGroupAddValue with the given name
	 * @param tempName
	 */
	public PGroupAddValue ( String tempName  ) { 
		name = tempName.toUpperCase();
	}

	/**
	 * Defines a new PGroupAddValue
	 * @param tempName 
	 * @param tempTiming
	 * @param tempIteration
	 */
	public PGroupAddValue ( String tempName, String tempTiming, String tempIteration ) { 
		super ( tempName, tempTiming, tempIteration );
	}

	/**
	 * Defines a new PGroupAddValue
	 * @param tempName 
	 * @param input
	 * @param output
	 */
	public PGroupAddValue ( String tempName, DDouble input, DDouble output ) { 
		name = tempName.toUpperCase();
		addToInput ( input );
		addToOutput ( output );
	}

	
	/**
	 * Runs two independent sums, scalar inputs first and then the first matrix. When both exist,
	 * the matrix sum overwrites output 0.
	 */
	@Override
	public void runProcess() 
	{
		double tempValue1 = 0.0;

		int tempRowSize = 0;

		//if there is more than one input then add them up into the first output
		if ( input.size() > 1 )
		{
		    // Only runs with two or more scalar inputs, so a single input leaves output 0
		    // unchanged. For example, inputs 1, 2 and 3 give 6.
		    for (int i=0; i<input.size(); i++)
		    {
		    tempValue1 += ((DDouble) input.get(i) ).getValue();
		    }
		    ((DDouble) output.get(0) ).setValue(tempValue1);
		}
		//------------------------------------------------
		//This sums the second column of the first input
		//matrix into the first output.
		if ( inputArrays.size() > 0) {
			// Each entry of inputArrays is a list of double[] columns. Index 1 is the second
			// column, so the matrix needs at least two columns.
			List tempInputList1 = (List) inputArrays.get(0);
			int tempColumnSize = tempInputList1.size();
			// The row count comes from the first column, so the second column must be at least
			// that long.
			tempRowSize = ((double[])tempInputList1.get(0)).length;
			double [] tempInputDoubleArray1 = (double[]) tempInputList1.get(1);

			// The reset keeps the scalar sum out of the matrix sum. For example, a column {1, 2,
			// 3} gives 6.
			tempValue1 = 0.0;
			for (int j=0; j<tempRowSize; j++) {
				 tempValue1 += tempInputDoubleArray1[j];
			 }
			
			((DDouble) output.get(0) ).setValue(tempValue1);
		}

	}

}
