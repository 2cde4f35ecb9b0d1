/*
 * Plain record of a slider's caption, tooltip, range, starting value, width and named data item.
 */
package Control;

class MSliderData{
        public String Caption= null;
        public String optTitle= null;
	public String toolTip=null;
	public double minimum=0.0;
	public double maximum=0.0;
	public double initialValue=0.0;
	public double sliderWidth=150.0;
	public String dataName=null;
	public String dataType=null;
}//end MSliderData
