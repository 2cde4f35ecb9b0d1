/*
 * Runs the small test model from its own folder and checks, value by value, what each kind of
 * process writes over two short steps. A second test starts the program in a separate JVM with the
 * "hpc" argument and checks the SIMLAB log and its output rows. The helpers fetch a component by
 * the unit's position and one column of a data's internal list.
 */
package Control;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import Components.CComponent;
import Components.CLocalComponent;
import Components.CSpatialUnit;

import Data.DData;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.junit.Test;

/** The test model in src/test/resources/testmodel, the folder this test runs in. */
public class TestModelTest {

	/**
	 * Units are picked by their position in SpatialUnits, not by name, and the component comes
	 * through the unit's "Default" habitat.
	 */
	static CComponent component(GameDriver driver, int unit, String name) {
		return ((CSpatialUnit) ((LinkedList) driver.worldMap.get("SpatialUnits")).get(unit)).getLastHabitat("Default").getLastLocalComponent(name);
	}

	/**
	 * The internal list holds one double[] per column, and the cast assumes that layout.
	 */
	static double[] column(DData data, int index) {
		return (double[]) data.getInternalList().get(index);
	}

	@Test
	public void twoStepsRunEveryProcessClass() throws Exception {
		// With no @After in this class, the test disposes its own frame at the end.
		GameDriver driver = new GameDriver();
		CComponent a = component(driver, 0, "A");
		HashMap global = (HashMap) driver.worldMap.get("GlobalData");
		// The first legend is discrete: the map starts with its colours.
		assertEquals(java.awt.Color.green, driver.frame.t.getFillColor(0));
		driver.simulateShortTimeStep();
		assertEquals(11.0, ((DData) global.get("Rain")).getCurrentValue(), 0);
		double draw = ((DData) global.get("Draw")).getCurrentValue();
		// Draw comes from a distribution whose values the test expects in [5, 6).
		assertTrue(draw >= 5 && draw < 6);
		// GateEQ is 0 after the first step and 1 after the second.
		assertEquals(0.0, a.getDDataValue("GateEQ"), 0);
		assertEquals(5.0, a.getDDataValue("Sub"), 0);
		assertEquals(24.0, a.getDDataValue("Mul"), 0);
		assertEquals(10.0, a.getDDataValue("Div"), 0);
		assertEquals(8.0, a.getDDataValue("Pow"), 0);
		assertEquals(Math.E, a.getDDataValue("Exp"), 1e-12);
		assertEquals(3.0, a.getDDataValue("Round"), 0);
		assertEquals(7.0, a.getDDataValue("Set"), 0);
		assertEquals(3.0, a.getDDataValue("Mean"), 0);
		assertEquals(9.0, a.getDDataValue("Max"), 0);
		assertEquals(1.0, a.getDDataValue("Min"), 0);
		assertEquals(6.0, a.getDDataValue("GroupAdd"), 0);
		assertEquals(30.0, a.getDDataValue("GM2"), 0);
		assertEquals(2.0, a.getDDataValue("GD1"), 0);
		assertEquals(7.0, a.getDDataValue("Calc"), 0);
		assertEquals(25.0, a.getDDataValue("Rel"), 0);
		assertEquals(6.0, a.getDDataValue("Look"), 0);
		assertEquals(20.0, a.getDDataValue("Complex"), 0);
		assertEquals(4.0, a.getDDataValue("Got"), 0);
		assertEquals(6.0, component(driver, 0, "B").getDDataValue("Stock"), 0);
		assertEquals(16.0, ((DData) global.get("Total")).getCurrentValue(), 0);
		// Limits clamp after the processes: 9 was set, the upper limit is 4.
		assertEquals(4.0, a.getDDataValue("Capped"), 0);
		// Gates: 5 > 3 lets the next sub-process run, 5 < 3 skips it.
		assertEquals(1.0, a.getDDataValue("GateGT"), 0);
		assertEquals(0.0, a.getDDataValue("GateLT"), 0);
		// Rows 1 and 2 deleted: the rest shift up and the tail is 0.
		assertArrayEquals(new double[] {2, 2, 2, 2, 0, 0}, column(a.getDData("MatrixOut"), 0), 0);
		// The native stand-in leaves the arrays as they are, so the outputs take the inputs.
		assertArrayEquals(column(a.getDData("Hydro"), 2), column(a.getDData("HydroOut"), 2), 0);
		assertArrayEquals(column(a.getDData("SS"), 1), column(a.getDData("SSOut"), 1), 0);
		assertArrayEquals(column(a.getDData("PP"), 1), column(a.getDData("PPOut"), 1), 0);
		// The mover looks at component B of the unit it moved to.
		CLocalComponent mover = (CLocalComponent) component(driver, 0, "M");
		// The move destination is not fixed, so the expected value depends on where the mover
		// ended up: 7 in East, otherwise 5.
		assertEquals(mover.getHomeSpatialUnit().getName().equals("East") ? 7.0 : 5.0, mover.getDDataValue("Seen"), 0);

		// In the second step Rain accumulates to 22, Tick counts 2 steps, and the averages of 1
		// and 2 give 1.5.
		driver.simulateShortTimeStep();
		assertEquals(22.0, ((DData) global.get("Rain")).getCurrentValue(), 0);
		assertEquals(1.0, a.getDDataValue("GateEQ"), 0);
		assertEquals(2.0, a.getDDataValue("Tick"), 0);
		assertEquals(1.5, a.getDDataValue("TMean"), 0);
		assertEquals(1.5, a.getDDataValue("RAvg"), 0);
		assertEquals(5.5, a.getDDataValue("Calc"), 0);
		driver.frame.dispose();
	}

	@Test
	public void simlabBatchSetsEachRunsInputs() throws Exception {
		// The log collects the child's standard output and error, merged together.
		File log = File.createTempFile("simlab", ".log");
		// The child JVM uses the same java binary and classpath; if qnd.floodModule is unset, the
		// concatenation passes the text "null".
		Process batch = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
				"-cp", System.getProperty("java.class.path"), "-Dqnd.floodModule=" + System.getProperty("qnd.floodModule"),
				"Control.GameDriver", "hpc").redirectErrorStream(true).redirectOutput(log).start();
		// waitFor blocks until the batch run ends, and exit code 0 means it finished without
		// failing.
		assertEquals(0, batch.waitFor());
		assertTrue(Files.readString(log.toPath()).contains("Autosimulating for SIMLAB: Run 1 of 2"));
		// Relative to this test's folder: a header plus one row per run, each giving the date and
		// the two inputs that run used, then a trailing comma.
		List<String> rows = Files.readAllLines(new File("output/simlab.csv").toPath());
		assertEquals(3, rows.size());
		assertEquals("1/4/2001,3.0,40.0,", rows.get(1));
		assertEquals("1/4/2001,8.0,50.0,", rows.get(2));
	}
}
