// Stand-in for HP IFC com.hp.ifc.rep.views.AppViews: the registry of the views the console offers.
package com.hp.ifc.rep.views;

import com.hp.ifc.types.AppOID;

import java.util.Vector;

public class AppViews {
	private static final Vector views = new Vector();

	// adds a view; one registered with the same ID is replaced
	public static synchronized void addView(IAppViewInfo view) {
		if (view == null)
			return;
		if (view.getID() != null) {
			IAppViewInfo old = getView(view.getID());
			if (old != null)
				views.removeElement(old);
		}
		views.addElement(view);
	}

	public static synchronized void removeView(IAppViewInfo view) {
		views.removeElement(view);
	}

	public static synchronized IAppViewInfo getView(AppOID id) {
		for (int i = 0; i < views.size(); i++) {
			IAppViewInfo v = (IAppViewInfo) views.elementAt(i);
			if (id != null && AppOID.equals(id, v.getID()))
				return v;
		}
		return null;
	}

	public static synchronized IAppViewInfo[] getViews() {
		IAppViewInfo[] a = new IAppViewInfo[views.size()];
		views.copyInto(a);
		return a;
	}

	// the views whose base entity is the given one, in the order they were added
	public static synchronized IAppViewInfo[] getViews(AppOID entity) {
		Vector v = new Vector();
		for (int i = 0; i < views.size(); i++) {
			IAppViewInfo view = (IAppViewInfo) views.elementAt(i);
			if (entity != null && AppOID.equals(entity, view.getBaseEntity()))
				v.addElement(view);
		}
		IAppViewInfo[] a = new IAppViewInfo[v.size()];
		v.copyInto(a);
		return a;
	}

}
