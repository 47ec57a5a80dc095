// Stand-in for HP IFC com.hp.ifc.types.AppInteger: the integer value type (named by data type lookups).
package com.hp.ifc.types;

public class AppInteger {

	private final int value;

	public AppInteger(int value) {
		this.value = value;
	}

	public int intValue() {
		return value;
	}

	public String toString() {
		return String.valueOf(value);
	}
}
