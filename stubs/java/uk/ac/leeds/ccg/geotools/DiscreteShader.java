// Stand-in for the Leeds GeoTools map library (no registry serves it): one colour per listed
// value; a value not in the list is shown light grey.
package uk.ac.leeds.ccg.geotools;

import java.awt.Color;
import java.util.Vector;

public class DiscreteShader implements Shader {
    public static final Color OTHER = Color.lightGray;
    private final Vector values;
    private final Vector colors;
    private final Vector names;

    public DiscreteShader(Vector values, Vector colors, Vector names) {
        this.values = values;
        this.colors = colors;
        this.names = names;
    }

    public Color getColor(double value) {
        for (int i = 0; i < values.size(); i++) {
            if (((Number) values.get(i)).doubleValue() == value) return (Color) colors.get(i);
        }
        return OTHER;
    }

    public Color getRegionColor(int id, GeoData data) { return getColor(data.getValue(id)); }

    public Key getKey() {
        Key key = new Key();
        for (int i = 0; i < values.size(); i++) key.addEntry((Color) colors.get(i), (String) names.get(i));
        return key;
    }
}
