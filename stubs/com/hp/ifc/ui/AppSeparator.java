// Stand-in for HP IFC com.hp.ifc.ui.AppSeparator: a captioned separator line on a form.
package com.hp.ifc.ui;

import com.ms.wfc.ui.Control;

public class AppSeparator extends Control {
	public AppSeparator() {
		setHeight(15);
	}

	public AppSeparator(long labelID) {
		this();
		setText(AppUIManager.getLabelText(labelID));
	}
}
