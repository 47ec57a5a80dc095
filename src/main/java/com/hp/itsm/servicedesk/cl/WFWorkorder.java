package com.hp.itsm.servicedesk.cl;

import com.hp.ifc.wf.IAppEntitySet;
import com.hp.itsm.common.cl.WFWorkFlow;

public class WFWorkorder extends WFWorkFlow {

	public static final String REVISION = "$Revision: 1 $";

	public boolean hasPlannedCiValues() {
		throw new UnsupportedOperationException("J25 planned CI values");
	}

	public IAppEntitySet executeCMDBUpdate() {
		throw new UnsupportedOperationException("J25 CMDB update");
	}
}
