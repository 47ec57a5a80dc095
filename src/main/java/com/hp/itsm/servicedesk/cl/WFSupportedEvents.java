/*
 * Empty WFWorkFlow subclass extended by WFIncident and WFServiceCall.
 */
package com.hp.itsm.servicedesk.cl;

import com.hp.itsm.common.cl.WFWorkFlow;

public class WFSupportedEvents extends WFWorkFlow {

	public static final String REVISION = "$Revision: 1 $";
}
