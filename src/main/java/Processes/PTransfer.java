package Processes;

import Data.DDouble;

import java.util.ArrayList;

/**
*Transfers an amount from the input DDouble to each output DDouble.
*<code>PTransfer</code> never takes more than the input currently holds.
 *
* @see Processes.PProcess */
public class PTransfer extends PProcess
   {
    /**
     * Holds DDouble amounts: either one shared by all outputs or one per output, matched by index.
     */
    ArrayList transferAmount;
    
    /**
     * Default Constructor that sets the name to DEFAULT and 
     * calls the default PProcess constructor.
     */
    public PTransfer()
     {
     name = "DEFAULT";
      transferAmount= new ArrayList();
     }
     /**
      *Constructor that sets name and calls PProcess default constructor
      *
      *@param tempName The name of the process.
      */
      public PTransfer(String tempName )
      {
      transferAmount = new ArrayList();
      
       name = tempName.toUpperCase();
      }
      
      
    /**
     * Constructor sets name and calls PProcess constructor to set timing conditions
     * 
     * @param tempName The name of the process
     * @param tempTiming The timing string condition of the process
     */ 
     public PTransfer(String tempName, String tempTiming, String tempIteration)
     {
      super(tempName, tempTiming, tempIteration);
      transferAmount= new ArrayList();
     }

   /**
    * Constructor that sets name and adds input, output, and transferamount.
    *
   @param tempName String representing the name of the simple Transfer.
   @param in DDouble of Input.
   @param out DDouble of output
   @param amount Amount of value to transfer
   */
   
    public PTransfer( String tempName, DDouble in, DDouble out, DDouble amount)
     {
      name = tempName.toUpperCase();
      transferAmount= new ArrayList();
      
      addToInput(in);
      addToOutput(out);
      addToTransferAmount(amount);


     }
     
    /**
    * adds transfer amount to transferAmount ArrayList
    *@param tempAmount DDouble holding the amount to transfer
    */
 
  public void addToTransferAmount(DDouble tempAmount)
    {
     transferAmount.add(tempAmount);
    }
    
    /**
     * The actual operation of the process. 
     *Moves the transfer amount from the input to each output, limited by the input's value.
     */ 
    
   public void runProcess()
   {
    int outputNumber = output.size();
    int transferNumber = transferAmount.size();
    
    // The input value is reread on each iteration, so earlier outputs are served first and later
    // ones get whatever is left.
    for(int i = 0;i<outputNumber; i++)
    {
    	//From input.. (the giving side)
    	double tempInputValue = ((DDouble)input.get(0)).getValue();
    	
    	//From output.. (the receiving side)
	    double tempOutputValue = ((DDouble)output.get(i)).getValue();
    	
    	//From transferAmount..
	    double tempTransferValue;
	    
	    //The case that there is only one transferAmount so there is only one tempTransferValue
    	if(transferNumber == 1)
    	{
    		tempTransferValue = ((DDouble)transferAmount.get(0)).getValue();
    	}//The case that there can be multiple transferAmount so there can be multiple tempTransferValue. 
    	else
    	{
    		// With more than one amount, there must be at least as many amounts as outputs. With
    		// no amounts at all, get(i) throws.
    		tempTransferValue = ((DDouble)transferAmount.get(i)).getValue();
    	}
        if(tempTransferValue <= tempInputValue)
        {
         tempInputValue = tempInputValue - tempTransferValue;
         tempOutputValue = tempOutputValue + tempTransferValue;
        }
        //in case the input lacks enough value
        else
        {
         // Caps the transfer at what the input holds, leaving the input at zero. Example: input 5
         // and amount 8 move only 5.
         tempTransferValue = tempInputValue;
         tempInputValue = tempInputValue - tempTransferValue;
         tempOutputValue = tempOutputValue + tempTransferValue;
        }

     ((DDouble)input.get(0)).setValue(tempInputValue);
     ((DDouble)output.get(i)).setValue(tempOutputValue);
     
     
     // The amount DDouble is overwritten with what was actually moved. With one shared amount,
     // later outputs use the reduced value. Example: amount 8 and input 5 leave the amount at 5.
     if(transferNumber == 1)
     {
      ((DDouble)transferAmount.get(0)).setValue(tempTransferValue);
     }else
     
      ((DDouble)transferAmount.get(i)).setValue(tempTransferValue);
     
    }
    
  }

   }
