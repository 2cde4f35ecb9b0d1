/*
 * Shows a single Chart2D line chart, drawn with lines and no bars, in the center of a BorderLayout
 * panel. The constructor builds the chart with one empty dataset and its legend hidden.
 * numOfDatasets counts the datasets added and removed through this panel, and the index-taking
 * methods check indexes against it, either clamping them or rejecting them. The title, axis-title,
 * data and legend setters each repaint the chart after they change it.
 */
package Control;

import java.awt.BorderLayout;

import javax.swing.JPanel;

import net.sourceforge.chart2d.Chart2DProperties;
import net.sourceforge.chart2d.Dataset;
import net.sourceforge.chart2d.GraphChart2DProperties;
import net.sourceforge.chart2d.GraphProperties;
import net.sourceforge.chart2d.LBChart2D;
import net.sourceforge.chart2d.LegendProperties;
import net.sourceforge.chart2d.MultiColorsProperties;
import net.sourceforge.chart2d.Object2DProperties;

public class qndChartPanel extends JPanel {

	/**
	 * Tracks how many datasets the chart holds. It starts at 0, and initChartObj raises it to 1.
	 */
	private int numOfDatasets = 0;
	// chart component
	private LBChart2D chart2D = null;

	public qndChartPanel() {

		super(new BorderLayout());

		chart2D = initChartObj();

		this.add(chart2D, BorderLayout.CENTER);

	}

	private LBChart2D initChartObj() {

		Object2DProperties obj2dProps = new Object2DProperties();
		obj2dProps.setObjectMagnifyWhenResize(false);
		obj2dProps.setObjectBorderThicknessModel(1);

		Chart2DProperties chart2dProps = new Chart2DProperties();
		// Do not display legend
		LegendProperties legProps = new LegendProperties();
		legProps.setLegendExistence(false);

		GraphChart2DProperties graph2dProps = new GraphChart2DProperties();

		GraphProperties graphProps = new GraphProperties();
		graphProps.setGraphBarsExistence(false);
		graphProps.setGraphLinesExistence(true);
		graphProps.setGraphOutlineComponentsExistence(true);
		graphProps.setGraphAllowComponentAlignment(true);

		// initialize the chart object
		LBChart2D chart = new LBChart2D();
		chart.setObject2DProperties(obj2dProps);
		chart.setChart2DProperties(chart2dProps);
		chart.setLegendProperties(legProps);
		chart.setGraphChart2DProperties(graph2dProps);
		chart.addGraphProperties(graphProps);
		Dataset chartDataset = new Dataset();
		chart.addDataset(chartDataset);
		// Counts the initial empty dataset so that index 0 is accepted by updateDataset and
		// resizeDataset.
		numOfDatasets++;
		MultiColorsProperties multiColors = new MultiColorsProperties();
		multiColors.setColorsType( 0 );
		chart.addMultiColorsProperties(multiColors);

		return chart;
		
	}

	public void setChartTitle(String title) {
		if (chart2D == null) return;
		if (title == null) return;
		chart2D.getObject2DProperties().setObjectTitleText(title);
		chart2D.repaint();
	}

	public void setXYLabels(String xLabel, String yLabel) {
		if (chart2D == null) return;
		// Both labels are required: if either is null, neither axis title changes.
		if (xLabel == null) return;
		if (yLabel == null) return;
		if (xLabel != null) chart2D.getGraphChart2DProperties().setLabelsAxisTitleText(xLabel);
		if (yLabel != null) chart2D.getGraphChart2DProperties().setNumbersAxisTitleText(yLabel);
		chart2D.repaint();
	}

	public int getNumOfDatasets() {
		return numOfDatasets;
	}

	public void updateDataset(int index, double[] x, double[] y) {
		if (x == null) return;
		if (y == null) return;
		if (x.length != y.length) return;
		// Clamps rather than rejects: with 2 datasets, index 5 becomes 1 and index -3 becomes 0.
		// With a count of 0, the index first becomes -1, then 0.
		if (index >= numOfDatasets) index = numOfDatasets - 1;
		if (index <= 0) index = 0;
		Dataset ds = chart2D.getDataset(index);
		if (ds == null) return;
		String[] xLabels = new String[x.length];
		for (int i = 0; i < x.length; i++) {
			// Each y value goes to set 0, category i, item 0 of the chosen dataset. Each x value
			// only becomes label text, so x = 1.5 gives the label "1.5".
			ds.set(0, i, 0, (float)y[i]);
			xLabels[i] = new String() + x[i];
		}
		GraphChart2DProperties props = chart2D.getGraphChart2DProperties();
		// The label texts belong to the whole chart, so updating any dataset replaces the x labels
		// shown for all of them.
		props.setLabelsAxisLabelsTexts(xLabels);
		chart2D.repaint();
	}

	public void addDataset(int sets, int cats, int items) {
		if (chart2D == null) return;
		Dataset ds = new Dataset();
		ds.setSize(sets, cats, items);
		chart2D.addDataset(ds);
		numOfDatasets++;
	}

	public void resizeDataset(int index, int sets, int cats, int items) {
		// Uses the same clamping as updateDataset, so a bad index resizes the first or last
		// dataset instead of failing.
		if (index >= numOfDatasets) index = numOfDatasets - 1;
		if (index <= 0) index = 0;
		Dataset ds = chart2D.getDataset(index);
		if (ds == null) return;
		ds.setSize(sets, cats, items);
	}

	public void removeDataset(int index) {
		// Unlike update and resize, an out-of-range index is ignored here, so the counter only
		// drops when a dataset is actually removed.
		if (index < 0 || index >= numOfDatasets) return;
		Dataset ds = chart2D.getDataset(index);
		chart2D.removeDataset(ds);
		numOfDatasets--;
	}

	public void updateLegend(String[] legDescr) {
		if (chart2D == null) return;
		LegendProperties legProps = chart2D.getLegendProperties();
		// A non-null array shows the legend with those texts, while null hides it again.
		if (legDescr != null) {
			legProps.setLegendExistence(true);
			legProps.setLegendLabelsTexts(legDescr);
		}
		else legProps.setLegendExistence(false);
		chart2D.repaint();
	}

}
