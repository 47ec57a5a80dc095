// Stand-in for HP IFC com.hp.ifc.ui.AppTreeView: a tree of a view's rows (one node per row, built from the entity set's recordset), with selection and expand events; no drawing.
package com.hp.ifc.ui;

import com.hp.ifc.rep.AppEntityInfo;
import com.hp.ifc.rep.views.IAppViewInfo;
import com.hp.ifc.types.AppOID;
import com.hp.ifc.util.marshal.AppAttributeSelection;
import com.hp.ifc.util.marshal.AppWhere;
import com.hp.ifc.util.marshal.recordset.AppField;
import com.hp.ifc.util.marshal.recordset.AppRecordset;
import com.hp.ifc.wf.IAppEntitySet;
import com.ms.wfc.app.DataObject;
import com.ms.wfc.ui.Control;
import com.ms.wfc.ui.DragEvent;
import com.ms.wfc.ui.DragEventHandler;
import com.ms.wfc.ui.MouseEvent;
import com.ms.wfc.ui.Point;
import com.ms.wfc.ui.TreeNode;
import com.ms.wfc.ui.TreeViewEvent;
import com.ms.wfc.ui.TreeViewEventHandler;

import java.util.Hashtable;
import java.util.Vector;

public class AppTreeView extends Control implements IAppDataViewer {
	public static final Point DRAG_SIZE = new Point(4, 4);

	protected IAppEntitySet oEntitySet;
	protected boolean dragged;
	protected Point startPos;

	private IAppViewInfo viewInfo;
	private AppWhere where;
	private final Vector nodes = new Vector();
	private AppTreeNode topNode;
	private boolean includeTopNode;
	private TreeNode selectedNode;
	private boolean readOnly;
	private String status = "";

	public AppTreeView() {
		addOnDragDrop(new DragEventHandler(this, "treeDragDrop"));
	}

	// ---- view and data ----

	public void setViewInfo(IAppViewInfo info) {
		viewInfo = info;
	}

	public IAppViewInfo getViewInfo() {
		return viewInfo;
	}

	public AppEntityInfo getEntityInfo() {
		if (viewInfo != null && viewInfo.getEntityInfo() != null)
			return viewInfo.getEntityInfo();
		return oEntitySet == null ? null : (AppEntityInfo) oEntitySet.getEntityInfo();
	}

	public AppWhere getWhere() {
		return where;
	}

	public void setWhere(AppWhere where) {
		this.where = where;
	}

	public IAppEntitySet getEntitySet() {
		return oEntitySet;
	}

	// shows the set: clears the tree and builds its nodes from the set's recordset
	public void setEntitySet(IAppEntitySet set) {
		oEntitySet = set;
		removeAllNodes();
		if (set != null) {
			AppRecordset rs = set.getRecordset();
			if (rs != null && rs.getRecordCount() > 0)
				buildMultipleParentTree(getEntityInfo(), rs);
		}
	}

	// loads the view's rows (its selection, the where and the view's filter) and shows them
	public void load() {
		if (viewInfo == null || viewInfo.getEntityInfo() == null)
			return;
		AppWhere w = new AppWhere();
		if (where != null)
			w.merge(where);
		if (viewInfo.getFilterInfo() != null && viewInfo.getFilterInfo().getWhere(AppUIManager.getSession()) != null)
			w.merge(viewInfo.getFilterInfo().getWhere(AppUIManager.getSession()));
		AppAttributeSelection sel = viewInfo.toAttributeSelection();
		setEntitySet(AppUIManager.getSession().getEntityHome(viewInfo.getEntityInfo().getID()).find(sel, w));
		updateStatus();
	}

	public void reload() {
		load();
	}

	public void refresh() {
		load();
	}

	public void updateStatus() {
		status = oEntitySet == null ? "" : oEntitySet.getIdList().length + "";
	}

	public boolean getReadOnly() {
		return readOnly;
	}

	public void setReadOnly(boolean value) {
		readOnly = value;
	}

	public static int getIndexForAttribute(AppOID[] all, AppOID attribute) {
		for (int i = 0; all != null && i < all.length; i++)
			if (AppOID.equals(all[i], attribute))
				return i;
		return -1;
	}

	// one node per row; a row whose parent attribute names a row already shown goes below it
	protected void buildMultipleParentTree(AppEntityInfo eInfo, AppRecordset recordset) {
		AppOID[] all = oEntitySet.getAttributeSelection().getAttributesArray();
		int iPK = getIndexForAttribute(all, eInfo.getPrimaryKeyID());
		int iDefShow = getIndexForAttribute(all, eInfo.getDefaultShowAttributeID());
		int iParent = eInfo.getParentAttributeID() == null ? -1 : getIndexForAttribute(all, eInfo.getParentAttributeID());
		AppField[] ears = recordset.getFields();
		Hashtable byId = new Hashtable();
		Vector pending = new Vector();
		recordset.moveFirst();
		while (!recordset.getEOF()) {
			AppOID id = new AppOID(ears[iPK].getLong());
			AppTreeNode node = createNode(id, getShowCurrent(eInfo, ears, iDefShow, id),
					ViewUtils.getShowPicturesInViews() ? getIconName(eInfo, ears, -1, id) : null);
			byId.put(id.longValue() + "", node);
			Object parent = iParent < 0 || ears[iParent].getValue() == null ? null : ears[iParent].getLong() + "";
			pending.addElement(new Object[] { node, parent });
			recordset.moveNext();
		}
		for (int i = 0; i < pending.size(); i++) {
			Object[] p = (Object[]) pending.elementAt(i);
			AppTreeNode parent = p[1] == null ? null : (AppTreeNode) byId.get(p[1]);
			if (parent != null && parent != p[0])
				parent.addNode((AppTreeNode) p[0]);
			else if (getIncludeTopNode())
				getTopNode().addNode((AppTreeNode) p[0]);
			else
				addNode((AppTreeNode) p[0]);
		}
	}

	protected String getShowCurrent(AppEntityInfo eInfo, AppField[] ears, int iDefShow, AppOID id) {
		if (iDefShow < 0 || ears[iDefShow].getValue() == null)
			return id == null ? "" : id.toString();
		return ears[iDefShow].getValue().toString();
	}

	protected String getIconName(AppEntityInfo eInfo, AppField[] ears, int iPic, AppOID id) {
		return eInfo == null ? null : eInfo.getName();
	}

	// ---- nodes ----

	public AppTreeNode createNode(AppOID id, String text, String icon) {
		return new AppTreeNode(id, text, icon);
	}

	public void addNode(AppTreeNode node) {
		node.setTreeView(this);
		nodes.addElement(node);
	}

	public void removeAllNodes() {
		for (int i = 0; i < nodes.size(); i++)
			((TreeNode) nodes.elementAt(i)).setTreeView(null);
		nodes.removeAllElements();
		topNode = null;
		selectedNode = null;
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
		return nodes.size() == 0 ? null : (TreeNode) nodes.elementAt(0);
	}

	public boolean getIncludeTopNode() {
		return includeTopNode;
	}

	// the one node above the rows when the top node is included (the view's title)
	public AppTreeNode getTopNode() {
		if (topNode == null) {
			topNode = createNode(null, getText(), null);
			addNode(topNode);
		}
		return topNode;
	}

	// ---- selection ----

	public TreeNode getSelectedNode() {
		return selectedNode;
	}

	public void setSelectedNode(TreeNode node) {
		selectedNode = node;
		if (node != null)
			onAfterSelect(node);
	}

	public AppOID getSelectedID() {
		return selectedNode instanceof AppTreeNode ? ((AppTreeNode) selectedNode).getID() : null;
	}

	// selects the first node (depth first) with that ID
	public boolean moveToID(AppOID id) {
		TreeNode n = findNode(getNodes(), id);
		if (n != null)
			setSelectedNode(n);
		return n != null;
	}

	private static TreeNode findNode(TreeNode[] ns, AppOID id) {
		for (int i = 0; ns != null && i < ns.length; i++) {
			if (ns[i] instanceof AppTreeNode && id != null && AppOID.equals(id, ((AppTreeNode) ns[i]).getID()))
				return ns[i];
			TreeNode n = findNode(ns[i].getNodes(), id);
			if (n != null)
				return n;
		}
		return null;
	}

	// the selected node as the data object a drag carries
	public DataObject getSelectedDataObject() {
		AppOID id = getSelectedID();
		if (id == null)
			return null;
		return new DataObject("WFCPersistentObject", new AppDataObject(oEntitySet, new AppOID[] { id }, selectedNode));
	}

	// ---- events ----

	public void addOnAfterSelect(TreeViewEventHandler h) {
		addHandler("afterSelect", h);
	}

	// TreeNode.expand() fires afterExpand on its tree
	public void addOnAfterExpand(TreeViewEventHandler h) {
		addHandler("afterExpand", h);
	}

	protected void onAfterSelect(TreeNode node) {
		fire("afterSelect", new TreeViewEvent(node));
	}

	// a drop on the tree: the selected node is the target
	private void treeDragDrop(Object sender, DragEvent e) {
		onTreeDragDrop(e);
	}

	protected void onTreeDragDrop(DragEvent evt) {
	}

	// the dragged AppDataObject, if the drag carries one
	protected AppDataObject checkForDrag(DragEvent evt) {
		Object o = evt.data == null ? null : evt.data.getData("WFCPersistentObject");
		return o instanceof AppDataObject ? (AppDataObject) o : null;
	}

	public String getText() {
		return viewInfo != null && viewInfo.getText() != null ? viewInfo.getText() : super.getText();
	}
}
