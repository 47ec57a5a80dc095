// Stand-in for HP IFC com.hp.ifc.ui.AppDataDialog: a data window shown as a dialog (OK saves the item, Cancel drops the changes).
package com.hp.ifc.ui;

import com.hp.ifc.rep.AppEntityInfo;
import com.hp.ifc.util.marshal.AppAttributeSelection;

public class AppDataDialog extends AppDataForm {
	// form: what the role's getDefaultForm gives (the entity info in the stand-in)
	public AppDataDialog(Object form) {
		super(toEntityInfo(form));
	}

	public AppDataDialog(AppEntityInfo info, AppAttributeSelection selection, String caption) {
		super(info, selection, caption);
	}

	private static AppEntityInfo toEntityInfo(Object form) {
		if (form instanceof AppEntityInfo)
			return (AppEntityInfo) form;
		throw new IllegalArgumentException("no entity info for form " + form);
	}
}
