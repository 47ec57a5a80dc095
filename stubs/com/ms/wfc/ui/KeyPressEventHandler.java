// Stand-in for Microsoft WFC com.ms.wfc.ui.KeyPressEventHandler: the reflective delegate for KeyPressEvents.
package com.ms.wfc.ui;

import com.ms.wfc.core.EventHandler;

public class KeyPressEventHandler extends EventHandler {
	public KeyPressEventHandler(Object target, String methodName) {
		super(target, methodName);
	}
}
