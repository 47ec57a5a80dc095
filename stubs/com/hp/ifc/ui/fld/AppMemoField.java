// Stand-in for HP IFC com.hp.ifc.ui.fld.AppMemoField: a multi-line text field.
package com.hp.ifc.ui.fld;

public class AppMemoField extends AppEditField {
	public AppMemoField() {
		getEdit().setMultiline(true);
	}
}
