// Stand-in for the Leeds GeoTools map library (no registry serves it): equal classes between the
// data's lowest and highest value, coloured on a ramp from the low to the high colour.
package uk.ac.leeds.ccg.geotools;

import java.awt.Color;

public class ClassificationShader implements Shader {
    private final double min;
    private final double max;
    private final Color[] classColors;

    public ClassificationShader(GeoData data, int groups, int type, Color lowColor, Color highColor) {
        min = ((SimpleGeoData) data).getMin();
        max = ((SimpleGeoData) data).getMax();
        classColors = new Color[Math.max(1, groups)];
        for (int i = 0; i < classColors.length; i++) {
            double f = classColors.length == 1 ? 0 : (double) i / (classColors.length - 1);
            classColors[i] = new Color(
                    (int) Math.round(lowColor.getRed() + f * (highColor.getRed() - lowColor.getRed())),
                    (int) Math.round(lowColor.getGreen() + f * (highColor.getGreen() - lowColor.getGreen())),
                    (int) Math.round(lowColor.getBlue() + f * (highColor.getBlue() - lowColor.getBlue())));
        }
    }

    /** The class of a value; values outside the range fall in the first or last class. */
    public int getClassIndex(double value) {
        if (max <= min) return 0;
        int index = (int) ((value - min) / (max - min) * classColors.length);
        return Math.max(0, Math.min(classColors.length - 1, index));
    }

    public Color getColor(double value) { return classColors[getClassIndex(value)]; }

    public Color getRegionColor(int id, GeoData data) { return getColor(data.getValue(id)); }

    public Key getKey() {
        Key key = new Key();
        double width = (max - min) / classColors.length;
        for (int i = 0; i < classColors.length; i++) {
            key.addEntry(classColors[i], String.format("%.2f - %.2f", min + i * width, min + (i + 1) * width));
        }
        return key;
    }
}
