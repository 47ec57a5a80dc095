package com.hp.itsm.ovisintegration.cl;

import com.hp.ifc.types.AppOID;
import com.hp.ifc.wf.AppSession;

public class AppOVIS_SDIntegration {

	public static final String REVISION = "$Revision: 1 $";

	private final AppOID slaId;
	private final AppSession session;

	public AppOVIS_SDIntegration(AppOID slaId, AppSession session) {
		this.slaId = slaId;
		this.session = session;
	}

	public void startOVISDataExport() {
		throw new UnsupportedOperationException("J10 OVIS configuration file");
	}

	public String getOutputFile() {
		throw new UnsupportedOperationException("J10 OVIS configuration file");
	}
}
