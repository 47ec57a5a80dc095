// Stand-in for HP IFC com.hp.ifc.ui.AppDataPane: the pane that holds a data window's fields.
package com.hp.ifc.ui;

import com.ms.wfc.ui.Control;

public class AppDataPane extends Control {
	private boolean resizable;

	public void setResizable(boolean value) {
		resizable = value;
	}
}
