// Stand-in for Microsoft WFC com.ms.wfc.ui.Form: a window control; modal waits go to Application.ask.
package com.ms.wfc.ui;

import java.util.Vector;

import com.ms.wfc.app.Application;
import com.ms.wfc.core.CancelEvent;
import com.ms.wfc.core.CancelEventHandler;
import com.ms.wfc.core.Event;
import com.ms.wfc.core.EventHandler;

public class Form extends Control {
	// the forms shown and not closed yet, the active one last
	private static final Vector openForms = new Vector();

	private int dialogResult;
	private boolean modal;
	private boolean closed;
	private Control activeControl;
	private Control acceptButton;
	private Control cancelButton;
	private Form owner;
	private int borderStyle = 4; // sizable
	private int startPosition;
	private boolean helpButton;
	private boolean maximizeBox = true;
	private boolean minimizeBox = true;
	private int windowState;

	public Form() {
		// fields, not setters: subclasses are not constructed yet
		visible = false;
		width = 300;
		height = 300;
	}

	// ---- showing and closing ----

	public void show() {
		closed = false;
		setVisible(true);
		createControl();
		activate();
	}

	/** The modal wait: the person at the screen works in the form; the answer is the DialogResult (1 OK, 2 Cancel). */
	public int showDialog() {
		show();
		modal = true;
		try {
			dialogResult = Application.ask(this, 0);
			// a bare 1 is the person pressing OK (the accept button): its checks run; one refused ends as Cancel
			if (dialogResult == 1 && !closed && acceptButton != null) {
				acceptButton.performClick();
				if (!closed)
					dialogResult = 2;
			}
			if (!closed)
				close();
		} finally {
			modal = false;
		}
		return dialogResult;
	}

	public int showDialog(Form ownerForm) {
		setOwner(ownerForm);
		return showDialog();
	}

	/** Fires closing (a handler may cancel) and, if not cancelled, hides the form and fires closed. */
	public void close() {
		if (closed)
			return;
		CancelEvent ce = new CancelEvent();
		onClosing(ce);
		if (ce.cancel)
			return;
		closed = true;
		setVisible(false);
		openForms.removeElement(this);
		onClosed(Event.EMPTY);
	}

	/** Disposing drops the form from the open forms without closing events. */
	public void dispose() {
		openForms.removeElement(this);
		setVisible(false);
		super.dispose();
	}

	public boolean getClosed() {
		return closed;
	}

	public void activate() {
		openForms.removeElement(this);
		openForms.addElement(this);
	}

	public void bringToFront() {
		super.bringToFront();
		if (getVisible() && !closed)
			activate();
	}

	/** The last shown form that is not closed, or null. */
	public static Form getActiveForm() {
		return openForms.isEmpty() ? null : (Form) openForms.lastElement();
	}

	public void addOnClosing(CancelEventHandler h) { addHandler("closing", h); }
	public void removeOnClosing(CancelEventHandler h) { removeHandler("closing", h); }

	protected void onClosing(CancelEvent e) { fire("closing", e); }
	protected void onClosed(Event e) { fire("closed", e); }

	// ---- dialog result and buttons ----

	public int getDialogResult() {
		return dialogResult;
	}

	public void setDialogResult(int value) {
		dialogResult = value;
	}

	public void setAcceptButton(Control value) { acceptButton = value; }
	public void setCancelButton(Control value) { cancelButton = value; }

	// ---- active control: focus moves fire leave on the old and enter on the new control ----

	public Control getActiveControl() {
		return activeControl;
	}

	public void setActiveControl(Control value) {
		if (value == activeControl)
			return;
		Control old = activeControl;
		activeControl = value;
		if (old != null)
			old.onLeave(Event.EMPTY);
		if (value != null)
			value.onEnter(Event.EMPTY);
	}

	// ---- plain window properties ----

	public void setOwner(Form value) { owner = value; }
	public void setBorderStyle(int value) { borderStyle = value; }
	public void setStartPosition(int value) { startPosition = value; }
	public void setHelpButton(boolean value) { helpButton = value; }

	// the desktop position is the location: there is one screen and no window frame
	public Point getDesktopLocation() { return getLocation(); }
	public void setDesktopLocation(int x, int y) { setLocation(x, y); }
	public Rectangle getDesktopBounds() { return getBounds(); }
}
