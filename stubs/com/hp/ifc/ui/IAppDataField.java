// Stand-in for HP IFC com.hp.ifc.ui.IAppDataField: a field bound to one attribute of the entity its data binder holds.
package com.hp.ifc.ui;

import com.hp.ifc.rep.AppAttributeInfo;
import com.hp.ifc.util.marshal.AppAttributeSelection;
import com.hp.ifc.wf.IAppEntity;
import com.ms.wfc.ui.Control;

public interface IAppDataField {
	Control getLabel();

	void setLabel(Control label);

	Control getDelegate();

	void focusToDelegate();

	void addToSelection(AppAttributeSelection selection, AppAttributeInfo attributeInfo);

	// binding (used by AppUIManager.createDataField and AppDataBinder)
	AppAttributeInfo getAttributeInfo();

	void setAttributeInfo(AppAttributeInfo attributeInfo);

	void setDataProvider(IAppEntity entity);

	void setReadonly(boolean readonly);

	boolean validate();
}
