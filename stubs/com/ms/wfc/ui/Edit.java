// Stand-in for Microsoft WFC com.ms.wfc.ui.Edit: a text box that keeps its text and options; no drawing.
package com.ms.wfc.ui;

public class Edit extends Control {
	private boolean multiline;
	private boolean readOnly;
	private boolean wordWrap = true;
	private boolean acceptsReturn;
	private boolean acceptsTab;
	private int scrollBars;
	private int characterCasing; // 0 normal, 1 upper, 2 lower
	private int maxLength = 32767;

	public Edit() {
		width = 100;
		height = 20;
	}

	public void setText(String value) {
		if (value != null && characterCasing == 1)
			value = value.toUpperCase();
		else if (value != null && characterCasing == 2)
			value = value.toLowerCase();
		super.setText(value);
	}

	public void setCharacterCasing(int value) { characterCasing = value; setText(getText()); }
	/**
	 * These options are only stored and change nothing in this stub, whereas the WFC edit box
	 * applies them to the window it shows.
	 */
	public void setMultiline(boolean value) { multiline = value; }
	public boolean getReadOnly() { return readOnly; }
	public void setReadOnly(boolean value) { readOnly = value; }
	public void setWordWrap(boolean value) { wordWrap = value; }
	public void setAcceptsReturn(boolean value) { acceptsReturn = value; }
	public void setAcceptsTab(boolean value) { acceptsTab = value; }
	public void setScrollBars(int value) { scrollBars = value; }
	public int getMaxLength() { return maxLength; }
	public void setMaxLength(int value) { maxLength = value; }
}
