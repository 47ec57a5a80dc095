// Stand-in for the GridEX KeyDown event: the key code and shift state (by-reference arrays, as the ActiveX passes them).
package com.hp.ifc.ui.grid.GridEX;

import com.ms.wfc.core.Event;

public class KeyDownEvent extends Event {
	public short[] KeyCode;
	public short Shift;

	public KeyDownEvent(short keyCode, short shift) {
		KeyCode = new short[] { keyCode };
		Shift = shift;
	}
}
