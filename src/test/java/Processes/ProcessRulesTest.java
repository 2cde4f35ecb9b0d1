/*
 * Builds processes, units and components by hand, without model files, and runs each one on a
 * small case with known numbers. The cases cover extra outputs taking the first output's result,
 * division by zero, complex tables with two outputs, nested iterations, an unknown black-box
 * module, empty connectors, missing drivers, and moves between units. The helpers place, unit and
 * mover build the small North and East worlds that the move tests share.
 */
package Processes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import Components.CHabitat;
import Components.CLocalComponent;
import Components.CScenario;
import Components.CSpatialUnit;

import Data.DData;
import Data.DDouble;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.Vector;

import org.junit.Test;

/** The rules the model's processes and links rest on, each on a small hand-made case. */
public class ProcessRulesTest {

	/**
	 * Sets a DDouble's type, such as currentValue or cumulativeEffect, which the processes below
	 * treat differently.
	 */
	static DDouble typed(String type, double value) {
		DDouble d = new DDouble(type);
		d.setValue(value);
		return d;
	}

	@Test
	public void extraOutputsTakeTheResultOfTheFirst() {
		// A single-input divide acts on the output's own value: 10 / 4 = 2.5, which the second
		// output takes.
		PDivideValue divide = new PDivideValue("d", new DDouble(4), new DDouble(10));
		DDouble second = new DDouble(0);
		divide.addToOutput(second);
		divide.runProcess();
		assertEquals(2.5, second.getValue(), 0);

		// Likewise 10 - 3 = 7.
		PSubtractValue subtract = new PSubtractValue("s", new DDouble(3), new DDouble(10));
		subtract.addToOutput(second);
		subtract.runProcess();
		assertEquals(7.0, second.getValue(), 0);

		// Input 1 lies a quarter of the way from 0 to 4, so the result is 10 + 0.25 * 20 = 15.
		PRelationship relationship = new PRelationship("r", Arrays.asList(0.0, 4.0), Arrays.asList(10.0, 30.0));
		relationship.addToInput(1.0);
		relationship.addToOutput(typed("currentValue", 0));
		relationship.addToOutput(second);
		relationship.runProcess();
		assertEquals(15.0, second.getValue(), 0);

		// The one-row table gives 3, and the cumulativeEffect output holding 2 turns it into 6,
		// which the second output copies.
		PSimpleLookUpTable table = new PSimpleLookUpTable("t");
		table.addRow(new ArrayList(Arrays.asList(3.0)));
		table.addToInput(new DDouble(0));
		table.addToInput(new DDouble(0));
		table.addToOutput(typed("cumulativeEffect", 2));
		table.addToOutput(second);
		table.runProcess();
		assertEquals(6.0, second.getValue(), 0);
	}

	@Test
	public void divideByAZeroSingleInputGivesZero() {
		DDouble out = new DDouble(10);
		// Dividing 10 by a zero input gives 0, not infinity.
		new PDivideValue("d", new DDouble(0), out).runProcess();
		assertEquals(0.0, out.getValue(), 0);
	}

	@Test
	public void complexTableScalesEachCumulativeOutputByItsOwnValue() {
		// Run once, the outputs go from 10 to 20 and from 5 to 15, so the second output is not
		// simply given the first's result.
		PComplexLookUpTable table = new PComplexLookUpTable("c", "short", "1");
		table.addRow(new ArrayList());
		table.addComplexTable(new double[][] {{1}, {2}, {3}});
		table.setInputColumnTotal(1);
		table.setValueColumnTotal(2);
		table.setRowTotal(1);
		table.addToInput(new DDouble(1));
		DDouble first = typed("cumulativeEffect", 10), second = typed("cumulativeEffect", 5);
		table.addToOutput(first);
		table.addToOutput(second);
		table.runProcess();
		assertEquals(20.0, first.getValue(), 0);
		assertEquals(15.0, second.getValue(), 0);
	}

	@Test
	public void nestedContainerRunsItsIterationsOnce() {
		DDouble out = new DDouble(0);
		// The inner container iterates 3 times and adds 1 each time; running the outer container
		// once gives 3, so the iterations are not repeated.
		PProcess inner = new PProcess("inner", "short", "3");
		inner.addSubProcess("add", new PAddValue("add", new DDouble(1), out));
		PProcess outer = new PProcess("outer");
		outer.addSubProcess("inner", inner);
		outer.runProcess();
		assertEquals(3.0, out.getValue(), 0);
	}

	@Test(expected = IllegalStateException.class)
	public void unknownBlackBoxModuleThrows() {
		// Input 21 names no known module, so running fails with an IllegalStateException.
		new PBlackBoxProcess("b", new DDouble(21), new DDouble(0)).runProcess();
	}

	@Test
	public void emptyConnectorAndMissingDriverGiveNothing() {
		CSpatialUnit unit = new CSpatialUnit();
		// A connector with an empty list leads nowhere: getNext gives null.
		unit.setNexts("down", new Vector());
		assertNull(unit.getNext("down"));

		// The driver name matches nothing in the Wet scenario, so the value keeps its starting 4.
		DData data = new DData(4);
		data.setDriverLink("Missing");
		data.setScenarioLink(new ArrayList(Arrays.asList(new CScenario("Wet"))));
		data.generateCurrentValue();
		assertEquals(4.0, data.getCurrentValue(), 0);
	}

	static CLocalComponent place(String name, CSpatialUnit unit, CHabitat habitat) {
		// The component gets a Count of 1 and is registered in its habitat, as the moves need.
		CLocalComponent c = new CLocalComponent(name, unit, habitat);
		DData count = new DData(1);
		count.setName("Count");
		c.addDData("Count", count);
		habitat.setNextLocalComponent(name, c);
		return c;
	}

	static CSpatialUnit unit(String name) {
		// The habitat and the unit point at each other, so components placed there can find their
		// unit.
		CSpatialUnit unit = new CSpatialUnit();
		unit.setName(name);
		CHabitat habitat = new CHabitat("Default");
		habitat.setHomeSpatialUnit(unit);
		unit.setNextHabitat("Default", habitat);
		return unit;
	}

	/** M in North, with a move by the given selector and a set that reads and writes B's count. */
	static PMoveLocalComponent mover(CLocalComponent m, CLocalComponent b, String selector, LinkedList units) {
		// In the life process the move comes first and the set second; the set reads and writes
		// B's Count value object.
		PProcess life = new PProcess("life");
		PMoveLocalComponent move = new PMoveLocalComponent("move");
		move.addToOutput(selector);
		move.setSpatialUnitList(units);
		move.addOwner(m);
		life.addSubProcess("move", move);
		life.addSubProcess("set", new PSetValue("set", b.getDData("Count").currentValue, b.getDData("Count").currentValue));
		m.addPProcess("life", life);
		return move;
	}

	@Test
	public void moveWithoutADestinationStaysHome() {
		CSpatialUnit north = unit("North");
		CHabitat home = north.getLastHabitat("Default");
		CLocalComponent m = place("M", north, home);
		// With the "Stay" selector and only North in the list, the mover keeps both its unit and
		// its habitat.
		mover(m, place("B", north, home), "Stay", new LinkedList(Arrays.asList(north))).runProcess();
		assertSame(north, m.getHomeSpatialUnit());
		assertSame(home, m.getHomeHabitat());
	}

	@Test
	public void moveKeepsLinksToComponentsTheDestinationLacks() {
		CSpatialUnit north = unit("North"), east = unit("East");
		CHabitat home = north.getLastHabitat("Default");
		CLocalComponent m = place("M", north, home), b = place("B", north, home);
		PMoveLocalComponent move = mover(m, b, "Random", new LinkedList(Arrays.asList(east)));
		((PProcess) m.getPProcess("life")).getSubProcess("set").getAllInputs().clear();
		move.runProcess();
		assertSame(east, m.getHomeSpatialUnit());
		// East has no B, so after the move the set still points at North's B's Count.
		assertSame(b.getDData("Count").currentValue, ((PProcess) m.getPProcess("life")).getSubProcess("set").getAllOutputs().get(0));
	}
}
