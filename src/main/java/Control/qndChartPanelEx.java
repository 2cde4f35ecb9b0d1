package Control;

import java.awt.BorderLayout;
import java.util.Vector;

import javax.swing.JPanel;

import net.sourceforge.chart2d.Chart2DProperties;
import net.sourceforge.chart2d.Dataset;
import net.sourceforge.chart2d.GraphChart2DProperties;
import net.sourceforge.chart2d.GraphProperties;
import net.sourceforge.chart2d.LBChart2D;
import net.sourceforge.chart2d.LegendProperties;
import net.sourceforge.chart2d.MultiColorsProperties;
import net.sourceforge.chart2d.Object2DProperties;

/**
 * Line chart whose shape (series count and point count) is fixed at construction; later updates
 * must keep that shape.
 */
public class qndChartPanelEx extends JPanel {

	// chart component
	private LBChart2D chart2D;
	// chart title
	private String chartTitle = "Chart2D";
	// chart x and y labels
	private String chartXLabel = "X";
	private String chartYLabel = "Y";
	// x axis labels of the charted points
	private String[] chartXVal = null;
	// vector of chart series
	private Vector chartYVals = null;
	// chart legend description
	private String[] chartLegend = null;
	// last passed x and y data
	private double[] xdata;
	private Vector ydata;

	/*-------------------------
	 Constructor
	-------------------------*/
	public qndChartPanelEx(String title, String xLabel, String yLabel, double[] x, Vector y, String[] legend) {
		
		super(new BorderLayout());
		
		// x is mandatory
		if (x == null) return;
		// y must be specified as it defines the number of series
		if (y == null) return;
		// x is kept as the caller's own array, while y is cloned. Vector.clone is shallow, so the
		// double[] series are still shared.
		xdata = x;
		ydata = (Vector) y.clone();
		
		if (title != null) chartTitle = title;
		if (xLabel != null) chartXLabel = xLabel;
		if (yLabel != null) chartYLabel = yLabel;
		
		// x values serve only as axis label text, e.g. 0.5 becomes "0.5".
		chartXVal = new String[x.length];
		for (int i = 0; i < x.length; i++)
			chartXVal[i] = new String() + x[i];

		chartYVals = (Vector)y.clone();
		if (legend != null) chartLegend = legend;

		// create chart
		chart2D = createChart();
		if (chart2D != null) this.add(chart2D, BorderLayout.CENTER);

	}

	/*---------------------------------
	 Creates the Chart
	---------------------------------*/
	private LBChart2D createChart() {

		// Object2DProperties: Set the object title 
		Object2DProperties object2DProps = new Object2DProperties();
		object2DProps.setObjectTitleText(chartTitle);
		object2DProps.setObjectMagnifyWhenResize(false);
		object2DProps.setObjectBorderThicknessModel(1);

		// Chart2DProperties
		Chart2DProperties chart2DProps = new Chart2DProperties();

		// LegendProperties: show the legend only if texts are given
		LegendProperties legendProps = new LegendProperties();
		if (chartLegend != null) {
			legendProps.setLegendExistence(true);
			legendProps.setLegendLabelsTexts(chartLegend);
		}
		else legendProps.setLegendExistence(false);

		// GraphChart2DProperties
		GraphChart2DProperties graphChart2DProps = new GraphChart2DProperties();
		graphChart2DProps.setLabelsAxisLabelsTexts(chartXVal);
		graphChart2DProps.setLabelsAxisTitleText(chartXLabel);
		graphChart2DProps.setNumbersAxisTitleText(chartYLabel);
		graphChart2DProps.setChartDatasetCustomizeGreatestValue(true);
		graphChart2DProps.setLabelsAxisTicksAlignment(0);

		// GraphProperties: draw lines, no bars
		GraphProperties graphProps = new GraphProperties();
		graphProps.setGraphBarsExistence(false);
		graphProps.setGraphLinesExistence(true);
		graphProps.setGraphOutlineComponentsExistence(true);
		graphProps.setGraphAllowComponentAlignment(true);

		// Dataset: define number of series, x and 1
		Dataset dataset = new Dataset(chartYVals.size(), chartXVal.length, 1);

		// now assign the series
		for(int i = 0; i < chartYVals.size(); i++) {
			// Every element of y must be a double[] of at most x.length values; any other type
			// throws ClassCastException.
			double[] y = (double[]) chartYVals.get(i);
			for(int j = 0; j < y.length; j++)
				dataset.set(i, j, 0, (float) y[j]);
		}

		// MultiColorsProperties: default colors
		MultiColorsProperties multiColorsProps = new MultiColorsProperties();

		// Pass all properties together to the new chart object
		LBChart2D chart2D = new LBChart2D();
		chart2D.setObject2DProperties(object2DProps);
		chart2D.setChart2DProperties(chart2DProps);
		chart2D.setLegendProperties(legendProps);
		chart2D.setGraphChart2DProperties(graphChart2DProps);
		chart2D.addGraphProperties(graphProps);
		chart2D.addDataset(dataset);
		chart2D.addMultiColorsProperties(multiColorsProps);

		return chart2D;

	}

	/*-------------------------
	 Update method
	-------------------------*/
	public void updateChart(double[] x, Vector y) {

		if (x == null) return;
		if (y == null) return;
		// The latest arguments are stored before the shape checks, so the getters return them even
		// when the chart is left unchanged.
		xdata = x; ydata = (Vector) y.clone();
		// A panel made without data takes its shape from the first update.
		if (chart2D == null) {
			chartXVal = new String[x.length];
			chartYVals = (Vector) y.clone();
			add(chart2D = createChart(), BorderLayout.CENTER);
		}
		// Only data matching the point and series counts from construction is drawn, because the
		// dataset size was fixed then.
		if (x.length != chartXVal.length) return;
		if (y.size() != chartYVals.size()) return;
		
		String[] xx = new String[x.length];
		for (int i = 0; i < x.length; i++)
			xx[i] = new String() + x[i];

		// All series live in the single dataset created in createChart.
		Dataset dataset = chart2D.getDataset(0);
		// now assign the series
		for(int i = 0; i < y.size(); i++) {
			double[] yy = (double[]) y.get(i);
			for(int j = 0; j < yy.length; j++)
				dataset.set(i, j, 0, (float) yy[j]);
			// Points past a shorter series go back to 0, as in a new chart.
			for(int j = yy.length; j < x.length; j++)
				dataset.set(i, j, 0, 0f);
		}

		GraphChart2DProperties props = chart2D.getGraphChart2DProperties();
		props.setLabelsAxisLabelsTexts(xx);
		chart2D.repaint();
		
	}
	
	/*---------------------------------
	 Method to return y values passed
	 in constructor or updated later
	---------------------------------*/
	public Vector getYValues() {
		// Returns the stored clone itself, so changes made by the caller affect later calls.
		return ydata;
	}

	/*---------------------------------
	 Method to return x values passed
	 in constructor or updated later
	---------------------------------*/
	public double[] getXValues() {
		return xdata;
	}
	
}
