// Stand-in for the Leeds GeoTools map library (no registry serves it): each region takes the
// colour of the group with the largest value there.
package uk.ac.leeds.ccg.geotools;

import java.awt.Color;
import java.util.ArrayList;

public class FirstPastPostShader implements Shader {
    private final ArrayList<GeoData> groups = new ArrayList<>();
    private final ArrayList<Color> colors = new ArrayList<>();

    public void addGroup(GeoData data, Color color) {
        groups.add(data);
        colors.add(color);
    }

    public Color getRegionColor(int id, GeoData data) {
        int winner = -1;
        for (int i = 0; i < groups.size(); i++) {
            if (winner < 0 || groups.get(i).getValue(id) > groups.get(winner).getValue(id)) winner = i;
        }
        return winner < 0 ? Color.white : colors.get(winner);
    }

    public Key getKey() {
        Key key = new Key();
        for (int i = 0; i < groups.size(); i++) key.addEntry(colors.get(i), groups.get(i).getName());
        return key;
    }
}
