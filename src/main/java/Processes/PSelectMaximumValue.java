package Processes;

import Data.DDouble;

import java.util.List;

/**
 * This is a simple process class that selects the largest of the input
 *  values and places it into the output DDoubles
 */
 public class PSelectMaximumValue extends PProcess
 {
  /**
  * Default Constructor that sets the name to DEFAULT and 
  * calls the default PProcess constructor.
  */
  public PSelectMaximumValue()
  {
   name = "DEFAULT";
  }
  /**
  *Constructor that sets name and calls PProcess default constructor
  *
  *@param tempName The name of the process.
  */
  public PSelectMaximumValue(String tempName )
  {
   name = tempName.toUpperCase();
  }
  
/**
 * Constructor sets name and calls PProcess constructor to set timing conditions
 * 
 * @param tempName The name of the process
 * @param tempTiming The timing string condition of the process
 */ 
 public PSelectMaximumValue(String tempName, String tempTiming, String tempIteration)
 {
  super(tempName, tempTiming, tempIteration);
 }
 
  
  /**
  * Constructor that sets name and adds a input and output and calls PProcess default constructor
  *
  *@param tempName String representing the value of the process name.
  *@param in DDouble input to process
  *@param out DDouble output from process
  */
  public PSelectMaximumValue( String tempName, DDouble in, DDouble out)
  {
   name = tempName.toUpperCase();
   
   addToInput(in);
   addToOutput(out);
  }
 
 /**
 * The actual operation of the process. Takes the largest of the input values and places it
 * in the output DDoubles of the process. If input arrays are set, the largest value of
 * the second input array column is placed in the first output DDouble.
 *
 * This method can be called after all the data has been set
 * depending on when the process runs as determined by the timing string in PProcess constructor (InputArrays)
 */
 
 public void runProcess()
 {
  double tempValue1 = 0.0;
  
  if(input.size()>0 && output.size()>0)
  {
   // A null first input or output ends the run before anything is written.
   if(input.get(0)==null || output.get(0)==null)
   {
    return;
   }
  
   if (input.size()==1)//to catch errors where inputs are set as PVariable default empty state
   {//where the input arraylist will have a size between 1 and infinity
    tempValue1 = ((DDouble) input.get(0)).getValue();
    ((DDouble)output.get(0)).setValue(tempValue1);   
   }
   
   if(input.size()>1)
   {
    tempValue1 = ((DDouble) input.get(0)).getValue();
    double tempValue2;
    
    for(int i=1;i<input.size();i++)
    {
     tempValue2 = ((DDouble) input.get(i)).getValue();
     // Strict greater-than keeps the earliest of equal maxima.
     if(tempValue2 > tempValue1)
     {
      tempValue1 = tempValue2;
     }
    }
  
    ((DDouble)output.get(0)).setValue(tempValue1);
  	}

   // Every further output gets the same maximum as the first.
   if(output.size()>1)
   {
    for(int j = 1; j<output.size();j++)
    {
     ((DDouble)output.get(j)).setValue(tempValue1);
    }
   }
   
  }
 
  // This case runs independently of the DDouble case and writes into the first output, replacing
  // any value set above. The output list must not be empty.
  if(inputArrays.size()>0)
  {
   List tempInputList1 = (List) inputArrays.get(0);
   
   int tempColumnSize = tempInputList1.size();
   // Row length comes from the first array, but values are read from the second. The list needs at
   // least two arrays, and the second must be at least that long.
   int tempRowSize = (((double[])tempInputList1.get(0)).length);
   
   double[] tempInputDoubleArray1 = (double[])tempInputList1.get(1);
   
   tempValue1 = tempInputDoubleArray1[0];
   
   for(int j=0; j<tempRowSize; j++)
   {
    double tempValue2 = tempInputDoubleArray1[j];
    if(tempValue2 > tempValue1)
    {
     tempValue1 = tempValue2;
    }
   }
  ((DDouble)output.get(0)).setValue(tempValue1);
  tempValue1 = 0.0;
  }//end of Array case
 	
 }
}
