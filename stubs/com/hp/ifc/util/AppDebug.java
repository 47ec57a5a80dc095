// Stand-in for HP IFC com.hp.ifc.util.AppDebug: debug trace to stderr when AppCompilerDirectives.DEBUG is on.
package com.hp.ifc.util;

public class AppDebug {

	public static void println(String s) {
		if (AppCompilerDirectives.DEBUG)
			System.err.println(s);
	}
}
