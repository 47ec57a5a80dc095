// Stand-in for the HP IFC server interface com.hp.ifc.da.ps.IAppCreateReportingViews (reached through AppORB.proxyOf).
package com.hp.ifc.da.ps;

import com.hp.ifc.types.AppOID;

public interface IAppCreateReportingViews {

	void createReportingViews(com.hp.ifc.types.AppLocale locale, AppOID timeZone, boolean localizedLabels);
}
