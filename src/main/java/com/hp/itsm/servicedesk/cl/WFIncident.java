package com.hp.itsm.servicedesk.cl;

import com.hp.ifc.types.AppOID;

public class WFIncident extends WFSupportedEvents {

	public static final String REVISION = "$Revision: 1 $";

	static final long CI = 884867074L;
	static final long SERVICE = 281478535249927L;

	/** the CI changed while the incident has a service (attribute: the CI, argument: the new CI) */
	public static final int EVENT_CI_CHANGED = 10010;

	/**
	 * A new CI of an incident with a service fires event 10010, which offers to clear the service
	 */
	public void setValue(long attribute, Object value, boolean notify) {
		// The old CI must be read before super.setValue replaces it.
		AppOID oldCI = attribute == CI ? getSubOID(CI) : null;
		super.setValue(attribute, value, notify);
		// Fires only on a notifying set that really changes the CI. Setting the same CI again
		// fires nothing.
		if (attribute == CI && notify && getSubOID(SERVICE) != null && !AppOID.equals(oldCI, getSubOID(CI)))
			fireEntityEvent(EVENT_CI_CHANGED, new AppOID[] {new AppOID(CI)}, value);
	}
}
