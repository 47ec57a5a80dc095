// Stand-in for HP IFC com.hp.ifc.sys.IAppTimeZoneListener: told when the current time zone changes.
package com.hp.ifc.sys;

public interface IAppTimeZoneListener {

	void timeZoneChanged();
}
