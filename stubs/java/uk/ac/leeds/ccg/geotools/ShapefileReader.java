// Stand-in for the Leeds GeoTools map library (no registry serves it): reads the polygons of a
// .shp file (other shape types are skipped) and the .dbf beside it; the DBF reading is handed to
// javadbf. Region ids are record indexes from 0.
package uk.ac.leeds.ccg.geotools;

import com.linuxense.javadbf.DBFReader;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.awt.geom.Path2D;

public class ShapefileReader {
    public Dbf dbf;
    private final ArrayList<Path2D> regions = new ArrayList<>();

    /** The columns of a .dbf file: their names and, per record, their values. */
    public static class Dbf {
        final ArrayList<String> names = new ArrayList<>();
        final ArrayList<Object[]> records = new ArrayList<>();

        public int getNumFields() { return names.size(); }

        public StringBuffer getFieldName(int index) { return new StringBuffer(names.get(index)); }
    }

    public ShapefileReader(URL shp) throws IOException {
        readShapes(shp);
        String path = shp.toString();
        try (InputStream in = new URL(path.substring(0, path.length() - 4) + ".dbf").openStream()) {
            DBFReader reader = new DBFReader(in);
            dbf = new Dbf();
            for (int i = 0; i < reader.getFieldCount(); i++) dbf.names.add(reader.getField(i).getName());
            Object[] record;
            while ((record = reader.nextRecord()) != null) dbf.records.add(record);
        }
    }

    private void readShapes(URL shp) throws IOException {
        byte[] bytes;
        try (InputStream in = shp.openStream()) {
            bytes = in.readAllBytes();
        }
        ByteBuffer buf = ByteBuffer.wrap(bytes);
        int position = 100;
        while (position + 8 <= bytes.length) {
            buf.order(ByteOrder.BIG_ENDIAN);
            int contentBytes = buf.getInt(position + 4) * 2;
            buf.order(ByteOrder.LITTLE_ENDIAN);
            int start = position + 8;
            Path2D.Double region = new Path2D.Double(Path2D.WIND_EVEN_ODD);
            if (buf.getInt(start) == 5) {
                int numParts = buf.getInt(start + 36);
                int numPoints = buf.getInt(start + 40);
                int points = start + 44 + 4 * numParts;
                for (int part = 0; part < numParts; part++) {
                    int first = buf.getInt(start + 44 + 4 * part);
                    int end = part + 1 < numParts ? buf.getInt(start + 48 + 4 * part) : numPoints;
                    for (int p = first; p < end; p++) {
                        double x = buf.getDouble(points + 16 * p);
                        double y = buf.getDouble(points + 16 * p + 8);
                        if (p == first) region.moveTo(x, y);
                        else region.lineTo(x, y);
                    }
                    region.closePath();
                }
            }
            regions.add(region);
            position = start + contentBytes;
        }
    }

    public Theme getTheme() { return new Theme(regions); }

    /** A new GeoData named after the column: each record's text, and its value where it is a number. */
    public GeoData readData(String column) {
        SimpleGeoData data = new SimpleGeoData(column);
        int index = -1;
        for (int i = 0; i < dbf.names.size(); i++) {
            if (dbf.names.get(i).equalsIgnoreCase(column)) index = i;
        }
        if (index < 0) return data;
        for (int id = 0; id < dbf.records.size(); id++) {
            Object value = dbf.records.get(id)[index];
            data.setText(id, value == null ? "" : value.toString());
            if (value instanceof Number) data.setValue(id, ((Number) value).doubleValue());
        }
        return data;
    }

    /** One GeoData per DBF column, in column order. */
    public GeoData[] readData() {
        GeoData[] all = new GeoData[dbf.names.size()];
        for (int i = 0; i < all.length; i++) all[i] = readData(dbf.names.get(i));
        return all;
    }
}
