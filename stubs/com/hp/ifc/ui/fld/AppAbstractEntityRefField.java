// Stand-in for HP IFC com.hp.ifc.ui.fld.AppAbstractEntityRefField: a field whose value references one record of an entity.
package com.hp.ifc.ui.fld;

import com.hp.ifc.rep.AppAttributeInfo;
import com.hp.ifc.rep.AppEntityInfo;
import com.hp.ifc.types.AppOID;
import com.hp.ifc.ui.AppUIManager;
import com.hp.ifc.util.marshal.AppAttributeSelection;
import com.hp.ifc.util.marshal.AppWhere;
import com.hp.ifc.wf.IAppEntity;
import com.hp.ifc.wf.IAppEntitySet;

/* The value is the referenced record: an IAppEntity (as the bound entity returns it) or its AppOID. */
public class AppAbstractEntityRefField extends AppAbstractDataField {
	private AppEntityInfo oEntityInfo;
	private AppWhere oWhere;

	/** The referenced entity. */
	public AppEntityInfo getEntityInfo() {
		return oEntityInfo;
	}

	public void setEntityInfo(AppEntityInfo entityInfo) {
		oEntityInfo = entityInfo;
	}

	/** Restricts the records that may be chosen (null: all). */
	public AppWhere getWhere() {
		return oWhere;
	}

	public void setWhere(AppWhere where) {
		oWhere = where;
	}

	public void setAttributeInfo(AppAttributeInfo attributeInfo) {
		if (oEntityInfo == null && attributeInfo != null && attributeInfo.getEntityToInfo() != null)
			setEntityInfo(attributeInfo.getEntityToInfo());
		super.setAttributeInfo(attributeInfo);
	}

	/** The records that may be chosen: the referenced entity's records matching the where. */
	protected IAppEntitySet findRecords() {
		if (oEntityInfo == null)
			return null;
		return AppUIManager.getSession().getEntityHome(oEntityInfo.getID())
				.find(new AppAttributeSelection(), oWhere != null ? oWhere : new AppWhere());
	}

	/** The text a referenced record shows. */
	protected String getRecordText(Object record) {
		if (record == null)
			return "";
		if (record instanceof AppOID && oEntityInfo != null) {
			IAppEntity e = AppUIManager.getSession().getEntityHome(oEntityInfo.getID()).open((AppOID) record, new AppAttributeSelection());
			return e == null ? String.valueOf(record) : String.valueOf(e);
		}
		return String.valueOf(record);
	}

	public String getShowValue() {
		return getRecordText(getValue());
	}
}
