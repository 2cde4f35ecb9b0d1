package Processes;

import Data.DDouble;

import java.util.List;

/**
 * This is a simple process class that copies the input value into the output.
 */

public class PSetValue extends PProcess
{
  /**
   * Default Constructor that sets the name to DEFAULT and 
   * calls the default PProcess constructor.
   */
  public PSetValue()
   {
    name = "DEFAULT";
   }
   /**
    *Constructor that sets name and calls PProcess default constructor
    *
    *@param tempName String representing the value of the process 
    * name.
    */
    public PSetValue(String tempName)
    {
     name = tempName.toUpperCase();
    }

  /**
   * Constructor sets name and calls PProcess constructor to set timing conditions
   * 
   * @param tempName The name of the process
   * @param tempTiming The timing string condition of the process
   */ 
   public PSetValue(String tempName, String tempTiming, String tempIteration)
   {
    super(tempName, tempTiming, tempIteration);
   }
 
   /**
    * Constructor that sets name and adds a input and output
    *
    *@param tempName String representing the value of the process name.
    *@param in DDouble input to process
    *@param out DDouble output from process
    */
    public PSetValue( String tempName, DDouble in, DDouble out)
    {
     name = tempName.toUpperCase();
  
     addToInput(in);
     addToOutput(out);
    }
    
   /**
    * The operation of the process. This method can be called after all the data has been set
    * depending on when the process runs as determined by the timing string in PProcess constructor
    *
    */
    public void runProcess()
    {
     // This fallback is written to the outputs only if the input read is skipped.
     double tempValue = -999.999;
    
  //For DDouble-DDouble case
  if(input.size()>0 && output.size()>0)
  {
      
   if(input.isEmpty())//because default constructor for input double array list 
   //contains a DDouble that isn't set until variable processes data
   {
    System.out.print("Null Value in input in" + name);
   }
   else
   {
    tempValue = ((DDouble) input.get(0)).getValue();
   }
      
   ((DDouble)output.get(0)).setValue(tempValue);
      
   if(output.size()>1)
   {
    for(int i = 1; i<output.size(); i++)
   {
     ((DDouble) output.get(i)).setValue(tempValue);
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
    // Column and row sizes come from the output list. The input list needs at least as many
    // arrays, each at least as long as the first output array.
    int tempColumnSize = tempOutputList.size();
    int tempRowSize = ((double[])tempOutputList.get(0)).length;
      
    for(int i=0; i<tempColumnSize; i++)
    {
     tempInputDoubleArray = (double[]) tempInputList.get(i);
     tempOutputDoubleArray = (double[]) tempOutputList.get(i);
 
     for(int j=0; j<tempRowSize; j++)
     {
     // Copies element by element into the existing output arrays, so input and output arrays
     // remain separate objects.
     tempOutputDoubleArray[j] = tempInputDoubleArray[j];
     }
    }
   tempValue = 0.0;
  }
  
  //DDouble - Array Case
  if(input.size()>0 && outputArrays.size()>0)
  {
   if(input.isEmpty())//because default constructor for input double array list 
   //contains a DDouble that isn't set until variable processes data
   {
    System.out.print("Null Value in input in" + name);
   }
   else
   {
    tempValue = ((DDouble) input.get(0)).getValue();
   }
   

   List tempOutputList = (List) outputArrays.get(0); 

   int tempColumnSize = tempOutputList.size();
   double[] tempOutputDoubleArray;
   // Every output array is assumed to be at least as long as the first one.
   int tempRowSize = ((double[])tempOutputList.get(0)).length;

   for(int i=0; i<tempColumnSize; i++)
   {
    tempOutputDoubleArray = (double[]) tempOutputList.get(i);
    
    for(int j=0; j<tempRowSize; j++)
    {
     // Every cell of every output array is set to the first input value.
     tempOutputDoubleArray[j] = tempValue;
    }
   }
   tempValue = 0.0;
  }

     }
}
