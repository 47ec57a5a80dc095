// Stand-in for the Service Desk server interface com.hp.itsm.srv.ps.ISrvConfigurationItem (reached through AppORB.proxyOf).
package com.hp.itsm.srv.ps;

public interface ISrvConfigurationItem {

	// the XML report of the CIs generated in the given session
	byte[] getGenerateCIReport(Integer sessionId);
}
