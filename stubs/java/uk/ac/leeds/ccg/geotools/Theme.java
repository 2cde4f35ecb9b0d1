// Stand-in for the Leeds GeoTools map library (no registry serves it): the regions of one layer,
// with their id (record index from 0), style, shader, data, tips, highlight and selection.
package uk.ac.leeds.ccg.geotools;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Path2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

public class Theme {
    final ArrayList<Path2D> regions;
    private String name = "";
    private ShadeStyle style = new ShadeStyle();
    private final ShadeStyle highlightStyle = new ShadeStyle();
    private GeoData tipData;
    HighlightManager highlightManager;
    SelectionManager selectionManager;
    private Shader shader;
    private GeoData geoData;

    public Theme(ArrayList<Path2D> regions) { this.regions = regions; }

    public void setName(String name) { this.name = name; }
    public String getName() { return name; }
    public void setStyle(ShadeStyle style) { this.style = style; }
    public void setTipData(GeoData tips) { tipData = tips; }
    public String getTipText(int id) { return tipData == null || tipData.getText(id) == null ? "" : tipData.getText(id).trim(); }
    public void setHighlightManager(HighlightManager manager) { highlightManager = manager; }
    public ShadeStyle getHighlightShadeStyle() { return highlightStyle; }
    public void setSelectionManager(SelectionManager manager) { selectionManager = manager; }
    public void setShader(Shader shader) { this.shader = shader; }
    public void setGeoData(GeoData data) { geoData = data; }

    /** The id of the region holding a map point, or -1. */
    public int getID(Point2D mapPoint) {
        for (int id = 0; id < regions.size(); id++) {
            if (regions.get(id).contains(mapPoint)) return id;
        }
        return -1;
    }

    public Rectangle2D getBounds() {
        Rectangle2D bounds = null;
        for (Path2D region : regions) {
            if (bounds == null) bounds = region.getBounds2D();
            else bounds.add(region.getBounds2D());
        }
        return bounds;
    }

    /** The fill of a region: its shader's colour for the theme data, else the style's fill colour. */
    public Color getFillColor(int id) {
        return shader != null && geoData != null ? shader.getRegionColor(id, geoData) : style.fillColor;
    }

    void paint(Graphics2D g, AffineTransform toScreen) {
        for (int id = 0; id < regions.size(); id++) {
            Shape shape = toScreen.createTransformedShape(regions.get(id));
            if (style.filled) {
                g.setColor(getFillColor(id));
                g.fill(shape);
            }
            if (style.outlined) outline(g, shape, style.lineColor, style.lineWidth);
            if (selectionManager != null && selectionManager.isSelected(id)) outline(g, shape, Color.blue, 3);
        }
        if (highlightManager != null && highlightManager.getHighlight() >= 0) {
            Shape shape = toScreen.createTransformedShape(regions.get(highlightManager.getHighlight()));
            if (highlightStyle.filled) {
                g.setColor(highlightStyle.fillColor);
                g.fill(shape);
            }
            outline(g, shape, highlightStyle.fillColor, highlightStyle.lineWidth);
        }
    }

    private static void outline(Graphics2D g, Shape shape, Color color, int width) {
        g.setColor(color);
        g.setStroke(new BasicStroke(Math.max(1, Math.min(width, 3))));
        g.draw(shape);
    }
}
