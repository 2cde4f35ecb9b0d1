package Processes;

import Data.DDouble;

import java.util.List;

/**
 * The purpose of this class is create a series of processes
 * that could be done to doubles stored in matricies for agents
 * such as adding rows, columns, multiplying differnt matricies etc
 * 
 * Operations are defined by an if then statement using the processOption
 * 
 * Example use
 * 
 * <execute>			    
    		<name>Delete Rows for message matrix</name>
    		<node>agents</node>
    		<requires>
    			<name>PMatrixProcess</name>
    			<option>messagesIntakeEveryBirthdayRows</option>
    		</requires>
    	</execute>

        
        <methodList>
        	<name>fil lmatrix from xml</name>
        	<process>
        	<name>PMatrixProcess</name>
        		<param>
        			<option>messagesIntakeEveryBirthdayRows </option>
        			<variable>agent_m_HUNGER_SIGNAL_INTEGRATION</variable>
        	</process>
        </methodList>
 * 
 */


public class PMatrixProcess extends PProcess {

	/**
	 * Defines a new PMatrixProcess with no name 
	 */
	public PMatrixProcess ( ) { 
		name = "DEFAULT";	
	}

	/**
	 * Defines a new PMatrixProcess with the given name
	 * @param tempName
	 */
	public PMatrixProcess ( String tempName  ) { 
		name = tempName.toUpperCase();
	}

	/**
	 * Defines a new PMatrixProcess
	 * @param tempName 
	 * @param tempTiming
	 * @param tempIteration
	 */
	public PMatrixProcess ( String tempName, String tempTiming, String tempIteration ) { 
		super ( tempName, tempTiming, tempIteration );
	}

	/**
	 * Defines a new PMatrixProcess
	 * @param tempName 
	 * @param tempTiming
	 * @param tempIteration
	 * @param tempOption
	 */
	public PMatrixProcess ( String tempName, String tempTiming, String tempIteration, String tempOption ) { 
		super ( tempName, tempTiming, tempIteration, tempOption );
	}

	
	/**
	 * Defines a new PMatrixProcess
	 * @param tempName 
	 * @param input
	 * @param output
	 */
	public PMatrixProcess ( String tempName, DDouble input, DDouble output ) { 
		name = tempName.toUpperCase();
		addToInput ( input );
		addToOutput ( output );
	}

	
/**
 * The Following is run dependent on the option being set
 * May need to change this.
 */
@Override
public void runProcess()
{
	double tempValue1= 0.0;
    
	// Only the DeleteRows option, in any letter case, does anything, and every other option leaves
	// the outputs unchanged. A null processOption would throw here.
	if ( processOption.equalsIgnoreCase("DeleteRows") ) {
		deleteRows();
	}


	

} 
  
	/**
	 * Inputs 0 and 1 give the first row to delete and the row after the last one. Every column
	 * shifts up by that many rows and the vacated tail is filled with 0.0. For example, with 6
	 * rows a to f, begin 1 and end 3, the result is a, d, e, f, 0, 0.
	 */
	private void deleteRows() {
		
		double beginDeleteRow = ((DDouble) input.get(0) ).getValue();
		double endDeleteRow = ((DDouble) input.get(1) ).getValue();
		double revisedDoubleValue=0.0;
		// The cast truncates, so fractional row numbers lose their fraction in the shift distance.
		int rowsToDelete =(int) (endDeleteRow - beginDeleteRow);
		int rowsToReplace=0, counter=0;
		int outputListNumber=0;
		 outputListNumber= outputArrays.size();

		// The size check only prints, and processing goes on even when the shapes differ.
		checkMatrixSizes();
		
		// This and the next range check only print a message and never stop the copy.
		if (endDeleteRow <= beginDeleteRow) {
			System.out.println("ERROR: The ending row to delete is smaller than the begining row to delete");
		}
		
		 if ( inputArrays.size() > 0) {
			 List tempInputList1 = (List) inputArrays.get(0);
			 int tempColumnSize = tempInputList1.size();
			 int tempRowSize = ((double[])tempInputList1.get(0)).length;
	
			 if (endDeleteRow > tempRowSize) {
					System.out.println("ERROR: The ending row is larger than the row size of the matrix");
				}
			 
			 rowsToReplace = tempRowSize - rowsToDelete;
			 //This loop goes through the columns/arraylists
			 for (int i=0; i<tempColumnSize; i++) {
				 counter=0;
				 
				 //This loop goes through the rows
				 double [] tempInputDoubleArray1 = (double[]) tempInputList1.get(i);
				 // Reads are always at j or j+rowsToDelete, never behind j. An output array that
				 // is the input array itself can therefore be rewritten in place while
				 // rowsToDelete is not negative.
				 for (int j=0; j<tempRowSize; j++) {
					 //if j is less than the delete start, let it cary on
					 if (j < beginDeleteRow) {
						 revisedDoubleValue = tempInputDoubleArray1[j];
					 }
					 
					 if (j >= beginDeleteRow && j < endDeleteRow) {
						 if ( (j + rowsToDelete) >= tempRowSize) {
							 revisedDoubleValue=0.0;
						 }
						 else {
							 revisedDoubleValue = tempInputDoubleArray1[j + rowsToDelete ];
							 counter ++;
						 }
					 }
					 //from the end of the deleted rows on,
					 //move the values up
					 if (j >= endDeleteRow) {
						if ( (j + rowsToDelete) >= tempRowSize ) {
							revisedDoubleValue = 0.0;
						}
						else {
							revisedDoubleValue = tempInputDoubleArray1[j + rowsToDelete ];
						}
					 }
					 
					 //Write the value to the same cell of every output matrix
					 for (int k=0; k<outputListNumber; k++) {
						 List tempOutputList = (List) outputArrays.get(k);
						
						 double [] tempOutputDoubleArray1 = (double[]) tempOutputList.get(i);
						 tempOutputDoubleArray1[j] = revisedDoubleValue;
					 
					
					 
					 }
				 }	 
			 }
		 }
		 else {
			 //This can be used as another processOption
			 if (processOption.equalsIgnoreCase("XXXXXXX")) {
				 
			 }
			 
		 }
	}

	/**
	 * Reports shape mismatches between the first input matrix and every output column, without
	 * stopping anything. At least one input matrix must exist, or get(0) fails.
	 */
	private void checkMatrixSizes() {
		int inputListNumber=0, inputColumnNumber=0, inputRowNumber=0;
		int outputListNumber=0, outputColumnNumber=0, outputRowNumber=0;

		inputListNumber = inputArrays.size();
		outputListNumber= outputArrays.size();


		if (inputListNumber > 1 ) {
			System.out.println("ERROR: This process should only have one InputArrayList ");
		}

		//Get the input data sizes
		List tempInputList = (List) inputArrays.get(0);
		inputColumnNumber = tempInputList.size();
		// The row count is taken from the first input column only, and the other input columns are
		// not checked.
		inputRowNumber= ((double[])tempInputList.get(0)).length;

		//Check to match to the outputs
		for(int i=0; i<outputListNumber; i++) { 
			List tempOutputList = (List) outputArrays.get(i);
			outputColumnNumber = tempOutputList.size();
			for (int j=0; j<outputColumnNumber; j++) {
				outputRowNumber= ((double[])tempOutputList.get(j)).length;
				
				if (inputColumnNumber != outputColumnNumber || inputRowNumber != outputRowNumber) {
					System.out.println("ERROR: The Output and Input Matrix sizes do not match ");
				}
				
			}
		}	
	}

	
}
