// Stand-in for Microsoft WFC com.ms.wfc.ui.ContextMenu: a pop-up menu; never pops up.
package com.ms.wfc.ui;

public class ContextMenu extends Menu {
	public ContextMenu() {
	}
}
