/*
 * Registers the menu action that runs UIUpdateWorkorderPredecessorAction on a workorder, gives its
 * command ID and command class, and decides when the action may be offered.
 */
package com.hp.itsm.servicedesk.ui;

import com.hp.ifc.rep.actions.AppAbstractActionInfo;
import com.hp.ifc.rep.actions.IAppCommand;
import com.hp.ifc.types.AppOID;
import com.hp.ifc.wf.IAppEntity;

/**
 * This class defines the identity for the action
 */
public class UIUpdateWorkorderPredecessorActionInfo extends AppAbstractActionInfo
{
	
	private static final String commandID = "WorkorderWaitForPredecessorAction";
	
	/**
	 * getCommand loads the command by this string, so it must match the action class's full name,
	 * and a rename or move of that class is not caught at compile time.
	 */
	private static final String actionClassName ="com.hp.itsm.servicedesk.ui.UIUpdateWorkorderPredecessorAction";

	public static final String REVISION = "$Revision:  $";
		
	/**
	 * @see com.hp.ifc.rep.actions.IAppActionInfo#isEnabled()
	 */
    public boolean isEnabled(IAppEntity entity)
	{
		// The action is offered only for an entity with an ID whose home allows viewing, and which
		// is either already saved or, when new, already has the predecessor attribute in its
		// selection.
		if (entity!= null && entity.getID() != null && entity.getHome().viewAllowed() && 
		(!entity.isNew() || entity.getSelection().indexOf(new AppOID(281478691291141L))!=-1))
			return true;
		else
			return false;
	}

	/**
	 * Class constructor
	 */
	public UIUpdateWorkorderPredecessorActionInfo()
	{
		super(281479066353782L,
		false,
		556859410L,
		281479609843845L);
	}

	/**
	 * @see com.hp.ifc.rep.actions.AppAbstractActionInfo#getCommand()
	 */
	public IAppCommand getCommand()
	{
		return getCommand(actionClassName);
	}
	
	/**
	 * @see com.hp.ifc.rep.actions.AppAbstractActionInfo#getIconName()
	 */
	public String getIconName()
	{
		return "";
	}
	/**
	 * @see com.hp.ifc.rep.actions.AppAbstractActionInfo#getCommandID()
	 */
	public String getCommandID()
	{
		return commandID ;
	}
	
}
