// Stand-in for HP IFC com.hp.ifc.util.rscman.AppResourceManager: a properties map (user resources).
package com.hp.ifc.util.rscman;

import java.util.Hashtable;

public class AppResourceManager {

	private final Hashtable properties = new Hashtable();

	public void setProperty(String key, Object value) {
		if (value == null)
			properties.remove(key);
		else
			properties.put(key, value);
	}

	public Object getProperty(String key) {
		return properties.get(key);
	}

	public Object getProperty(String key, Object defaultValue) {
		Object v = properties.get(key);
		return v == null ? defaultValue : v;
	}
}
