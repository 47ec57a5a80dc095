// Stand-in for Microsoft WFC com.ms.wfc.ui.KeyPressEvent: the typed character; a handler may mark it handled.
package com.ms.wfc.ui;

import com.ms.wfc.core.Event;

public class KeyPressEvent extends Event {
	public char keyChar;
	public boolean handled;

	public KeyPressEvent(char keyChar) {
		this.keyChar = keyChar;
	}

}
