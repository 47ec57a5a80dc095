// Stand-in for HP IFC com.hp.ifc.ui.fld.AppEditField: a text field; the value is shown in an inner Edit and read back on validate.
package com.hp.ifc.ui.fld;

import com.ms.wfc.core.CancelEvent;
import com.ms.wfc.core.Event;
import com.ms.wfc.ui.Control;
import com.ms.wfc.ui.Edit;

public class AppEditField extends AppAbstractDataField {
	private int iOrientation;
	private boolean bFormatting;

	public AppEditField() {
		setDelegate(new Edit());
	}

	protected Edit getEdit() {
		return (Edit) getDelegate();
	}

	/** 0: label left of the edit, 1: label above it. */
	public void setOrientation(int orientation) {
		iOrientation = orientation;
	}

	protected void onFormat(Event e) {
		Control d = getDelegate();
		if (d != null) {
			bFormatting = true;
			try {
				d.setText(getShowValue());
			} finally {
				bFormatting = false;
			}
		}
	}

	protected void onValidate(CancelEvent e) throws Exception {
		super.onValidate(e);
		Control d = getDelegate();
		if (e.cancel || d == null || bFormatting)
			return;
		String text = d.getText();
		if (!text.equals(getShowValue()))
			setValue(parseText(text));
	}

	/** The value for the typed text: null for an empty text. */
	protected Object parseText(String text) {
		if (text == null || text.length() == 0)
			return null;
		int max = getMaxLength();
		if (max > 0 && text.length() > max)
			text = text.substring(0, max);
		return text;
	}
}
