// Stand-in for HP IFC com.hp.ifc.ui.FormEvent: a data window's event (6 opening, 7 opened an item, 11 an entity event of the item in data, 8 saved, 9 closed).
package com.hp.ifc.ui;

import com.ms.wfc.core.Event;

public class FormEvent extends Event {
	public int type;
	public Object data;

	public FormEvent(int type, Object data) {
		this.type = type;
		this.data = data;
	}
}
