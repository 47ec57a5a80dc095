// Stand-in for Microsoft WFC com.ms.wfc.app.Application: no message loop; holds the hook to the person at the screen.
package com.ms.wfc.app;

import com.ms.wfc.ui.Form;

public class Application {
	/** The person at the screen: answers every modal wait (a dialog, a message, an error, a file dialog). */
	public static interface User {
		int answer(Object what, int buttons);
	}

	private static User user;

	public static void setUser(User value) {
		user = value;
	}

	/**
	 * Every modal wait calls this. what: a Form or OpenFileDialog (answer 1 OK, 2 Cancel), a message String
	 * with Windows MB button codes (answer 1 OK, 2 Cancel, 3 Abort, 4 Retry, 5 Ignore, 6 Yes, 7 No) or a
	 * Throwable (an error box). With no user set: a dialog answers 2, a message its first button, an error 1.
	 */
	public static int ask(Object what, int buttons) {
		if (user != null)
			return user.answer(what, buttons);
		if (what instanceof Form || what instanceof com.ms.wfc.ui.OpenFileDialog)
			return 2;
		switch (buttons & 15) {
		case 2:
			return 3; // Abort/Retry/Ignore
		case 3:
		case 4:
			return 6; // Yes/No(/Cancel)
		case 5:
			return 4; // Retry/Cancel
		default:
			return 1; // OK, OK/Cancel
		}
	}

	/** No message loop: there are no pending messages to process. */
	public static void doEvents() {
	}

	public static Form getActiveForm() {
		return Form.getActiveForm();
	}

	/** Shows the main form and waits, like the message loop, until the person at the screen is done with it. */
	public static void run(Form form) {
		form.show();
		ask(form, 0);
		form.close();
	}
}
