// Stand-in for HP IFC com.hp.ifc.sys.AppORB: hands out server replacements registered per interface (no remote calls).
package com.hp.ifc.sys;

import java.util.Hashtable;

public class AppORB {

	private static final Hashtable servers = new Hashtable();

	// whoever provides a server replacement registers it here
	public static void register(Class serverInterface, Object implementation) {
		if (implementation == null)
			servers.remove(serverInterface);
		else
			servers.put(serverInterface, implementation);
	}

	public static Object proxyOf(Class serverInterface) {
		Object o = servers.get(serverInterface);
		if (o == null)
			throw new IllegalStateException("no server replacement registered for " + serverInterface.getName());
		return o;
	}
}
