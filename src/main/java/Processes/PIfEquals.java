package Processes;

import Data.DDouble;

/**
 * The purpose of this class is to compare the value of two arrays
 * and return a boolean as to the truth of this statement 
 * are they equal to each other
 * <br>Registry_Root_Dir , This is the requesting text string 
 * such as value = key.  This would not have a vairiable in the .setValue portion
 * <br>example of No Change Numeric criteria <br> 
 *     <criteria>
 *        <process>
 *           <name>PIfEquals</name>
 *           <variable>agent_safe_level_new</variable>
 *           <variable>1</variable>
 *        </process>
 *			<node>ut</node>  
 *        	<setValue>nochange</setValue>            
 *     </criteria>
 */
public class PIfEquals extends PProcess {

	/**
	 * Defines a new PIfEquals with no name 
	 */
	public PIfEquals ( ) { 
		name = "DEFAULT";
	}

	/**
	 * Defines a new PIfEquals with the given name
	 * @param tempName
	 */
	public PIfEquals ( String tempName  ) { 
		name = tempName.toUpperCase();
	}

	/**
	 * Defines a new PIfEquals
	 * @param tempName 
	 * @param tempTiming
	 * @param tempIteration
	 */
	public PIfEquals ( String tempName, String tempTiming, String tempIteration ) { 
		super ( tempName, tempTiming, tempIteration);
	}

	/**
	 * Defines a new PIfEquals
	 * @param tempName 
	 * @param input
	 * @param output
	 */
	public PIfEquals ( String tempName, DDouble input, DDouble output ) {	
		name = tempName.toUpperCase();
		addToInput ( input );
		addToOutput ( output );
	}

	/**
	 * This compares the inputs with the first output and sets the return argument to true or false as to 
	 * whether they are equal; with several inputs the last one decides.
	 */
	public boolean runBooleanProcess() {
		double tempValue1= 0.0, tempValue2= 0.0;
		// With no inputs neither branch runs and the result is true.
		boolean answer=true;
		
		if ( input.size() == 1 )
		{
			tempValue1 = ((DDouble) input.get(0) ).getValue();
			tempValue2 = ((DDouble) output.get(0) ).getValue();
			
			// This is exact double equality, so NaN never matches and 0.1+0.2 does not equal 0.3.
			if (tempValue1 == tempValue2 ) {
	    		answer=true;
	    	}
			else {
				answer =false;
			}	
		}
		if ( input.size() > 1 )
		{
			tempValue2 = ((DDouble) output.get(0) ).getValue();
		    // The answer is overwritten on each pass, so only the last input counts. For example,
		    // inputs 1, 1 and 2 against an output of 2 give true. Output 0 is only read, never
		    // changed.
		    for (int i=0; i<input.size(); i++)
		    {
		    	tempValue1 = ((DDouble) input.get(i) ).getValue();
			    if (tempValue1 == tempValue2 ) {
		    		answer=true;
			    }
		    	else {
		    		answer =false;
		    	}
		    }
		    return answer;
     	}
		return answer;
	
	}

}
