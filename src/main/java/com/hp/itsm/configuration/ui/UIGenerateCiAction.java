/*
 * Runs a UIGenerateCiWizard as a modal dialog owned by the console and, unless it was cancelled,
 * refreshes the console's active control so it shows what the wizard changed.
 */
package com.hp.itsm.configuration.ui;

import com.hp.ifc.rep.actions.IAppActionInfo;
import com.hp.ifc.ui.AppActionsCommand;
import com.hp.ifc.ui.AppConsole;
import com.hp.ifc.ui.IAppDataViewer;
import com.hp.ifc.ui.IAppEntitySetControl;
import com.ms.wfc.ui.Control;
import com.ms.wfc.ui.Form;

public class UIGenerateCiAction extends AppActionsCommand
{

    public void execute(IAppActionInfo actionInfo)
    {
        Form formParent = AppConsole.getInstance();
        // Nothing happens if there is no console form.
        if(formParent != null)
        {
            UIGenerateCiWizard wndWizard = new UIGenerateCiWizard();
            wndWizard.setOwner(formParent);
            int dialogResult = wndWizard.showDialog();
            // 2 = dialog cancelled
            if(dialogResult != 2)
            {
                Control control = formParent.getActiveControl();
                IAppEntitySetControl intfSetControl = null;
                IAppDataViewer intfDataViewer = null;
                // Only controls that implement one of these two interfaces are refreshed; any
                // other active control is left alone.
                if (control instanceof IAppEntitySetControl)
                { 
                 intfSetControl = (IAppEntitySetControl)control;
                 intfSetControl.refresh();
                }
                else if (control instanceof IAppDataViewer)
                {
                 intfDataViewer = (IAppDataViewer)control;
                 intfDataViewer.refresh();
                }
            }
            // The wizard is disposed whatever its result.
            wndWizard.dispose();
        }
    }

    public static final String REVISION = "$Revision: 1 $";
}
