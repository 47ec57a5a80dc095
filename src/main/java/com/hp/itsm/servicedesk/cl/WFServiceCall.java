package com.hp.itsm.servicedesk.cl;

import com.hp.ifc.types.AppOID;
import com.hp.ifc.util.marshal.AppCriterium;
import com.hp.ifc.util.marshal.AppWhere;
import com.hp.ifc.wf.IAppEntity;
import com.hp.ifc.wf.IAppEntitySet;
import java.util.Vector;

/**
 * A service call. A new call comes with its subcontract record; the call is a subcontract call when that
 * record names a source (the service call or incident it was created from).
 */
public class WFServiceCall extends WFSupportedEvents {

	public static final String REVISION = "$Revision: 1 $";

	static final long SUBCONTRACT = 281484269453314L;
	static final long SUBCONTRACT_ENTITY = 281485174000001L;
	static final long SOURCE_CALL = 281484269453330L;
	static final long SOURCE_INCIDENT = 281484269453332L;
	static final long CALLER = 70376L;
	static final long SERVICE = 281478535249927L;
	static final long SLA = 281478453133419L;
	static final long SLA_RECEIVERS = 281485150000006L;
	static final long SLA_SERVICE_LEVELS = 281485150000008L;
	static final long SERVICE_LEVEL_SERVICE = 281485150000014L;

	/**
	 * The SLAs whose receivers include the call's caller (restricted further by an AppWhere filter), null without a caller.
	 */
	public AppOID[] retrieveSLAs(Object filter) {
		// Without a caller the result is null, not an empty array.
		AppOID caller = getSubOID(CALLER);
		if (caller == null)
			return null;
		AppWhere where = new AppWhere();
		where.putValue(1, new AppCriterium(new AppOID[] {new AppOID(SLA_RECEIVERS)}, caller));
		// Filters that are not AppWhere objects are ignored.
		if (filter instanceof AppWhere)
			where.merge((AppWhere)filter);
		return getSession().getEntityHome(SLA).findIDs(where);
	}

	/**
	 * A service that the SLAs cover becomes the call's service. When they cover several, the call keeps its
	 * service if it is one of them, else it gets the first one (in the order of the SLAs and their service levels).
	 */
	public void findService(AppOID[] slas) {
		Vector services = new Vector();
		// A null array counts as no SLAs.
		for (int i = 0; slas != null && i < slas.length; i++) {
			IAppEntitySet levels = getSession().getEntityHome(SLA).open(slas[i]).getValueAsSet(SLA_SERVICE_LEVELS);
			AppOID[] ids = levels.getIdList();
			for (int j = 0; j < ids.length; j++) {
				AppOID service = levels.open(ids[j]).getSubOID(SERVICE_LEVEL_SERVICE);
				// Each service is kept once, in the order first met.
				if (service != null && !services.contains(service))
					services.addElement(service);
			}
		}
		// With no covered services the call's service stays as it is. A call whose service is not
		// covered is switched to the first covered one, even when only one is covered.
		if (services.size() > 0 && !services.contains(getSubOID(SERVICE)))
			setValue(SERVICE, services.elementAt(0));
	}

	/**
	 * The call was created as a subcontract of a service call or an incident.
	 */
	public boolean isSubcontractCall() {
		// super is used so that asking does not create a subcontract record on a new call.
		IAppEntity subcontract = super.getValueAsEntity(SUBCONTRACT);
		return subcontract != null && (subcontract.getSubOID(SOURCE_CALL) != null || subcontract.getSubOID(SOURCE_INCIDENT) != null);
	}

	/**
	 * A new call gets its subcontract record when it is first read; it is saved with the call.
	 */
	public IAppEntity getValueAsEntity(long attribute) {
		IAppEntity value = super.getValueAsEntity(attribute);
		// Only a new call with no record gets one. Later reads return that same record.
		if (value == null && attribute == SUBCONTRACT && isNew()) {
			value = getSession().getEntityHome(SUBCONTRACT_ENTITY).openNew(null, null);
			standardSetValue(SUBCONTRACT, value, false);
		}
		return value;
	}

	/**
	 * Copies the source's values but keeps the call's own subcontract record.
	 */
	public void copyAttributeValues(IAppEntity source) {
		// Read through super before the copy, so no new record is created. It is then put back
		// after the copy, even when it is null.
		IAppEntity subcontract = super.getValueAsEntity(SUBCONTRACT);
		super.copyAttributeValues(source);
		standardSetValue(SUBCONTRACT, subcontract, false);
	}
}
