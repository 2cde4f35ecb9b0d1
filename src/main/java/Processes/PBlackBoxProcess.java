/*
 * Runs one routine from a native library, loaded through JNA, on flattened copies of the process's
 * data tables and writes the results back. runProcess reads a module selector from the first
 * scalar input and packs the remaining scalar inputs into parameter arrays. It flattens each
 * column list of input arrays into a single column-major double array, calls runDLL, then unpacks
 * the same buffers into the output column lists. The fields Arr, Arr1, ss, hydro, pp and the row
 * and column sizes are shared state. runProcess must fill them before runDLL reads them, and the
 * native routine writes its results into ss, hydro or pp.
 */
package Processes;

import Control.QnDGlobal;

import Data.DDouble;

import com.sun.jna.Library;
import com.sun.jna.Native;

import java.util.ArrayList;

public class PBlackBoxProcess extends PProcess
{
	/**
	 * Constructors
	 */
	public PBlackBoxProcess(){name = "DEFAULT";}
	
	public PBlackBoxProcess(String tempName){name = tempName.toUpperCase();}
	
	public PBlackBoxProcess(String tempName, String tempTiming, String tempIteration){super(tempName, tempTiming, tempIteration);}
	
	public PBlackBoxProcess(String tempName, DDouble input, DDouble output)
	{
		name = tempName.toUpperCase();
		addToInput(input);
		addToOutput(output);
	}
	
	/**
	 * Each method binds by name to a routine exported by the library. JNA copies every Java
	 * primitive array to native memory for the call and back afterwards, which is how results
	 * reach ss, hydro and pp.
	 */
	interface F95Test extends Library 
	{
		/**
		 * The library is loaded from the qnd.floodModule setting (this fixed absolute path by default)
		 * when the interface is first used, so a missing DLL fails at that first call.
		 */
		F95Test lib = Native.loadLibrary(System.getProperty("qnd.floodModule", "C:/QnDModel/QnDTestLink/src/FloodModuleIntel.dll"), F95Test.class);
		void DllFloodmain(int showresults[], int nsurfaceflow, int nbaseflow);
		void dllunith_(double ss[], int ssInParam, int ssNrec, double pp[], int ppInParam, int ppNrec, double arg2[], int arg2size, double myhydrog[], int hydroRow, int hydroColumn);
		void dllflowby_(double ss[], int ssInParam, int ssNrec, double arg2[], int arg2size, double myhydrog[], int hydroRow, int hydroColumn);
		void dllfthru_(double ss[], int ssInParam, int ssNrec, double arg2[], int arg2size, double arg3[], int arg3size, double myhydrog[], int hydroRow, int hydroColumn);
		void dllpiper_(double ss[], int ssInParam, int ssNrec, double pp[], int ppInParam, double arg2[], int arg2size, int module);		
		void dllconvex_(double ss[], int ssInParam, int ssNrec, double pp[], int ppInParam, double arg2[], int arg2size, int module);		
		void dllclear_(double ss[], int ssInParam, int ssNrec, double pp[], int ppInParam, double arg2[], int arg2size, int module);
		void dlladd_(double ss[], int ssInParam, int ssNrec, double pp[], int ppInParam, double arg2[], int arg2size, int module);
		void dllsplit_(double ss[], int ssInParam, int ssNrec, double pp[], int ppInParam, double arg2[], int arg2size, int module);
		void dllmove_(double ss[], int ssInParam, int ssNrec, double pp[], int ppInParam, double arg2[], int arg2size, int module);
	
		void dllpd_(double pp[], int ppInParam, int ppNrec, double mydata[], int datasize);
		void dlluhcn_(double ss[], int ssInParam, int ssNrec, double mydata[], int datasize, double arg2[], int arg2size, int numberOfRecords);
		void dllhydrog_(double ss[], int ssInParam, int ssNrec, double mydata[], int datasize, double arg2[], int arg2size, int module);  
	
	}
	
	//----------------------------------------------------------------------
	//VARIABLES USED FOR BLACK BOX PROCESSES	
	double x = 0.0;
	int numberOfTimeSteps = 1;
	double originalValue;

	/**
	 * The hydrograph, ss and pp sizes below are only defaults: each run overwrites them from the
	 * actual list sizes before calling runDLL.
	 */
	int hydrographStorageRowSize = 600;
	int hydrographStorageColumnSize = 3;
	
	int ssStorageRowSize = 600;
	int ssStorageColumnSize = 20;
	
	int ppStorageRowSize = 500;
	int ppStorageColumnSize = 2;
	
	/**
	 * Set from input 0 on every run. It selects both the packing layout and the native routine.
	 */
	int moduleSelector = 0;
	
	boolean firstProcessRun = true;
	
	/**
	 * Arr holds the scalar parameters that follow the selector. Arr1 is filled only for module 3.
	 */
	double[] Arr;
	double[] Arr1;
	
	/**
	 * Column-major flat buffers: row j of column i sits at j + i * rowCount.
	 */
	double[] pp;
	double[] hydro;
	double[] ss;
	
	public void resetInternalVariables()
	{
	}

	/**
	 * Runs the process to generate the output
	 */
 	public void runProcess()
	{		
		// The cast truncates toward zero, so a selector value of 3.7 runs module 3.
		moduleSelector = (int)((DDouble)(input.get(0))).getValue();	
		
		// Module 3 takes its parameters in two arrays: the first 7 values and the rest
		if(moduleSelector == 3)
		{			
			Arr = new double[7];
			for(int i=1; i< 8; i++)
			{
				if(input.get(i) == null)
				{
					return;
				}
				Arr[i-1] = ((DDouble)(input.get(i))).getValue();
			}
			
			// With 12 inputs, Arr takes inputs 1 to 7 and Arr1 takes inputs 8 to 11. Fewer than 8
			// inputs gives a negative size and throws.
			Arr1 = new double[input.size()-1-7];
			
			int arr1Count = 0;
			for(int i=8; i<input.size(); i++)
			{
				if(input.get(i) == null)
				{
					// Returning on a null input skips the native call, and the outputs keep their
					// previous contents.
					return;
				}
				Arr1[arr1Count] = ((DDouble)(input.get(i))).getValue();
				arr1Count++;
			}
		}		
		else
		{
			// Every input after the selector becomes a parameter; 5 inputs give Arr four values.
			Arr = new double[input.size()-1];
			for(int i=1; i<input.size(); i++)
			{
				if(input.get(i) == null)
				{
					return;
				}
				Arr[i-1] = ((DDouble)(input.get(i))).getValue();
			}
		}
		
		// Flatten the column lists into single column-major arrays for the native library
		if(moduleSelector < 20)
		{		
			ArrayList tempArrayList = (ArrayList)inputArrays.get(0);		
			// Columns are the list entries and rows the length of column 0; every column is
			// expected to have that length.
			hydrographStorageColumnSize = tempArrayList.size();
			hydrographStorageRowSize = ((double[])tempArrayList.get(0)).length;		
			
			hydro = new double[hydrographStorageRowSize * hydrographStorageColumnSize];
			
			for(int i=0; i<hydrographStorageColumnSize; i++)
			{
				double[] tempArray = (double[])tempArrayList.get(i);
				for(int j =0; j<hydrographStorageRowSize; j++)
				{
					// With 600 rows, row 5 of column 1 lands at index 605.
					int arrayloc = j + (i*hydrographStorageRowSize);							
					hydro[arrayloc] = tempArray[j];
				}
			}
					
			
			tempArrayList = (ArrayList)inputArrays.get(1);		
			ssStorageColumnSize = tempArrayList.size();
			// The row count is read from column 1, so the ss list must hold at least two columns.
			ssStorageRowSize = ((double[])tempArrayList.get(1)).length;				
			
			ss = new double[ssStorageRowSize * ssStorageColumnSize];
			
			for (int i=0; i<ssStorageColumnSize; i++)
			{
				double[] tempArray = (double[])tempArrayList.get(i);
				for(int j=0; j<ssStorageRowSize; j++)
				{
					int arrayloc = j + (i*ssStorageRowSize);							
					ss[arrayloc] = tempArray[j];
				}
			}					
			
			// pp is rebuilt only for modules 1 and 11; for other modules below 20 it keeps
			// whatever an earlier run left, possibly null.
			if(moduleSelector == 1 || moduleSelector == 11)
			{
				tempArrayList = (ArrayList)inputArrays.get(2);		
				ppStorageColumnSize = tempArrayList.size();
				ppStorageRowSize = ((double[])tempArrayList.get(1)).length;				
				
				pp = new double[ppStorageRowSize * ppStorageColumnSize];
				
				for (int i=0; i<ppStorageColumnSize; i++)
				{
					double[] tempArray = (double[])tempArrayList.get(i);
					for(int j=0; j<ppStorageRowSize; j++)
					{
						int arrayloc = j + (i*ppStorageRowSize);							
						pp[arrayloc] = tempArray[j];
					}
				}					
			}							
		}
		else if(moduleSelector == 20)
		{
			// Module 20 reads its pp table from the first input list, in place of the hydrograph
			// list.
			ArrayList tempArrayList = (ArrayList)inputArrays.get(0);		
			ppStorageColumnSize = tempArrayList.size();
			ppStorageRowSize = ((double[])tempArrayList.get(0)).length;				
			
			pp = new double[ppStorageRowSize * ppStorageColumnSize];
			
			for (int i=0; i<ppStorageColumnSize; i++)
			{
				double[] tempArray = (double[])tempArrayList.get(i);
				for(int j=0; j<ppStorageRowSize; j++)
				{
					int arrayloc = j + (i*ppStorageRowSize);							
					pp[arrayloc] = tempArray[j];
				}
			}		
		}
		else
		{
			// Selectors above 20 throw. Selectors 0, 12 to 19 and negatives pass the branch above
			// but match no case in runDLL.
			throw new IllegalStateException("Error in ModuleSelector variable in PBlackBox process  " + name);
		}

		// The native routine updates the flat buffers in place, so the copy-back below must come
		// after this call.
		runDLL();


		if(moduleSelector < 20)
		{					
			// Output sizes come from the output lists themselves. An output list with more rows or
			// columns than the matching input list reads past the buffer and throws
			// ArrayIndexOutOfBoundsException.
			ArrayList tempArrayList = (ArrayList)outputArrays.get(0);		
			hydrographStorageColumnSize = tempArrayList.size();
			hydrographStorageRowSize = ((double[])tempArrayList.get(0)).length;		
					
			for(int i=0; i<hydrographStorageColumnSize; i++)
			{
				double[] tempArray = (double[])tempArrayList.get(i);
				for(int j =0; j<hydrographStorageRowSize; j++)
				{
					int arrayloc = j + (i*hydrographStorageRowSize);							
					tempArray[j] = hydro[arrayloc];
				}
			}					
					
			// Module 20 leaves hydro and ss untouched, and the lower branches never copy pp back,
			// so each branch writes back only the buffers its modules use.
			tempArrayList = (ArrayList)outputArrays.get(1);		
			ssStorageColumnSize = tempArrayList.size();
			ssStorageRowSize = ((double[])tempArrayList.get(1)).length;									
			
			for (int i=0; i<ssStorageColumnSize; i++)
			{
				double[] tempArray = (double[])tempArrayList.get(i);
				for(int j=0; j<ssStorageRowSize; j++)
				{
					int arrayloc = j + (i*ssStorageRowSize);							
					tempArray[j] = ss[arrayloc];
				}
			}		
		}
		else if(moduleSelector == 20)
		{
			ArrayList tempArrayList = (ArrayList)outputArrays.get(0);		
			ppStorageColumnSize = tempArrayList.size();
			ppStorageRowSize = ((double[])tempArrayList.get(0)).length;				
			
			for (int i=0; i<ppStorageColumnSize; i++)
			{
				double[] tempArray = (double[])tempArrayList.get(i);
				for(int j=0; j<ppStorageRowSize; j++)
				{
					int arrayloc = j + (i*ppStorageRowSize);							
					tempArray[j] = pp[arrayloc];
				}
			}		
		}		
		else
		{
			System.out.print("Error in ModuleSelector variable in PBlackBox process  " + name);
			System.exit(0);
		}
		
		double xyz = 0.0;
		
	}	
	
	/**
	 * Dispatches on moduleSelector to one native routine. Each table goes in as buffer, row count,
	 * column count, and each parameter array as array plus its length. Module 1 passes hydro, ss
	 * and pp; module 3 passes both Arr and Arr1; module 20 passes only pp and Arr. Selectors with
	 * no case call nothing and leave the buffers as packed.
	 */
	private void runDLL()
	{
  	   switch (moduleSelector) 
       { 
     	case 1:  F95Test.lib.dllunith_(ss, ssStorageRowSize, ssStorageColumnSize, pp, ppStorageRowSize, ppStorageColumnSize ,Arr,Arr.length, hydro, hydrographStorageRowSize, hydrographStorageColumnSize);
     			 break;
     			 
     	case 2:  F95Test.lib.dllflowby_(ss, ssStorageRowSize, ssStorageColumnSize, Arr,Arr.length, hydro, hydrographStorageRowSize, hydrographStorageColumnSize);
			     break; 
			     
		case 3:  F95Test.lib.dllfthru_(ss, ssStorageRowSize, ssStorageColumnSize, Arr,Arr.length, Arr1, Arr1.length, hydro, hydrographStorageRowSize, hydrographStorageColumnSize);
				 break; 
				 
		case 4:  F95Test.lib.dllpiper_(ss, ssStorageRowSize, ssStorageColumnSize, Arr,Arr.length,hydro, hydrographStorageRowSize, hydrographStorageColumnSize);
				 break; 
				 
		case 5:  F95Test.lib.dllconvex_(ss, ssStorageRowSize, ssStorageColumnSize, Arr,Arr.length,hydro, hydrographStorageRowSize, hydrographStorageColumnSize);
				 break; 
				 
	    case 6:  F95Test.lib.dllclear_(ss, ssStorageRowSize, ssStorageColumnSize, Arr,Arr.length,hydro, hydrographStorageRowSize, hydrographStorageColumnSize);
				 break; 
				 
	    case 7:  F95Test.lib.dlladd_(ss, ssStorageRowSize, ssStorageColumnSize, Arr,Arr.length,hydro, hydrographStorageRowSize, hydrographStorageColumnSize);
				 break; 
				 
	    case 8:  F95Test.lib.dllsplit_(ss, ssStorageRowSize, ssStorageColumnSize, Arr,Arr.length,hydro, hydrographStorageRowSize, hydrographStorageColumnSize);
				 break;
				 
	    case 9:  F95Test.lib.dllmove_(ss, ssStorageRowSize, ssStorageColumnSize, Arr,Arr.length,hydro, hydrographStorageRowSize, hydrographStorageColumnSize);
				 break;
				 
	    case 10:  F95Test.lib.dllhydrog_(ss, ssStorageRowSize, ssStorageColumnSize, Arr,Arr.length,hydro, hydrographStorageRowSize, hydrographStorageColumnSize);
				 break;
				 
	    case 11:  F95Test.lib.dlluhcn_(ss, ssStorageRowSize, ssStorageColumnSize, Arr,Arr.length,hydro, hydrographStorageRowSize, hydrographStorageColumnSize);
				 break;			
				 				 				 
	    case 20:  F95Test.lib.dllpd_(pp, ppStorageRowSize, ppStorageColumnSize, Arr,Arr.length);
	    		 break;
		}
  	   
		// With debug on, modules up to 11 read the first ten entries of ss and of hydro's first
		// two columns. Those buffers then need at least ten elements each, and hydro needs at
		// least ten rows.
		if(QnDGlobal.debug == true)
		{
			if(moduleSelector <= 11)
			{
				if(QnDGlobal.debug == true)
					System.out.println("      Running PBlackBox:" + name + " ");
					
				for(int i=0; i<10; i++)
				{
					double a1 = ss[i];
				}			
				
				for(int i=0; i<10; i++)
				{
					double b1 = hydro[i];		
					double b2 = hydro[hydrographStorageRowSize + i];				
				}			
			}
			else if(pp != null)
			{
				for(int i=0; i<10; i++)
				{
					double b1 = pp[i];		
					double b2 = pp[ppStorageRowSize + i];				
				}						
			}			
			
			double dummy = 0.0;
		}                                 
	}
	
	
}
