package com.hp.itsm.servicedesk.cl;

import com.hp.ifc.util.marshal.AppAttributeSelection;
import com.hp.ifc.wf.AppEntity;

public class WFPlannedCIValue extends AppEntity {

	public static final String REVISION = "$Revision: 1 $";

	public static AppAttributeSelection getAttributeSelection() {
		throw new UnsupportedOperationException("J25 planned CI value selection");
	}
}
