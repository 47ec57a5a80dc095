// Stand-in for HP IFC com.hp.ifc.types.AppDataTypes: describes a value type (its Java class and maximum length).
package com.hp.ifc.types;

import java.util.Hashtable;

public class AppDataTypes {

	private static final Hashtable types = new Hashtable();

	private final Class javaClass;
	private final int maxLength;

	public AppDataTypes(Class javaClass, int maxLength) {
		this.javaClass = javaClass;
		this.maxLength = maxLength;
	}

	public static synchronized AppDataTypes get(Class c) {
		AppDataTypes t = (AppDataTypes)types.get(c);
		if (t == null) {
			int max = 0;
			if (c == AppSearchcode.class)
				max = AppSearchcode.MAX_LENGTH;
			else if (c == String.class)
				max = 255;
			t = new AppDataTypes(c, max);
			types.put(c, t);
		}
		return t;
	}

	public Class getJavaClass() {
		return javaClass;
	}

	public int getMaxLength() {
		return maxLength;
	}

	public String getName() {
		String n = javaClass.getName();
		return n.substring(n.lastIndexOf('.') + 1);
	}

	public String toString() {
		return getName();
	}
}
