// Stand-in for Microsoft WFC com.ms.wfc.ui.Menu: an ordered list of menu items.
package com.ms.wfc.ui;

import java.util.Vector;

public class Menu {
	private final Vector items = new Vector();
	private Menu parentMenu;

	public Menu() {
	}

	public int add(MenuItem item) {
		insert(items.size(), item);
		return items.size() - 1;
	}

	public void insert(int index, MenuItem item) {
		if (item.getParentMenu() != null)
			item.getParentMenu().remove(item);
		if (index > items.size())
			index = items.size();
		items.insertElementAt(item, index);
		((Menu) item).parentMenu = this;
	}

	public void remove(MenuItem item) {
		if (items.removeElement(item))
			((Menu) item).parentMenu = null;
	}

	public void removeAll() {
		MenuItem[] a = getMenuItems();
		for (int i = 0; i < a.length; i++)
			remove(a[i]);
	}

	public MenuItem[] getMenuItems() {
		MenuItem[] a = new MenuItem[items.size()];
		items.copyInto(a);
		return a;
	}

	public int getItemCount() {
		return items.size();
	}

	public Menu getParentMenu() {
		return parentMenu;
	}
}
