/*
 * Finds the first row of a column-major table of doubles whose leading key columns exactly equal
 * the inputs, and writes that row's remaining columns to the outputs. addComplexTable and the
 * three total setters must be called before runProcess, since the totals start at zero. runProcess
 * reads complexTable, not the row list.
 */
package Processes;

import Data.DDouble;

import java.util.ArrayList;

public class PComplexLookUpTable extends PProcess {


	private ArrayList rows;
	private int valueColumns, inputColumns, rowTotal;
	/**
	 * Indexed [column][row]: the first inputColumns columns hold keys, the next valueColumns
	 * columns hold output values.
	 */
	private double[][] complexTable;
	
	
	/**
	 * Defines a new PComplexLookUpTable with no name set
	 */
	public PComplexLookUpTable ( ) { 
		name = "DEFAULT";
		rows = new ArrayList();
	}

	/**
	 * Defines a new PComplexLookUpTable with the given name
	 * @param tempName
	 */
	public PComplexLookUpTable ( String tempName  ) { 
		name = tempName.toUpperCase();
		rows = new ArrayList();
	}

	/** Defines a new PComplexLookUpTable
	 * @param tempName 
	 * @param tempTiming
	 * @param tempIteration
	 */
	public PComplexLookUpTable ( String tempName, String tempTiming, String tempIteration ) { 
		super ( tempName, tempTiming, tempIteration );
		rows = new ArrayList();
	}

	
	public void addRow (ArrayList rowValues) { 
		
		rows.add(rowValues);
	}
	
	public ArrayList getRow (int rowIndex) { 
		
		return (ArrayList) rows.get(rowIndex);
	}
	
	public void setValueColumnTotal (int valCols) { 
		valueColumns = valCols;
	}
	 public void setInputColumnTotal( int intCols) { 
		 
		 inputColumns = intCols;
	 }
	public void setRowTotal (int intRows) { 
		rowTotal = intRows;
	}
	
	public void addComplexTable (double[][] myTable) { 
		
		complexTable = myTable;
	}
	
	@Override
	public void runProcess() 
	{
	
		ArrayList tempValues = new ArrayList();
		int correctColumnCounter=0;
		double tempComplexTable;
		
		// Keys are compared with double ==, and the first fully matching row ends the search.
		for (int i=0; i<rowTotal; i++)
		{
			for (int j=0; j<inputColumns; j++)
			{
				tempComplexTable = complexTable[j][i];
				double tempInput = ((DDouble) input.get(j)).getValue();
				if (  complexTable[j][i] == ((DDouble) input.get(j)).getValue() )
				{
					correctColumnCounter++;
					
					// Example: with two keys and one value, a row 3, 5, 7 and inputs 3 and 5 set
					// output 0 to 7, or to 14 if that cumulativeEffect output held 2.
					if (correctColumnCounter == inputColumns)
					{
						for (int k=0; k<valueColumns; k++)
						{
							String tempString = ((DDouble) output.get(k) ).getDDoubleType();
							if ( tempString.equalsIgnoreCase("cumulativeEffect") )
							{
								// For cumulativeEffect outputs, the table value is multiplied by
								// the output's own current value.
								double tempValue = ((DDouble) output.get(k) ).getValue();
								double tempValueFromComplexTable = complexTable[k+inputColumns][i];
								double finalValue = tempValue * tempValueFromComplexTable;
								((DDouble) output.get(k)).setValue(finalValue);
							}
							else
							{
								double tempValueFromComplexTable = complexTable[k+inputColumns][i];
								((DDouble) output.get(k)).setValue(tempValueFromComplexTable);
							}
						}
						return;
					}
				}
				else
				{
					// The reset stops partial matches carrying into the next row.
					correctColumnCounter = 0;
					break;
				}
				
			}
		}
		// Also reached when rowTotal or inputColumns is zero; outputs stay unchanged.
		System.out.println("ERROR-ComplexLookUpTable could not find a value " + name );



	}

	

}
