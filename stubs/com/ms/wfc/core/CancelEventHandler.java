// Stand-in for Microsoft WFC com.ms.wfc.core.CancelEventHandler: the reflective delegate for CancelEvents.
package com.ms.wfc.core;

public class CancelEventHandler extends EventHandler {
	public CancelEventHandler(Object target, String methodName) {
		super(target, methodName);
	}
}
