package Control;

import java.awt.Color;
import java.util.Vector;

/**
 * Defaults are one group, both bounds 0.0 and both end colors white. The Vectors start empty, not
 * null, so callers can add to them at once.
 */
class LegendData {
	public String keyName=null;
	public String niceName=null;
	public String legendType=null;
	public int numOfGroups=1;
	public double lowerBound=0.0;
	public Color lowerColor=Color.WHITE;
	public double upperBound=0.0;
	public Color upperColor=Color.WHITE;
        public Color pieChartColor=null;
        public boolean hideLegend=false;
	//The following three Vectors add support for Discrete Non-ordinal Legend items
        public Vector discreteLegendValues = new Vector();      //a list containing the numerical values (e.g. dataString...)
        public Vector discreteLegendColors = new Vector();
        public Vector discreteLegendNames = new Vector();
	public Vector RefsToSpatialUnitData = new Vector();
	public Vector RefsToHabitats = new Vector();
}//end class LegendData
