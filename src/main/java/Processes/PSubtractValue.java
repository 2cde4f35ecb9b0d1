package Processes;

import Data.DDouble;

/**
 * This is a simple process class that subtracts the input value
 *  from the ouput DDouble.
 */
 public class PSubtractValue extends PProcess
 {
  /**
  * Default Constructor that sets the name to DEFAULT and 
  * calls the default PProcess constructor.
  */
  public PSubtractValue()
  {
   name = "DEFAULT";
  }
  /**
  *Constructor that sets name and calls PProcess default constructor
  *
  *@param tempName The name of the process.
  */
  public PSubtractValue( String tempName )
  {
   name = tempName.toUpperCase();
  }
  
/**
 * Constructor sets name and calls PProcess constructor to set timing conditions
 * 
 * @param tempName The name of the process
 * @param tempTiming The timing string condition of the process
 */ 
 public PSubtractValue(String tempName, String tempTiming, String tempIteration)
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
  public PSubtractValue( String tempName, DDouble in, DDouble out)
  {
   name = tempName.toUpperCase();
  
	addToInput(in);
	addToOutput(out);
  }
 
 /**
 * The actual operation of the process. With a single input, the input value is
 * subtracted from the first output DDouble. With several inputs, the first output
 * DDouble is set to the first input minus each subsequent input.
 * Any further output DDoubles are set to the resulting first-input-based value.
 */
 
 public void runProcess()
 {
  double tempValue1 = 0.0;//running result of the subtraction
  double tempValue2 = 0.0;//next input value to subtract

  // With one input, the output is the minuend: output = output - input. Example: output 10 and
  // input 3 give 7.
  if (input.size()==1)
  {
	  tempValue1 = ((DDouble) input.get(0)).getValue();
	  
	  double tempValue3 = ((DDouble) output.get(0)).getValue();
	  
	  double tempValue4 = tempValue3 - tempValue1;
	  
	  ((DDouble)output.get(0)).setValue(tempValue4);   
	  // Further outputs take the result too.
	  tempValue1 = tempValue4;
  }
   
  // With several inputs, the current output value is ignored: result = in0 - in1 - in2 ...
  // Example: inputs 10, 3 and 2 give 5.
  if(input.size()>1)
  {
   tempValue1 = ((DDouble) input.get(0)).getValue();
   
   for(int i=1;i<input.size();i++)
   {
    tempValue2 = ((DDouble) input.get(i)).getValue();

    tempValue1 -= tempValue2;
    
   }
  
   ((DDouble)output.get(0)).setValue(tempValue1);
  }
  
  if(output.size()>1)
  {
   for(int j = 1; j<output.size();j++)
   {
    ((DDouble)output.get(j)).setValue(tempValue1);
   }
  }
 }

}
