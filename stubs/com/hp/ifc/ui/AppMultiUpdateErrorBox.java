// Stand-in for HP IFC com.hp.ifc.ui.AppMultiUpdateErrorBox: a dialog listing the items of a multi update that failed.
package com.hp.ifc.ui;

import com.hp.ifc.wf.IAppEntitySet;

public class AppMultiUpdateErrorBox extends AppDialog {
	private final IAppEntitySet errors;

	public AppMultiUpdateErrorBox(IAppEntitySet errors) {
		this.errors = errors;
	}

	public IAppEntitySet getErrors() {
		return errors;
	}
}
