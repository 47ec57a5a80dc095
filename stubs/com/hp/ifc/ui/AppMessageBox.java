// Stand-in for HP IFC com.hp.ifc.ui.AppMessageBox: message boxes; the person hook (Application.ask) answers with the button.
package com.hp.ifc.ui;

import com.ms.wfc.app.Application;

public class AppMessageBox {
	// buttons: Windows MB codes; the answer: 1 OK, 2 Cancel, 6 Yes, 7 No, 4 Retry; a title comes first, on its own line
	public static int show(String text, String caption, int buttons) {
		return Application.ask(caption == null || caption.length() == 0 ? text : caption + "\n" + text, buttons);
	}

	public static int show(String text, int buttons) {
		return Application.ask(text, buttons);
	}

	// a message (e.g. an AppMsg) with buttons
	public static int show(Throwable msg, int buttons) {
		return Application.ask(msg.getMessage(), buttons);
	}

	// an error shown in a box
	public static int show(Throwable t, String caption) {
		return Application.ask(t, 0);
	}
}
