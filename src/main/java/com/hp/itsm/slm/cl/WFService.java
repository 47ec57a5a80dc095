package com.hp.itsm.slm.cl;

import com.hp.ifc.types.AppOID;
import com.hp.ifc.wf.AppEntity;

public class WFService extends AppEntity {

	public static final String REVISION = "$Revision: 1 $";

	public AppOID getServiceType() {
		throw new UnsupportedOperationException("J23 service type");
	}
}
