package com.hp.itsm.common.cl;

import com.hp.ifc.wf.AppEntity;

public class WFWorkFlow extends AppEntity {

	public static final String REVISION = "$Revision: 1 $";

	public void actionCloseStatus() {
		throw new UnsupportedOperationException("J3 close");
	}

	public void reply() {
		throw new UnsupportedOperationException("J4 reply");
	}
}
