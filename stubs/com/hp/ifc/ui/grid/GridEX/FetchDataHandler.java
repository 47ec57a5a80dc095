// Stand-in for the GridEX ActiveX wrapper's FetchDataHandler: the reflective delegate for FetchDataEvents.
package com.hp.ifc.ui.grid.GridEX;

import com.ms.wfc.core.EventHandler;

public class FetchDataHandler extends EventHandler {
	public FetchDataHandler(Object target, String methodName) {
		super(target, methodName);
	}
}
