// Stand-in for HP IFC com.hp.ifc.ui.FormEventHandler: the reflective delegate for form events.
package com.hp.ifc.ui;

import com.ms.wfc.core.EventHandler;

public class FormEventHandler extends EventHandler {
	public FormEventHandler(Object target, String methodName) {
		super(target, methodName);
	}
}
