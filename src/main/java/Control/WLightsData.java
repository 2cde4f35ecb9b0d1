/*
 * Holds a name, tool tip text, three threshold values and two untyped reference vectors, with no
 * behavior.
 */
package Control;

import java.util.Vector;

class WLightsData {
	public String Name = null;
	public String toolTip = null;
	public double greenThreshold = 0.0;
	public double yellowThreshold = 0.0;
	public double redThreshold = 0.0;
	public Vector RefsToSpatialUnits = new Vector();
	public Vector RefsToGlobalData = new Vector();
}
