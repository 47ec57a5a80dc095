// Stand-in for HP IFC com.hp.ifc.ui.cpl.AppGeneralSettingsPropertySheet: the host's general settings sheet; cartridges add their pages to it.
package com.hp.ifc.ui.cpl;

import com.hp.ifc.ui.AppPropertySheet;
import com.hp.ifc.ui.AppUIManager;
import com.hp.ifc.ui.IAppExtendable;
import com.hp.ifc.ui.IAppPropertyPage;

public class AppGeneralSettingsPropertySheet extends AppPropertySheet implements IAppExtendable {
	// the loaded cartridges add their pages (addExtensions), as the console does when it opens the sheet
	public AppGeneralSettingsPropertySheet() {
		AppUIManager.addExtensions(this);
	}

	public void addPropertyPage(IAppPropertyPage page) {
		add(page);
	}
}
