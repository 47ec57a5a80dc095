// Stand-in for HP IFC com.hp.ifc.ui.IAppWindow: a host window (closing events, modal show, handle).
package com.hp.ifc.ui;

import com.ms.wfc.core.CancelEventHandler;

public interface IAppWindow {
	void addOnClosing(CancelEventHandler h);

	void removeOnClosing(CancelEventHandler h);

	void dispose();

	boolean getAllowClosing();

	int getHandle();

	int showDialog();

	void close();
}
