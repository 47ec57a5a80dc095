// Server replacement for IReportingManager: aggregates the items of each report definition's entity and records the refresh time.
package com.hp.itsm.srv.reports.ps;

import com.hp.ifc.rep.AppGeneralSettings;
import com.hp.ifc.types.AppCalendar;
import com.hp.ifc.types.AppOID;
import com.hp.ifc.wf.AppEntityHome;
import com.hp.ifc.wf.AppSession;
import com.hp.ifc.wf.IAppEntity;

public class ReportingManager implements IReportingManager {
	public static final long REPORT = 281482598023170L;
	public static final long REPORTED_ENTITY = 281482598023172L;
	public static final long ITEMS = 281482598023173L;
	public static final long REFRESHED = 281482598023174L;
	public static final long MODIFIED = 281482598023175L;
	public static final long LAST_REFRESH_SETTING = 281483292377090L;

	// per report: the number of its entity's items (modified after the date, or all when null) and the refresh time
	public void calculateReports(Double modifiedAfter) {
		AppSession session = new AppSession();
		Double now = new Double(new AppCalendar().toDouble());
		AppEntityHome home = session.getEntityHome(REPORT);
		AppOID[] ids = home.findIDs(null);
		for (int i = 0; i < ids.length; i++) {
			IAppEntity report = home.open(ids[i]);
			Object entity = report.getValue(REPORTED_ENTITY);
			int n = 0;
			if (entity != null) {
				AppEntityHome items = session.getEntityHome(((Number)entity).longValue());
				AppOID[] item = items.findIDs(null);
				for (int j = 0; j < item.length; j++) {
					Object m = modifiedAfter == null ? null : items.open(item[j]).getValue(MODIFIED);
					if (modifiedAfter == null || (m instanceof Number && ((Number)m).doubleValue() > modifiedAfter.doubleValue()))
						n++;
				}
			}
			report.setValue(ITEMS, new Integer(n));
			report.setValue(REFRESHED, now);
			report.saveEdit();
		}
		AppGeneralSettings.saveDoubleSetting(session, LAST_REFRESH_SETTING, now.doubleValue());
	}
}
