/*
 * Describes the create-change action. It is enabled for a modifiable record that has an ID and is
 * shown in a data window. The command is resolved from UICreateChangeAction by name, and the icon
 * name and command ID are fixed.
 */
package com.hp.itsm.servicedesk.ui;

import com.hp.ifc.rep.actions.AppAbstractActionInfo;
import com.hp.ifc.rep.actions.IAppCommand;
import com.hp.ifc.ui.IAppDataWindow;
import com.hp.ifc.wf.IAppEntity;

public class UICreateChangeActionInfo extends AppAbstractActionInfo
{
	//----------- Static class members -----------------------------------------

	private static final String commandID = "ActionCreateChange"; 
	private static final String actionClassName = "com.hp.itsm.servicedesk.ui.UICreateChangeAction";
	public static final String  REVISION = "$Revision: 3 $";
	//----------- Constructors -------------------------------------------------

	public UICreateChangeActionInfo()
	{
		super( 281478904611276L,		//IAppOID p_Context  
			   false, 		//boolean  p_IsServer 
			   557121541L,				//IAppOID p_EntityOID 
			   281478904349144L	//IAppOID p_FldIDClassName 
		);
	}
  
	//----------- Class implementation -----------------------------------------
	
	public boolean isEnabled( IAppEntity argRecord )
	{
		// Every condition must hold. Evaluation runs left to right, so a null record or ID returns
		// false before getProperties is reached. A record shown in a grid or any other
		// non-data-window control disables the action.
		if(
			( argRecord != null )                                    &&
			( argRecord.getID() != null )                            &&
			( getParamParentControl() instanceof IAppDataWindow ) &&
			( argRecord.getProperties().modifyAllowed() == true )

		)
			return true;

		return false;
	}

	public IAppCommand getCommand()
	{
		return getCommand( actionClassName );
	}

	public String getIconName()
	{
		return "Change";
	}

	public String getCommandID()
	{
		return commandID;
	}
}
