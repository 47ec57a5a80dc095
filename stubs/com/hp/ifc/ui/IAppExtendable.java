// Stand-in for HP IFC com.hp.ifc.ui.IAppExtendable: a host object that cartridges extend (a data window, the console, the general settings sheet).
package com.hp.ifc.ui;

public interface IAppExtendable {
}
