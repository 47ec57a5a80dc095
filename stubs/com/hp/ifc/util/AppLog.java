// Stand-in for HP IFC com.hp.ifc.util.AppLog: logs to stderr.
package com.hp.ifc.util;

public class AppLog {

	public static void log(Throwable t) {
		System.err.println("AppLog: " + t);
		t.printStackTrace();
	}

	public static void log(String s) {
		System.err.println("AppLog: " + s);
	}
}
