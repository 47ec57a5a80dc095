// Stand-in for HP IFC com.hp.ifc.ui.AppTreeNode: a tree node for one entity row (its ID and icon name).
package com.hp.ifc.ui;

import com.hp.ifc.types.AppOID;
import com.ms.wfc.ui.TreeNode;

public class AppTreeNode extends TreeNode {
	private AppOID id;
	private String icon;

	public AppTreeNode() {
	}

	public AppTreeNode(AppOID id, String text, String icon) {
		this.id = id;
		this.icon = icon;
		setText(text);
	}

	public AppOID getID() {
		return id;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String toString() {
		return "AppTreeNode[" + id + ", " + getText() + "]";
	}
}
