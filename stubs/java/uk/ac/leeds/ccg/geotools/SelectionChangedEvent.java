// Stand-in for the Leeds GeoTools map library (no registry serves it): the selected region ids.
package uk.ac.leeds.ccg.geotools;

import java.util.Arrays;

public class SelectionChangedEvent {
    private final int[] selection;

    /** The ids in ascending order, as the selection manager gives them. */
    public SelectionChangedEvent(int[] selection) { this.selection = selection; }

    public int getCount() { return selection.length; }

    public boolean isSelected(int id) { return Arrays.binarySearch(selection, id) >= 0; }

    public int[] getSelection() { return selection; }
}
