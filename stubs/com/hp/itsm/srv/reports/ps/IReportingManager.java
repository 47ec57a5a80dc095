// Stand-in for the Service Desk server interface com.hp.itsm.srv.reports.ps.IReportingManager (reached through AppORB.proxyOf).
package com.hp.itsm.srv.reports.ps;

public interface IReportingManager {

	// recalculates the aggregated report data: all when modifiedAfter is null, else modified after that date (OLE days)
	void calculateReports(Double modifiedAfter);
}
