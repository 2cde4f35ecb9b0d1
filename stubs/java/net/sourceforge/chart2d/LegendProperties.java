// Stand-in for the Chart2D library (no registry serves it): holds what qndChartPanel sets.
package net.sourceforge.chart2d;

public class LegendProperties {
    boolean existence = true;
    String[] labelsTexts;

    public void setLegendExistence(boolean exists) { existence = exists; }
    public void setLegendLabelsTexts(String[] texts) { labelsTexts = texts; }
}
