// Stand-in for HP IFC com.hp.ifc.ui.print.AppPrintUtilities: temporary files for reports.
package com.hp.ifc.ui.print;

import java.io.File;

public class AppPrintUtilities {
	// the print system's XML file: the one temporary file that the current report is written to and previewed from
	public static String getXMLFileName() {
		File f = new File(System.getProperty("java.io.tmpdir"), "ifcreport" + ProcessHandle.current().pid() + ".xml");
		f.deleteOnExit();
		return f.getPath();
	}
}
