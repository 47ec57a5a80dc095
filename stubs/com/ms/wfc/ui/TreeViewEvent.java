// Stand-in for Microsoft WFC com.ms.wfc.ui.TreeViewEvent: the node the tree view event is about.
package com.ms.wfc.ui;

import com.ms.wfc.core.Event;

public class TreeViewEvent extends Event {
	public TreeNode node;
	public int action;

	public TreeViewEvent(TreeNode node) {
		this.node = node;
	}

	public TreeViewEvent(TreeNode node, int action) {
		this.node = node;
		this.action = action;
	}
}
