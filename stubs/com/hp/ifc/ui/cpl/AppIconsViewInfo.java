// Stand-in for HP IFC com.hp.ifc.ui.cpl.AppIconsViewInfo: a control panel view shown as items (icons); its viewer is ItemTableView.
package com.hp.ifc.ui.cpl;

import com.hp.ifc.rep.views.AppAbstractViewInfo;
import com.hp.ifc.rep.views.AppTableViewInfo;
import com.hp.ifc.types.AppOID;
import com.hp.ifc.ui.AppGridView;

public class AppIconsViewInfo extends AppTableViewInfo {
	public static class TypeInfo extends AppAbstractViewInfo.TypeInfo {
		public Class getViewerClass() {
			return ItemTableView.class;
		}
	}

	// The table of the view's items (rows of the view's entity, limited by its where); opening an item opens its window.
	public static class ItemTableView extends AppGridView {
		public ItemTableView() {
		}
	}

	public AppIconsViewInfo() {
	}

	public AppIconsViewInfo(AppOID baseEntity, AppOID id, Object roleInfo) {
		super(baseEntity, id, roleInfo);
	}

	public int getType() {
		return 8;
	}
}
