// Stand-in for Microsoft WFC com.ms.wfc.util.IEnumerator: walks a collection.
package com.ms.wfc.util;

public interface IEnumerator {
	boolean hasMoreItems();

	Object nextItem();

	void reset();
}
