// Stand-in for HP IFC com.hp.ifc.ui.AppDataObject: dragged items: their set, their IDs and the data.
package com.hp.ifc.ui;

import com.hp.ifc.types.AppOID;
import com.hp.ifc.wf.IAppEntitySet;

public class AppDataObject {
	private final IAppEntitySet entitySet;
	private final AppOID[] ids;
	private final Object data;

	public AppDataObject(IAppEntitySet entitySet, AppOID[] ids, Object data) {
		this.entitySet = entitySet;
		this.ids = ids;
		this.data = data;
	}

	public IAppEntitySet getEntitySet() {
		return entitySet;
	}

	public AppOID[] getIDs() {
		return ids;
	}

	public Object getData() {
		return data;
	}
}
