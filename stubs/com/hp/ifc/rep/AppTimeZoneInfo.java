// Stand-in for HP IFC com.hp.ifc.rep.AppTimeZoneInfo: maps time zone IDs (java.util.TimeZone IDs) to the OIDs of the store's time zone records.
package com.hp.ifc.rep;

import com.hp.ifc.types.AppOID;
import java.util.Hashtable;

public class AppTimeZoneInfo {

	private static final Hashtable ids = new Hashtable();	// String -> AppOID

	public static void register(String timeZoneID, AppOID oid) {
		ids.put(timeZoneID, oid);
	}

	// null when no time zone record is registered for that ID
	public static AppOID getTimeZoneID(String timeZoneID) {
		return timeZoneID == null ? null : (AppOID)ids.get(timeZoneID);
	}
}
