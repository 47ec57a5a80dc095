/*
 * Registers the checklist action, gives its command ID, its icon and UIChecklistAction as the
 * command to run, and offers it only where the entity can be edited from a data window.
 */
package com.hp.itsm.servicedesk.ui.checklist;

import com.hp.ifc.rep.actions.AppAbstractActionInfo;
import com.hp.ifc.rep.actions.IAppCommand;
import com.hp.ifc.ui.IAppDataWindow;
import com.hp.ifc.wf.IAppEntity;

public class UIChecklistActionInfo extends AppAbstractActionInfo
{

	private static final String commandID = "ChecklistActionInfo";

	private static final String iconName = "Checklist";

	/**
	 * The name comes from the class literal, so it follows the class if the class is renamed or
	 * moved.
	 */
	private static final String actionClassName = UIChecklistAction.class.getName();

	public static final String REVISION = "$Revision: 2 $";

	/**
	 * @see com.hp.ifc.rep.actions.IAppActionInfo#isEnabled()
	 */
	public boolean isEnabled( IAppEntity entityToMatch )
	{
		// Adds a data-window parent control and modify permission on the entity to the base check,
		// and the && order means the entity's properties are read only after both earlier checks
		// pass.
		return super.isEnabled( entityToMatch ) && getParamParentControl() instanceof IAppDataWindow && entityToMatch.getProperties().modifyAllowed();
	}

	/**
	 * Class constructor
	 */
	public UIChecklistActionInfo()
	{
		super(
			281481593422311L,
			false,
			563019801L,
			281483958944477L );
	}

	/**
	 * @see com.hp.ifc.rep.actions.AppAbstractActionInfo#getCommand()
	 */
	public IAppCommand getCommand()
	{
		return getCommand( actionClassName );
	}

	/**
	 * @see com.hp.ifc.rep.actions.AppAbstractActionInfo#getIconName()
	 */
	public String getIconName()
	{
		return iconName;
	}

	/**
	 * @see com.hp.ifc.rep.actions.AppAbstractActionInfo#getCommandID()
	 */
	public String getCommandID()
	{
		return commandID;
	}
}
