// Stand-in for the Leeds GeoTools map library (no registry serves it): zooms the viewer in, out
// and back to the whole map.
package uk.ac.leeds.ccg.widgets;

import java.awt.Button;
import java.awt.Panel;

import uk.ac.leeds.ccg.geotools.Viewer;

public class ZoomLevelPicker extends Panel {
    public ZoomLevelPicker(Viewer viewer) {
        Button in = new Button("Zoom in");
        in.addActionListener(e -> viewer.setZoom(viewer.getZoom() * 1.5));
        Button out = new Button("Zoom out");
        out.addActionListener(e -> viewer.setZoom(viewer.getZoom() / 1.5));
        Button all = new Button("Whole map");
        all.addActionListener(e -> viewer.setZoom(1.0));
        add(in);
        add(out);
        add(all);
    }
}
