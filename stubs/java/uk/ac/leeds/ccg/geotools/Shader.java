// Stand-in for the Leeds GeoTools map library (no registry serves it): what colours a region.
package uk.ac.leeds.ccg.geotools;

import java.awt.Color;

public interface Shader {
    /** The fill colour of region id, whose value is read from data. */
    Color getRegionColor(int id, GeoData data);

    Key getKey();
}
