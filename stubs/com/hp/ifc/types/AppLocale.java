// Stand-in for HP IFC com.hp.ifc.types.AppLocale: wraps a java.util.Locale (week day names, 1 = Monday .. 7 = Sunday).
package com.hp.ifc.types;

import java.text.DateFormatSymbols;
import java.util.Locale;

public class AppLocale {

	private static AppLocale defaultLocale = new AppLocale(Locale.getDefault());

	private final Locale locale;

	public AppLocale(Locale locale) {
		this.locale = locale;
	}

	public static AppLocale getDefault() {
		return defaultLocale;
	}

	public Locale getLocale() {
		return locale;
	}

	// day 1 = Monday .. 7 = Sunday
	public String getWeekDay(int day) {
		String[] names = new DateFormatSymbols(locale).getWeekdays();
		return names[day % 7 + 1];
	}

	public String toString() {
		return locale.toString();
	}
}
