/*
 * DData subtype holding an ordered list of arbitrary objects. getDList returns the live list, so
 * changes made through it show up in the size and in later reads.
 */
package Data;

import java.util.ArrayList;

public class DList extends DData {

	private ArrayList primaryList = new ArrayList();

	public DList() {
		primaryList = new ArrayList();
	}

	public void addToDList(Object x) {
		primaryList.add(x);
	}

	/**
	 * Inserts and shifts later entries up; place must be between 0 and the size, else
	 * IndexOutOfBoundsException.
	 */
	public void addToDList(int place, Object x) {
		primaryList.add(place, x);
	}

	public void clearDList() {
		primaryList.clear();
	}

	public int getDListSize() {
		return primaryList.size();
	}

	public ArrayList getDList() {
		return primaryList;
	}
}
