// Stand-in for Microsoft WFC com.ms.wfc.ui.MenuItem: text, enabled/checked/visible state and a click event.
package com.ms.wfc.ui;

import java.util.Vector;

import com.ms.wfc.core.Event;
import com.ms.wfc.core.EventHandler;

public class MenuItem extends Menu {
	private String text = "";
	private boolean enabled = true;
	private boolean checked;
	private boolean visible = true;
	private Object tag;
	private final Vector clickHandlers = new Vector();

	public MenuItem() {
	}

	public MenuItem(String text) {
		setText(text);
	}

	public MenuItem(String text, EventHandler onClick) {
		setText(text);
		addOnClick(onClick);
	}

	public String getText() { return text; }
	public void setText(String value) { text = value == null ? "" : value; }
	/**
	 * Enabled, checked and visible are only kept as flags here, read by performClick and the
	 * getters; in WFC they also change the menu shown on screen.
	 */
	public boolean getEnabled() { return enabled; }
	public void setEnabled(boolean value) { enabled = value; }
	public boolean getChecked() { return checked; }
	public void setChecked(boolean value) { checked = value; }
	public boolean getVisible() { return visible; }
	public void setVisible(boolean value) { visible = value; }
	public Object getTag() { return tag; }
	public void setTag(Object value) { tag = value; }

	public void addOnClick(EventHandler h) {
		if (h != null)
			clickHandlers.addElement(h);
	}

	/** Clicking a disabled or hidden item does nothing. */
	public void performClick() {
		if (!enabled || !visible)
			return;
		onClick(Event.EMPTY);
	}

	protected void onClick(Event e) {
		Object[] hs = clickHandlers.toArray();
		for (int i = 0; i < hs.length; i++)
			((EventHandler) hs[i]).invoke(this, e);
	}

	public String toString() {
		return text;
	}
}
