// Stand-in for Microsoft WFC com.ms.wfc.core.CancelEvent: an event a handler can cancel.
package com.ms.wfc.core;

public class CancelEvent extends Event {
	public boolean cancel;

	public CancelEvent() {
	}

	public CancelEvent(boolean cancel) {
		this.cancel = cancel;
	}
}
