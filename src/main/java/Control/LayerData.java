/*
 * Plain record for a map layer: shape file URL, tooltip, theme and legend.
 */
package Control;

import java.net.URL;
import java.util.Vector;

class LayerData {
	public String Name=null;
	public URL shapeFile=null;
	public String toolTip=null;
	public ThemeData Theme=null;
        public Vector Legend=null;
}//end class LayerData
