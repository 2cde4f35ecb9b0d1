package Control;

/**
 * Holds one data name and its type; both stay null until assigned.
 */
class GlobalDataRef{
	public String dataName=null;
	public String dataType=null;
}//end class GlobalDataRef
