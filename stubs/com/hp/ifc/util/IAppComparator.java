// Stand-in for HP IFC com.hp.ifc.util.IAppComparator: compares two objects for AppArrays.sort.
package com.hp.ifc.util;

public interface IAppComparator {

	int compare(Object o1, Object o2);
}
