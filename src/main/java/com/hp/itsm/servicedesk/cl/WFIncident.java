package com.hp.itsm.servicedesk.cl;

public class WFIncident extends WFSupportedEvents {

	public static final String REVISION = "$Revision: 1 $";
}
