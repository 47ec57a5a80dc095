/*
 * Replies on a workflow entity. From a data window it calls reply on the passed entity. From an
 * entity-set control it first opens a data window on that entity's ID and replies on the window's
 * entity. Any other parent control does nothing.
 */
package com.hp.itsm.common.ui;

import com.hp.ifc.rep.actions.IAppActionInfo;
import com.hp.ifc.ui.AppActionsCommand;
import com.hp.ifc.ui.AppUIManager;
import com.hp.ifc.ui.IAppDataWindow;
import com.hp.ifc.ui.IAppEntitySetControl;
import com.hp.itsm.common.cl.WFWorkFlow;
import com.ms.wfc.ui.Control;

public class UIReplyAction extends AppActionsCommand
{
  public static final String REVISION = "$Revision: 5 $";
  public void execute(IAppActionInfo info)
  {
    WFWorkFlow workFlow = (WFWorkFlow)info.getParamEntity();
    Control parentControl = (Control)info.getParamParentControl();
    if ((parentControl instanceof IAppDataWindow))
    {
      workFlow.reply();
    }
    else if ((parentControl instanceof IAppEntitySetControl))
    {
      IAppDataWindow window = AppUIManager.createDataWindow(workFlow.getEntityInfo(), workFlow.getID());
      window.open((IAppEntitySetControl)parentControl, false, workFlow.getID());
      ((WFWorkFlow)window.getEntity()).reply();
    }
  }
}
