// Stand-in for HP IFC com.hp.ifc.ui.AppListView: a list of ListItems with columns and a selection; no drawing.
package com.hp.ifc.ui;

import com.ms.wfc.ui.Control;
import com.ms.wfc.ui.ListItem;

import java.util.Vector;

public class AppListView extends Control {
	private final Vector items = new Vector();
	private final Vector selected = new Vector();
	private final Vector columns = new Vector();
	private int view;
	private int sorting;
	private boolean autoArrange;
	private boolean allowColumnReorder = true;
	private int updating;
	private Object smallImageList;
	private Object largeImageList;

	public AppListView() {
	}

	public AppListView(int view) {
		this.view = view;
	}

	public void beginUpdate() {
		updating++;
	}

	public void endUpdate() {
		if (updating > 0)
			updating--;
	}

	public void addItem(ListItem item) {
		items.addElement(item);
	}

	public void removeAllItems() {
		items.removeAllElements();
		selected.removeAllElements();
	}

	public ListItem[] getItems() {
		ListItem[] a = new ListItem[items.size()];
		items.copyInto(a);
		return a;
	}

	public int getItemCount() {
		return items.size();
	}

	public ListItem getItem(int index) {
		return (ListItem) items.elementAt(index);
	}

	public ListItem[] getSelectedItems() {
		ListItem[] a = new ListItem[selected.size()];
		selected.copyInto(a);
		return a;
	}

	// selects the items (the user clicks them); fires click
	public void setSelectedItems(ListItem[] sel) {
		selected.removeAllElements();
		for (int i = 0; sel != null && i < sel.length; i++)
			if (items.contains(sel[i]))
				selected.addElement(sel[i]);
		onClick(com.ms.wfc.core.Event.EMPTY);
	}

	public void setSelectedIndex(int index) {
		setSelectedItems(index < 0 ? null : new ListItem[] { getItem(index) });
	}

	// a column: its header text, width and alignment
	public void addColumn(String text, int width, int align) {
		columns.addElement(new Object[] { text, new Integer(width), new Integer(align) });
	}

	public int getView() {
		return view;
	}

	public void setView(int view) {
		this.view = view;
	}

	public void setSorting(int sorting) {
		this.sorting = sorting;
	}

	public void setAutoArrange(boolean value) {
		autoArrange = value;
	}

	public void setAllowColumnReorder(boolean value) {
		allowColumnReorder = value;
	}

	public void setSmallImageList(Object list) {
		smallImageList = list;
	}

	public void setLargeImageList(Object list) {
		largeImageList = list;
	}
}
