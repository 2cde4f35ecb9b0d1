// Stand-in for the Chart2D library (no registry serves it): holds what qndChartPanel sets.
package net.sourceforge.chart2d;

public class Object2DProperties {
    String titleText = "";

    public void setObjectMagnifyWhenResize(boolean magnify) { }
    public void setObjectBorderThicknessModel(int thickness) { }
    public void setObjectTitleText(String text) { titleText = text; }
    public String getObjectTitleText() { return titleText; }
}
