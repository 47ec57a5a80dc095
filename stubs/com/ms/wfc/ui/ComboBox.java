// Stand-in for Microsoft WFC com.ms.wfc.ui.ComboBox: keeps its items, selection and text; fires its events.
package com.ms.wfc.ui;

import java.util.Vector;

import com.ms.wfc.core.Event;
import com.ms.wfc.core.EventHandler;

public class ComboBox extends Control {
	private final Vector items = new Vector();
	private int selectedIndex = -1;
	private int style = 1; // 0 simple, 1 drop down, 2 drop down list
	private boolean droppedDown;

	public ComboBox() {
		width = 121;
		height = 21;
	}

	// ---- items ----

	public int addItem(Object item) {
		items.addElement(item);
		return items.size() - 1;
	}

	/** Removes all items; the selection goes with them, the text stays. */
	public void removeAll() {
		items.removeAllElements();
		if (selectedIndex != -1) {
			selectedIndex = -1;
			onSelectedIndexChanged(Event.EMPTY);
		}
	}

	public void setItems(Object[] values) {
		items.removeAllElements();
		selectedIndex = -1;
		if (values != null)
			for (int i = 0; i < values.length; i++)
				items.addElement(values[i]);
	}

	public Object[] getItems() {
		Object[] a = new Object[items.size()];
		items.copyInto(a);
		return a;
	}

	public Object getItem(int index) {
		return items.elementAt(index);
	}

	public int getItemCount() {
		return items.size();
	}

	/**
	 * Empty, like endUpdate: nothing is drawn, so there is no redraw to hold back while items are
	 * added, as WFC does.
	 */
	public void beginUpdate() {
	}

	public void endUpdate() {
	}

	// ---- selection and text ----

	public int getSelectedIndex() {
		return selectedIndex;
	}

	public void setSelectedIndex(int index) {
		if (index < -1 || index >= items.size())
			throw new IllegalArgumentException("index " + index);
		Object item = index >= 0 ? items.elementAt(index) : null;
		super.setText(item == null ? "" : item.toString());
		if (index == selectedIndex)
			return;
		selectedIndex = index;
		onSelectedIndexChanged(Event.EMPTY);
	}

	public Object getSelectedItem() {
		return selectedIndex >= 0 ? items.elementAt(selectedIndex) : null;
	}

	public void setSelectedItem(Object item) {
		setSelectedIndex(items.indexOf(item));
	}

	/** Sets the text; the item with that text (if any) becomes the selected one. */
	public void setText(String value) {
		if (value == null)
			value = "";
		int found = -1;
		for (int i = 0; i < items.size() && found < 0; i++) {
			Object item = items.elementAt(i);
			if (item != null && value.equals(item.toString()))
				found = i;
		}
		super.setText(value);
		if (found != selectedIndex) {
			selectedIndex = found;
			onSelectedIndexChanged(Event.EMPTY);
		}
	}

	public void setStyle(int value) { style = value; }

	/** Opening the list fires dropDown (the person at the screen opens it this way). */
	public void setDroppedDown(boolean value) {
		if (value == droppedDown)
			return;
		droppedDown = value;
		if (value)
			onDropDown(Event.EMPTY);
	}

	// ---- events ----

	public void addOnSelectedIndexChanged(EventHandler h) { addHandler("selectedIndexChanged", h); }
	public void addOnDropDown(EventHandler h) { addHandler("dropDown", h); }

	protected void onSelectedIndexChanged(Event e) { fire("selectedIndexChanged", e); }
	protected void onDropDown(Event e) { fire("dropDown", e); }
}
