// Stand-in for HP IFC com.hp.ifc.util.AppArrays: sorting with an IAppComparator.
package com.hp.ifc.util;

import java.util.Arrays;
import java.util.Comparator;

public class AppArrays {

	public static void sort(Object[] a, final IAppComparator c) {
		Arrays.sort(a, new Comparator() {
			public int compare(Object o1, Object o2) {
				return c.compare(o1, o2);
			}
		});
	}
}
