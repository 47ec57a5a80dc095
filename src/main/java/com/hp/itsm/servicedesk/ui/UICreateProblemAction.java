/*
 * Creates a problem from the current data window by passing the problem entity ID and its target
 * attribute to the shared base.
 */
package com.hp.itsm.servicedesk.ui;

import com.hp.ifc.rep.actions.IAppActionInfo;

public class UICreateProblemAction extends UIAbstractCreateAction
{
	public static final String  REVISION = "$Revision: 7 $";

	public void execute( IAppActionInfo argActionInfo )
	{
		super.execute( argActionInfo, 717488173L, 936837135L );
	}
}
