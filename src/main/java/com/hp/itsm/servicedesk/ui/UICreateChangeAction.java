/*
 * Creates a change from the current data window by passing the change entity ID and its target
 * attribute to the shared base.
 */
package com.hp.itsm.servicedesk.ui;

import com.hp.ifc.rep.actions.IAppActionInfo;

public class UICreateChangeAction extends UIAbstractCreateAction
{
	public static final String  REVISION = "$Revision: 7 $";

	public void execute( IAppActionInfo argActionInfo )
	{
		super.execute( argActionInfo, 724041768L, 166265L );
	}
}
