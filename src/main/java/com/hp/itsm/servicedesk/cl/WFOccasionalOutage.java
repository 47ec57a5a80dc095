package com.hp.itsm.servicedesk.cl;

import com.hp.ifc.wf.AppEntity;

public class WFOccasionalOutage extends AppEntity {

	public static final String REVISION = "$Revision: 1 $";

	public void checkFieldsForPlanningSuggestion() {
		throw new UnsupportedOperationException("J17 check fields");
	}

	public double getPlanningPeriod() {
		throw new UnsupportedOperationException("J17 planning period");
	}

	public boolean calculatePlanningSuggestion() {
		throw new UnsupportedOperationException("J17 planning suggestion");
	}
}
