// Stand-in for the Leeds GeoTools map library (no registry serves it): how a theme is filled and outlined.
package uk.ac.leeds.ccg.geotools;

import java.awt.Color;

public class ShadeStyle {
    boolean filled = true;
    boolean outlined = true;
    Color lineColor = Color.black;
    int lineWidth = 1;
    Color fillColor = Color.white;

    public void setIsFilled(boolean filled) { this.filled = filled; }
    public void setIsOutlined(boolean outlined) { this.outlined = outlined; }
    public void setLineColor(Color color) { lineColor = color; }
    public void setLineWidth(int width) { lineWidth = width; }
    public void setFillColor(Color color) { fillColor = color; }
}
