// Stand-in for the Leeds GeoTools map library (no registry serves it): holds the selected regions
// and tells the listeners when they change.
package uk.ac.leeds.ccg.geotools;

import java.util.ArrayList;
import java.util.TreeSet;

public class SelectionManager {
    private final ArrayList<SelectionChangedListener> listeners = new ArrayList<>();
    private final TreeSet<Integer> selection = new TreeSet<>();

    public void addSelectionChangedListener(SelectionChangedListener listener) { listeners.add(listener); }

    public boolean isSelected(int id) { return selection.contains(id); }

    /** Selects id alone, or with add toggles it in the current selection; id -1 with no add clears. */
    public void select(int id, boolean add) {
        if (!add) selection.clear();
        if (id >= 0 && !(add && selection.remove(id))) selection.add(id);
        SelectionChangedEvent event = new SelectionChangedEvent(selection.stream().mapToInt(Integer::intValue).toArray());
        for (SelectionChangedListener listener : listeners) listener.selectionChanged(event);
    }
}
