// Stand-in for Microsoft WFC com.ms.wfc.ui.RadioButton: keeps its checked state; checking one unchecks its siblings.
package com.ms.wfc.ui;

import com.ms.wfc.core.Event;
import com.ms.wfc.core.EventHandler;

public class RadioButton extends Control {
	private boolean checked;
	private int appearance; // 0 normal, 1 button

	public RadioButton() {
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
		if (value && getParent() != null) {
			Control[] cs = getParent().getControls();
			for (int i = 0; i < cs.length; i++)
				if (cs[i] != this && cs[i] instanceof RadioButton)
					((RadioButton) cs[i]).setChecked(false);
		}
		onCheckedChanged(Event.EMPTY);
	}

	public void setAppearance(int value) { appearance = value; }

	public void addOnCheckedChanged(EventHandler h) { addHandler("checkedChanged", h); }

	protected void onCheckedChanged(Event e) {
		fire("checkedChanged", e);
	}

	/** A click checks this button (when enabled), then fires click. */
	protected void onClick(Event e) {
		if (getEnabled())
			setChecked(true);
		super.onClick(e);
	}
}
