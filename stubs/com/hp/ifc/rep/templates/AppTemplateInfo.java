// Stand-in for HP IFC com.hp.ifc.rep.templates.AppTemplateInfo: a template: an id, the entity it fills, a name and attribute values.
package com.hp.ifc.rep.templates;

import java.util.Enumeration;
import java.util.Hashtable;

import com.hp.ifc.types.AppOID;

public class AppTemplateInfo {
	private final AppOID id;
	private final AppOID entityID;
	private final String name;
	private final Hashtable values = new Hashtable(); // Long attribute OID -> value

	public AppTemplateInfo(AppOID id, AppOID entityID, String name) {
		this.id = id;
		this.entityID = entityID;
		this.name = name;
	}

	public AppOID getID() {
		return id;
	}

	public AppOID getEntityID() {
		return entityID;
	}

	public String getName() {
		return name;
	}

	public Object getValue(long attributeID) {
		return values.get(new Long(attributeID));
	}

	public void setValue(long attributeID, Object value) {
		if (value == null)
			values.remove(new Long(attributeID));
		else
			values.put(new Long(attributeID), value);
	}

	// the attribute OIDs that have a value
	public long[] getAttributes() {
		long[] r = new long[values.size()];
		int i = 0;
		for (Enumeration e = values.keys(); e.hasMoreElements();)
			r[i++] = ((Long) e.nextElement()).longValue();
		return r;
	}

	public String toString() {
		return name;
	}
}
