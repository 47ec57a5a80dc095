// Stand-in for Microsoft WFC com.ms.wfc.ui.TreeNode: a node with text, data and child nodes; expand fires on its tree control.
package com.ms.wfc.ui;

import java.util.Vector;

public class TreeNode {
	private String text = "";
	private Object data;
	private Object tag;
	private int imageIndex;
	private int selectedImageIndex;
	private boolean expanded;
	private TreeNode parent;
	private Control treeView;
	private final Vector nodes = new Vector();

	public TreeNode() {
	}

	public TreeNode(String text) {
		setText(text);
	}

	public TreeNode(String text, int imageIndex, int selectedImageIndex) {
		setText(text);
		this.imageIndex = imageIndex;
		this.selectedImageIndex = selectedImageIndex;
	}

	public String getText() { return text; }
	public void setText(String value) { text = value == null ? "" : value; }
	public Object getData() { return data; }
	public void setData(Object value) { data = value; }
	public Object getTag() { return tag; }
	public void setTag(Object value) { tag = value; }
	public int getImageIndex() { return imageIndex; }
	public void setImageIndex(int value) { imageIndex = value; }

	// ---- children ----

	public TreeNode getParent() {
		return parent;
	}

	public int addNode(TreeNode node) {
		insertNode(nodes.size(), node);
		return nodes.size() - 1;
	}

	public void insertNode(int index, TreeNode node) {
		if (node.parent != null)
			node.parent.nodes.removeElement(node);
		nodes.insertElementAt(node, index);
		node.parent = this;
	}

	public TreeNode[] getNodes() {
		TreeNode[] a = new TreeNode[nodes.size()];
		nodes.copyInto(a);
		return a;
	}

	public int getNodeCount() {
		return nodes.size();
	}

	public TreeNode getFirstNode() {
		return nodes.isEmpty() ? null : (TreeNode) nodes.firstElement();
	}

	/** Removes this node from its parent. */
	public void remove() {
		if (parent != null)
			parent.nodes.removeElement(this);
		parent = null;
		treeView = null;
	}

	public void removeAll() {
		TreeNode[] a = getNodes();
		for (int i = 0; i < a.length; i++)
			a[i].remove();
	}

	// ---- the tree control (a root node knows it; the tree control sets it) ----

	public Control getTreeView() {
		TreeNode n = this;
		while (n.parent != null)
			n = n.parent;
		return n.treeView;
	}

	public void setTreeView(Control value) {
		treeView = value;
	}

	// ---- expand / collapse: fire afterExpand / afterCollapse (TreeViewEvent) on the tree control ----

	public void expand() {
		if (expanded)
			return;
		expanded = true;
		Control tv = getTreeView();
		if (tv != null)
			tv.fire("afterExpand", new TreeViewEvent(this));
	}

	public String toString() {
		return text;
	}
}
