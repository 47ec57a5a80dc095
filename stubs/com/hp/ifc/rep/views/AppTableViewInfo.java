// Stand-in for HP IFC com.hp.ifc.rep.views.AppTableViewInfo: a view shown as a table; its viewer is AppTableView.
package com.hp.ifc.rep.views;

import com.hp.ifc.types.AppOID;

public class AppTableViewInfo extends AppAbstractViewInfo {
	public static class TypeInfo extends AppAbstractViewInfo.TypeInfo {
		public Class getViewerClass() {
			return com.hp.ifc.ui.AppTableView.class;
		}
	}

	public AppTableViewInfo() {
	}

	public AppTableViewInfo(AppOID baseEntity, AppOID id, Object roleInfo) {
		super(baseEntity, id, roleInfo);
	}

	public int getType() {
		return 1;
	}
}
