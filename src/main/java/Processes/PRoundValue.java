package Processes;

import Data.DDouble;

import java.util.List;

/**
 * This is a simple process class that rounds the input to the
 *  nearest integer then places the value into the output parameter
 */
 public class PRoundValue extends PProcess
 {
  /**
  * Default Constructor that sets the name to DEFAULT and
  * calls the default PProcess constructor.
  */
  public PRoundValue()
  {
   name = "DEFAULT";
  }
  /**
  *Constructor that sets name and calls PProcess default constructor
  *
  *@param tempName The name of the process.
  */
  public PRoundValue(String tempName )
  {
   name = tempName.toUpperCase();
  }
  
/**
 * Constructor sets name and calls PProcess constructor to set timing conditions
 * 
 * @param tempName The name of the process
 * @param tempTiming The timing string condition of the process
 */ 
 public PRoundValue(String tempName, String tempTiming, String tempIteration)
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
  public PRoundValue( String tempName, DDouble in, DDouble out)
  {
   name = tempName.toUpperCase();
   
   addToInput(in);
   addToOutput(out);
  }
  
 /**
 * The operation of the process. This method can be called after all the data has been set
 * depending on when the process runs as determined by the timing string in PProcess constructor (InputArrays)
 *The Rounded value is placed in the output DDouble objects' values.
 * Also because of the instances where the user selected a PVariable
 * as an input, but selected for the Unit of the PVariable Connection to use the rates 
 * instead of the actual values (InputArrays), the rates are also rounded to the 
 * nearest whole number and placed in OutputArrays
 */
 
 public void runProcess()
 {
  // The three cases are independent ifs, so more than one can run in a single call when DDouble
  // and array lists are both set.
  double tempValue = -999.999;
  double tempRoundValue = -99.0;
  
  //For DDouble-DDouble case
  if(input.size()>0 && output.size()>0)
  {
   
   if(input.isEmpty())
   {
    System.out.print("Null Value in input in" + name);
   }
   else
   {
    tempValue = ((DDouble) input.get(0)).getValue();
   }
   
   // Math.round rounds halves toward positive infinity, so 2.5 gives 3 and -2.5 gives -2. The long
   // result is widened back to double.
   tempRoundValue = Math.round(tempValue);
   ((DDouble)output.get(0)).setValue(tempRoundValue);
   
   if(output.size()>1)
   {
    for(int i = 1; i<output.size(); i++)
    {
     ((DDouble) output.get(i)).setValue(tempRoundValue);
    }
   }
  }
 
 //Array-Array case
  if(inputArrays.size()>0 && outputArrays.size()>0)
  {
   double[] tempInputDoubleArray;
   double[] tempOutputDoubleArray;
   List tempInputList = (List) inputArrays.get(0);
   List tempOutputList = (List) outputArrays.get(0);
   
   // Every element is a double[], and the row length is taken from the first one. Each array must
   // be at least that long, and the output list needs as many arrays as the input list.
   int tempColumnSize = tempInputList.size();
   int tempRowSize = (((double[]) tempInputList.get(0)).length);
   for(int i = 0; i<tempColumnSize; i++)
   {
    tempInputDoubleArray = (double[]) tempInputList.get(i);
    tempOutputDoubleArray = (double[]) tempOutputList.get(i);
    
    for(int j = 0 ; j<tempRowSize; j++)
    {
     // Writes into the existing output arrays in place, so every holder of those arrays sees the
     // rounded values.
     tempOutputDoubleArray[j] = Math.round(tempInputDoubleArray[j]);
    }
   }
   tempValue = 0.0;
  }
   
  //DDouble - Array Case
  if(input.size()>0 && outputArrays.size()>0)
  {
   if(input.isEmpty())
    {
     System.out.print("Null Value in input in" + name);
    }
 
    else
   {
     tempValue = ((DDouble) input.get(0)).getValue();
   }
   
   // Every cell of every output array receives the rounded first input value.
   List tempOutputList = (List) outputArrays.get(0);
   double[] tempOutputDoubleArray;
   int tempColumnSize = tempOutputList.size();
   int tempRowSize = ((double[])tempOutputList.get(0)).length;
   for(int i=0; i<tempColumnSize; i++)
   {
    tempOutputDoubleArray = (double[]) tempOutputList.get(i);
    
    for(int j=0; j<tempRowSize; j++)
    {
     tempOutputDoubleArray[j] = Math.round(tempValue);
    }
   }
   tempValue = 0.0;
   
  }
 }
}
