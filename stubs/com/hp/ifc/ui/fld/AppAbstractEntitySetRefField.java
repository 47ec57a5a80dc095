// Stand-in for HP IFC com.hp.ifc.ui.fld.AppAbstractEntitySetRefField: a field whose value is a set of records (a set attribute of the entity).
package com.hp.ifc.ui.fld;

import com.hp.ifc.rep.AppAttributeInfo;
import com.hp.ifc.rep.AppEntityInfo;
import com.hp.ifc.wf.IAppEntity;
import com.hp.ifc.wf.IAppEntitySet;

/* The set is changed in place (addNew, remove...), so the value is never written back to the entity. */
public class AppAbstractEntitySetRefField extends AppAbstractDataField {
	protected IAppEntitySet oEntitySet;
	private AppEntityInfo oEntityInfo;

	public IAppEntitySet getEntitySet() {
		return oEntitySet;
	}

	/** The entity of the set's records. */
	public AppEntityInfo getEntityInfo() {
		if (oEntityInfo == null && oEntitySet != null)
			return oEntitySet.getEntityInfo();
		return oEntityInfo;
	}

	public void setEntityInfo(AppEntityInfo entityInfo) {
		oEntityInfo = entityInfo;
	}

	public void setAttributeInfo(AppAttributeInfo attributeInfo) {
		if (oEntityInfo == null && attributeInfo != null && attributeInfo.getEntityToInfo() != null)
			setEntityInfo(attributeInfo.getEntityToInfo());
		super.setAttributeInfo(attributeInfo);
	}

	public Object getValue() {
		return oEntitySet;
	}

	public void setValue(Object value) {
		oEntitySet = value instanceof IAppEntitySet ? (IAppEntitySet) value : null;
		super.setValue(oEntitySet);
	}

	protected Object readEntityValue(IAppEntity entity, AppAttributeInfo attributeInfo) {
		return entity.getValueAsSet(attributeInfo.getID().longValue());
	}

	protected void writeEntityValue(IAppEntity entity, AppAttributeInfo attributeInfo, Object value) {
	}
}
