// Stand-in for HP IFC com.hp.ifc.rep.AppAbstractInfo: a repository item (OID, name, text) read from the schema file.
package com.hp.ifc.rep;

import com.hp.ifc.types.AppOID;
import java.util.Hashtable;

public class AppAbstractInfo {

	protected final AppOID id;
	protected final String name;
	protected String text;
	protected final Hashtable properties = new Hashtable();	// the schema's X lines: key -> value

	protected AppAbstractInfo(AppOID id, String name, String text) {
		this.id = id;
		this.name = name;
		this.text = text;
	}

	public AppOID getID() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getText() {
		return text;
	}

	public String getProperty(String key) {
		return (String)properties.get(key);
	}

	void setProperty(String key, String value) {
		properties.put(key, value);
	}

	protected AppOID getPropertyAsOID(String key) {
		String v = getProperty(key);
		return v == null ? null : new AppOID(Long.parseLong(v));
	}

	public String toString() {
		return text;
	}
}
