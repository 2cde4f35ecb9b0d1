/*
 * Turns the parsed input documents into one HashMap keyed by strings such as "Scenarios",
 * "SpatialUnits", "Habitats", "LocalComponents", "GlobalData", "GlobalProcesses" and
 * "OutputFiles", which createQnDModel fills and returns. The order of steps in createQnDModel
 * matters: kinds and scenarios are loaded first because createDData looks scenarios up for driver
 * links, and topology links are added only after the loop that creates the spatial units. The
 * private fields carry shared state between the helpers and are never cleared, so a second call on
 * the same instance adds to what the first built. The public time fields are set as a side effect
 * for the caller to read.
 */
package Control;

import Components.CComponent;
import Components.CDriver;
import Components.CHabitat;
import Components.CLocalComponent;
import Components.CScenario;
import Components.CSpatialUnit;

import Data.DData;
import Data.DDouble;
import Data.DDriverData;

import Processes.PComplexLookUpTable;
import Processes.PMoveLocalComponent;
import Processes.PProcess;
import Processes.PRelationship;
import Processes.PSimpleLookUpTable;
import Processes.PTransfer;

import java.io.File;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

import org.jdom.Element;

/**
 * Builds the world map from the files that QnDStartHere.xml names. A spatial unit, habitat or local
 * component takes its own DData and PProcess elements, then those of the Kind it names in the
 * component details file; of two DData with one name the first is kept. Processes are made after all data, so they can refer to data of any component.
 */
public class QnDModelCreator {
	/**
	 * Set from the file reader during createQnDModel; null before that call.
	 */
	public String mgmtNameAndFilePath;
	/**
	 * The three calendars are filled by createQnDModel; currentTime starts as a separate clone of
	 * startingTime, so advancing it leaves the start unchanged.
	 */
	public GregorianCalendar startingTime;
	public GregorianCalendar currentTime;
	public GregorianCalendar endingTime;
	/**
	 * Overwritten from the LongTimeStep amount, which is parsed unconditionally, so the 1 only
	 * holds before createQnDModel runs.
	 */
	public int longTimeStepAmt = 1;

	private QnDInputFileReader fileReader = new QnDInputFileReader();
	/**
	 * Kind elements by name attribute; addParts appends the children of the Kind an element names.
	 */
	private HashMap kinds = new HashMap();
	/**
	 * Keyed by CScenario.getName, while lookups elsewhere use the upper-cased name from the file,
	 * so an entry is found only when those two spellings match.
	 */
	private HashMap scenarios = new HashMap();
	/**
	 * One reader per time series file name, so driver data naming the same file share one reader
	 * object.
	 */
	private HashMap timeSeriesReaders = new HashMap();
	/**
	 * The same list is handed to each PMoveLocalComponent and returned under "SpatialUnits".
	 */
	private LinkedList spatialUnits = new LinkedList();
	/**
	 * Component-owned DData that the owner kept, in creation order; owner-less global data goes to
	 * globalData instead.
	 */
	private ArrayList dataList = new ArrayList();
	private HashMap globalData = new HashMap();

	public HashMap createQnDModel(String workingDir) throws Exception {
		HashMap worldMap = new HashMap();
		// Runs before any of the fileReader getters and the path fields used below.
		fileReader.readQnDInputFiles(workingDir);
		mgmtNameAndFilePath = fileReader.getManagementFileString();
		Element world = fileReader.getWorldElement();

		Element time = world.getChild("Time");
		startingTime = readDate(time.getChild("Start"));
		endingTime = readDate(time.getChild("End"));
		currentTime = (GregorianCalendar) startingTime.clone();
		// ShortTimeStepAmt goes into the map as an Integer, while the long step amount is kept in
		// the public field instead.
		worldMap.put("ShortTimeStepString", time.getChild("ShortTimeStep").getAttributeValue("unit"));
		worldMap.put("ShortTimeStepAmt", Integer.valueOf(time.getChild("ShortTimeStep").getAttributeValue("amount")));
		longTimeStepAmt = Integer.parseInt(time.getChild("LongTimeStep").getAttributeValue("amount"));

		for (Iterator i = fileReader.getComponentDetailsElement().getChildren("Kind").iterator(); i.hasNext();) {
			Element kind = (Element) i.next();
			kinds.put(kind.getAttributeValue("name"), kind);
		}

		// Scenarios are listed in the order of the management file's scenario names.
		for (Iterator i = world.getChild("Scenarios").getChildren("CScenario").iterator(); i.hasNext();) {
			CScenario scenario = createScenario((Element) i.next());
			scenarios.put(scenario.getName(), scenario);
		}
		ArrayList scenarioList = new ArrayList();
		for (Iterator i = fileReader.getManagementElement().getChild("Scenarios").getChildren("Scenario").iterator(); i.hasNext();) {
			// The management name is upper-cased before lookup; a name with no matching scenario
			// adds null at that position.
			scenarioList.add(scenarios.get(((Element) i.next()).getAttributeValue("name").toUpperCase()));
		}
		worldMap.put("Scenarios", scenarioList);
		// The first management scenario is the current one; an empty Scenarios list makes get(0)
		// throw IndexOutOfBoundsException.
		worldMap.put("CurrentScenario", scenarioList.get(0));

		for (Iterator i = world.getChild("GlobalData").getChildren("DData").iterator(); i.hasNext();) {
			Element dataElement = (Element) i.next();
			// Global data has no owner, so createDData neither attaches it to a component nor adds
			// it to dataList.
			globalData.put(dataElement.getAttributeValue("name"), createDData(dataElement, null));
		}

		// Pass 1: components and their data. Pass 2: their processes.
		ArrayList habitats = new ArrayList();
		ArrayList localComponents = new ArrayList();
		// Flat list of pairs: a PProcess element at an even index followed by its owning component
		// at the next index.
		ArrayList pending = new ArrayList();
		for (Iterator i = world.getChild("CSpatialUnits").getChildren("CSpatialUnit").iterator(); i.hasNext();) {
			Element unitElement = (Element) i.next();
			CSpatialUnit unit = new CSpatialUnit();
			unit.setName(unitElement.getAttributeValue("name"));
			// An absent id attribute gives 0.
			unit.setSPATIALUNIT_ID(Integer.parseInt(unitElement.getAttributeValue("id", "0")));
			spatialUnits.add(unit);
			addParts(unitElement, unit, pending);
			for (Iterator j = unitElement.getChildren("CHabitat").iterator(); j.hasNext();) {
				Element habitatElement = (Element) j.next();
				CHabitat habitat = new CHabitat(habitatElement.getAttributeValue("name"));
				habitat.setHomeSpatialUnit(unit);
				unit.setNextHabitat(habitat.getName(), habitat);
				habitats.add(habitat);
				addParts(habitatElement, habitat, pending);
				for (Iterator k = habitatElement.getChildren("CLocalComponent").iterator(); k.hasNext();) {
					Element componentElement = (Element) k.next();
					// The local component knows both its spatial unit and its habitat, which
					// findDData uses to resolve home references from it.
					CLocalComponent component = new CLocalComponent(componentElement.getAttributeValue("name"), unit, habitat);
					habitat.addLocalComponent(component.getName(), component);
					localComponents.add(component);
					addParts(componentElement, component, pending);
				}
			}
		}
		// Steps by two to read each element and owner pair; processes are created in gathering
		// order, a unit's before its habitats' and those before their local components'.
		for (int i = 0; i < pending.size(); i += 2) {
			Element processElement = (Element) pending.get(i);
			CComponent owner = (CComponent) pending.get(i + 1);
			// An absent name attribute gives a null key here, although createProcess names the
			// process after its class.
			owner.addPProcess(processElement.getAttributeValue("name"), createProcess(processElement, owner));
		}
		// LinkedHashMap keeps the global processes in file order.
		LinkedHashMap globalProcesses = new LinkedHashMap();
		for (Iterator i = world.getChild("GlobalProcesses").getChildren("PProcess").iterator(); i.hasNext();) {
			Element processElement = (Element) i.next();
			// Global processes get a null owner, so each of their references has to name global
			// data or a spatial unit by name.
			globalProcesses.put(processElement.getAttributeValue("name"), createProcess(processElement, null));
		}

		for (Iterator i = fileReader.getTopologyElement().getChildren("Link").iterator(); i.hasNext();) {
			Element link = (Element) i.next();
			// Links the from unit to the to unit under the connector name; an unknown from name
			// gives null from findSpatialUnit and this call then throws NullPointerException.
			findSpatialUnit(link.getAttributeValue("from")).setNext(link.getAttributeValue("connector"), findSpatialUnit(link.getAttributeValue("to")));
		}

		worldMap.put("SpatialUnits", spatialUnits);
		worldMap.put("Habitats", habitats);
		worldMap.put("LocalComponents", localComponents);
		worldMap.put("Data", dataList);
		worldMap.put("GlobalData", globalData);
		worldMap.put("GlobalProcesses", globalProcesses);
		worldMap.put("OutputFiles", createWriters("File"));
		worldMap.put("AutomaticSimulationOutputFiles", createWriters("AutomaticSimulationFile"));
		worldMap.put("AutomaticSimulation", createAutomaticSimulation(world.getChild("AutomaticSimulation")));
		return worldMap;
	}

	/**
	 * Calendar months are zero-based, so month="3" becomes 2 (March); day defaults to 1, hour to
	 * 0, and minutes are always 0.
	 */
	private static GregorianCalendar readDate(Element e) {
		return new GregorianCalendar(Integer.parseInt(e.getAttributeValue("year")), Integer.parseInt(e.getAttributeValue("month")) - 1,
				Integer.parseInt(e.getAttributeValue("day", "1")), Integer.parseInt(e.getAttributeValue("hour", "0")), 0);
	}

	/**
	 * Returns otherwise only when the attribute is absent; present text that is not a number
	 * throws NumberFormatException. qndMngReader uses it as well.
	 */
	static double number(Element e, String attribute, double otherwise) {
		String text = e.getAttributeValue(attribute);
		return text == null ? otherwise : Double.parseDouble(text);
	}

	/**
	 * Each CDriver child becomes a sub-component of the scenario holding its DDriverData; data
	 * with a file attribute read the named column through a comma-delimited reader under the input
	 * path.
	 */
	private CScenario createScenario(Element e) throws Exception {
		CScenario scenario = new CScenario(e.getAttributeValue("name"));
		for (Iterator i = e.getChildren("CDriver").iterator(); i.hasNext();) {
			Element driverElement = (Element) i.next();
			CDriver driver = new CDriver(driverElement.getAttributeValue("name"));
			for (Iterator j = driverElement.getChildren("DDriverData").iterator(); j.hasNext();) {
				Element dataElement = (Element) j.next();
				DDriverData data = new DDriverData();
				data.setName(dataElement.getAttributeValue("name"));
				String file = dataElement.getAttributeValue("file");
				if (file != null) {
					data.setTimeSeriesFileName(file);
					data.setTimeSeriesColumnName(dataElement.getAttributeValue("column"));
					// Creates a reader only the first time a file name is seen.
					if (timeSeriesReaders.get(file) == null) {
						timeSeriesReaders.put(file, new QnDCommaDelimitedTimeSeriesDataReader(fileReader.inputFilePath, file));
					}
					data.setTimeSeriesFile((QnDCommaDelimitedTimeSeriesDataReader) timeSeriesReaders.get(file));
				}
				if (dataElement.getAttributeValue("timeUnit") != null) data.setTimeUnit(dataElement.getAttributeValue("timeUnit"));
				// Driver data go through the same setStochastic as DData, so they get the same
				// defaults.
				if (dataElement.getChild("Stochastic") != null) setStochastic(data, dataElement.getChild("Stochastic"));
				driver.addDData(data.getName(), data);
			}
			scenario.addSubComponent(driver.getName(), driver);
		}
		return scenario;
	}

	/** Makes the component's data now and keeps its process elements for the second pass. */
	private void addParts(Element e, CComponent component, ArrayList pending) {
		// The element's own children come before the Kind's, so with a duplicate DData name the
		// element's own entry is created first.
		ArrayList parts = new ArrayList();
		// An absent kind attribute or one naming no Kind gives null, and then only the element's
		// own children are used.
		Element kind = (Element) kinds.get(e.getAttributeValue("kind"));
		parts.addAll(e.getChildren());
		if (kind != null) parts.addAll(kind.getChildren());
		for (Iterator i = parts.iterator(); i.hasNext();) {
			Element part = (Element) i.next();
			// Other child names, such as CHabitat or CLocalComponent, are skipped here and handled
			// by the loops in createQnDModel.
			if (part.getName().equals("DData")) createDData(part, component);
			if (part.getName().equals("PProcess")) {
				pending.add(part);
				pending.add(component);
			}
		}
	}

	private DData createDData(Element e, CComponent owner) {
		DData data = new DData();
		data.setName(e.getAttributeValue("name"));
		data.setCurrentValue(number(e, "value", 0.0));
		// Current and original values start equal; a missing value attribute makes both 0.
		data.setOriginalValue(number(e, "value", 0.0));
		if (e.getAttributeValue("baseUnit") != null) data.setBaseUnit(e.getAttributeValue("baseUnit"));
		if (e.getAttributeValue("timeUnit") != null) data.setTimeUnit(e.getAttributeValue("timeUnit"));
		// A limit exists only when its attribute is present, so the 0.0 fallback passed to number
		// is not reached.
		if (e.getAttributeValue("lower") != null) {
			data.addLowerLimit();
			data.setLowerLimitValue(number(e, "lower", 0.0));
		}
		if (e.getAttributeValue("upper") != null) {
			data.addUpperLimit();
			data.setUpperLimitValue(number(e, "upper", 0.0));
		}
		if (e.getAttributeValue("map") != null) data.setMapFileLink(e.getAttributeValue("map"));
		Element driver = e.getChild("Driver");
		if (driver != null) {
			ArrayList scenarioLink = new ArrayList();
			// Scenarios must already be in the map, which is why createQnDModel builds them before
			// any data; a name with no match stores null in this one-element list.
			scenarioLink.add(scenarios.get(driver.getAttributeValue("scenario").toUpperCase()));
			data.setScenarioLink(scenarioLink);
			data.setDriverLink(driver.getAttributeValue("driver"));
			data.setDriverDataLink(driver.getAttributeValue("data"));
		}
		if (e.getChild("Stochastic") != null) setStochastic(data, e.getChild("Stochastic"));
		for (Iterator i = e.getChildren("InternalList").iterator(); i.hasNext();) {
			Element list = (Element) i.next();
			// size defaults to the string "0"; all four strings are passed on unparsed.
			data.setInternalList(list.getAttributeValue("name"), list.getAttributeValue("type"), list.getAttributeValue("size", "0"), list.getAttributeValue("value"));
		}
		if (owner != null) {
			owner.addDData(data.getName(), data);
			// dataList gets the object only if the owner now returns this very instance for the
			// name, so a duplicate the owner did not keep stays out of the world's Data list.
			if (owner.getDData(data.getName()) == data) dataList.add(data);
		}
		return data;
	}

	/** Parameters left out keep DData's neutral 1. */
	private static void setStochastic(DData data, Element e) {
		String type = e.getAttributeValue("distribution");
		// The distribution name is stored both as the stochastic link and as the distribution
		// type.
		data.setStochasticLink(type);
		data.setDistributionType(type);
		// low and high fall back to 0, not 1.
		data.setDistributionLowValue(number(e, "low", 0.0));
		data.setDistributionHiValue(number(e, "high", 0.0));
		double lambda = number(e, "lambda", 1.0), alpha = number(e, "alpha", 1.0), beta = number(e, "beta", 1.0);
		data.setPoissonLambda(lambda);
		data.setGammaLambda(lambda);
		data.setExponentialLambda(lambda);
		data.setChiSquareLambda(lambda);
		data.setGammaAlpha(alpha);
		data.setBetaAlpha(alpha);
		data.setGammaBeta(beta);
		data.setExponentialBeta(beta);
		data.setBetaBeta(beta);
		data.setGaussianMean(number(e, "mean", 1.0));
		data.setGaussianVariance(number(e, "variance", 1.0));
		// df is truncated by the cast, so df="2.7" gives 2.
		data.setChiSquareDf((int) number(e, "df", 1.0));
		if (e.getAttributeValue("seed") != null) data.setSeed(e.getAttributeValue("seed"));
	}

	private PProcess createProcess(Element e, CComponent owner) throws Exception {
		// class defaults to PProcess, and name defaults to the class name.
		String className = e.getAttributeValue("class", "PProcess");
		String name = e.getAttributeValue("name", className);
		String timing = e.getAttributeValue("timing");
		String iteration = e.getAttributeValue("iteration");
		PProcess process;
		// A PRelationship is built from its Point children: x and y lists in document order, a
		// missing coordinate counting as 0.
		if (className.equals("PRelationship")) {
			ArrayList x = new ArrayList();
			ArrayList y = new ArrayList();
			for (Iterator i = e.getChildren("Point").iterator(); i.hasNext();) {
				Element point = (Element) i.next();
				x.add(number(point, "x", 0.0));
				y.add(number(point, "y", 0.0));
			}
			process = new PRelationship(name, timing, iteration, x, y);
		} else {
			// Any other class is loaded by reflection from the Processes package and needs a
			// public (String, String, String) constructor; otherwise the exception propagates out
			// of createQnDModel.
			process = (PProcess) Class.forName("Processes." + className).getConstructor(String.class, String.class, String.class).newInstance(name, timing, iteration);
		}
		if (e.getAttributeValue("option") != null) process.setOption(e.getAttributeValue("option"));
		// addOwner is called even when owner is null, as for global processes.
		process.addOwner(owner);
		// By the time processes are built the loop over CSpatialUnit elements has finished, so
		// this list already holds each unit.
		if (process instanceof PMoveLocalComponent) ((PMoveLocalComponent) process).setSpatialUnitList(spatialUnits);
		for (Iterator i = e.getChildren().iterator(); i.hasNext();) {
			Element part = (Element) i.next();
			String partName = part.getName();
			if (partName.equals("Input") || partName.equals("Output")) {
				boolean isInput = partName.equals("Input");
				// Three reference forms, checked in this order: a selector string passed on as is,
				// array="true" for the referenced DData's internal list, or else a DDouble from
				// findDDouble.
				if (part.getAttributeValue("selector") != null) {
					if (isInput) process.addToInput(part.getAttributeValue("selector"));
					else process.addToOutput(part.getAttributeValue("selector"));
				} else if ("true".equals(part.getAttributeValue("array"))) {
					if (isInput) process.addToInput(findDData(part, owner).getInternalList());
					else process.addToOutput(findDData(part, owner).getInternalList());
				} else {
					if (isInput) process.addToInput(findDDouble(part, owner));
					else process.addToOutput(findDDouble(part, owner));
				}
			}
			// Amount, Row and Table cast the process to the class that accepts them, so one of
			// these under another process class throws ClassCastException.
			if (partName.equals("Amount")) ((PTransfer) process).addToTransferAmount(findDDouble(part, owner));
			if (partName.equals("Row")) ((PSimpleLookUpTable) process).addRow(parseRow(part.getTextTrim()));
			if (partName.equals("Table")) {
				List rows = part.getChildren("Row");
				int inputColumns = Integer.parseInt(part.getAttributeValue("inputColumns"));
				int valueColumns = Integer.parseInt(part.getAttributeValue("valueColumns"));
				// Column-major: with inputColumns=1, valueColumns=2 and rows "0, 5, 7" and "10, 6,
				// 8", table[0] is {0, 10}, table[1] {5, 6} and table[2] {7, 8}.
				double[][] table = new double[inputColumns + valueColumns][rows.size()];
				for (int row = 0; row < rows.size(); row++) {
					ArrayList values = parseRow(((Element) rows.get(row)).getTextTrim());
					// Each row needs at least inputColumns + valueColumns values; extra values are
					// ignored and too few throw IndexOutOfBoundsException.
					for (int column = 0; column < table.length; column++) table[column][row] = (Double) values.get(column);
				}
				PComplexLookUpTable lookUpTable = (PComplexLookUpTable) process;
				lookUpTable.setInputColumnTotal(inputColumns);
				lookUpTable.setValueColumnTotal(valueColumns);
				lookUpTable.setRowTotal(rows.size());
				lookUpTable.addComplexTable(table);
			}
			if (partName.equals("Process")) {
				// Nested Process elements become sub-processes with the same owner through this
				// same method, so they can nest further.
				PProcess subProcess = createProcess(part, owner);
				process.addSubProcess(subProcess.getName(), subProcess);
			}
		}
		return process;
	}

	private static ArrayList parseRow(String text) {
		ArrayList values = new ArrayList();
		// Splits on commas and trims each cell; an empty or non-numeric cell throws
		// NumberFormatException.
		for (String cell : text.split(",")) values.add(Double.valueOf(cell.trim()));
		return values;
	}

	/**
	 * Linear search by exact name; the first match wins and an unknown name gives null.
	 */
	private CSpatialUnit findSpatialUnit(String name) {
		for (int i = 0; i < spatialUnits.size(); i++) {
			if (((CSpatialUnit) spatialUnits.get(i)).getName().equals(name)) return (CSpatialUnit) spatialUnits.get(i);
		}
		return null;
	}

	/**
	 * The DData a reference names: global="name", or data="name" of the context component, of
	 * component="name" in its habitat, of habitat="home" or a named habitat, or of spatialUnit="home"
	 * or a named spatial unit.
	 */
	private DData findDData(Element e, CComponent context) {
		// global overrides every other attribute; an unknown global name returns null.
		if (e.getAttributeValue("global") != null) return (DData) globalData.get(e.getAttributeValue("global"));
		String unitName = e.getAttributeValue("spatialUnit");
		String habitatName = e.getAttributeValue("habitat");
		String componentName = e.getAttributeValue("component");
		CSpatialUnit unit = null;
		CHabitat habitat = null;
		// The context sets the starting point: a spatial unit is its own unit, while a habitat or
		// local component supplies its habitat and, through that, the home unit.
		if (context instanceof CSpatialUnit) unit = (CSpatialUnit) context;
		if (context instanceof CHabitat) habitat = (CHabitat) context;
		if (context instanceof CLocalComponent) habitat = ((CLocalComponent) context).getHomeHabitat();
		if (habitat != null) unit = habitat.getHomeSpatialUnit();
		// With none of spatialUnit, habitat or component given, the data is read from the context
		// itself.
		CComponent target = context;
		if (unitName != null) {
			if (!unitName.equals("home")) unit = findSpatialUnit(unitName);
			target = unit;
		}
		if (habitatName != null) {
			// A named habitat is searched in the current unit, which is the context's home unit
			// unless spatialUnit names another.
			if (!habitatName.equals("home")) habitat = unit.getLastHabitat(habitatName);
			target = habitat;
		}
		// From a local component in habitat Marsh, habitat="home" component="Fish" data="Mass"
		// keeps Marsh, then targets Fish in Marsh and returns its Mass.
		if (componentName != null) target = habitat.getLastLocalComponent(componentName);
		return target.getDData(e.getAttributeValue("data"));
	}

	private DDouble findDDouble(Element e, CComponent context) {
		// A literal value gives a new DDouble tied to no component.
		if (e.getAttributeValue("value") != null) return new DDouble(number(e, "value", 0.0));
		// type chooses which DDouble of the DData is returned, currentValue unless given.
		return findDData(e, context).getDDouble(e.getAttributeValue("type", "currentValue"));
	}

	private ArrayList createWriters(String kind) {
		ArrayList writers = new ArrayList();
		// Creates the output folder, including parents, before any writer is made.
		new File(fileReader.outputFilePath).mkdirs();
		for (Iterator i = fileReader.getFileOutputElement().getChildren(kind).iterator(); i.hasNext();) {
			Element fileElement = (Element) i.next();
			QnDCommaDelimitedTimeSeriesDataWriter writer = new QnDCommaDelimitedTimeSeriesDataWriter(fileReader.outputFilePath, fileElement.getAttributeValue("name"));
			// Date heads the first column and the Column headers follow in the same order the
			// DDouble objects are added, so headers and values line up.
			writer.addToHeader("Date");
			for (Iterator j = fileElement.getChildren("Column").iterator(); j.hasNext();) {
				Element column = (Element) j.next();
				writer.addToHeader(column.getAttributeValue("header"));
				// Columns resolve with no context, so each must name global data or a spatial unit
				// by name.
				writer.addDDataObject(findDDouble(column, null));
			}
			try {
				// A failed header write is printed and the writer is still returned in the list.
				writer.writeHeader();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			writers.add(writer);
		}
		return writers;
	}

	/**
	 * The Monte Carlo run count, and for SIMLAB runs the run count and, per input (a DData, or an
	 * ArrayList of DData that share a value), its value for each run.
	 */
	private LinkedHashMap createAutomaticSimulation(Element e) {
		LinkedHashMap settings = new LinkedHashMap();
		// Without an AutomaticSimulation element the run count is 1 and no SIMLAB entries are
		// added.
		settings.put("QnDMCSimulationNumber", Integer.valueOf(e == null ? 1 : Integer.parseInt(e.getAttributeValue("runs", "1"))));
		Element simlab = e == null ? null : e.getChild("SIMLAB");
		if (simlab != null) {
			List inputs = simlab.getChildren("Input");
			// runs is required here; an absent value makes Integer.valueOf throw
			// NumberFormatException.
			settings.put("NumberOfSimulations", Integer.valueOf(simlab.getAttributeValue("runs")));
			settings.put("NumberOfDDataToChange", Integer.valueOf(inputs.size()));
			for (Iterator i = inputs.iterator(); i.hasNext();) {
				Element input = (Element) i.next();
				// values="0.1, 0.2, 0.3" gives perRun {0.1, 0.2, 0.3}, one value per run in order.
				ArrayList values = parseRow(input.getAttributeValue("values"));
				double[] perRun = new double[values.size()];
				for (int run = 0; run < perRun.length; run++) perRun[run] = (Double) values.get(run);
				List references = input.getChildren("Ref");
				// A lone Input names its DData through its own attributes; with Ref children those
				// attributes are not used and the referenced DData form one list key sharing the
				// per-run values.
				if (references.isEmpty()) settings.put(findDData(input, null), perRun);
				else {
					ArrayList group = new ArrayList();
					for (Iterator j = references.iterator(); j.hasNext();) group.add(findDData((Element) j.next(), null));
					settings.put(group, perRun);
				}
			}
		}
		return settings;
	}
}
