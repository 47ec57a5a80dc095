// Stand-in for HP IFC com.hp.ifc.wf.IAppEntitySet: a set of records (a find result, a loaded recordset or an entity's set attribute).
package com.hp.ifc.wf;

import com.hp.ifc.rep.AppEntityInfo;
import com.hp.ifc.types.AppOID;
import com.hp.ifc.util.marshal.AppAttributeSelection;

public interface IAppEntitySet {

	AppEntityInfo getEntityInfo();

	IAppEntity getParent();

	AppAttributeSelection getAttributeSelection();

	AppEntityHome getProperties(AppOID id);

	int getRecordCount();

	AppOID[] getIdList();

	AppOID[] getNewRecords();

	boolean containsOID(AppOID id);

	AppOID getRecordID(AppOID attribute, Object value);

	Object getAttributeValue(AppOID id, long attribute);

	IAppEntity open(AppOID id);

	IAppEntity open(AppOID id, boolean lock);

	IAppEntity open(AppOID id, AppAttributeSelection selection);

	IAppEntity open(AppOID id, AppAttributeSelection selection, boolean lock);

	IAppEntity addNew(AppAttributeSelection selection);

	void addEntity(IAppEntity entity);

	void delete(AppOID id);

	boolean isChanged();

	// the rows of the set's selection
	com.hp.ifc.util.marshal.recordset.AppRecordset getRecordset();

	void saveChanges();
}
