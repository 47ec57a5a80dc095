// Stand-in for HP IFC com.hp.ifc.ui.AppDataFormManager: the data window classes registered per entity, and the windows now open.
package com.hp.ifc.ui;

import java.util.Hashtable;
import java.util.Vector;

import com.hp.ifc.rep.AppEntityInfo;

public class AppDataFormManager {
	private static final Hashtable windows = new Hashtable(); // Long entity OID -> Class
	private static final Vector registered = new Vector(); // Long entity OIDs in registration order
	private static final Vector opened = new Vector();
	private static AppEntityInfo creating;

	public static void registerDataWindow(long entityID, Class windowClass) {
		Long key = new Long(entityID);
		if (!windows.containsKey(key))
			registered.addElement(key);
		windows.put(key, windowClass);
	}

	public static Class getDataWindowClass(long entityID) {
		return (Class) windows.get(new Long(entityID));
	}

	// the class registered for the entity or its nearest base entity
	public static Class getDataWindowClass(AppEntityInfo info) {
		for (AppEntityInfo i = info; i != null; i = i.getBaseEntityInfo()) {
			Class c = getDataWindowClass(i.getID().longValue());
			if (c != null)
				return c;
		}
		return null;
	}

	// the entity whose window AppUIManager.createDataWindow is creating (for windows with a no-arg constructor)
	public static AppEntityInfo getCreatingEntityInfo() {
		return creating;
	}

	static void setCreatingEntityInfo(AppEntityInfo info) {
		creating = info;
	}

	public static long[] getRegisteredEntities() {
		long[] r = new long[registered.size()];
		for (int i = 0; i < r.length; i++)
			r[i] = ((Long) registered.elementAt(i)).longValue();
		return r;
	}

	// the data windows that are open (opened on an item and not closed)
	public static IAppDataWindow[] getOpenedForms() {
		IAppDataWindow[] r = new IAppDataWindow[opened.size()];
		opened.copyInto(r);
		return r;
	}

	static void formOpened(IAppDataWindow w) {
		if (!opened.contains(w))
			opened.addElement(w);
	}

	static void formClosed(IAppDataWindow w) {
		opened.removeElement(w);
	}
}
