// Stand-in for the Leeds GeoTools map library (no registry serves it): the legend of a shader,
// one colour box and text a line.
package uk.ac.leeds.ccg.geotools;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.util.ArrayList;

public class Key extends Canvas {
    final ArrayList<Color> colors = new ArrayList<>();
    final ArrayList<String> texts = new ArrayList<>();

    void addEntry(Color color, String text) {
        colors.add(color);
        texts.add(text);
    }

    @Override
    public Dimension getPreferredSize() { return new Dimension(150, 18 * colors.size() + 8); }

    @Override
    public void paint(Graphics g) {
        for (int i = 0; i < colors.size(); i++) {
            g.setColor(colors.get(i));
            g.fillRect(4, 4 + 18 * i, 14, 14);
            g.setColor(Color.black);
            g.drawRect(4, 4 + 18 * i, 14, 14);
            g.drawString(texts.get(i), 24, 16 + 18 * i);
        }
    }
}
