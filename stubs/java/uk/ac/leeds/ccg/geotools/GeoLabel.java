// Stand-in for the Leeds GeoTools map library (no registry serves it): a label naming the
// highlighted region id.
package uk.ac.leeds.ccg.geotools;

import java.awt.Label;

public class GeoLabel extends Label implements HighlightChangedListener {
    public void highlightChanged(HighlightChangedEvent event) {
        setText(event.getHighlighted() < 0 ? "" : String.valueOf(event.getHighlighted()));
    }
}
