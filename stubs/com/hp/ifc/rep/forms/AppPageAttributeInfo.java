// Stand-in for HP IFC com.hp.ifc.rep.forms.AppPageAttributeInfo: one attribute placed on a form page.
package com.hp.ifc.rep.forms;

import com.hp.ifc.types.AppOID;

public class AppPageAttributeInfo {
	private final AppOID attributeID;
	private final String label;
	private final AppOID fieldID;
	private final boolean readonly;
	private final boolean required;
	private final boolean newColumn;

	public AppPageAttributeInfo(AppOID attributeID, String label, AppOID fieldID, boolean readonly, boolean required, boolean newColumn) {
		this.attributeID = attributeID;
		this.label = label;
		this.fieldID = fieldID;
		this.readonly = readonly;
		this.required = required;
		this.newColumn = newColumn;
	}

	public AppOID getAttributeID() {
		return attributeID;
	}

	public String getLabel() {
		return label;
	}

	public boolean getReadonly() {
		return readonly;
	}

	public boolean getRequired() {
		return required;
	}

}
