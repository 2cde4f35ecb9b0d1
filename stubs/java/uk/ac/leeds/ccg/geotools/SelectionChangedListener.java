// Stand-in for the Leeds GeoTools map library (no registry serves it).
package uk.ac.leeds.ccg.geotools;

public interface SelectionChangedListener {
    void selectionChanged(SelectionChangedEvent event);
}
