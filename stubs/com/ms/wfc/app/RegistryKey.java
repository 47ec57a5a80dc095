// Stand-in for Microsoft WFC com.ms.wfc.app.RegistryKey: a key of the in-memory registry (names case-insensitive).
package com.ms.wfc.app;

import java.util.Hashtable;
import java.util.Vector;

public class RegistryKey {
	private final String name;
	// sub keys and values by lower-cased name; the Vectors keep the names in creation order
	private final Hashtable subKeys = new Hashtable();
	private final Vector subKeyNames = new Vector();
	private final Hashtable values = new Hashtable();
	private final Vector valueNames = new Vector();

	RegistryKey(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/** The sub key at that backslash path, or null when it does not exist. */
	public RegistryKey getSubKey(String path) {
		RegistryKey k = this;
		String[] parts = split(path);
		for (int i = 0; i < parts.length && k != null; i++)
			k = (RegistryKey) k.subKeys.get(parts[i].toLowerCase());
		return k;
	}

	/**
	 * writable is ignored, so every key can be written; in WFC a key opened with false is
	 * read-only.
	 */
	public RegistryKey getSubKey(String path, boolean writable) {
		return getSubKey(path);
	}

	/** The sub key at that path, created (with the keys on the way) when missing. */
	public RegistryKey createSubKey(String path) {
		RegistryKey k = this;
		String[] parts = split(path);
		for (int i = 0; i < parts.length; i++) {
			RegistryKey sub = (RegistryKey) k.subKeys.get(parts[i].toLowerCase());
			if (sub == null) {
				sub = new RegistryKey(k.name + "\\" + parts[i]);
				k.subKeys.put(parts[i].toLowerCase(), sub);
				k.subKeyNames.addElement(parts[i]);
			}
			k = sub;
		}
		return k;
	}

	public void deleteSubKeyTree(String path) {
		String[] parts = split(path);
		if (parts.length == 0)
			return;
		RegistryKey k = this;
		for (int i = 0; i < parts.length - 1 && k != null; i++)
			k = (RegistryKey) k.subKeys.get(parts[i].toLowerCase());
		if (k == null)
			return;
		String last = parts[parts.length - 1];
		if (k.subKeys.remove(last.toLowerCase()) != null)
			removeName(k.subKeyNames, last);
	}

	public String[] getSubKeyNames() {
		String[] a = new String[subKeyNames.size()];
		subKeyNames.copyInto(a);
		return a;
	}

	// ---- values ("" is the default value) ----

	public Object getValue(String valueName) {
		return values.get(key(valueName));
	}

	public Object getValue(String valueName, Object defaultValue) {
		Object v = getValue(valueName);
		return v != null ? v : defaultValue;
	}

	public void setValue(String valueName, Object value) {
		String k = key(valueName);
		if (!values.containsKey(k))
			valueNames.addElement(valueName == null ? "" : valueName);
		values.put(k, value);
	}

	/**
	 * Empty, since there is no registry handle to release.
	 */
	public void close() {
	}

	public String toString() {
		return name;
	}

	private static String key(String valueName) {
		return valueName == null ? "" : valueName.toLowerCase();
	}

	private static void removeName(Vector names, String n) {
		for (int i = 0; i < names.size(); i++)
			if (((String) names.elementAt(i)).equalsIgnoreCase(n)) {
				names.removeElementAt(i);
				return;
			}
	}

	private static String[] split(String path) {
		Vector v = new Vector();
		if (path != null) {
			int start = 0;
			while (start <= path.length()) {
				int end = path.indexOf('\\', start);
				if (end < 0)
					end = path.length();
				if (end > start)
					v.addElement(path.substring(start, end));
				start = end + 1;
			}
		}
		String[] a = new String[v.size()];
		v.copyInto(a);
		return a;
	}
}
