// Stand-in for HP IFC com.hp.ifc.ui.AppGridView: a GridEX grid over an entity set (a view's rows), with a selection by ID.
package com.hp.ifc.ui;

import com.hp.ifc.rep.AppEntityInfo;
import com.hp.ifc.rep.views.IAppViewInfo;
import com.hp.ifc.types.AppOID;
import com.hp.ifc.ui.grid.GridEX.GridEX;
import com.hp.ifc.ui.grid._JSColumns;
import com.hp.ifc.util.marshal.AppAttributeSelection;
import com.hp.ifc.util.marshal.AppWhere;
import com.hp.ifc.util.marshal.recordset.AppField;
import com.hp.ifc.util.marshal.recordset.AppRecordset;
import com.hp.ifc.wf.IAppEntity;
import com.hp.ifc.wf.IAppEntitySet;
import com.ms.wfc.app.DataObject;

import java.util.Arrays;
import java.util.Vector;

public class AppGridView extends GridEX implements IAppDataViewer {
	protected IAppEntitySet oEntitySet;
	// the set's rows, fields in the order of its attribute selection; the grid's row bookmarks are its bookmarks
	protected AppRecordset oAdoRs;
	protected int nGridOIDColumnIndex = -1;
	protected int nRecordsetOIDColumnIndex = -1;
	protected IAppViewInfo oViewInfo;

	private AppOID[] rowIDs;	// the set's members when oAdoRs was read
	private IAppEntity newRow;	// the new-item row while nothing is filled in
	private AppWhere where;
	private final Vector selected = new Vector();
	private final Vector images = new Vector();
	private boolean showContextMenu = true;
	private boolean doubleClick = true;
	private boolean openOnKeyEnter = true;
	private boolean deleteOnKeyDelete = true;
	private boolean preAutoFormat = true;
	private boolean readOnly;

	public AppGridView() {
	}

	public void setViewInfo(IAppViewInfo info) {
		oViewInfo = info;
	}

	public IAppViewInfo getViewInfo() {
		return oViewInfo;
	}

	public AppWhere getWhere() {
		return where;
	}

	public void setWhere(AppWhere where) {
		this.where = where;
	}

	public AppEntityInfo getEntityInfo() {
		if (oEntitySet != null)
			return (AppEntityInfo) oEntitySet.getEntityInfo();
		return oViewInfo == null ? null : oViewInfo.getEntityInfo();
	}

	public IAppEntitySet getEntitySet() {
		return oEntitySet;
	}

	// shows the set: takes its recordset, lays out the columns unless the subclass does (setPreAutoFormat(false))
	public void setEntitySet(IAppEntitySet set) {
		oEntitySet = set;
		oAdoRs = null;
		selected.removeAllElements();
		setRow(0);
		readRows(true);
		if (oAdoRs != null && nRecordsetOIDColumnIndex < 0) {
			AppEntityInfo info = getEntityInfo();
			AppField[] fields = oAdoRs.getFields();
			for (int i = 0; info != null && i < fields.length && nRecordsetOIDColumnIndex < 0; i++)
				if (fields[i].getPath().length == 1 && AppOID.equals(fields[i].getAttribute(), info.getPrimaryKeyID()))
					nRecordsetOIDColumnIndex = i;
		}
		if (set != null && preAutoFormat) {
			_JSColumns cols = getColumns();
			cols.Clear();
			AppOID[] attrs = set.getAttributeSelection().getAttributesArray();
			for (int i = 0; i < attrs.length; i++)
				cols.Add("" + attrs[i], 0, 0, "" + attrs[i]);
			preLoadAutoFormat();
		}
	}

	// loads the view's rows: the view's selection, where and filter
	public void load() {
		if (oViewInfo == null || oViewInfo.getEntityInfo() == null) {
			setEntitySet(oEntitySet);
			return;
		}
		AppWhere w = new AppWhere();
		if (where != null)
			w.merge(where);
		if (oViewInfo.getFilterInfo() != null && oViewInfo.getFilterInfo().getWhere(AppUIManager.getSession()) != null)
			w.merge(oViewInfo.getFilterInfo().getWhere(AppUIManager.getSession()));
		AppAttributeSelection sel = oViewInfo.toAttributeSelection();
		setEntitySet(AppUIManager.getSession().getEntityHome(oViewInfo.getEntityInfo().getID()).find(sel, w));
	}

	public void refresh() {
		load();
	}

	// the set's rows are read again (its members may have changed), then sorted
	public void RefreshSort() {
		readRows(true);
		super.RefreshSort();
	}

	// reads the set's rows again (when its members changed since); the first row is current when there are rows
	private void readRows(boolean always) {
		if (oEntitySet == null || (!always && Arrays.equals(rowIDs, oEntitySet.getIdList())))
			return;
		rowIDs = oEntitySet.getIdList();
		oAdoRs = oEntitySet.getRecordset();
		if (getRow() == 0 || getRow() > oAdoRs.getRecordCount())
			setRow(oAdoRs.getRecordCount() > 0 ? 1 : 0);
	}

	// hook called before the grid's columns are formatted
	public void preLoadAutoFormat() {
	}

	public void setPreAutoFormat(boolean value) {
		preAutoFormat = value;
	}

	// the grid's rows are the recordset's records (row n is bookmark n)
	public int getRowCount() {
		readRows(false);
		return oAdoRs == null ? super.getRowCount() : oAdoRs.getRecordCount();
	}

	// a column laid out by setEntitySet shows the recordset field of its position
	protected Object getBoundValue(int rowIndex, short colIndex) {
		readRows(false);
		if (oAdoRs == null || !preAutoFormat || rowIndex < 1 || rowIndex > oAdoRs.getRecordCount()
				|| colIndex < 1 || colIndex > oAdoRs.getFieldCount())
			return super.getBoundValue(rowIndex, colIndex);
		oAdoRs.setPosition(rowIndex - 1);
		return oAdoRs.getField(colIndex - 1).getValue();
	}

	// the ID of a row (1-based), null when there is none
	public AppOID getRowID(int rowIndex) {
		readRows(false);
		if (oAdoRs == null || rowIndex < 1 || rowIndex > oAdoRs.getRecordCount())
			return null;
		if (nRecordsetOIDColumnIndex < 0)
			return rowIDs[rowIndex - 1];
		oAdoRs.setPosition(rowIndex - 1);
		Object v = oAdoRs.getField(nRecordsetOIDColumnIndex).getValue();
		return v == null ? null : new AppOID(oAdoRs.getField(nRecordsetOIDColumnIndex).getLong());
	}

	private int rowOf(AppOID id) {
		for (int r = 1; id != null && r <= getRowCount(); r++)
			if (AppOID.equals(id, getRowID(r)))
				return r;
		return 0;
	}

	// the current row's ID, else the first selected one
	public AppOID getSelectedID() {
		AppOID id = getRow() > 0 ? getRowID(getRow()) : null;
		if (id != null)
			return id;
		return selected.size() == 0 ? null : (AppOID) selected.elementAt(0);
	}

	// selects the item and makes its row the current one
	public void setSelectedID(AppOID id) {
		setSelectedItems(id == null ? null : new AppOID[] { id });
	}

	public void setSelectedItems(AppOID[] ids) {
		selected.removeAllElements();
		for (int i = 0; ids != null && i < ids.length; i++)
			selected.addElement(ids[i]);
		setRow(selected.size() == 0 ? 0 : rowOf((AppOID) selected.elementAt(0)));
	}

	// flags 2: the selected items (or the current row's); otherwise all items of the set
	public AppOID[] getItems(int flags) {
		if ((flags & 2) != 0) {
			AppOID current = getRow() > 0 ? getRowID(getRow()) : null;
			if (current != null && (selected.size() == 0 || !AppOID.equals(current, (AppOID) selected.elementAt(0))))
				return new AppOID[] { current };
			if (selected.size() == 0)
				return null;
			AppOID[] a = new AppOID[selected.size()];
			selected.copyInto(a);
			return a;
		}
		return oEntitySet == null ? null : oEntitySet.getIdList();
	}

	// a new row in the set, being edited and selected
	public IAppEntity newItem() {
		if (oEntitySet == null)
			return null;
		endNewItem();
		IAppEntity e = oEntitySet.addNew(oEntitySet.getAttributeSelection());
		e.beginEdit();
		setSelectedID(e.getID());
		newRow = e;
		return e;
	}

	// the new-item row is left: when nothing was filled in, it is dropped from the set
	public void endNewItem() {
		if (newRow != null && oEntitySet != null)
			oEntitySet.delete(newRow.getID());
		newRow = null;
	}

	// the person fills a cell of a row: its record takes the value for the column's attribute (a reference for a path through one)
	protected void setBoundValue(int rowIndex, short colIndex, Object value) {
		AppOID id = getRowID(rowIndex);
		if (id == null || readOnly || !preAutoFormat || colIndex < 1 || colIndex > oAdoRs.getFieldCount())
			return;
		IAppEntity e = oEntitySet.open(id);
		e.setValue(oAdoRs.getField(colIndex - 1).getPath()[0], value);
		if (e == newRow)
			newRow = null;
		readRows(true);
	}

	// opens the selected items in their data windows
	public void openItems(int flags) {
		AppOID[] ids = getItems(2);
		AppEntityInfo info = getEntityInfo();
		for (int i = 0; ids != null && info != null && i < ids.length; i++) {
			IAppDataWindow win = AppUIManager.createDataWindow(info);
			if (win != null)
				win.open(ids[i], readOnly);
		}
	}

	// the selected items as the data object a drag carries
	public DataObject getSelectedDataObject() {
		AppOID[] ids = getItems(2);
		if (ids == null)
			return null;
		return new DataObject("WFCPersistentObject", new AppDataObject(oEntitySet, ids, this));
	}

	public void addGridImage(String name) {
		images.addElement(name);
	}

	public boolean getReadOnly() {
		return readOnly;
	}

	public void setReadOnly(boolean value) {
		readOnly = value;
	}

	public void setShowContextMenu(boolean value) {
		showContextMenu = value;
	}

	public void setDoubleClick(boolean value) {
		doubleClick = value;
	}

	public void setOpenOnKeyEnter(boolean value) {
		openOnKeyEnter = value;
	}

	public void setDeleteOnKeyDelete(boolean value) {
		deleteOnKeyDelete = value;
	}

	public String getText() {
		return oViewInfo != null ? oViewInfo.getText() : super.getText();
	}
}
