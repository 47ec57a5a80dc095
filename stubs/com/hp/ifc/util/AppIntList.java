// Stand-in for HP IFC com.hp.ifc.util.AppIntList: a growable list of ints.
package com.hp.ifc.util;

public class AppIntList {

	private int[] values;
	private int size;

	public AppIntList() {
		values = new int[8];
	}

	public AppIntList(int[] init) {
		values = (int[])init.clone();
		size = init.length;
	}

	public void add(int v) {
		if (size == values.length) {
			int[] n = new int[size * 2 + 1];
			System.arraycopy(values, 0, n, 0, size);
			values = n;
		}
		values[size++] = v;
	}

	public int get(int i) {
		return values[i];
	}

	public int getSize() {
		return size;
	}

	public boolean contains(int v) {
		for (int i = 0; i < size; i++)
			if (values[i] == v)
				return true;
		return false;
	}

	public int[] toArray() {
		int[] r = new int[size];
		System.arraycopy(values, 0, r, 0, size);
		return r;
	}
}
