// Stand-in for Microsoft com.ms.com.Variant: wraps one Java value (null is VT_EMPTY) with the conversions used.
package com.ms.com;

public class Variant {
	private Object value;

	public Variant() {
	}

	public Variant(Object value) {
		setValue(value);
	}

	public Variant(int value) {
		this.value = Integer.valueOf(value);
	}

	public Variant(double value) {
		this.value = Double.valueOf(value);
	}

	public Variant(boolean value) {
		this.value = Boolean.valueOf(value);
	}

	/** Sets the wrapped value; a Variant argument is unwrapped (its value is copied). */
	public void setValue(Object v) {
		value = v instanceof Variant ? ((Variant) v).value : v;
	}

	public Object toObject() {
		return value;
	}

	public double toDouble() {
		if (value instanceof Number)
			return ((Number) value).doubleValue();
		if (value instanceof Boolean)
			return ((Boolean) value).booleanValue() ? -1 : 0; // VARIANT_TRUE is -1
		if (value == null)
			return 0;
		return Double.parseDouble(value.toString().trim());
	}

	public int toInt() {
		if (value instanceof Number)
			return ((Number) value).intValue();
		return (int) toDouble();
	}

	public String toString() {
		return value == null ? "" : value.toString();
	}

	public boolean equals(Object o) {
		Object v = o instanceof Variant ? ((Variant) o).value : o;
		return value == null ? v == null : value.equals(v);
	}

	public int hashCode() {
		return value == null ? 0 : value.hashCode();
	}
}
