// Stand-in for Microsoft WFC com.ms.wfc.util.Value: static value conversions.
package com.ms.wfc.util;

import com.ms.com.Variant;

public class Value {
	/** The Java object of a value: a Variant is unwrapped, anything else is returned as it is. */
	public static Object toObject(Object value) {
		return value instanceof Variant ? ((Variant) value).toObject() : value;
	}
}
