package Control;

import java.text.DecimalFormat;

/**
 * Shared statics: debug starts on and hpc off; highlightLineFormat keeps at most two decimals with
 * no leading zero, so 0.5 prints as ".5".
 */
public class QnDGlobal{
	public static Boolean debug=true;		//display debug statements
        public static Boolean hpc=false;                //High Performance Computing mode
	
        //OTHER GLOBAL VARIABLES
        public static DecimalFormat highlightLineFormat = new DecimalFormat(".##");	
}//end class QnDGlobal
