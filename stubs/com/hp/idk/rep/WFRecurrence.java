// Stand-in for HP IDK com.hp.idk.rep.WFRecurrence: a recurrence record (a schedule) of the store; its previous and next run dates (OLE days) are attribute values named in the schema.
package com.hp.idk.rep;

import com.hp.ifc.rep.AppAttributeInfo;
import com.hp.ifc.wf.AppEntity;

public class WFRecurrence extends AppEntity {

	public Double getPreviousDate() {
		return date("PreviousDate");
	}

	public Double getNextDate() {
		return date("NextDate");
	}

	// the value of the attribute of that name (schema), null when the entity has none
	private Double date(String name) {
		AppAttributeInfo[] attrs = getEntityInfo().getAttributes();
		for (int i = 0; i < attrs.length; i++)
			if (name.equals(attrs[i].getName())) {
				Object v = getValue(attrs[i].getID().longValue());
				return v instanceof Number ? new Double(((Number)v).doubleValue()) : null;
			}
		return null;
	}
}
