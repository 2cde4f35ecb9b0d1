// Stand-in for the Chart2D library (no registry serves it): values by set, category and item.
package net.sourceforge.chart2d;

public class Dataset {
    float[][][] values = new float[0][0][0];

    public Dataset() { }

    public Dataset(int sets, int cats, int items) { setSize(sets, cats, items); }

    public void setSize(int sets, int cats, int items) { values = new float[sets][cats][items]; }

    public void set(int set, int cat, int item, float value) { values[set][cat][item] = value; }

    public float get(int set, int cat, int item) { return values[set][cat][item]; }

    public int getNumSets() { return values.length; }

    public int getNumCats() { return values.length == 0 ? 0 : values[0].length; }
}
