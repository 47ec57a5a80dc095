// Stand-in for Microsoft WFC com.ms.wfc.ui.DragEventHandler: the reflective delegate for DragEvents.
package com.ms.wfc.ui;

import com.ms.wfc.core.EventHandler;

public class DragEventHandler extends EventHandler {
	public DragEventHandler(Object target, String methodName) {
		super(target, methodName);
	}
}
