// Stand-in for HP IFC com.hp.ifc.rep.actions.IAppActionInfo: an action as registered with AppActions.
package com.hp.ifc.rep.actions;

import com.hp.ifc.wf.IAppEntity;

public interface IAppActionInfo {
	String getCommandID();
	IAppCommand getCommand();
	String getIconName();
	boolean isEnabled(IAppEntity entity);
	IAppEntity getParamEntity();
	Object getParamParentControl();
}
