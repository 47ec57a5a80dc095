// Stand-in for HP IFC com.hp.ifc.ui.IAppPropertyPage: a page of a property sheet (its controls, init, apply, tab text).
package com.hp.ifc.ui;

import com.ms.wfc.ui.Control;
import com.ms.wfc.ui.Point;

public interface IAppPropertyPage {
	Point PAGESIZE = new Point(380, 330);

	Control[] getControls();

	void init();

	boolean apply();

	String getText();
}
