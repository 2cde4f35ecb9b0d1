// Stand-in for the Leeds GeoTools map library (no registry serves it): a panel for the map's tools.
package uk.ac.leeds.ccg.widgets;

import java.awt.FlowLayout;
import java.awt.Panel;

import uk.ac.leeds.ccg.geotools.Viewer;

public class ToolBar extends Panel {
    public ToolBar(Viewer viewer, boolean horizontal) {
        super(new FlowLayout(FlowLayout.LEFT));
    }
}
