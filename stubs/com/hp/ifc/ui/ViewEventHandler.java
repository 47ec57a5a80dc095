// Stand-in for HP IFC com.hp.ifc.ui.ViewEventHandler: the reflective delegate for ViewEvents.
package com.hp.ifc.ui;

import com.ms.wfc.core.EventHandler;

public class ViewEventHandler extends EventHandler {
	public ViewEventHandler(Object target, String methodName) {
		super(target, methodName);
	}
}
