package com.hp.itsm.common.cl;

import com.hp.ifc.wf.AppEntity;

public class WFPeriodicOutage extends AppEntity {

	public static final String REVISION = "$Revision: 1 $";

	public void removeRecurrence() {
		throw new UnsupportedOperationException("J16 remove recurrence");
	}
}
