// Stand-in for Microsoft WFC com.ms.wfc.util.Utils: small static helpers.
package com.ms.wfc.util;

public class Utils {
	/** Null-safe equals. */
	public static boolean equals(Object a, Object b) {
		return a == null ? b == null : a.equals(b);
	}
}
