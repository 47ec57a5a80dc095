// Stand-in for HP IFC com.hp.ifc.ui.IAppChooser: a dialog that lets the user choose items of an entity.
package com.hp.ifc.ui;

import com.hp.ifc.rep.AppEntityInfo;
import com.hp.ifc.types.AppOID;
import com.hp.ifc.util.marshal.AppWhere;

public interface IAppChooser {
	void setWhere(AppWhere where);

	AppWhere getWhere();

	void setEntityInfo(AppEntityInfo info);

	AppEntityInfo getEntityInfo();

	void setMultiSelect(boolean multiSelect);

	boolean getMultiSelect();

	AppOID[] getSelectedItems();
}
