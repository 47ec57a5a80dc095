// Stand-in for HP IFC com.hp.ifc.ui.AppStaticText: a static text on a form.
package com.hp.ifc.ui;

import com.ms.wfc.ui.Control;

public class AppStaticText extends Control {
	public AppStaticText() {
		setSize(100, 13);
	}

	public AppStaticText(long labelID) {
		this();
		setText(AppUIManager.getLabelText(labelID));
	}

	public void setText(long labelID) {
		setText(AppUIManager.getLabelText(labelID));
	}
}
