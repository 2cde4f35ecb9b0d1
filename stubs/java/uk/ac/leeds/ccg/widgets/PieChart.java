// Stand-in for the Leeds GeoTools map library (no registry serves it): a pie of the groups'
// values in the highlighted region.
package uk.ac.leeds.ccg.widgets;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Graphics;
import java.util.ArrayList;

import uk.ac.leeds.ccg.geotools.GeoData;
import uk.ac.leeds.ccg.geotools.HighlightChangedEvent;
import uk.ac.leeds.ccg.geotools.HighlightChangedListener;

public class PieChart extends Canvas implements HighlightChangedListener {
    private final ArrayList<GeoData> groups = new ArrayList<>();
    private final ArrayList<Color> colors = new ArrayList<>();
    private int highlighted = -1;

    public void addGroup(GeoData data, Color color) {
        groups.add(data);
        colors.add(color);
    }

    public void highlightChanged(HighlightChangedEvent event) {
        highlighted = event.getHighlighted();
        repaint();
    }

    @Override
    public void paint(Graphics g) {
        if (highlighted < 0) return;
        double total = 0;
        for (GeoData group : groups) total += Math.max(0, group.getValue(highlighted));
        if (total <= 0) return;
        int size = Math.min(getWidth(), getHeight()) - 10;
        double angle = 90;
        for (int i = 0; i < groups.size(); i++) {
            double sweep = 360 * Math.max(0, groups.get(i).getValue(highlighted)) / total;
            g.setColor(colors.get(i));
            g.fillArc(5, 5, size, size, (int) Math.round(angle), (int) Math.round(sweep));
            angle += sweep;
        }
    }
}
