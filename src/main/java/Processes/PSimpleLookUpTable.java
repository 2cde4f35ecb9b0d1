package Processes;

import Data.DDouble;

import java.util.ArrayList;

/**
 * PSimpleLookUpTable represents a simple PLookUpTable
 */
public class PSimpleLookUpTable extends PProcess
{
	/**
	 * Each element is an ArrayList of Double. The row index selects the list and the column index
	 * selects the entry.
	 */
	private ArrayList rows;

	/**
	* Default constructor.
	*/
	public PSimpleLookUpTable()
	{
	 name = "DEFAULT";
	 rows = new ArrayList();
	}

	/**
	* Constructor passes constructor values up to <code>PProcess</code>
	* @param tempName A String representing the name of the process.
	* @param tempTiming A String representing the timing of the process.
	* @param tempIteration A String representing the process iteration
	*/
	public PSimpleLookUpTable(String tempName, String tempTiming, String tempIteration)
	{
	 super(tempName, tempTiming, tempIteration);
	 
	 rows = new ArrayList();
	}

	/**
	* Constructor that sets the name of the process.
	*
	* @param tempName A String representing the name of the process.
	*
	*/
	public PSimpleLookUpTable(String tempName)
	{
	 name = tempName.toUpperCase();
	 rows = new ArrayList();
	}
	
	/**
	* Adds a row to the table
	*
	* @param rowValues A List column containing the column values of the row to be added. 
	*
	*/
	public void addRow(ArrayList rowValues)
	{
	 rows.add(rowValues);
	}
	
	/**
	* Retrieves the row specified by the row number
	*
	* @param rowIndex Integer representing the index of the row the client 
	* wants. 
	*
	* @return List of column values.
	*
	*/
	public ArrayList getRow(int rowIndex)
	{
	 return (ArrayList)rows.get(rowIndex); 
	}


	/**
	* Runs the LookUpTable Process. This method takes in 2 values: a row index and a column index.
	* The number in the table refered to by the indices is then returned.
	*
	*/
	public void runProcess()
	{
	 ArrayList rowList = new ArrayList(); // list to retrive row from
	 
	 // Input 0 holds the row and input 1 the column, so both must exist.
	 double rowValue = ((DDouble)input.get(0)).getValue(); // get row value
	 double columnValue = ((DDouble)input.get(1)).getValue();// get column value
	 
	 // The cast truncates toward zero, so 2.9 becomes 2 and -0.5 becomes 0. Out-of-range indexes
	 // throw IndexOutOfBoundsException.
	 int columnIndex = (int)columnValue;//cast column value as integer
	 int rowIndex = (int)rowValue; // cast row value as integer
	 
	 rowList = (ArrayList)rows.get(rowIndex);// get values in row
	 // Cells must hold Double. Unboxing a null cell throws NullPointerException.
	 Double effectDouble = (Double) rowList.get(columnIndex);
	 double effectValue = effectDouble;
		
	 String tempString = ((DDouble) output.get(0)).getDDoubleType(); // get the output type
	 // Only "cumulativeEffect" multiplies into the current output value. Every other type replaces
	 // the value.
	 if(tempString.equalsIgnoreCase("cumulativeEffect"))//if output type is cumulative effect, calculate
	 {
		double tempValue = ((DDouble) output.get(0)).getValue(); // get output value
		double finalValue = tempValue * effectValue; // calulate new output value
		((DDouble) output.get(0)).setValue(finalValue); // set output value to calculated value

		if(output.size()>1) // if there are more than one output and its a cumulative DDouble put the value into all of them
		{
		 for(int j = 1;j<output.size(); j++)
		 {
		  ((DDouble) output.get(j)).setValue(finalValue);
		 }
		}
	 }
	 else
	 {
		((DDouble) output.get(0)).setValue(effectValue);
	 }
	 
	 if(output.size()>1)
	 {
	  // Further outputs take what output 0 now holds, the cumulative product or the table value.
	  for(int j = 1;j<output.size(); j++)
	  {
	   ((DDouble) output.get(j)).setValue(((DDouble) output.get(0)).getValue());
	  }
	 }
	}
	
}
