// Stand-in for HP IFC com.hp.ifc.ui.print.AppPrintInfo: what a report prints (title, style sheet).
package com.hp.ifc.ui.print;

public class AppPrintInfo {
	private String title;
	private String styleSheet;

	public AppPrintInfo(String title, String styleSheet) {
		this.title = title;
		this.styleSheet = styleSheet;
	}

	public String getTitle() {
		return title;
	}

}
