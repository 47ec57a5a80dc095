// Stand-in for HP IFC com.hp.ifc.ui.cpl.AppParameterField: a plain data field for a parameter of an entity (the entity whose attributes it offers).
package com.hp.ifc.ui.cpl;

import com.hp.ifc.rep.AppEntityInfo;
import com.hp.ifc.ui.fld.AppAbstractDataField;

public class AppParameterField extends AppAbstractDataField {
	private AppEntityInfo parameterEntity;

	public AppParameterField() {
	}

	public void setEntityInfo(AppEntityInfo info) {
		parameterEntity = info;
	}

	public AppEntityInfo getEntityInfo() {
		return parameterEntity;
	}
}
