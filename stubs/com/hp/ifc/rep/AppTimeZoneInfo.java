// Stand-in for HP IFC com.hp.ifc.rep.AppTimeZoneInfo: maps time zone IDs (java.util.TimeZone IDs) to the OIDs of the store's time zone records.
package com.hp.ifc.rep;

import com.hp.ifc.types.AppOID;
import java.util.Hashtable;

public class AppTimeZoneInfo {

	private static final Hashtable ids = new Hashtable();	// String -> AppOID

	public static void register(String timeZoneID, AppOID oid) {
		ids.put(timeZoneID, oid);
	}

	// the registered record, else the time zone record (entity 2690908176) named so; null when none
	public static AppOID getTimeZoneID(String timeZoneID) {
		if (timeZoneID == null)
			return null;
		AppOID oid = (AppOID)ids.get(timeZoneID);
		AppEntityInfo info = AppObjectModel.getEntityInfo(2690908176L);
		if (oid != null || info == null || info.getDefaultShowAttributeID() == null)
			return oid;
		AppOID[] found = new com.hp.ifc.wf.AppSession().getEntityHome(info.getID())
			.findIDs(new com.hp.ifc.util.marshal.AppWhere(info.getDefaultShowAttributeID(), timeZoneID));
		return found.length > 0 ? found[0] : null;
	}
}
