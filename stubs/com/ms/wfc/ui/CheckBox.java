// Stand-in for Microsoft WFC com.ms.wfc.ui.CheckBox: keeps its checked state; a click toggles it.
package com.ms.wfc.ui;

import com.ms.wfc.core.Event;
import com.ms.wfc.core.EventHandler;

public class CheckBox extends Control {
	private boolean checked;

	public CheckBox() {
		width = 104;
		height = 24;
	}

	public boolean getChecked() {
		return checked;
	}

	public void setChecked(boolean value) {
		if (value == checked)
			return;
		checked = value;
		onCheckedChanged(Event.EMPTY);
	}

	public void addOnCheckedChanged(EventHandler h) { addHandler("checkedChanged", h); }

	protected void onCheckedChanged(Event e) {
		fire("checkedChanged", e);
	}

	/** A click toggles the check (when enabled), then fires click. */
	protected void onClick(Event e) {
		if (getEnabled())
			setChecked(!checked);
		super.onClick(e);
	}
}
