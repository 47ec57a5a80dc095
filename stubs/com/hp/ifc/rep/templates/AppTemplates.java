// Stand-in for HP IFC com.hp.ifc.rep.templates.AppTemplates: the registry of templates per entity (filled by a test or run), applied to new entities.
package com.hp.ifc.rep.templates;

import java.util.Vector;

import com.hp.ifc.types.AppOID;
import com.hp.ifc.wf.IAppEntity;

public class AppTemplates {
	private static final Vector templates = new Vector();

	public static void addTemplate(AppTemplateInfo t) {
		AppTemplateInfo old = getTemplate(t.getID());
		if (old != null)
			templates.removeElement(old);
		templates.addElement(t);
	}

	public static void removeAll() {
		templates.removeAllElements();
	}

	public static AppTemplateInfo getTemplate(AppOID id) {
		for (int i = 0; id != null && i < templates.size(); i++) {
			AppTemplateInfo t = (AppTemplateInfo) templates.elementAt(i);
			if (AppOID.equals(t.getID(), id))
				return t;
		}
		return null;
	}

	// the templates of the entity (roleInfo: the role's view; every template is visible in the stand-in)
	public static AppTemplateInfo[] getTemplates(AppOID entityID, Object roleInfo) {
		Vector v = new Vector();
		for (int i = 0; i < templates.size(); i++) {
			AppTemplateInfo t = (AppTemplateInfo) templates.elementAt(i);
			if (AppOID.equals(t.getEntityID(), entityID))
				v.addElement(t);
		}
		AppTemplateInfo[] r = new AppTemplateInfo[v.size()];
		v.copyInto(r);
		return r;
	}

	// copies the template's values into the entity; validate: through setValue's checks, else standardSetValue
	public static void setTemplateValues(IAppEntity entity, AppOID templateID, boolean validate) {
		AppTemplateInfo t = getTemplate(templateID);
		if (t == null)
			return;
		long[] attrs = t.getAttributes();
		for (int i = 0; i < attrs.length; i++) {
			if (validate)
				entity.setValue(attrs[i], t.getValue(attrs[i]));
			else
				entity.standardSetValue(attrs[i], t.getValue(attrs[i]));
		}
	}
}
