// Stand-in for HP IFC com.hp.ifc.win32.AppWin32: opens nothing; records what it was asked to open.
package com.hp.ifc.win32;

import java.util.Vector;

public class AppWin32 {
	private static final Vector opened = new Vector();

	/** Would open the file or URL with its associated program; here it is only recorded. */
	public static void shellExecute(int hwnd, String file) {
		opened.addElement(file);
	}

	/** The last file or URL shellExecute was asked to open, or null. */
	public static String getLastOpened() {
		return opened.isEmpty() ? null : (String) opened.lastElement();
	}

	public static String[] getOpened() {
		String[] a = new String[opened.size()];
		opened.copyInto(a);
		return a;
	}

	public static void clearOpened() {
		opened.removeAllElements();
	}
}
