package Processes;

import Data.DDouble;

/**
 * This is a simple process class that selects the smallest of the 
 * input values and sets this value to all the output parameters of the
 * specific PVariable Connection.
 */
 public class PSelectMinimumValue extends PProcess
 {
  /**
  * Default Constructor that sets the name to DEFAULT and 
  * calls the default PProcess constructor.
  */
  public PSelectMinimumValue()
  {
   name = "DEFAULT";
  }
  /**
  *Constructor that sets name and calls PProcess default constructor
  *
  *@param tempName The name of the process.
  */
  public PSelectMinimumValue(String tempName )
  {
   name = tempName.toUpperCase();
  }
  
/**
 * Constructor sets name and calls PProcess constructor to set timing conditions
 * 
 * @param tempName The name of the process
 * @param tempTiming The timing string condition of the process
 */ 
 public PSelectMinimumValue(String tempName, String tempTiming, String tempIteration)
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
  public PSelectMinimumValue( String tempName, DDouble in, DDouble out)
  {
   name = tempName.toUpperCase();
   
   addToInput(in);
   addToOutput(out);

  }
 
 /**
 * The actual operation of the process. This takes in ALL of the input DDouble values,
 * and sets the smallest of these value into ALL of the output DDoubles.
 *
 * This method can be called after all the data has been set
 * depending on when the process runs as determined by the timing string in PProcess constructor (InputArrays)
 *
 */
 
 public void runProcess()
 {
  double tempValue1 = 0.0;//intial value of lowest input value
  
  // input.get(0) throws on an empty list, so at least one input is required. A null first entry
  // returns without writing anything.
  if(input.get(0)==null || output.get(0)==null)
  {
   return;
  }
  
  // A single input is copied straight to the first output.
  if (input.size()==1)//for case where PVariable input contains only default DDouble
  {
   tempValue1 = ((DDouble) input.get(0)).getValue();
   ((DDouble)output.get(0)).setValue(tempValue1);   
  }
  
  if(input.size()>1)
  {
   tempValue1 = ((DDouble) input.get(0)).getValue();
   double tempValue2; //temp placeholder to compare for lowest value against tempvalue1
   for(int i=1;i<input.size();i++)
   {
    tempValue2 = ((DDouble) input.get(i)).getValue();
    
   //if lowest input value is found, that will get set to each output DDouble in calling
   //PVariable
    
    if(tempValue2 < tempValue1)
    {
     // Strict less-than keeps the first of equal minima.
     tempValue1 = tempValue2;
    }
   }
   
   ((DDouble)output.get(0)).setValue(tempValue1);
  }
  
  // Every further output gets the same minimum as the first.
  if(output.size()>1)
  {
   for(int j = 1; j<output.size();j++)
   {
    ((DDouble)output.get(j)).setValue(tempValue1);
   }
  }
 }
 
   
}
