// Stand-in for HP IFC com.hp.ifc.ui.print.AppAbstractReport: a report written as XML and shown in the print previewer.
package com.hp.ifc.ui.print;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import com.hp.ifc.ui.AppPrintPreviewer;
import com.ms.wfc.app.Application;

public abstract class AppAbstractReport {
	private String title;
	private String styleSheetFolder;
	private String styleSheet;

	public String getTitle() {
		return title;
	}

	public void setTitle(String value) {
		title = value;
	}

	public void setCurrentStyleSheetFolder(String value) {
		styleSheetFolder = value;
	}

	public void setCurrentStyleSheet(String value) {
		styleSheet = value;
	}

	public abstract void toXML(OutputStream xmlOut, AppPrintInfo printInfo) throws IOException;

	// writes the report to a temporary XML file; its name
	public String writeXML() throws IOException {
		String file = AppPrintUtilities.getXMLFileName();
		OutputStream out = new BufferedOutputStream(new FileOutputStream(file));
		try {
			toXML(out, new AppPrintInfo(title, styleSheet));
		} finally {
			out.close();
		}
		return file;
	}

	// the report in the print previewer
	public void preview() throws IOException {
		String file = writeXML();
		AppPrintPreviewer p = AppPrintPreviewer.getInstance();
		if (title != null)
			p.setText(title);
		p.setURL(file);
		p.show(Application.getActiveForm());
	}
}
