// Stand-in for HP IFC com.hp.ifc.ui.AppAdvancedFind: the find dialog that lets the user choose items of an entity within a where; the person hook answers showDialog.
package com.hp.ifc.ui;

import com.hp.ifc.rep.AppEntityInfo;
import com.hp.ifc.types.AppOID;
import com.hp.ifc.util.marshal.AppAttributeSelection;
import com.hp.ifc.util.marshal.AppWhere;
import com.hp.ifc.util.marshal.recordset.AppRecordset;

import java.util.Vector;

public class AppAdvancedFind extends AppDialog implements IAppChooser {
	private AppWhere where;
	private AppEntityInfo entityInfo;
	private boolean multiSelect;
	private AppOID[] selectedItems;

	public AppAdvancedFind() {
	}

	public void setWhere(AppWhere where) {
		this.where = where;
	}

	public AppWhere getWhere() {
		return where;
	}

	public void setEntityInfo(AppEntityInfo info) {
		entityInfo = info;
	}

	public AppEntityInfo getEntityInfo() {
		return entityInfo;
	}

	public void setMultiSelect(boolean value) {
		multiSelect = value;
	}

	public boolean getMultiSelect() {
		return multiSelect;
	}

	// the IDs of the entity's items within the where: what the user can choose from
	public AppOID[] find() {
		if (entityInfo == null)
			return new AppOID[0];
		AppAttributeSelection sel = new AppAttributeSelection();
		sel.putValue(entityInfo.getPrimaryKeyID());
		AppRecordset rs = AppUIManager.getSession().getEntityHome(entityInfo.getID()).load(sel,
				where == null ? new AppWhere() : where);
		Vector v = new Vector();
		if (rs != null && rs.getRecordCount() > 0) {
			rs.moveFirst();
			while (!rs.getEOF()) {
				v.addElement(new AppOID(rs.getField(0).getLong()));
				rs.moveNext();
			}
		}
		AppOID[] a = new AppOID[v.size()];
		v.copyInto(a);
		return a;
	}

	// the user's choice (one item unless multi-select); made while the dialog is shown
	public void setSelectedItems(AppOID[] items) {
		if (items != null && !multiSelect && items.length > 1)
			items = new AppOID[] { items[0] };
		selectedItems = items;
	}

	public AppOID[] getSelectedItems() {
		return selectedItems;
	}
}
