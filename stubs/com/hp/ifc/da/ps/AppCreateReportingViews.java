// Server replacement for IAppCreateReportingViews: makes a reporting view per entity that a report definition reports, and keeps them.
package com.hp.ifc.da.ps;

import com.hp.ifc.rep.AppAttributeInfo;
import com.hp.ifc.rep.AppEntityInfo;
import com.hp.ifc.rep.AppObjectModel;
import com.hp.ifc.types.AppLocale;
import com.hp.ifc.types.AppOID;
import com.hp.ifc.wf.AppEntityHome;
import com.hp.ifc.wf.AppSession;
import java.util.Vector;

public class AppCreateReportingViews implements IAppCreateReportingViews {
	public static final long REPORT = 281482598023170L;
	public static final long REPORTED_ENTITY = 281482598023172L;

	/** A reporting view: its name, the reported entity, its columns, time zone and label language. */
	public static class ReportingView {
		public final String name;
		public final AppOID entity;
		public final String[] columns;
		public final AppOID timeZone;
		public final boolean localizedLabels;
		public final AppLocale locale;

		ReportingView(AppEntityInfo e, String[] columns, AppOID timeZone, boolean localizedLabels, AppLocale locale) {
			this.name = "RV_" + e.getName().toUpperCase();
			this.entity = e.getID();
			this.columns = columns;
			this.timeZone = timeZone;
			this.localizedLabels = localizedLabels;
			this.locale = locale;
		}
	}

	private static final Vector views = new Vector();

	public static ReportingView[] getViews() {
		ReportingView[] r = new ReportingView[views.size()];
		views.copyInto(r);
		return r;
	}

	// replaces the views: one per reported entity, a column per attribute (its text when localized, else its name)
	public void createReportingViews(AppLocale locale, AppOID timeZone, boolean localizedLabels) {
		AppEntityHome home = new AppSession().getEntityHome(REPORT);
		AppOID[] ids = home.findIDs(null);
		Vector done = new Vector();
		views.removeAllElements();
		for (int i = 0; i < ids.length; i++) {
			Object entity = home.open(ids[i]).getValue(REPORTED_ENTITY);
			AppEntityInfo e = entity == null ? null : AppObjectModel.getEntityInfo(((Number)entity).longValue());
			if (e == null || done.contains(e.getID()))
				continue;
			done.addElement(e.getID());
			AppAttributeInfo[] as = e.getAttributes();
			String[] columns = new String[as.length];
			for (int j = 0; j < as.length; j++)
				columns[j] = localizedLabels ? as[j].getText() : as[j].getName();
			views.addElement(new ReportingView(e, columns, timeZone, localizedLabels, locale));
		}
	}
}
