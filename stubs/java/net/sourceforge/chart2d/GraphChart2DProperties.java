// Stand-in for the Chart2D library (no registry serves it): holds what qndChartPanel sets.
package net.sourceforge.chart2d;

public class GraphChart2DProperties {
    String labelsAxisTitle = "";
    String numbersAxisTitle = "";
    String[] labelsAxisLabelsTexts = new String[0];

    public void setLabelsAxisTitleText(String text) { labelsAxisTitle = text; }
    public void setNumbersAxisTitleText(String text) { numbersAxisTitle = text; }
    public void setLabelsAxisLabelsTexts(String[] texts) { labelsAxisLabelsTexts = texts; }
    public String[] getLabelsAxisLabelsTexts() { return labelsAxisLabelsTexts; }
    /**
     * Ignores its argument, as does the next setter; Chart2D stores both.
     */
    public void setChartDatasetCustomizeGreatestValue(boolean customize) { }
    public void setLabelsAxisTicksAlignment(int alignment) { }
}
