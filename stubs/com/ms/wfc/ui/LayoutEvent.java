// Stand-in for Microsoft WFC com.ms.wfc.ui.LayoutEvent: the control whose layout is due.
package com.ms.wfc.ui;

import com.ms.wfc.core.Event;

public class LayoutEvent extends Event {
	public Control affectedControl;

	public LayoutEvent(Control affectedControl) {
		this.affectedControl = affectedControl;
	}
}
