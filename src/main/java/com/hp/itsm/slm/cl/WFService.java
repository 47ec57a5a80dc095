package com.hp.itsm.slm.cl;

import com.hp.ifc.types.AppOID;
import com.hp.ifc.wf.AppEntity;

/**
 * A service of the service level management.
 */
public class WFService extends AppEntity {

	public static final String REVISION = "$Revision: 1 $";

	private static final long SERVICE_TYPE = 281485174000012L;

	/**
	 * The service's type: 281484180390190 used, 281484180390192 managed, 281484180390194 supported; null when none.
	 */
	public AppOID getServiceType() {
		// Only the type's OID is returned; the type record is not opened.
		return getSubOID(SERVICE_TYPE);
	}
}
