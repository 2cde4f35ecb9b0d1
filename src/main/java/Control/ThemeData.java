/*
 * Drawing style for a layer: filled and outlined by default, with black one-unit lines and white
 * fill.
 */
package Control;

import java.awt.Color;

class ThemeData {
	public String Name=null;
        public boolean isFilled=true;
	public boolean isOutlined=true;
	public Color lineColor=Color.BLACK;
	public int lineWidth = 1;
	public Color fillColor=Color.WHITE;
}//end class ThemeData
