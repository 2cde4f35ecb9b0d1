package Processes;

import Data.DDouble;

/**
 * The purpose of this class is to compare the value of two arrays
 * and return a boolean as to the truth of this statement 
 * is a is less than b
 * <br>Registry_Root_Dir , This is the requesting text string 
 * such as value = key.  This would not have a variable in the .setValue portion
 * <br>example of No Change Numeric criteria <br> 
 *     <criteria>
 *        <process>
 *           <name>PIfLessThan</name>
 *           <variable>father_indoctrination_level_old</variable>
 *           <variable>father_indoctrination_level_new</variable>
 *        </process>
 *			<node>nochange</node>  
 *        	<setValue>nochange</setValue>            
 *     </criteria>
 */
public class PIfLessThan extends PProcess {

	/**
	 * Defines a new PIfLessThan with no name 
	 */
	public PIfLessThan ( ) { 
		name = "DEFAULT";
	}

	/**
	 * Defines a new PIfLessThan with the given name
	 * @param tempName
	 */
	public PIfLessThan ( String tempName  ) { 
		name = tempName.toUpperCase();
	}

	/**
	 * Defines a new PIfLessThan
	 * @param tempName 
	 * @param tempTiming
	 * @param tempIteration
	 */
	public PIfLessThan ( String tempName, String tempTiming, String tempIteration ) { 
		super ( tempName, tempTiming, tempIteration);
	}

	/**
	 * Defines a new PIfLessThan
	 * @param tempName 
	 * @param input
	 * @param output
	 */
	public PIfLessThan ( String tempName, DDouble input, DDouble output ) {	
		name = tempName.toUpperCase();
		addToInput ( input );
		addToOutput ( output );
	}

	/**
	 * This compares the inputs with the first output and sets the return argument to true or false as to 
	 * whether they are less than it; with several inputs the last one decides.
	 */
	public boolean runBooleanProcess() {
		double tempValue1= 0.0, tempValue2= 0.0;
		// With no inputs neither branch runs and the result is true.
		boolean answer=true;
		
		if ( input.size() == 1 )
		{
			tempValue1 = ((DDouble) input.get(0) ).getValue();
			tempValue2 = ((DDouble) output.get(0) ).getValue();
			
			// The test is strict, so an input equal to output 0 gives false, as does NaN.
			if (tempValue1 < tempValue2 ) {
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
		    // inputs 1 and 5 against an output of 3 give false, even though 1 is less. Output 0 is
		    // only read.
		    for (int i=0; i<input.size(); i++)
		    {
		    	tempValue1 = ((DDouble) input.get(i) ).getValue();
			    if (tempValue1 < tempValue2 ) {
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
