/*
 * Drives qndChartPanel and qndChartPanelEx through their public methods and checks the LBChart2D
 * each holds as its first child component. The first test covers the title, axis labels, and
 * adding, updating and removing datasets; the second checks that updateChart replaces values only
 * when the new arrays keep the panel's shape.
 */
package Control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Vector;

import net.sourceforge.chart2d.Dataset;
import net.sourceforge.chart2d.LBChart2D;

import org.junit.Test;

public class ChartPanelTest {

	@Test
	public void chartPanelShowsItsTitleLabelsAndDatasets() {
		qndChartPanel panel = new qndChartPanel();
		LBChart2D chart = (LBChart2D) panel.getComponent(0);
		panel.setChartTitle("Flow");
		panel.setXYLabels("Month", "m3/s");
		panel.addDataset(1, 3, 1);
		// The count rises to 2, so a new panel starts with one dataset.
		assertEquals(2, panel.getNumOfDatasets());
		// Index 5 is clamped to the last dataset.
		panel.updateDataset(5, new double[] {1, 2, 3}, new double[] {4.5, 5.5, 6.5});
		// Dataset 1 now holds the y values, so position 1 reads 5.5 and the x value 2 shows as the
		// label text "2.0".
		assertEquals(5.5f, chart.getDataset(1).get(0, 1, 0), 0);
		assertEquals("2.0", chart.getGraphChart2DProperties().getLabelsAxisLabelsTexts()[1]);
		assertEquals("Flow", chart.createChart().getTitle().getText());
		assertEquals("m3/s", chart.createChart().getCategoryPlot().getRangeAxis().getLabel());
		// Different lengths are ignored.
		panel.updateDataset(1, new double[] {1, 2}, new double[] {9});
		// Still 4.5, the first y value from the earlier update.
		assertEquals(4.5f, chart.getDataset(1).get(0, 0, 0), 0);
		Dataset second = chart.getDataset(1);
		panel.removeDataset(1);
		assertEquals(1, panel.getNumOfDatasets());
		// After removal the chart has no dataset at index 1.
		assertNull(chart.getDataset(1));
		panel.removeDataset(3);
		// Removing an index past the end leaves the count at 1.
		assertEquals(1, panel.getNumOfDatasets());
		assertEquals(0, chart.createChart().getCategoryPlot().getDataset().getRowCount());
	}

	@Test
	public void updateWithAnotherShapeLeavesTheChartAsItWas() {
		Vector y = new Vector();
		y.add(new double[] {1, 2, 3});
		qndChartPanelEx panel = new qndChartPanelEx("Grass", "Time", "kg", new double[] {1, 2, 3}, y, new String[] {"North"});
		LBChart2D chart = (LBChart2D) panel.getComponent(0);
		Vector longer = new Vector();
		longer.add(new double[] {7, 8, 9, 10});
		panel.updateChart(new double[] {1, 2, 3, 4}, longer);
		// The longer update was ignored, so position 2 still holds the original 3.
		assertEquals(3f, chart.getDataset(0).get(0, 2, 0), 0);
		Vector same = new Vector();
		same.add(new double[] {7, 8, 9});
		panel.updateChart(new double[] {2, 3, 4}, same);
		assertEquals(9f, chart.getDataset(0).get(0, 2, 0), 0);
		assertEquals("North", chart.createChart().getCategoryPlot().getDataset().getRowKey(0));
		// A panel made without data takes its shape from the first update.
		qndChartPanelEx empty = new qndChartPanelEx("Grass", "Time", "kg", null, null, null);
		empty.updateChart(new double[] {1, 2, 3}, same);
		// The empty panel took its three points from that update, so position 1 holds 8.
		assertEquals(8f, ((LBChart2D) empty.getComponent(0)).getDataset(0).get(0, 1, 0), 0);
	}
}
