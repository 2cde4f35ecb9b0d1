// Stand-in for the Leeds GeoTools map library (no registry serves it): draws its visible themes,
// the one added first at the bottom; hovering highlights and clicking selects a region (shift or
// ctrl adds to the selection); the zoom scale enlarges the map about its centre.
package uk.ac.leeds.ccg.geotools;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.HashSet;
import java.util.Vector;

import javax.swing.JPanel;

public class Viewer extends JPanel {
    private final Vector themes = new Vector();
    private final HashSet<Theme> hidden = new HashSet<>();
    private double zoom = 1.0;

    public Viewer() {
        setBackground(Color.white);
        MouseAdapter mouse = new MouseAdapter() {
            public void mouseMoved(MouseEvent e) {
                for (Object o : themes.toArray()) {
                    Theme theme = (Theme) o;
                    if (theme.highlightManager != null) theme.highlightManager.setHighlight(theme.getID(toMap(e.getX(), e.getY())));
                }
                repaint();
            }

            public void mouseExited(MouseEvent e) {
                mouseMoved(new MouseEvent(Viewer.this, e.getID(), e.getWhen(), 0, -1, -1, 0, false));
            }

            public void mouseClicked(MouseEvent e) {
                for (Object o : themes.toArray()) {
                    Theme theme = (Theme) o;
                    if (theme.selectionManager != null) {
                        theme.selectionManager.select(theme.getID(toMap(e.getX(), e.getY())), e.isShiftDown() || e.isControlDown());
                    }
                }
                repaint();
            }
        };
        addMouseListener(mouse);
        addMouseMotionListener(mouse);
    }

    /** The level orders nothing here: themes are drawn in the order they were added. */
    public void addTheme(Theme theme, int level) {
        themes.add(theme);
        repaint();
    }

    public Vector getThemes() { return themes; }

    public void setThemeIsVisible(Theme theme, boolean visible) {
        if (visible) hidden.remove(theme);
        else hidden.add(theme);
        repaint();
    }

    public double getZoom() { return zoom; }

    public void setZoom(double zoom) {
        this.zoom = zoom;
        repaint();
    }

    AffineTransform getTransform() {
        AffineTransform at = new AffineTransform();
        if (themes.isEmpty()) return at;
        Rectangle2D bounds = ((Theme) themes.get(0)).getBounds();
        if (bounds == null || bounds.getWidth() <= 0 || bounds.getHeight() <= 0) return at;
        double scale = zoom * 0.9 * Math.min(getWidth() / bounds.getWidth(), getHeight() / bounds.getHeight());
        at.translate(getWidth() / 2.0, getHeight() / 2.0);
        at.scale(scale, -scale);
        at.translate(-bounds.getCenterX(), -bounds.getCenterY());
        return at;
    }

    Point2D toMap(int x, int y) {
        try {
            return getTransform().inverseTransform(new Point2D.Double(x, y), null);
        } catch (NoninvertibleTransformException e) {
            return new Point2D.Double(Double.NaN, Double.NaN);
        }
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        Graphics2D g2 = (Graphics2D) g;
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        AffineTransform at = getTransform();
        for (Object o : themes.toArray()) {
            if (!hidden.contains(o)) ((Theme) o).paint(g2, at);
        }
    }
}
