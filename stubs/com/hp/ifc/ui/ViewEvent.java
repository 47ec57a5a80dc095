// Stand-in for HP IFC com.hp.ifc.ui.ViewEvent: the console's view pane changed its view.
package com.hp.ifc.ui;

import com.hp.ifc.rep.views.IAppViewInfo;
import com.ms.wfc.core.Event;

public class ViewEvent extends Event {
	public IAppViewInfo view;

	public ViewEvent() {
	}

	public ViewEvent(IAppViewInfo view) {
		this.view = view;
	}
}
