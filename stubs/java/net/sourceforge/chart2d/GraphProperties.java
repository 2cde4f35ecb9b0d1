// Stand-in for the Chart2D library (no registry serves it): the charts are always drawn as lines.
package net.sourceforge.chart2d;

public class GraphProperties {
    public void setGraphBarsExistence(boolean exists) { }
    public void setGraphLinesExistence(boolean exists) { }
    public void setGraphOutlineComponentsExistence(boolean exists) { }
    public void setGraphAllowComponentAlignment(boolean allow) { }
}
