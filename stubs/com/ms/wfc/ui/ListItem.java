// Stand-in for Microsoft WFC com.ms.wfc.ui.ListItem: a list view row: text, sub items, image, selection.
package com.ms.wfc.ui;

import java.util.Vector;

public class ListItem {
	private String text = "";
	private final Vector subItems = new Vector();
	private int imageIndex;
	private boolean selected;
	private boolean checked;
	private Object tag;

	public ListItem() {
	}

	public ListItem(String text) {
		setText(text);
	}

	public ListItem(String text, int imageIndex) {
		setText(text);
		this.imageIndex = imageIndex;
	}

	public ListItem(String text, int imageIndex, String[] subItems) {
		this(text, imageIndex);
		setSubItems(subItems);
	}

	public String getText() { return text; }
	public void setText(String value) { text = value == null ? "" : value; }
	public int getImageIndex() { return imageIndex; }
	public void setImageIndex(int value) { imageIndex = value; }
	public boolean getChecked() { return checked; }
	public void setChecked(boolean value) { checked = value; }
	public Object getTag() { return tag; }
	public void setTag(Object value) { tag = value; }

	/** The sub item texts (the columns after the first); index 0 is the first sub item. */
	public String getSubItem(int index) {
		return index < subItems.size() ? (String) subItems.elementAt(index) : null;
	}

	public void setSubItem(int index, String value) {
		while (subItems.size() <= index)
			subItems.addElement("");
		subItems.setElementAt(value, index);
	}

	public void setSubItems(String[] value) {
		subItems.removeAllElements();
		if (value != null)
			for (int i = 0; i < value.length; i++)
				subItems.addElement(value[i]);
	}

	public String toString() {
		return text;
	}
}
