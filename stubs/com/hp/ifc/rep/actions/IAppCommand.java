// Stand-in for HP IFC com.hp.ifc.rep.actions.IAppCommand: the command that an action runs.
package com.hp.ifc.rep.actions;

public interface IAppCommand {
	void execute(IAppActionInfo actionInfo);
}
