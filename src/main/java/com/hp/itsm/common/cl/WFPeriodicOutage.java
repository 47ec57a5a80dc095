package com.hp.itsm.common.cl;

import com.hp.ifc.wf.AppEntity;

/**
 * A periodic outage (maintenance window) of a configuration item: outage times on chosen week days
 * or on a date every year, within a range.
 */
public class WFPeriodicOutage extends AppEntity {

	public static final String REVISION = "$Revision: 2 $";

	public static final long WEEKLY = 281481516941318L;
	public static final long YEARLY = 281481516941322L;
	public static final long YEARLY_DATE = 281483068899576L;
	public static final long START_TIME = 281484064129038L;
	public static final long END_TIME = 281484064129042L;
	public static final long RANGE_START = 281481708961806L;
	public static final long RANGE_END = 281481708961807L;

	/** The week day flags, Sunday first (as java.util.Calendar counts from 1). */
	public static final long[] DAYS = {
		281481550037023L, 281481516941330L, 281481550037008L, 281481550037009L,
		281481550037010L, 281481550037011L, 281481550037022L };

	/**
	 * Ends the recurrence: neither weekly nor yearly, no days, no date and no range.
	 * The outage times stay.
	 */
	public void removeRecurrence() {
		// Only the recurrence fields change. The start and end times are left, and nothing is
		// saved here.
		setValue(WEEKLY, Boolean.FALSE);
		setValue(YEARLY, Boolean.FALSE);
		for (int i = 0; i < DAYS.length; i++)
			setValue(DAYS[i], Boolean.FALSE);
		setValue(YEARLY_DATE, null);
		setValue(RANGE_START, null);
		setValue(RANGE_END, null);
	}
}
