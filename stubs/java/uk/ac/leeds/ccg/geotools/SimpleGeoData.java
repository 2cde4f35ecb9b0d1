// Stand-in for the Leeds GeoTools map library (no registry serves it): a GeoData held in memory.
// An id with no value reads 0, and an id with no text reads null.
package uk.ac.leeds.ccg.geotools;

import java.util.Enumeration;
import java.util.TreeMap;
import java.util.Vector;

public class SimpleGeoData implements GeoData {
    private String name = "";
    private final TreeMap<Integer, Double> values = new TreeMap<>();
    private final TreeMap<Integer, String> texts = new TreeMap<>();

    public SimpleGeoData() { }

    public SimpleGeoData(String name) { this.name = name; }

    public Enumeration getIds() {
        TreeMap<Integer, Object> ids = new TreeMap<>(values);
        ids.putAll(texts);
        return new Vector<>(ids.keySet()).elements();
    }

    public String getText(int id) { return texts.get(id); }

    public void setText(int id, String text) { texts.put(id, text); }

    public double getValue(int id) {
        Double value = values.get(id);
        return value == null ? 0.0 : value;
    }

    public void setValue(int id, double value) { values.put(id, value); }

    public String getName() { return name; }

    public void setName(String name) { this.name = name; }

    double getMin() { return values.values().stream().mapToDouble(Double::doubleValue).min().orElse(0); }

    double getMax() { return values.values().stream().mapToDouble(Double::doubleValue).max().orElse(0); }
}
