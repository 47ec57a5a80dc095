// Stand-in for HP IFC com.hp.ifc.ui.print.AppPrintUtilities: temporary files for reports.
package com.hp.ifc.ui.print;

import java.io.File;
import java.io.IOException;

public class AppPrintUtilities {
	// a new temporary XML file name
	public static String getXMLFileName() {
		try {
			File f = File.createTempFile("report", ".xml");
			f.deleteOnExit();
			return f.getPath();
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}
}
