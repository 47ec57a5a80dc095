package com.hp.itsm.configuration.cl;

import com.hp.ifc.wf.AppEntity;

public class WFConfiguration extends AppEntity {

	public static final String REVISION = "$Revision: 1 $";

	public static void setCheckUniqueSearchCode(boolean check) {
		throw new UnsupportedOperationException("J9 unique search code check");
	}
}
