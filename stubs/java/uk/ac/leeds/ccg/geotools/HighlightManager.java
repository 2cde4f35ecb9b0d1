// Stand-in for the Leeds GeoTools map library (no registry serves it): holds the highlighted
// region and tells the listeners when it changes.
package uk.ac.leeds.ccg.geotools;

import java.util.ArrayList;

public class HighlightManager {
    private final ArrayList<HighlightChangedListener> listeners = new ArrayList<>();
    private int highlighted = -1;

    public void addHighlightChangedListener(HighlightChangedListener listener) { listeners.add(listener); }

    public int getHighlight() { return highlighted; }

    public void setHighlight(int id) {
        if (id == highlighted) return;
        highlighted = id;
        HighlightChangedEvent event = new HighlightChangedEvent(id);
        for (HighlightChangedListener listener : listeners) listener.highlightChanged(event);
    }
}
