/*
 * Defines the action descriptor for the generate-CI wizard. The framework asks isEnabled whether
 * the action is available for a record and calls getCommand to resolve the command class by its
 * fully qualified name. getIconName and getCommandID supply fixed identifiers for the icon and the
 * command.
 */
package com.hp.itsm.configuration.ui;

import com.hp.ifc.rep.actions.AppAbstractActionInfo;
import com.hp.ifc.rep.actions.IAppCommand;
import com.hp.ifc.ui.AppGridView;
import com.hp.ifc.wf.IAppEntity;

public class UIGenerateCiActionInfo extends AppAbstractActionInfo
{
	//----------- Static class members -----------------------------------------

	private static final String commandID = "GenerateCiActionInfo"; 
	private static final String iconName = "GenerateCiWizard";
	private static final String actionClassName = "com.hp.itsm.configuration.ui.UIGenerateCiAction";
	public static final String  REVISION = "$Revision: 3 $";
	//----------- Constructors -------------------------------------------------

	public UIGenerateCiActionInfo()
	{
		super( 2874933254L,		//IAppOID p_Context  
			   false, 		//boolean  p_IsServer 
			   796000260L,				//IAppOID p_EntityOID 
			   2624979031L	//IAppOID p_FldIDClassName 
		);
	}
  
	//----------- Class implementation -----------------------------------------
	
	public boolean isEnabled( IAppEntity p_Rec) 
	{
		// The action is enabled only when the inherited check passes, the action was invoked from
		// a grid view, and the record's home allows inserts. If any of these fails, control falls
		// through to false.
		boolean l_Enabled = super.isEnabled( p_Rec);
		
		if(l_Enabled) 
		{
			if ( getParamParentControl() instanceof AppGridView)
			{
				if(p_Rec.getHome().insertAllowed()) 
				{
				  return true;
				}
			}
		}
		
		return false;
	}

	public IAppCommand getCommand() 
	{
		// The command is resolved from the class name string, so renaming UIGenerateCiAction also
		// requires changing actionClassName.
		return getCommand(actionClassName);
	}
  
	public String getIconName()
	{
		return iconName;
	}
  
	public String getCommandID() 
	{
		return commandID;
	}
 
}
