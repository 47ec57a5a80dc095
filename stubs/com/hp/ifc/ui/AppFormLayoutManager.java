// Stand-in for HP IFC com.hp.ifc.ui.AppFormLayoutManager: a layout component added to a panel; keeps its margins, lays nothing out.
package com.hp.ifc.ui;

import com.ms.wfc.ui.Rectangle;

public class AppFormLayoutManager {
	private final Rectangle margins;

	public AppFormLayoutManager(Rectangle margins) {
		this.margins = margins;
	}

}
