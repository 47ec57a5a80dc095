// Stand-in for the Service Desk server interface com.hp.itsm.srv.ps.ISrvUpdateAllPrices (reached through AppORB.proxyOf).
package com.hp.itsm.srv.ps;

import com.hp.ifc.types.AppOID;

public interface ISrvUpdateAllPrices {

	void updatePrices(AppOID entityId, int operatorId, double factor);
}
