// Stand-in for HP IFC com.hp.ifc.ui.AppAbstractCartridge: a cartridge the console loads; it extends host objects and offers extenders.
package com.hp.ifc.ui;

import com.hp.ifc.rep.AppEntityInfo;
import com.hp.ifc.rep.views.AppFilterInfo;
import com.hp.ifc.sys.AppVersionInfo;

public abstract class AppAbstractCartridge {
	private final AppVersionInfo versionInfo;

	public AppAbstractCartridge(AppVersionInfo versionInfo) {
		this.versionInfo = versionInfo;
	}

	public AppVersionInfo getVersionInfo() {
		return versionInfo;
	}

	public abstract void addExtensions(IAppExtendable host);

	public abstract void removeExtensions(IAppExtendable host);

	public AppExtenderInfo[] getExtensions() {
		return new AppExtenderInfo[0];
	}

	public AppFilterInfo.AttributeItem[] getSpecialSearchFields(AppEntityInfo info) {
		return null;
	}
}
