// Stand-in for HP IFC com.hp.ifc.ui.fld.AppDateTimeField: a date/time field; the value is a Double (days, OLE date) or an AppCalendar.
package com.hp.ifc.ui.fld;

import com.hp.ifc.types.AppCalendar;
import com.ms.wfc.core.CancelEvent;
import com.ms.wfc.core.Event;
import com.ms.wfc.ui.Control;
import com.ms.wfc.ui.Edit;

public class AppDateTimeField extends AppAbstractDataField {
	public AppDateTimeField() {
		setDelegate(new Edit());
	}

	public double getValueAsDouble() {
		Object v = getValue();
		if (v instanceof AppCalendar)
			return ((AppCalendar) v).toDouble();
		return super.getValueAsDouble();
	}

	public String getShowValue() {
		return getValue() == null ? "" : new AppCalendar(getValueAsDouble()).toString();
	}

	protected void onFormat(Event e) {
		getDelegate().setText(getShowValue());
	}

	/** An emptied edit clears the value; other typing is not parsed. */
	protected void onValidate(CancelEvent e) throws Exception {
		super.onValidate(e);
		Control d = getDelegate();
		if (!e.cancel && d.getText().length() == 0 && getValue() != null)
			setValue(null);
	}
}
