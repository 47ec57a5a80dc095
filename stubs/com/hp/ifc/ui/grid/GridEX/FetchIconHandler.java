// Stand-in for the GridEX ActiveX wrapper's FetchIconHandler: the reflective delegate for FetchIconEvents.
package com.hp.ifc.ui.grid.GridEX;

import com.ms.wfc.core.EventHandler;

public class FetchIconHandler extends EventHandler {
	public FetchIconHandler(Object target, String methodName) {
		super(target, methodName);
	}
}
