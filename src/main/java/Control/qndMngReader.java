/*
 * Parses the management XML once, in the constructor, into Vectors of plain data objects that the
 * getters hand out. Sections are read in a fixed order, Title, Scenarios, Layers, WarningLights,
 * Sliders and Charts, and any exception is caught and printed, so a missing section or a bad value
 * stops reading there while earlier sections stay filled. Shape file paths are resolved against
 * the folder holding the management file. References in legends, lights and charts hold names
 * only; nothing here checks them against the model.
 */
package Control;

import java.awt.Color;
import java.io.File;
import java.util.Iterator;
import java.util.Vector;

import org.jdom.Element;
import org.jdom.input.SAXBuilder;

/**
 * Reads the management file: title, scenario names, map layers with their legends, warning
 * lights, management sliders and time series charts. A legend entry or light without a reference
 * of one kind leaves that Vector null.
 */
public class qndMngReader {
	private String workingDir;
	private String title;
	/**
	 * Scenario names in file order; getScenarioIndx gives a name's position here.
	 */
	private Vector scenarios = new Vector();
	private Vector layers = new Vector();
	private Vector warningLights = new Vector();
	private Vector sliders = new Vector();
	private Vector charts = new Vector();

	public qndMngReader(String mgmtNameAndFilePath) {
		try {
			SAXBuilder builder = new SAXBuilder();
			// With both external entity features off, the parser does not load files or URLs that
			// the document declares as entities.
			builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
			builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			File file = new File(mgmtNameAndFilePath);
			// Set before parsing, so readLayer can resolve shape files against it.
			workingDir = file.getAbsoluteFile().getParent();
			Element root = builder.build(file).getRootElement();
			title = root.getChildText("Title");
			for (Iterator i = root.getChild("Scenarios").getChildren("Scenario").iterator(); i.hasNext();) {
				scenarios.add(((Element) i.next()).getAttributeValue("name"));
			}
			for (Iterator i = root.getChild("Layers").getChildren("Layer").iterator(); i.hasNext();) {
				layers.add(readLayer((Element) i.next()));
			}
			for (Iterator i = root.getChild("WarningLights").getChildren("Light").iterator(); i.hasNext();) {
				Element e = (Element) i.next();
				WLightsData light = new WLightsData();
				light.Name = e.getAttributeValue("name");
				light.toolTip = e.getAttributeValue("toolTip");
				light.greenThreshold = QnDModelCreator.number(e, "green", 0.0);
				light.yellowThreshold = QnDModelCreator.number(e, "yellow", 0.0);
				light.redThreshold = QnDModelCreator.number(e, "red", 0.0);
				light.RefsToSpatialUnits = readSpatialUnitRefs(e);
				// Stays null unless at least one GlobalData child is present.
				light.RefsToGlobalData = null;
				for (Iterator j = e.getChildren("GlobalData").iterator(); j.hasNext();) {
					Element ref = (Element) j.next();
					GlobalDataRef globalRef = new GlobalDataRef();
					globalRef.dataName = ref.getAttributeValue("data");
					// type defaults to "CurrentValue" when absent.
					globalRef.dataType = ref.getAttributeValue("type", "CurrentValue");
					if (light.RefsToGlobalData == null) light.RefsToGlobalData = new Vector();
					light.RefsToGlobalData.add(globalRef);
				}
				warningLights.add(light);
			}
			for (Iterator i = root.getChild("Sliders").getChildren("Slider").iterator(); i.hasNext();) {
				Element e = (Element) i.next();
				MSliderData slider = new MSliderData();
				slider.Caption = e.getAttributeValue("caption");
				slider.optTitle = e.getAttributeValue("optTitle");
				slider.toolTip = e.getAttributeValue("toolTip");
				// Each number falls back to the value the field holds after MSliderData is
				// constructed, so an absent attribute keeps that default.
				slider.minimum = QnDModelCreator.number(e, "min", slider.minimum);
				slider.maximum = QnDModelCreator.number(e, "max", slider.maximum);
				slider.initialValue = QnDModelCreator.number(e, "initial", slider.initialValue);
				slider.sliderWidth = QnDModelCreator.number(e, "width", slider.sliderWidth);
				slider.dataName = e.getAttributeValue("data");
				slider.dataType = e.getAttributeValue("type", "CurrentValue");
				sliders.add(slider);
			}
			for (Iterator i = root.getChild("Charts").getChildren("Chart").iterator(); i.hasNext();) {
				Element e = (Element) i.next();
				TimeSeriesChartData chart = new TimeSeriesChartData();
				chart.Name = e.getAttributeValue("name");
				chart.YAxisTitle = e.getAttributeValue("yAxisTitle");
				// Bounds and step width default to 0 when absent.
				chart.yAxisLowerBound = QnDModelCreator.number(e, "yLower", 0.0);
				chart.yAxisUpperBound = QnDModelCreator.number(e, "yUpper", 0.0);
				chart.xAxisTimeStepWidth = QnDModelCreator.number(e, "width", 0.0);
				chart.RefsToSpatialUnits = readSpatialUnitRefs(e);
				charts.add(chart);
			}
		} catch (Exception ex) {
			// Whatever was added before the failure stays in the Vectors.
			ex.printStackTrace();
		}
	}

	/** A colour by name (red, darkGray, ...) or as hex (#rrggbb); otherwise when not given. */
	private static Color color(Element e, String attribute, Color otherwise) throws Exception {
		String text = e.getAttributeValue(attribute);
		if (text == null) return otherwise;
		if (text.startsWith("#")) return Color.decode(text);
		// A name is read by reflection from Color's public static fields, so it must match a field
		// exactly; an unknown name throws NoSuchFieldException, which ends the constructor's
		// reading.
		return (Color) Color.class.getField(text).get(null);
	}

	private LayerData readLayer(Element e) throws Exception {
		LayerData layer = new LayerData();
		layer.Name = e.getAttributeValue("name");
		// shapeFile is required, since new File(workingDir, null) throws NullPointerException; the
		// stored value is a file URL.
		layer.shapeFile = new File(workingDir, e.getAttributeValue("shapeFile")).toURI().toURL();
		layer.toolTip = e.getAttributeValue("toolTip");
		Element themeElement = e.getChild("Theme");
		if (themeElement != null) {
			ThemeData theme = new ThemeData();
			theme.Name = themeElement.getAttributeValue("name");
			// Filled and outlined stay on unless the attribute is exactly "false".
			theme.isFilled = !"false".equals(themeElement.getAttributeValue("filled"));
			theme.isOutlined = !"false".equals(themeElement.getAttributeValue("outlined"));
			theme.lineColor = color(themeElement, "lineColor", theme.lineColor);
			// lineWidth is cast to int, dropping any fraction.
			theme.lineWidth = (int) QnDModelCreator.number(themeElement, "lineWidth", theme.lineWidth);
			theme.fillColor = color(themeElement, "fillColor", theme.fillColor);
			layer.Theme = theme;
		}
		// Legend is an empty Vector, not null, when there are no Legend children.
		layer.Legend = new Vector();
		for (Iterator i = e.getChildren("Legend").iterator(); i.hasNext();) {
			Element l = (Element) i.next();
			LegendData legend = new LegendData();
			legend.keyName = l.getAttributeValue("key");
			legend.niceName = l.getAttributeValue("niceName");
			legend.legendType = l.getAttributeValue("type", "classified");
			legend.numOfGroups = (int) QnDModelCreator.number(l, "groups", legend.numOfGroups);
			legend.lowerBound = QnDModelCreator.number(l, "lowerBound", legend.lowerBound);
			legend.upperBound = QnDModelCreator.number(l, "upperBound", legend.upperBound);
			legend.lowerColor = color(l, "lowerColor", legend.lowerColor);
			legend.upperColor = color(l, "upperColor", legend.upperColor);
			// pieColor and each Discrete color have no default and stay null when absent.
			legend.pieChartColor = color(l, "pieColor", null);
			for (Iterator j = l.getChildren("Discrete").iterator(); j.hasNext();) {
				Element d = (Element) j.next();
				// The three discrete lists grow together, so index i in each describes the same
				// Discrete entry; a missing value attribute throws.
				legend.discreteLegendValues.add(Double.valueOf(d.getAttributeValue("value")));
				legend.discreteLegendColors.add(color(d, "color", null));
				legend.discreteLegendNames.add(d.getAttributeValue("name"));
			}
			legend.RefsToHabitats = readHabitatRefs(l);
			legend.RefsToSpatialUnitData = readSpatialUnitDataRefs(l);
			// Legends store null for an empty reference list, while SpatialUnitRef keeps the empty
			// Vectors these readers return.
			if (legend.RefsToHabitats.isEmpty()) legend.RefsToHabitats = null;
			if (legend.RefsToSpatialUnitData.isEmpty()) legend.RefsToSpatialUnitData = null;
			layer.Legend.add(legend);
		}
		return layer;
	}

	/** The SpatialUnit children of e, each with its Habitat and SpatialUnitData references; null when none. */
	private static Vector readSpatialUnitRefs(Element e) {
		Vector refs = null;
		for (Iterator i = e.getChildren("SpatialUnit").iterator(); i.hasNext();) {
			Element s = (Element) i.next();
			SpatialUnitRef ref = new SpatialUnitRef();
			ref.spatialUnitName = s.getAttributeValue("name");
			ref.RefsToHabitats = readHabitatRefs(s);
			ref.RefsToSpatialUnitData = readSpatialUnitDataRefs(s);
			if (refs == null) refs = new Vector();
			refs.add(ref);
		}
		return refs;
	}

	private static Vector readHabitatRefs(Element e) {
		Vector refs = new Vector();
		for (Iterator i = e.getChildren("Habitat").iterator(); i.hasNext();) {
			Element h = (Element) i.next();
			HabitatRef ref = new HabitatRef();
			ref.habitatName = h.getAttributeValue("name");
			// componentType keeps HabitatRef's starting value when absent and is truncated to int.
			ref.componentType = (int) QnDModelCreator.number(h, "componentType", ref.componentType);
			ref.componentName = h.getAttributeValue("component");
			ref.dataName = h.getAttributeValue("data");
			ref.dataType = h.getAttributeValue("type", "CurrentValue");
			refs.add(ref);
		}
		return refs;
	}

	private static Vector readSpatialUnitDataRefs(Element e) {
		Vector refs = new Vector();
		for (Iterator i = e.getChildren("SpatialUnitData").iterator(); i.hasNext();) {
			Element d = (Element) i.next();
			SpatialUnitDataRef ref = new SpatialUnitDataRef();
			ref.dataName = d.getAttributeValue("data");
			ref.dataType = d.getAttributeValue("type", "CurrentValue");
			refs.add(ref);
		}
		return refs;
	}

	public String getWorkingDir() { return workingDir; }

	public String getTitle() { return title; }

	public Vector getScenarios() { return scenarios; }

	/**
	 * Vector.indexOf gives -1 for a name that is not listed.
	 */
	public int getScenarioIndx(String name) { return scenarios.indexOf(name); }

	public Vector getLayers() { return layers; }

	public Vector getWarningLights() { return warningLights; }

	public int getMSliderNumber() { return sliders.size(); }

	/**
	 * index runs from 0 to getMSliderNumber() - 1; outside that, Vector.get throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public MSliderData getMSliderDescr(int index) { return (MSliderData) sliders.get(index); }

	public int getNumberOfTimeSeriesCharts() { return charts.size(); }

	public Vector getTimeSeriesChartSettings() { return charts; }
}
