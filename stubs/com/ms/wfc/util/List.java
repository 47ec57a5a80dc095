// Stand-in for Microsoft WFC com.ms.wfc.util.List: a growable list of objects.
package com.ms.wfc.util;

import java.util.Vector;

public class List {
	private final Vector items;

	public List() {
		items = new Vector();
	}

	public List(int capacity) {
		items = new Vector(Math.max(1, capacity));
	}

	public int addItem(Object item) {
		items.addElement(item);
		return items.size() - 1;
	}

	public void addItems(List other) {
		for (int i = 0; i < other.getSize(); i++)
			items.addElement(other.getItem(i));
	}

	public Object getItem(int index) {
		return items.elementAt(index);
	}

	public int getSize() {
		return items.size();
	}

	public boolean containsItem(Object item) {
		return items.contains(item);
	}

	public int indexOf(Object item) {
		return items.indexOf(item);
	}

	public void removeAllItems() {
		items.removeAllElements();
	}

	public Object[] toArray() {
		return items.toArray();
	}
}
