// Stand-in for Microsoft WFC com.ms.wfc.ui.LayoutEventHandler: the reflective delegate for LayoutEvents.
package com.ms.wfc.ui;

import com.ms.wfc.core.EventHandler;

public class LayoutEventHandler extends EventHandler {
	public LayoutEventHandler(Object target, String methodName) {
		super(target, methodName);
	}
}
