// Stand-in for the Chart2D library (no registry serves it): a Swing component that hands the
// drawing of its datasets to JFreeChart as a line chart, rebuilt on every repaint.
package net.sourceforge.chart2d;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

import javax.swing.JComponent;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.JFreeChart;
import org.jfree.data.category.DefaultCategoryDataset;

public class LBChart2D extends JComponent {
    private Object2DProperties object2DProps = new Object2DProperties();
    private LegendProperties legendProps = new LegendProperties();
    private GraphChart2DProperties graphChart2DProps = new GraphChart2DProperties();
    private final ArrayList<Dataset> datasets = new ArrayList<>();

    public void setObject2DProperties(Object2DProperties props) { object2DProps = props; }
    public Object2DProperties getObject2DProperties() { return object2DProps; }
    /**
     * Chart2D, graph and multi-colour properties are dropped here, whereas Chart2D keeps them for
     * drawing.
     */
    public void setChart2DProperties(Chart2DProperties props) { }
    public void setLegendProperties(LegendProperties props) { legendProps = props; }
    public LegendProperties getLegendProperties() { return legendProps; }
    public void setGraphChart2DProperties(GraphChart2DProperties props) { graphChart2DProps = props; }
    public GraphChart2DProperties getGraphChart2DProperties() { return graphChart2DProps; }
    public void addGraphProperties(GraphProperties props) { }
    public void addMultiColorsProperties(MultiColorsProperties props) { }
    public void addDataset(Dataset ds) { datasets.add(ds); }
    public void removeDataset(Dataset ds) { datasets.remove(ds); }

    public Dataset getDataset(int index) {
        return index >= 0 && index < datasets.size() ? datasets.get(index) : null;
    }

    /** Category key: its position keeps repeated label texts apart, its text is what is shown. */
    record Category(int position, String text) implements Comparable<Category> {
        public int compareTo(Category other) { return Integer.compare(position, other.position); }
        public String toString() { return text; }
    }

    /** The line chart of every set of every dataset, one point per category (item 0). */
    public JFreeChart createChart() {
        DefaultCategoryDataset lines = new DefaultCategoryDataset();
        String[] labels = graphChart2DProps.labelsAxisLabelsTexts;
        String[] legend = legendProps.labelsTexts;
        int series = 0;
        for (Dataset ds : datasets) {
            for (int s = 0; s < ds.getNumSets(); s++, series++) {
                String name = legend != null && series < legend.length && legend[series] != null
                        ? legend[series] : "Series " + (series + 1);
                for (int c = 0; c < ds.getNumCats(); c++) {
                    String text = labels != null && c < labels.length ? labels[c] : String.valueOf(c);
                    lines.addValue(ds.get(s, c, 0), name, new Category(c, text));
                }
            }
        }
        return ChartFactory.createLineChart(object2DProps.titleText, graphChart2DProps.labelsAxisTitle,
                graphChart2DProps.numbersAxisTitle, lines, org.jfree.chart.plot.PlotOrientation.VERTICAL,
                legendProps.existence, false, false);
    }

    @Override
    protected void paintComponent(Graphics g) {
        // Every repaint builds a new JFreeChart line chart, so the bar and line settings have no
        // effect, unlike Chart2D's own renderer.
        createChart().draw((Graphics2D) g, new Rectangle2D.Double(0, 0, getWidth(), getHeight()));
    }
}
