package com.hp.itsm.servicedesk.cl;

import com.hp.ifc.rep.AppException;
import com.hp.ifc.rep.AppObjectModel;
import com.hp.ifc.types.AppCalendar;
import com.hp.ifc.types.AppOID;
import com.hp.ifc.wf.AppEntity;
import com.hp.ifc.wf.IAppEntity;
import com.hp.itsm.common.cl.WFPeriodicOutage;
import java.util.Calendar;
import java.util.TimeZone;

/**
 * An occasional (planned) outage of a change. The planning suggestion is the first window of the
 * maintenance window (periodic outage) of the change's CI that lies within the estimated range.
 */
public class WFOccasionalOutage extends AppEntity {

	public static final String REVISION = "$Revision: 2 $";

	public static final long ESTIMATED_START = 281481324003330L;
	public static final long ESTIMATED_END = 281481324003337L;
	public static final long SUGGESTED_START = 281484064129026L;
	public static final long SUGGESTED_END = 281484064129029L;
	public static final long SUGGESTED_WORK_START = 281484064129032L;
	public static final long SUGGESTED_WORK_END = 281484064129035L;

	private static final long CI = 884867074L;
	private static final long MAINTENANCE_WINDOW = 281481408479236L;

	/**
	 * The estimated start and end must be given, the end after the start.
	 * @throws AppException naming the missing or wrong attribute
	 */
	public void checkFieldsForPlanningSuggestion() {
		required(ESTIMATED_START);
		required(ESTIMATED_END);
		// Equal dates are rejected as well. A value that is not a Number counts as 0.0 here.
		if (getDate(ESTIMATED_END) <= getDate(ESTIMATED_START))
			throw new AppException(0L, "\"" + text(ESTIMATED_END) + "\" must be after \"" + text(ESTIMATED_START) + "\"",
				new AppOID[] { new AppOID(ESTIMATED_END) });
	}

	private void required(long attribute) {
		if (getValue(attribute) == null)
			throw new AppException(0L, "\"" + text(attribute) + "\" is required", new AppOID[] { new AppOID(attribute) });
	}

	private static String text(long attribute) {
		return AppObjectModel.getAttributeInfo(attribute).getText();
	}

	/**
	 * Values that are not Numbers read as 0.0.
	 */
	private double getDate(long attribute) {
		Object v = getValue(attribute);
		return v instanceof Number ? ((Number)v).doubleValue() : 0.0;
	}

	/**
	 * The days between the estimated start and end.
	 */
	public double getPlanningPeriod() {
		// Gives 0.0 when either date is missing. For example, a start of 10.25 and an end of 12.75
		// give 2.5.
		if (getValue(ESTIMATED_START) == null || getValue(ESTIMATED_END) == null)
			return 0.0;
		return getDate(ESTIMATED_END) - getDate(ESTIMATED_START);
	}

	/**
	 * Fills the suggestions with the first window of the change's CI's maintenance window inside the estimated range.
	 * @return false when there is none (the suggestions are cleared)
	 */
	public boolean calculatePlanningSuggestion() {
		// Throws before any suggestion is touched, so invalid input leaves the old suggestions in
		// place.
		checkFieldsForPlanningSuggestion();
		double from = getDate(ESTIMATED_START);
		double to = getDate(ESTIMATED_END);
		// With no owner, no CI or no maintenance window, all four suggestions are cleared and
		// false is returned.
		IAppEntity ci = getOwner() == null ? null : getOwner().getValueAsEntity(CI);
		IAppEntity window = ci == null ? null : ci.getValueAsEntity(MAINTENANCE_WINDOW);
		double[] best = window == null ? null : firstWindow(window, from, to);
		Double start = best == null ? null : new Double(best[0]);
		Double end = best == null ? null : new Double(best[1]);
		setValue(SUGGESTED_START, start);
		setValue(SUGGESTED_END, end);
		// The work start and end always equal the suggested start and end.
		setValue(SUGGESTED_WORK_START, start);
		setValue(SUGGESTED_WORK_END, end);
		return best != null;
	}

	// the first {start, end} of the outage's windows that lies in from..to, or null
	private static double[] firstWindow(IAppEntity outage, double from, double to) {
		// When both weekly and yearly are set, the weekly days decide.
		boolean weekly = outage.getValueAsBoolean(WFPeriodicOutage.WEEKLY);
		boolean yearly = outage.getValueAsBoolean(WFPeriodicOutage.YEARLY);
		Object st = outage.getValue(WFPeriodicOutage.START_TIME);
		Object et = outage.getValue(WFPeriodicOutage.END_TIME);
		if ((!weekly && !yearly) || st == null || et == null)
			return null;
		// Only the time-of-day part of each time is used. A start of 0.75 with an end of 0.25
		// gives an end of 1.25, so the window runs past midnight. Equal times give a full day.
		double startTime = fraction(((Number)st).doubleValue());
		double endTime = fraction(((Number)et).doubleValue());
		if (endTime <= startTime)
			endTime += 1.0;
		Object rs = outage.getValue(WFPeriodicOutage.RANGE_START);
		Object re = outage.getValue(WFPeriodicOutage.RANGE_END);
		Object yd = outage.getValue(WFPeriodicOutage.YEARLY_DATE);
		// Starts at the day containing from. The check further down drops windows that begin
		// before from.
		for (double day = Math.floor(from); day <= to; day += 1.0) {
			if (rs != null && day < Math.floor(((Number)rs).doubleValue()))
				continue;
			// Days only increase, so once past the range end no later day can match.
			if (re != null && day > Math.floor(((Number)re).doubleValue()))
				break;
			Calendar c = toCalendar(day);
			boolean occurs;
			if (weekly) {
				// DAY_OF_WEEK runs from 1 (Sunday) to 7, so DAYS[0] is Sunday's flag.
				occurs = outage.getValueAsBoolean(WFPeriodicOutage.DAYS[c.get(Calendar.DAY_OF_WEEK) - 1]);
			} else {
				// A yearly window without a date never occurs.
				if (yd == null)
					return null;
				Calendar y = toCalendar(((Number)yd).doubleValue());
				// The year is ignored; only the month and day of month must match.
				occurs = y.get(Calendar.MONTH) == c.get(Calendar.MONTH) && y.get(Calendar.DAY_OF_MONTH) == c.get(Calendar.DAY_OF_MONTH);
			}
			// The whole window must lie inside from..to. A window crossing the end of the range is
			// skipped, not cut.
			if (occurs && day + startTime >= from && day + endTime <= to)
				return new double[] { day + startTime, day + endTime };
		}
		return null;
	}

	private static double fraction(double d) {
		return d - Math.floor(d);
	}

	private static Calendar toCalendar(double day) {
		// UTC keeps the weekday and date independent of the server's local time zone.
		Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		c.setTimeInMillis(new AppCalendar(day).toMillis());
		return c;
	}
}
