// Stand-in for HP IFC com.hp.ifc.rep.AppGeneralSettings: the general settings, values keyed by setting OID, kept by the stand-in server (shared by all sessions).
package com.hp.ifc.rep;

import com.hp.ifc.types.AppOID;
import com.hp.ifc.wf.AppSession;
import java.util.Hashtable;

public class AppGeneralSettings {

	private static final Hashtable values = new Hashtable();	// Long -> Object

	// re-reads the settings from the server: here they are the server's
	public static void initialize(boolean reload) {
	}

	public static void clear() {
		values.clear();
	}

	public static Object getValue(long id) {
		return values.get(new Long(id));
	}

	public static void setValue(long id, Object value) {
		if (value == null)
			values.remove(new Long(id));
		else
			values.put(new Long(id), value);
	}

	public static String getValueAsString(long id) {
		Object v = getValue(id);
		return v == null ? null : v.toString();
	}

	public static int getValueAsInt(long id) {
		Object v = getValue(id);
		return v instanceof Number ? ((Number)v).intValue() : (v == null ? 0 : Integer.parseInt(v.toString().trim()));
	}

	public static double getValueAsDouble(long id) {
		Object v = getValue(id);
		return v instanceof Number ? ((Number)v).doubleValue() : (v == null ? 0.0 : Double.parseDouble(v.toString().trim()));
	}

	public static boolean getValueAsBoolean(long id) {
		Object v = getValue(id);
		return v instanceof Boolean ? ((Boolean)v).booleanValue() : (v != null && "true".equalsIgnoreCase(v.toString()));
	}

	public static AppOID getValueAsOID(long id) {
		Object v = getValue(id);
		if (v == null || v instanceof AppOID)
			return (AppOID)v;
		return new AppOID(v);
	}

	public static void saveStringSetting(AppSession session, long id, String value) {
		setValue(id, value);
	}

	public static void saveIntSetting(AppSession session, long id, int value) {
		setValue(id, new Integer(value));
	}

	public static void saveBooleanSetting(AppSession session, long id, boolean value) {
		setValue(id, Boolean.valueOf(value));
	}

	public static void saveDoubleSetting(AppSession session, long id, double value) {
		setValue(id, new Double(value));
	}

	public static void saveAppOIDSetting(AppSession session, long id, AppOID value) {
		setValue(id, value);
	}
}
