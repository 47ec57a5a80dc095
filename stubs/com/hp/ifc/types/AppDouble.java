// Stand-in for HP IFC com.hp.ifc.types.AppDouble: the double value type (named by data type lookups).
package com.hp.ifc.types;

public class AppDouble {

	private final double value;

	public AppDouble(double value) {
		this.value = value;
	}

	public double doubleValue() {
		return value;
	}

	public String toString() {
		return String.valueOf(value);
	}
}
