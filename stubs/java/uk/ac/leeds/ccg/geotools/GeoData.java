// Stand-in for the Leeds GeoTools map library (no registry serves it): values and texts by region id.
package uk.ac.leeds.ccg.geotools;

import java.util.Enumeration;

public interface GeoData {
    Enumeration getIds();
    String getText(int id);
    double getValue(int id);
    String getName();
    void setName(String name);
}
