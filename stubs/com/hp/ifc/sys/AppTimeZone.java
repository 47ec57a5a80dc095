// Stand-in for HP IFC com.hp.ifc.sys.AppTimeZone: the current time zone (java.util.TimeZone default unless set) and UTC/local conversion of AppCalendar.
package com.hp.ifc.sys;

import com.hp.ifc.types.AppCalendar;
import java.util.TimeZone;
import java.util.Vector;

public class AppTimeZone {

	private static TimeZone current = TimeZone.getDefault();
	private static final Vector listeners = new Vector();

	public static String getCurrentID() {
		return current.getID();
	}

	public static TimeZone getCurrent() {
		return current;
	}

	public static void setCurrent(TimeZone tz) {
		current = tz;
		Object[] l = listeners.toArray();
		for (int i = 0; i < l.length; i++)
			((IAppTimeZoneListener)l[i]).timeZoneChanged();
	}

	public static AppCalendar toLocalTime(AppCalendar utc) {
		if (utc == null)
			return null;
		return new AppCalendar(utc.toDouble() + current.getOffset(utc.toMillis()) / 86400000.0);
	}

	public static AppCalendar getCurrentUTC() {
		return new AppCalendar();
	}

	public static AppCalendar getCurrentLocal() {
		return toLocalTime(getCurrentUTC());
	}

	public static void removeListener(IAppTimeZoneListener l) {
		listeners.removeElement(l);
	}
}
