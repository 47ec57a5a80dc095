package com.hp.itsm.servicedesk.cl;

import com.hp.ifc.types.AppOID;

public class WFServiceCall extends WFSupportedEvents {

	public static final String REVISION = "$Revision: 1 $";

	public AppOID[] retrieveSLAs(Object filter) {
		throw new UnsupportedOperationException("J23 SLAs of the caller");
	}

	public void findService(AppOID[] slas) {
		throw new UnsupportedOperationException("J23 find service");
	}

	public boolean isSubcontractCall() {
		throw new UnsupportedOperationException("J23 subcontract call");
	}
}
