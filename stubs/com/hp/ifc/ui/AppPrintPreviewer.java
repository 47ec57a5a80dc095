// Stand-in for HP IFC com.hp.ifc.ui.AppPrintPreviewer: the preview window; keeps the URL (file) it shows.
package com.hp.ifc.ui;

import java.io.File;

import com.ms.wfc.core.Event;

public class AppPrintPreviewer extends AppAbstractForm {
	private static AppPrintPreviewer instance;
	private String url;
	private boolean deleteFilesOnExit = true;

	public static AppPrintPreviewer getInstance() {
		if (instance == null)
			instance = new AppPrintPreviewer();
		return instance;
	}

	public String getURL() {
		return url;
	}

	public void setURL(String value) {
		url = value;
	}

	public void setDeleteFilesOnExit(boolean value) {
		deleteFilesOnExit = value;
	}

	// closing the preview deletes the shown file unless told otherwise
	protected void onClosed(Event e) {
		if (deleteFilesOnExit && url != null)
			new File(url).delete();
		super.onClosed(e);
	}
}
