// Stand-in for HP IFC com.hp.ifc.rep.actions.AppActions: the registry of actions, by command ID.
package com.hp.ifc.rep.actions;

import java.util.Vector;

public class AppActions {
	private static final Vector actions = new Vector();

	public static void addAction(IAppActionInfo info) {
		IAppActionInfo old = getAction(info.getCommandID());
		if (old != null)
			actions.removeElement(old);
		actions.addElement(info);
	}

	public static IAppActionInfo getAction(String commandID) {
		for (int i = 0; i < actions.size(); i++) {
			IAppActionInfo a = (IAppActionInfo) actions.elementAt(i);
			if (a.getCommandID() != null && a.getCommandID().equals(commandID))
				return a;
		}
		return null;
	}

	public static IAppActionInfo[] getActions() {
		IAppActionInfo[] r = new IAppActionInfo[actions.size()];
		actions.copyInto(r);
		return r;
	}

	public static void removeAll() {
		actions.removeAllElements();
	}
}
