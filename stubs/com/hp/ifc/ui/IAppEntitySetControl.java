// Stand-in for HP IFC com.hp.ifc.ui.IAppEntitySetControl: a control showing an entity set (a grid field, a view) with a selected item.
package com.hp.ifc.ui;

import com.hp.ifc.rep.AppEntityInfo;
import com.hp.ifc.types.AppOID;
import com.hp.ifc.wf.IAppEntitySet;

public interface IAppEntitySetControl {
	AppEntityInfo getEntityInfo();

	IAppEntitySet getEntitySet();

	AppOID getSelectedID();

	void refresh();
}
