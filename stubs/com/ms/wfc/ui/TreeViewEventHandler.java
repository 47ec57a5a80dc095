// Stand-in for Microsoft WFC com.ms.wfc.ui.TreeViewEventHandler: the reflective delegate for TreeViewEvents.
package com.ms.wfc.ui;

import com.ms.wfc.core.EventHandler;

public class TreeViewEventHandler extends EventHandler {
	public TreeViewEventHandler(Object target, String methodName) {
		super(target, methodName);
	}
}
