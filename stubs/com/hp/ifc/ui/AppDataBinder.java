// Stand-in for HP IFC com.hp.ifc.ui.AppDataBinder: binds a set of data fields to one entity.
package com.hp.ifc.ui;

import java.util.Vector;

import com.hp.ifc.types.AppOID;
import com.hp.ifc.wf.IAppEntity;

public class AppDataBinder {
	private final Vector fields = new Vector();
	private IAppEntity entity;
	private boolean readonly;

	public void addField(IAppDataField field) {
		if (!fields.contains(field))
			fields.addElement(field);
		if (entity != null) {
			field.setDataProvider(entity);
			field.setReadonly(readonly);
		}
	}

	public IAppDataField[] getFields() {
		IAppDataField[] r = new IAppDataField[fields.size()];
		fields.copyInto(r);
		return r;
	}

	// the field of that attribute, or null
	public IAppDataField getField(AppOID attributeID) {
		for (int i = 0; i < fields.size(); i++) {
			IAppDataField f = (IAppDataField) fields.elementAt(i);
			if (f.getAttributeInfo() != null && AppOID.equals(f.getAttributeInfo().getID(), attributeID))
				return f;
		}
		return null;
	}

	public IAppEntity getEntity() {
		return entity;
	}

	// every field shows the entity's value (null unbinds)
	public void setEntity(IAppEntity value, boolean readonly) {
		entity = value;
		this.readonly = readonly;
		for (int i = 0; i < fields.size(); i++) {
			IAppDataField f = (IAppDataField) fields.elementAt(i);
			f.setDataProvider(value);
			f.setReadonly(readonly);
		}
	}

	public void setFieldsReadonly(boolean value) {
		readonly = value;
		for (int i = 0; i < fields.size(); i++)
			((IAppDataField) fields.elementAt(i)).setReadonly(value);
	}

	// every field takes its pending value over; false when one refuses
	public boolean validate() {
		boolean ok = true;
		for (int i = 0; i < fields.size(); i++)
			ok = ((IAppDataField) fields.elementAt(i)).validate() && ok;
		return ok;
	}

	public void clear() {
		for (int i = 0; i < fields.size(); i++)
			((IAppDataField) fields.elementAt(i)).setDataProvider(null);
		fields.removeAllElements();
	}

	public void dispose() {
		entity = null;
		fields.removeAllElements();
	}
}
