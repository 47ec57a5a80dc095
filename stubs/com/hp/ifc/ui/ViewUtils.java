// Stand-in for HP IFC com.hp.ifc.ui.ViewUtils: view options and grid helpers.
package com.hp.ifc.ui;

import com.ms.com.Variant;

public class ViewUtils {
	private static boolean showPicturesInViews = true;

	public static boolean getShowPicturesInViews() {
		return showPicturesInViews;
	}

	// wraps a grid object (e.g. a column) as the Variant the grid's format conditions take
	public static Variant toVariant(Object o, Object defaultValue) {
		return new Variant(o != null ? o : defaultValue);
	}
}
