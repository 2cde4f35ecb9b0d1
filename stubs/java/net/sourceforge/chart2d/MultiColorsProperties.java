// Stand-in for the Chart2D library (no registry serves it): JFreeChart's default colours are used.
package net.sourceforge.chart2d;

public class MultiColorsProperties {
    public void setColorsType(int type) { }
}
