/*
 * When executed, this command casts the action's parameter entity to WFWorkFlow and calls its
 * close-status action.
 */
package com.hp.itsm.common.ui;

import com.hp.ifc.rep.actions.IAppActionInfo;
import com.hp.ifc.ui.AppActionsCommand;
import com.hp.itsm.common.cl.WFWorkFlow;

public class UICloseAction extends AppActionsCommand {
    public final static String REVISION = "$Revision: 1 $";

    public void execute(IAppActionInfo actionInfo) {
        ((WFWorkFlow)actionInfo.getParamEntity()).actionCloseStatus();
    }
}
