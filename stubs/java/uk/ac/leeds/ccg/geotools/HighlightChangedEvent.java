// Stand-in for the Leeds GeoTools map library (no registry serves it): the highlighted region, -1 for none.
package uk.ac.leeds.ccg.geotools;

public class HighlightChangedEvent {
    private final int highlighted;

    public HighlightChangedEvent(int highlighted) { this.highlighted = highlighted; }

    public int getHighlighted() { return highlighted; }
}
