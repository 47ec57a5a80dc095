// Stand-in for the Service Desk server interface com.hp.itsm.srv.ps.IScheduleSLAReport (reached through AppORB.proxyOf).
package com.hp.itsm.srv.ps;

import com.hp.ifc.types.AppOID;

public interface IScheduleSLAReport {

	void scheduleSLAReport(AppOID report, Double when, Double start, Double end);
}
