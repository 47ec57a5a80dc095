// Server replacement for IScheduleSLAReport: records the scheduled run of the report (its when, start and end dates) in the store (entity 281485150000020).
package com.hp.itsm.srv.ps;

import com.hp.ifc.rep.AppException;
import com.hp.ifc.types.AppOID;
import com.hp.ifc.wf.AppSession;
import com.hp.ifc.wf.IAppEntity;

public class ScheduleSLAReport implements IScheduleSLAReport {
	public static final long RUN = 281485150000020L;
	public static final long REPORT = 281485150000021L;
	public static final long WHEN = 281485150000022L;
	public static final long START = 281485150000023L;
	public static final long END = 281485150000024L;

	public void scheduleSLAReport(AppOID report, Double when, Double start, Double end) {
		if (report == null || when == null || start == null || end == null)
			throw new AppException(0L, "report, when, start and end are required", null);
		if (end.doubleValue() < start.doubleValue())
			throw new AppException(0L, "the end is before the start", null);
		IAppEntity run = new AppSession().getEntityHome(RUN).openNew();
		run.setValue(REPORT, report);
		run.setValue(WHEN, when);
		run.setValue(START, start);
		run.setValue(END, end);
		run.saveEdit();
	}
}
