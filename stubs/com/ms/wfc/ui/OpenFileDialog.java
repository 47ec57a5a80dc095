// Stand-in for Microsoft WFC com.ms.wfc.ui.OpenFileDialog: keeps its options; the person at the screen chooses the file.
package com.ms.wfc.ui;

import com.ms.wfc.app.Application;

public class OpenFileDialog {
	private String[] fileNames = new String[0];
	private String filter = "";
	private int filterIndex = 1;
	private String initialDir = "";
	private String defaultExt = "";
	private String title = "";
	private boolean checkFileExists = true;
	private boolean multiselect;

	public OpenFileDialog() {
	}

	/** The modal wait: Application.ask(this, 0); the person sets the file name(s) and answers 1 (OK) or 2 (Cancel). */
	public int showDialog() {
		return Application.ask(this, 0);
	}

	public String getFileName() {
		return fileNames.length > 0 ? fileNames[0] : "";
	}

	public void setFileName(String value) {
		fileNames = value == null || value.length() == 0 ? new String[0] : new String[] { value };
	}

	/**
	 * Only stored here; the real Windows dialog applies filter, extension and existence check.
	 */
	public void setFilter(String value) { filter = value; }
	public String getInitialDir() { return initialDir; }
	public void setInitialDir(String value) { initialDir = value; }
	public void setDefaultExt(String value) { defaultExt = value; }
	public String getTitle() { return title; }
	public void setTitle(String value) { title = value; }
	public void setCheckFileExists(boolean value) { checkFileExists = value; }
	public void setMultiselect(boolean value) { multiselect = value; }

	public void dispose() {
	}
}
