// Stand-in for HP IFC com.hp.ifc.ui.fld.AppNumberField: a number field with optional bounds and a default value.
package com.hp.ifc.ui.fld;

import com.ms.wfc.core.CancelEvent;

public class AppNumberField extends AppEditField {
	private Integer oMinValue;
	private Integer oMaxValue;
	private Integer oDefaultValue;

	public void setMinValue(int min) {
		oMinValue = new Integer(min);
	}

	public int getMinValue() {
		return oMinValue == null ? Integer.MIN_VALUE : oMinValue.intValue();
	}

	public void setMaxValue(int max) {
		oMaxValue = new Integer(max);
	}

	public int getMaxValue() {
		return oMaxValue == null ? Integer.MAX_VALUE : oMaxValue.intValue();
	}

	/** The value taken when the field is emptied. */
	public void setDefaultValue(int value) {
		oDefaultValue = new Integer(value);
		if (getValue() == null)
			setValue(oDefaultValue);
	}

	protected Object parseText(String text) {
		text = text == null ? "" : text.trim();
		if (text.length() == 0)
			return oDefaultValue;
		try {
			return new Integer(text);
		} catch (NumberFormatException ex) {
			try {
				return new Double(text);
			} catch (NumberFormatException ex2) {
				return getValue();
			}
		}
	}

	public String getShowValue() {
		Object v = getValue();
		if (v instanceof Double && ((Double) v).doubleValue() == Math.rint(((Double) v).doubleValue()))
			return String.valueOf(((Double) v).longValue());
		return super.getShowValue();
	}

	/** Refuses a typed value outside the bounds (the value stays as it was). */
	protected void onValidate(CancelEvent e) throws Exception {
		Object v = parseText(getDelegate().getText());
		if (v instanceof Number) {
			double d = ((Number) v).doubleValue();
			if (d < getMinValue() || d > getMaxValue()) {
				e.cancel = true;
				return;
			}
		}
		super.onValidate(e);
	}
}
