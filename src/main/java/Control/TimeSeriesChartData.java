/*
 * Settings for one time series chart: name, y-axis title and bounds, x time step width, and lists
 * of spatial unit, habitat and global data references.
 */
package Control;

import java.util.Vector;

class TimeSeriesChartData {
	public String Name=null;
	public String YAxisTitle=null;
	public double yAxisLowerBound=0.0;
	public double yAxisUpperBound=0.0;
	public double xAxisTimeStepWidth=0.0;
	public Vector RefsToSpatialUnits=new Vector();
	public Vector RefsToHabitats=new Vector();
        public Vector RefsToGlobalData=new Vector();
}//end class TimeSeriesChartData
