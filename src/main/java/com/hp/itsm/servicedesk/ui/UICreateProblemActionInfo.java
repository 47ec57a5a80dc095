/*
 * Describes the create-problem action. It is enabled for a modifiable record that has an ID, is
 * shown in a data window, and is neither a change nor a problem. The command is resolved from
 * UICreateProblemAction by name, and the icon name and command ID are fixed.
 */
package com.hp.itsm.servicedesk.ui;

import com.hp.ifc.rep.actions.AppAbstractActionInfo;
import com.hp.ifc.rep.actions.IAppCommand;
import com.hp.ifc.ui.IAppDataWindow;
import com.hp.ifc.wf.IAppEntity;

public class UICreateProblemActionInfo extends AppAbstractActionInfo
{
	//----------- Static class members -----------------------------------------

	private static final String commandID = "ActionCreateProblem"; 
	private static final String actionClassName = "com.hp.itsm.servicedesk.ui.UICreateProblemAction";
	public static final String  REVISION = "$Revision: 3 $";
	//----------- Constructors -------------------------------------------------

	public UICreateProblemActionInfo()
	{
		super( 281478904480204L,		//IAppOID p_Context  
			   false, 		//boolean  p_IsServer 
			   557121541L,				//IAppOID p_EntityOID 
			   281478904349138L	//IAppOID p_FldIDClassName 
		);
	}
  
	//----------- Class implementation -----------------------------------------

	public boolean isEnabled( IAppEntity argRecord )
	{
		// All conditions must hold, evaluated left to right so null checks come first. The last
		// two exclude entity IDs 724041768L and 717488173L, which UIAbstractCreateAction labels as
		// change and problem.
		if(
			( argRecord != null )                                    &&
			( argRecord.getID() != null )                            &&
			( getParamParentControl() instanceof IAppDataWindow ) &&
			( argRecord.getProperties().modifyAllowed() == true )    &&
			( argRecord.getEntity().longValue() != 724041768L )
			&& (argRecord.getEntity().longValue() != 717488173L)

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
		return "Problem";
	}

	public String getCommandID()
	{
		return commandID;
	}
}
