// Stand-in for HP IFC com.hp.ifc.types.AppSearchcode: an upper case search code text.
package com.hp.ifc.types;

public class AppSearchcode {

	public static final int MAX_LENGTH = 30;

	private final String value;

	public AppSearchcode(String value) {
		this.value = value == null ? "" : value.toUpperCase();
	}

	public String toString() {
		return value;
	}

	public boolean equals(Object o) {
		return o != null && (o instanceof AppSearchcode || o instanceof String) && value.equals(o.toString().toUpperCase());
	}

	public int hashCode() {
		return value.hashCode();
	}
}
