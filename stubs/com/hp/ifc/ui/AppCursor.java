// Stand-in for HP IFC com.hp.ifc.ui.AppCursor: the current cursor (kept by com.ms.wfc.ui.Cursor).
package com.hp.ifc.ui;

import com.ms.wfc.ui.Cursor;

public class AppCursor {
	public static Cursor getCurrent() {
		return Cursor.getCurrent();
	}

	public static void setCurrent(Cursor c) {
		Cursor.setCurrent(c);
	}
}
