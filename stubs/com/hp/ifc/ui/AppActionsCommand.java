// Stand-in for HP IFC com.hp.ifc.ui.AppActionsCommand: base of the commands that actions run.
package com.hp.ifc.ui;

import com.hp.ifc.rep.actions.IAppActionInfo;
import com.hp.ifc.rep.actions.IAppCommand;

public abstract class AppActionsCommand implements IAppCommand {
	public abstract void execute(IAppActionInfo actionInfo);
}
