// Stand-in for HP IFC com.hp.ifc.types.AppOID: an object id wrapping a long.
package com.hp.ifc.types;

public class AppOID {

	private final long value;

	public AppOID(long value) {
		this.value = value;
	}

	public AppOID(String value) {
		this.value = Long.parseLong(value.trim());
	}

	public AppOID(Object value) {
		this.value = value instanceof Number ? ((Number)value).longValue() : Long.parseLong(String.valueOf(value).trim());
	}

	public long longValue() {
		return value;
	}

	public int intValue() {
		return (int)value;
	}

	// true for another AppOID or a Number of the same value
	public boolean equals(Object o) {
		if (o instanceof AppOID)
			return ((AppOID)o).value == value;
		if (o instanceof Number)
			return ((Number)o).longValue() == value;
		return false;
	}

	public boolean equals(long l) {
		return l == value;
	}

	public static boolean equals(AppOID a, AppOID b) {
		if (a == null || b == null)
			return a == b;
		return a.value == b.value;
	}

	public int hashCode() {
		return (int)(value ^ (value >>> 32));
	}

	public String toString() {
		return String.valueOf(value);
	}
}
