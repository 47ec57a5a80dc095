// Stand-in for HP IFC com.hp.ifc.wf.IAppEntityListener: told about an entity's events (see AppEntityEvent reasons).
package com.hp.ifc.wf;

public interface IAppEntityListener {

	void entityEvent(IAppEntity source, AppEntityEvent event);
}
