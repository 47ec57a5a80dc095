// Stand-in for HP IFC com.hp.ifc.ui.fld.AppTreeField: a reference field choosing a record of a tree-shaped code entity.
package com.hp.ifc.ui.fld;

import com.ms.wfc.core.CancelEvent;
import com.ms.wfc.core.Event;
import com.ms.wfc.ui.Edit;

/* The inner Edit shows the referenced record's text; the value is set by setValue (the tree drop-down is not drawn). */
public class AppTreeField extends AppAbstractEntityRefField {
	public AppTreeField() {
		setDelegate(new Edit());
	}

	protected void onFormat(Event e) {
		getDelegate().setText(getShowValue());
	}

	protected void onValidate(CancelEvent e) throws Exception {
		super.onValidate(e);
		if (!e.cancel && getDelegate().getText().length() == 0 && getValue() != null)
			setValue(null);
	}
}
