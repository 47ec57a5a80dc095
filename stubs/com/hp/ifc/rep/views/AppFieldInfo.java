// Stand-in for HP IFC com.hp.ifc.rep.views.AppFieldInfo: one column of a view, an attribute path from the view's entity, with a display format.
package com.hp.ifc.rep.views;

import com.hp.ifc.rep.AppAttributeInfo;
import com.hp.ifc.rep.AppObjectModel;
import com.hp.ifc.types.AppOID;

public class AppFieldInfo {
	private final AppOID[] path;
	private int displayFormat;
	private String text;

	public AppFieldInfo(AppOID[] path) {
		this.path = path == null ? new AppOID[0] : path;
	}

	public AppOID[] getPath() {
		return path;
	}

	// the attribute of the view's own entity (the first of the path)
	public AppOID getAttribute() {
		return path.length == 0 ? null : path[0];
	}

	// the attribute whose value the column shows (the last of the path)
	public AppAttributeInfo getAttributeInfo() {
		return path.length == 0 ? null : AppObjectModel.getAttributeInfo(path[path.length - 1]);
	}

	public void setDisplayFormat(int displayFormat) {
		this.displayFormat = displayFormat;
	}

	public String getText() {
		if (text != null)
			return text;
		AppAttributeInfo info = getAttributeInfo();
		return info == null ? null : info.getText();
	}

	public void setText(String text) {
		this.text = text;
	}
}
