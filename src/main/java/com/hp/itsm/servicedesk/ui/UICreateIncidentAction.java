/*
 * Creates an incident from the current data window by passing the incident entity ID and its
 * target attribute to the shared base.
 */
package com.hp.itsm.servicedesk.ui;

import com.hp.ifc.rep.actions.IAppActionInfo;

public class UICreateIncidentAction extends UIAbstractCreateAction
{
	public static final String  REVISION = "$Revision: 7 $";

	public void execute( IAppActionInfo argActionInfo )
	{
		super.execute( argActionInfo, 743309320L, 936837137L );
	}
}
