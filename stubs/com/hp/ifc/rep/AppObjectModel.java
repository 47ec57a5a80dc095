// Stand-in for HP IFC com.hp.ifc.rep.AppObjectModel: the object model read from the schema file repository.txt (see the file's header for the format).
package com.hp.ifc.rep;

import com.hp.ifc.types.AppOID;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public class AppObjectModel {

	// the ID attribute of every entity (its OID)
	public static final long ID_ATTRIBUTE = 21L;

	private static Hashtable entities;		// Long -> AppEntityInfo
	private static Vector entityOrder;
	private static Hashtable attributes;		// Long -> AppAttributeInfo
	private static Vector commonAttributes;
	static Hashtable labels;			// Long -> String
	static Hashtable messages;			// Long -> String
	private static Vector controlPanel;		// String[] {class, text}

	// the schema: the system property ifc.repository (a file), else repository.txt on the class path, else src/main/resources/repository.txt
	static synchronized void ensureLoaded() {
		if (entities != null)
			return;
		entities = new Hashtable();
		entityOrder = new Vector();
		attributes = new Hashtable();
		commonAttributes = new Vector();
		labels = new Hashtable();
		messages = new Hashtable();
		controlPanel = new Vector();
		try {
			InputStream in = null;
			String file = System.getProperty("ifc.repository");
			if (file != null)
				in = new FileInputStream(file);
			if (in == null)
				in = AppObjectModel.class.getClassLoader().getResourceAsStream("repository.txt");
			if (in == null && new File("src/main/resources/repository.txt").exists())
				in = new FileInputStream("src/main/resources/repository.txt");
			if (in == null)
				throw new IOException("repository.txt not found");
			try {
				read(new BufferedReader(new InputStreamReader(in, "UTF-8")));
			} finally {
				in.close();
			}
		} catch (IOException e) {
			throw new AppException(0L, "cannot read the repository: " + e.getMessage(), null);
		}
	}

	// drops the loaded schema; the next call reads it again
	public static synchronized void reload() {
		entities = null;
		ensureLoaded();
	}

	private static void read(BufferedReader r) throws IOException {
		String line;
		int n = 0;
		Vector extras = new Vector();
		while ((line = r.readLine()) != null) {
			n++;
			line = line.trim();
			if (line.length() == 0 || line.startsWith("#"))
				continue;
			Vector t = new Vector();
			String rest = tokens(line, t, 8);
			String kind = (String)t.elementAt(0);
			try {
				if (kind.equals("E")) {
					rest = tokens(line, t = new Vector(), 5);
					AppEntityInfo e = new AppEntityInfo(oid(t, 1), (String)t.elementAt(2), oid(t, 3), str(t, 4), rest);
					entities.put(new Long(e.getID().longValue()), e);
					entityOrder.addElement(e);
				} else if (kind.equals("A")) {
					rest = tokens(line, t = new Vector(), 7);
					AppAttributeInfo a = new AppAttributeInfo(oid(t, 1), oid(t, 2), (String)t.elementAt(3), (String)t.elementAt(4), oid(t, 5), str(t, 6), rest);
					attributes.put(new Long(a.getID().longValue()), a);
					if (a.getEntityID() == null)
						commonAttributes.addElement(a);
				} else if (kind.equals("L") || kind.equals("M")) {
					rest = tokens(line, t = new Vector(), 2);
					(kind.equals("L") ? labels : messages).put(new Long(oid(t, 1).longValue()), rest);
				} else if (kind.equals("P")) {
					rest = tokens(line, t = new Vector(), 2);
					controlPanel.addElement(new String[] { (String)t.elementAt(1), rest });
				} else if (kind.equals("X")) {
					rest = tokens(line, t = new Vector(), 3);
					extras.addElement(new Object[] { oid(t, 1), t.elementAt(2), rest });
				} else {
					throw new IOException("unknown record");
				}
			} catch (RuntimeException ex) {
				throw new IOException("repository.txt line " + n + ": " + ex);
			}
		}
		for (int i = 0; i < extras.size(); i++) {
			Object[] x = (Object[])extras.elementAt(i);
			Long key = new Long(((AppOID)x[0]).longValue());
			AppAbstractInfo info = (AppAbstractInfo)entities.get(key);
			if (info == null)
				info = (AppAbstractInfo)attributes.get(key);
			if (info == null)
				throw new IOException("repository.txt: X for unknown OID " + key);
			info.setProperty((String)x[1], (String)x[2]);
		}
		for (java.util.Enumeration en = attributes.elements(); en.hasMoreElements();) {
			AppAttributeInfo a = (AppAttributeInfo)en.nextElement();
			if (a.getEntityID() != null) {
				AppEntityInfo e = (AppEntityInfo)entities.get(new Long(a.getEntityID().longValue()));
				if (e == null)
					throw new IOException("repository.txt: attribute " + a.getID() + " of unknown entity " + a.getEntityID());
				e.ownAttributes.addElement(a);
			}
		}
	}

	// splits the first count blank separated tokens into t, returns the rest of the line (the text)
	private static String tokens(String line, Vector t, int count) {
		int i = 0;
		int len = line.length();
		while (t.size() < count && i < len) {
			while (i < len && Character.isWhitespace(line.charAt(i)))
				i++;
			int s = i;
			while (i < len && !Character.isWhitespace(line.charAt(i)))
				i++;
			if (s < i)
				t.addElement(line.substring(s, i));
		}
		while (t.size() < count)
			t.addElement("-");
		return line.substring(Math.min(i, len)).trim();
	}

	private static AppOID oid(Vector t, int i) {
		String s = (String)t.elementAt(i);
		return s.equals("-") ? null : new AppOID(Long.parseLong(s));
	}

	private static String str(Vector t, int i) {
		String s = (String)t.elementAt(i);
		return s.equals("-") ? null : s;
	}

	public static AppEntityInfo getEntityInfo(AppOID id) {
		return id == null ? null : getEntityInfo(id.longValue());
	}

	public static AppEntityInfo getEntityInfo(long id) {
		ensureLoaded();
		return (AppEntityInfo)entities.get(new Long(id));
	}

	public static AppEntityInfo getEntityInfo(String name) {
		ensureLoaded();
		for (int i = 0; i < entityOrder.size(); i++)
			if (((AppEntityInfo)entityOrder.elementAt(i)).getName().equals(name))
				return (AppEntityInfo)entityOrder.elementAt(i);
		return null;
	}

	public static AppAttributeInfo getAttributeInfo(AppOID id) {
		return id == null ? null : getAttributeInfo(id.longValue());
	}

	public static AppAttributeInfo getAttributeInfo(long id) {
		ensureLoaded();
		return (AppAttributeInfo)attributes.get(new Long(id));
	}

	public static AppEntityInfo[] getAllEntities() {
		ensureLoaded();
		AppEntityInfo[] r = new AppEntityInfo[entityOrder.size()];
		entityOrder.copyInto(r);
		return r;
	}

	// the console's control panel items: {class, text}
	public static String[][] getControlPanelItems() {
		ensureLoaded();
		String[][] r = new String[controlPanel.size()][];
		controlPanel.copyInto(r);
		return r;
	}

	static AppAttributeInfo[] getCommonAttributes() {
		ensureLoaded();
		AppAttributeInfo[] r = new AppAttributeInfo[commonAttributes.size()];
		commonAttributes.copyInto(r);
		return r;
	}
}
