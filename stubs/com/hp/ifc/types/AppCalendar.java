// Stand-in for HP IFC com.hp.ifc.types.AppCalendar: a date/time as OLE days (days since 1899-12-30, time as fraction).
package com.hp.ifc.types;

public class AppCalendar {

	// 100-ns ticks from 0001-01-01 to 1899-12-30, and per day
	static final long TICKS_TO_OLE_ZERO = 599264352000000000L;
	static final long TICKS_PER_DAY = 864000000000L;
	static final double UNIX_EPOCH_DAYS = 25569.0;

	private final double days;

	// now, UTC
	public AppCalendar() {
		this(fromMillis(System.currentTimeMillis()));
	}

	public AppCalendar(double days) {
		this.days = days;
	}

	public static double fromMillis(long millis) {
		return millis / 86400000.0 + UNIX_EPOCH_DAYS;
	}

	public long toMillis() {
		return Math.round((days - UNIX_EPOCH_DAYS) * 86400000.0);
	}

	public double toDouble() {
		return days;
	}

	// the day without its time
	public AppCalendar getDate() {
		return new AppCalendar(Math.floor(days));
	}

	// 100-ns ticks since 0001-01-01
	public long toLong(boolean ticks) {
		return TICKS_TO_OLE_ZERO + Math.round(days * TICKS_PER_DAY);
	}

	public boolean equals(Object o) {
		return o instanceof AppCalendar && ((AppCalendar)o).days == days;
	}

	public int hashCode() {
		return new Double(days).hashCode();
	}

	// the server's text: the date, with its time where it has one; a time of day (no date part) as the time
	public String toString() {
		java.text.SimpleDateFormat f = new java.text.SimpleDateFormat(days >= 0 && days < 1 ? "HH:mm" : days == Math.floor(days) ? "yyyy-MM-dd" : "yyyy-MM-dd HH:mm");
		f.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
		return f.format(new java.util.Date(toMillis()));
	}
}
