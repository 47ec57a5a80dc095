// Stand-in for HP IFC com.hp.ifc.wf.IAppEntity: a record of the store; values keyed by attribute OID.
package com.hp.ifc.wf;

import com.hp.ifc.rep.AppEntityInfo;
import com.hp.ifc.types.AppOID;
import com.hp.ifc.util.marshal.AppAttributeSelection;

/**
 * AppEntity implements this record contract, which covers values keyed by attribute OID or long,
 * the edit lifecycle, read-only and enabled attribute states, and entity listeners.
 */
public interface IAppEntity {

	// entity states (getEntityState)
	int STATE_NEW = 0;
	int STATE_SAVED = 1;
	int STATE_DELETED = 2;

	AppOID getID();

	AppOID getEntity();

	AppEntityInfo getEntityInfo();

	AppEntityHome getHome();

	AppSession getSession();

	IAppEntitySet getParent();

	AppEntityHome getProperties();

	AppAttributeSelection getSelection();

	int getEntityState();

	boolean isNew();

	boolean isChanged();

	Object getValue(long attribute);

	Object getValue(AppOID attribute);

	Object getOriginalValue(long attribute);

	boolean getValueAsBoolean(long attribute);

	String getValueAsString(long attribute);

	String getValueAsString(AppOID attribute);

	AppOID getValueAsOID(long attribute);

	IAppEntity getValueAsEntity(long attribute);

	AppEntitySet getValueAsSet(long attribute);

	AppOID getSubOID(long attribute);

	void setValue(long attribute, Object value);

	void setValue(long attribute, Object value, boolean notify);

	void setValue(AppOID attribute, Object value);

	void setValue(AppOID attribute, Object value, boolean notify);

	void standardSetValue(long attribute, Object value);

	void standardSetValue(long attribute, Object value, boolean notify);

	void standardSetValue(AppOID attribute, Object value, boolean notify);

	void copyAttributeValues(IAppEntity source);

	void setState(Object[] state);

	Object[] getState();

	void beginEdit();

	void beginEdit(boolean lock);

	void saveEdit();

	void cancelEdit();

	void refreshEdit();

	void transferChanges();

	void transferWithoutValidation();

	// attribute states that forms show (fires ATTRIBUTE_STATE)
	void setReadOnly(AppOID attribute, boolean readOnly);

	boolean isReadOnly(AppOID attribute);

	void setEnabled(AppOID attribute, boolean enabled);

	boolean isEnabled(AppOID attribute);

	void addEntityListener(IAppEntityListener listener);

	void removeEntityListener(IAppEntityListener listener);
}
