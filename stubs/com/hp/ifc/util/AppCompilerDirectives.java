// Stand-in for HP IFC com.hp.ifc.util.AppCompilerDirectives: build switches (debug off unless -Difc.debug=true).
package com.hp.ifc.util;

public class AppCompilerDirectives {

	public static final boolean DEBUG = Boolean.getBoolean("ifc.debug");
}
