package com.hp.itsm.servicedesk.ui.checklist;

import com.hp.ifc.rep.actions.IAppActionInfo;
import com.hp.ifc.ui.AppActionsCommand;
import com.hp.ifc.ui.IAppDataWindow;
import com.ms.wfc.ui.Control;

/**
 * The action command that opens the checklist wizard
 */
public class UIChecklistAction extends AppActionsCommand
{
	public static final String REVISION = "$Revision: 4 $";

	/**
	 * Class constructor
	 */
	public UIChecklistAction()
	{
	}



	/**
	 * This method runs every time the user has clicked on a menu item
	 */
	public void execute( IAppActionInfo actInfo )
	{
		if (actInfo != null)
		{
			UIChecklistWizard wiz = new UIChecklistWizard( actInfo.getParamEntity() );
			// Pending edits are pushed into the entity first, so the wizard works on the current
			// values.
			if( actInfo.getParamParentControl() instanceof IAppDataWindow )
				((IAppDataWindow)actInfo.getParamParentControl()).updatePendingChanges();

			// With a parent control, the wizard opens owned by that control's form, and the cast
			// assumes it is a Control. Without one, showDialog is used.
			if( actInfo.getParamParentControl() != null )
				wiz.show((( Control )actInfo.getParamParentControl()).getForm() );
			else
				wiz.showDialog();
		}
	}
}
