/*
 * Describes the subcontract service call action. It is enabled for any record that has an ID, has
 * been stored, and whose home allows viewing, regardless of the parent control. The command is
 * resolved from UICreateSubcontractServicecallAction by name, and the icon name and command ID are
 * fixed.
 */
package com.hp.itsm.servicedesk.ui;

import com.hp.ifc.rep.actions.AppAbstractActionInfo;
import com.hp.ifc.rep.actions.IAppCommand;
import com.hp.ifc.wf.IAppEntity;

public class UICreateSubcontractServicecallActionInfo extends AppAbstractActionInfo
{
	//----------- Static class members -----------------------------------------

	private static final String commandID = "ActionCreateSubcontractServicecall"; 
	private static final String actionClassName = "com.hp.itsm.servicedesk.ui.UICreateSubcontractServicecallAction";
	public static final String  REVISION = "$Revision: 3 $";
	//----------- Constructors -------------------------------------------------

	public UICreateSubcontractServicecallActionInfo()
	{
		super( 281484240093492L,					//IAppOID p_Context  
			   false, 						//boolean  p_IsServer 
			   660930567L,					//IAppOID p_EntityOID 
			   281484240093494L					//IAppOID p_FldIDClassName 
		);
	}
  
	//----------- Class implementation -----------------------------------------

	public boolean isEnabled( IAppEntity argRecord )
	{
		// The checks run left to right, so a null record or ID returns false before getHome or
		// isNew is called. A record that is still new disables the action even when viewing is
		// allowed.
		if(
			( argRecord != null )                          &&
			( argRecord.getID() != null )                  &&
            ( argRecord.getHome().viewAllowed() == true )  &&
            ( argRecord.isNew() == false )

		)
			return true;
		else
			return false;
	}


	public IAppCommand getCommand()
	{
		return getCommand( actionClassName );
	}

	public String getIconName()
	{
		return "Servicecall";
	}

	public String getCommandID()
	{
		return commandID;
	}
}
