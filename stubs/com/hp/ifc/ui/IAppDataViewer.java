// Stand-in for HP IFC com.hp.ifc.ui.IAppDataViewer: a control that shows a view's rows (table, grid, tree).
package com.hp.ifc.ui;

import com.hp.ifc.rep.views.IAppViewInfo;
import com.hp.ifc.types.AppOID;

public interface IAppDataViewer {
	void setViewInfo(IAppViewInfo info);

	IAppViewInfo getViewInfo();

	AppOID getSelectedID();

	void refresh();
}
