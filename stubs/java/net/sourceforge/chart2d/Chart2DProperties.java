// Stand-in for the Chart2D library (no registry serves it): no chart-wide settings are used.
package net.sourceforge.chart2d;

public class Chart2DProperties {
}
