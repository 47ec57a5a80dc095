// Stand-in for HP IFC com.hp.ifc.ui.cpl.ald.AppChooseTemplateField: a drop-down list of the templates of an entity; the value is the template's AppOID.
package com.hp.ifc.ui.cpl.ald;

import com.hp.ifc.rep.templates.AppTemplateInfo;
import com.hp.ifc.rep.templates.AppTemplates;
import com.hp.ifc.ui.AppUIManager;
import com.hp.ifc.ui.fld.AppComboBoxField;
import java.util.Vector;

/* setEntityInfo names the entity whose templates are listed (those the session's role may use). */
public class AppChooseTemplateField extends AppComboBoxField {
	private boolean bFilledTemplateRequired;

	/** A template must be chosen. */
	public void setFilledTemplateRequired(boolean required) {
		bFilledTemplateRequired = required;
		if (getInitialized())
			fillListBox();
	}

	public boolean getRequired() {
		return bFilledTemplateRequired || super.getRequired();
	}

	protected void fillListBox() {
		Vector v = new Vector();
		if (!getRequired())
			v.addElement(new ListItem("", null));
		if (getEntityInfo() != null) {
			AppTemplateInfo[] templates = AppTemplates.getTemplates(getEntityInfo().getID(),
					AppUIManager.getSession().getRoleInfo());
			for (int i = 0; templates != null && i < templates.length; i++)
				v.addElement(new ListItem(templates[i].toString(), templates[i].getID()));
		}
		ListItem[] items = new ListItem[v.size()];
		v.copyInto(items);
		setListItems(items);
	}
}
