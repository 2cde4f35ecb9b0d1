/*
 * Each test builds a fresh GameDriver on the shipped model, which loads the model and opens its
 * window, and disposes that window afterwards. The tests then drive the program through frame
 * handlers, menu items or driver calls, and read the results back from the worldMap collections,
 * spatial units, global data, frame widgets and the CSV files under output/. The helpers unit,
 * data, global and light turn names and indexes into those values, so most assertions read as
 * model quantities. GameDriver.programDir and GameDriver.mngReader are static and are not reset
 * between tests by this class.
 */
package Control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import Components.CLocalComponent;
import Components.CScenario;
import Components.CSpatialUnit;

import Data.DData;

import Processes.PMenuBasedMoveLocalComponent;
import Processes.PProcess;
import Processes.PTransfer;

import java.awt.event.ItemEvent;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import uk.ac.leeds.ccg.geotools.SelectionChangedEvent;

/** The program at work on the model in model/, the folder the tests run in. */
public class ShippedModelTest {
	/**
	 * Replaced before every test by start(), so the step counts and clock a test sees come from
	 * that test's own calls.
	 */
	GameDriver driver;

	@Before
	public void start() throws Exception {
		// The constructor alone is expected to build the model and its window, as the first test
		// checks.
		driver = new GameDriver();
	}

	@After
	public void stop() {
		// Disposing releases the frame the constructor opened, so each test's window is gone
		// before the next driver builds its own.
		driver.frame.dispose();
	}

	/**
	 * Linear search of the SpatialUnits list by name, returning the first match or null when none
	 * matches; callers that chain on the result, such as data, then fail with a
	 * NullPointerException.
	 */
	CSpatialUnit unit(String name) {
		for (Object o : (LinkedList) driver.worldMap.get("SpatialUnits")) {
			if (((CSpatialUnit) o).getName().equals(name)) return (CSpatialUnit) o;
		}
		return null;
	}

	/**
	 * Chains unit, then its "Default" habitat, then the named component, then the named data, so
	 * an unknown unit name fails here rather than returning null.
	 */
	DData data(String unit, String component, String data) {
		return unit(unit).getLastHabitat("Default").getLastLocalComponent(component).getDData(data);
	}

	/**
	 * GlobalData is a map keyed by data name; an unknown name gives null, and the cast passes it
	 * through unchanged.
	 */
	DData global(String name) {
		return (DData) ((HashMap) driver.worldMap.get("GlobalData")).get(name);
	}

	/**
	 * Warning lights are JLabels in the status panel; the tests compare the end of the icon
	 * description with a dot image's file name.
	 */
	String light(int index) {
		return ((ImageIcon) ((JLabel) driver.frame.statusPanel.getComponent(index)).getIcon()).getDescription();
	}

	@Test
	public void startBuildsTheModelAndTheWindow() {
		// The casts require SpatialUnits to be a LinkedList and LocalComponents an ArrayList; if
		// either type changes, these casts throw ClassCastException.
		assertEquals(4, ((LinkedList) driver.worldMap.get("SpatialUnits")).size());
		assertEquals(8, ((ArrayList) driver.worldMap.get("LocalComponents")).size());
		List scenarios = (List) driver.worldMap.get("Scenarios");
		// The scenario at index 1 is named DRY, and the one at index 0 is the current scenario at
		// start, as the same object.
		assertEquals("DRY", ((CScenario) scenarios.get(1)).getName());
		assertSame(scenarios.get(0), driver.worldMap.get("CurrentScenario"));
		// East's "downstream" connector leads to South.
		assertSame(unit("South"), unit("East").getNext("downstream"));
		// Start values read from the shapefile's DBF columns.
		assertEquals(150.0, data("West", "Grass", "Biomass").getCurrentValue(), 0);
		assertEquals(35.0, data("East", "Sheep", "Count").getCurrentValue(), 0);
		assertEquals(20.0, unit("South").getDData("StockingLimit").getCurrentValue(), 0);
		assertEquals("Upland Farms Grazing Model", driver.frame.getTitle());
		// The program's folder keeps its root on a Unix-like system.
		assertTrue(GameDriver.programDir, new java.io.File(GameDriver.programDir).isAbsolute());
		assertEquals(3, driver.frame.modelDisplayTabbedPane.getTabCount());
		assertEquals("Sheep", driver.frame.modelDisplayTabbedPane.getTitleAt(2));
		// The label gives the scenario, then hour:minute, month name, day and year; the run starts
		// at 1 January 2001 in the Wet scenario.
		assertEquals("Scenario: Wet - 0:00 January:  1 2001", driver.frame.timeStepLabel.getText());
		assertEquals(4, driver.frame.statusPanel.getComponentCount());
		assertEquals(60.0, GameDriver.mngReader.getMSliderDescr(0).maximum, 0);
		// Layer 0 is the base map, and its legend at index 2 is the status legend checked below.
		LayerData base = (LayerData) GameDriver.mngReader.getLayers().get(0);
		assertTrue(base.shapeFile.toString().endsWith("model/input/farms.shp"));
		// The status legend refers to spatial-unit data only.
		assertNull(((LegendData) base.Legend.get(2)).RefsToHabitats);
		assertEquals("Status", ((SpatialUnitDataRef) ((LegendData) base.Legend.get(2)).RefsToSpatialUnitData.get(0)).dataName);
	}

	@Test
	public void shortStepRunsTheProcessesAndWritesTheOutputs() throws Exception {
		// The handler is called directly with a null event, so this test relies on the handler not
		// reading its event.
		driver.frame.simulateShortTimeStepButton_mouseClicked(null);
		assertEquals(110.0, global("Rainfall").getCurrentValue(), 0);
		// Grass: 120 * 0.85 + rain * noise * 0.4; then 20 sheep eat 20 * 1.2.
		double noise = unit("North").getLastHabitat("Default").getDData("GrowthNoise").getCurrentValue();
		// GrowthNoise is drawn anew each step, so the expected biomass is computed from the drawn
		// value: with noise 1.0 it would be 102 + 44 - 24 = 122.
		assertTrue(noise >= 0.8 && noise <= 1.2);
		assertEquals(120 * 0.85 + 110 * noise * 0.4 - 24, data("North", "Grass", "Biomass").getCurrentValue(), 1e-9);
		// 20 sheep times 1.2 each gives 24 eaten.
		assertEquals(24.0, data("North", "Sheep", "Eaten").getCurrentValue(), 0);
		assertEquals(80.0, global("TotalSheep").getCurrentValue(), 0);
		// One short step advances the clock by one month.
		assertEquals("Scenario: Wet - 0:00 February:  1 2001", driver.frame.timeStepLabel.getText());
		// The map shows the new value of the unit in row 0 (North).
		assertEquals(data("North", "Grass", "Biomass").getCurrentValue(), driver.frame.groupData[0].getValue(0), 0);
		// The chart's newest point is the new value.
		double[] grass = (double[]) ((qndChartPanelEx) driver.frame.modelDisplayTabbedPane.getComponent(1)).getYValues().get(0);
		assertEquals(data("North", "Grass", "Biomass").getCurrentValue(), grass[grass.length - 1], 0);
		// The CSV holds a header plus one row per short step, and each row carries the date the
		// step started from: 1/1/2001, not February.
		List<String> rows = Files.readAllLines(Paths.get("output/farms.csv"));
		assertEquals(2, rows.size());
		assertTrue(rows.get(0).startsWith("Date,Rainfall,North grass"));
		assertTrue(rows.get(1).startsWith("1/1/2001,110.0,"));
	}

	@Test
	public void longStepRunsTwelveShortSteps() throws Exception {
		// The size is taken before the run, so the check below measures only what the run adds.
		int data = ((ArrayList) driver.worldMap.get("Data")).size();
		// A long step is twelve short steps, moving the year from 2001 to 2002 and writing twelve
		// rows.
		driver.frame.simulateLongTimeStepButton_mouseClicked(null);
		assertEquals(12, driver.timeStepsSimulated);
		// Global data join the data list once, not once a step.
		assertEquals(data + ((HashMap) driver.worldMap.get("GlobalData")).size(), ((ArrayList) driver.worldMap.get("Data")).size());
		assertEquals(2002, driver.modelCreator.currentTime.get(Calendar.YEAR));
		// Twelve rows plus the header.
		assertEquals(13, Files.readAllLines(Paths.get("output/farms.csv")).size());
	}

	@Test
	public void managementSetsTheSelectedUnitsOnly() {
		PrimaryGameFrame frame = driver.frame;
		// The inner SelectionWriter is built by hand and fed a selection of rows 0 and 2, which
		// the checks below identify as North and South.
		frame.new SelectionWriter(frame.t, frame.manageData, frame.messageText, frame.displayPanel, frame.shortName)
				.selectionChanged(new SelectionChangedEvent(new int[] {0, 2}));
		// The slider value reaches the model only when the implement handler runs.
		frame.slider[0].mgmtSlider.setValue(45);
		frame.implementManagementButton_mouseClicked(null);
		assertEquals(45.0, unit("North").getDData("StockingLimit").getCurrentValue(), 0);
		assertEquals(45.0, unit("South").getDData("StockingLimit").getCurrentValue(), 0);
		// East was not selected, so it keeps its starting 40.
		assertEquals(40.0, unit("East").getDData("StockingLimit").getCurrentValue(), 0);
		// The stocking legend (group 3) shows the new value.
		assertEquals(45.0, frame.groupData[3].getValue(2), 0);
	}

	@Test
	public void mapSwitchesLegendAndReportsTheHighlightedRegion() {
		PrimaryGameFrame frame = driver.frame;
		// The radio is set, and its item event is delivered by hand, as a click on it would
		// deliver it.
		frame.radios[2].setState(true);
		frame.itemStateChanged(new ItemEvent(frame.radios[2], ItemEvent.ITEM_STATE_CHANGED, frame.radios[2], ItemEvent.SELECTED));
		// The frame remembers the chosen legend index, shows that legend's key panel and recolours
		// row 0 green.
		assertEquals(2, frame.last);
		assertSame(frame.groupKeys[2], frame.mapKeys.getComponent(0));
		assertEquals(java.awt.Color.green, frame.t.getFillColor(0));
		// Highlighting row 1 writes the East farm's description and its grass and sheep values to
		// the message area.
		frame.new HighlightWriter(frame.t, frame.manageData, frame.messageText, frame.shortName)
				.highlightChanged(new uk.ac.leeds.ccg.geotools.HighlightChangedEvent(1));
		assertTrue(frame.messageText.getText(), frame.messageText.getText().startsWith("East farm: wet meadows GRASS = 90.0 SHEEP = 35.0"));
	}

	@Test
	public void scenarioMenuChangesTheDriversFromTheNextStep() throws Exception {
		// Choosing menu item 1 switches the current scenario, which takes effect from the next
		// step: rain falls to 50 from the Wet scenario's 110.
		driver.frame.menuScenario.getItem(1).doClick();
		assertSame(((List) driver.worldMap.get("Scenarios")).get(1), driver.worldMap.get("CurrentScenario"));
		driver.simulateShortTimeStep();
		assertEquals(50.0, global("Rainfall").getCurrentValue(), 0);
		assertTrue(driver.frame.timeStepLabel.getText().startsWith("Scenario: Dry"));
	}

	@Test
	public void resetReturnsToTheStart() throws Exception {
		// A reset before any step leaves the step count at 0.
		driver.frame.resetButton_mouseClicked(null);
		assertEquals(0, driver.timeStepsSimulated);
		for (int i = 0; i < 3; i++) driver.frame.simulateShortTimeStepButton_mouseClicked(null);
		driver.frame.resetButton_mouseClicked(null);
		assertEquals(0, driver.timeStepsSimulated);
		// After three steps and a reset, biomass, clock, status light and chart all return to
		// their start values.
		assertEquals(120.0, data("North", "Grass", "Biomass").getCurrentValue(), 0);
		assertEquals(driver.modelCreator.startingTime.getTime(), driver.modelCreator.currentTime.getTime());
		assertTrue(light(3).endsWith("greendot2.gif"));
		double[] grass = (double[]) ((qndChartPanelEx) driver.frame.modelDisplayTabbedPane.getComponent(1)).getYValues().get(0);
		assertEquals(0.0, grass[grass.length - 1], 0);
	}

	@Test
	public void warningLightsFollowTheirThresholds() throws Exception {
		// Three steps: mean grass stays above 60 (high is good: Green), South's 15 sheep lie
		// between green 10 and yellow 20 (high is bad: Yellow), East's status falls to 1 (Red).
		for (int i = 0; i < 3; i++) driver.simulateShortTimeStep();
		assertTrue(global("MeanGrass").getCurrentValue() >= 60);
		assertTrue(light(1).endsWith("greendot2.gif"));
		assertTrue(light(2).endsWith("yellowdot3.gif"));
		// A status of 1 gives the red light at index 3.
		assertEquals(1.0, unit("East").getDData("Status").getCurrentValue(), 0);
		assertTrue(light(3).endsWith("reddot2.gif"));
	}

	@Test
	public void monteCarloRunsEndWithTheClockAtTheStart() throws Exception {
		int data = ((ArrayList) driver.worldMap.get("Data")).size();
		// Each start-to-end run restores the clock to the start time.
		driver.simulateStartToEnd();
		assertEquals(driver.modelCreator.startingTime.getTime(), driver.modelCreator.currentTime.getTime());
		driver.simulateStartToEnd();
		// Two runs add the global data to the data list once, not once per run.
		assertEquals(data + ((HashMap) driver.worldMap.get("GlobalData")).size(), ((ArrayList) driver.worldMap.get("Data")).size());
		List<String> rows = Files.readAllLines(Paths.get("output/batch.csv"));
		// The batch file holds a header plus one row per run, and the rows differ because the
		// stochastic draws differ between runs.
		assertEquals(3, rows.size());
		assertTrue(rows.get(1).startsWith("1/1/2003,"));
		assertNotEquals(rows.get(1), rows.get(2));
	}

	@Test
	public void menuMoveRehomesAComponentAndRepointsItsProcesses() {
		// The move is built straight from the unit list, outside the model's own processes.
		PMenuBasedMoveLocalComponent move = new PMenuBasedMoveLocalComponent((LinkedList) driver.worldMap.get("SpatialUnits"));
		CLocalComponent sheep = unit("North").getLastHabitat("Default").getLastLocalComponent("Sheep");
		// The arguments are the component name, its unit and habitat, then the destination unit
		// and habitat.
		move.runProcess("Sheep", "North", "Default", "East", "Default");
		assertSame(unit("East"), sheep.getHomeSpatialUnit());
		assertNull(unit("North").getLastHabitat("Default").getFirstLocalComponent("Sheep"));
		assertSame(sheep, unit("East").getLastHabitat("Default").getLastLocalComponent("Sheep"));
		// After the move, the grazing sub-process reads East's grass biomass, the very same value
		// object, and is still a PTransfer.
		PProcess eat = ((PProcess) sheep.getPProcess("Grazing")).getSubProcess("EAT GRASS");
		assertSame(data("East", "Grass", "Biomass").currentValue, eat.getAllInputs().get(0));
		assertTrue(eat instanceof PTransfer);
	}
}
