// Stand-in for Microsoft WFC com.ms.wfc.ui.Cursor: the named cursors; the current one is kept statically.
package com.ms.wfc.ui;

public class Cursor {
	public static final Cursor DEFAULT = new Cursor("DEFAULT");
	public static final Cursor WAIT = new Cursor("WAIT");
	public static final Cursor ARROW = new Cursor("ARROW");

	private static Cursor current = DEFAULT;

	private final String name;

	private Cursor(String name) {
		this.name = name;
	}

	public static Cursor getCurrent() {
		return current;
	}

	public static void setCurrent(Cursor value) {
		current = value != null ? value : DEFAULT;
	}

	/** Makes this cursor the current one. */
	public void setCurrent() {
		setCurrent(this);
	}

	public String toString() {
		return name;
	}
}
