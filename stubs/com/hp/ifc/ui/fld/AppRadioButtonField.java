// Stand-in for HP IFC com.hp.ifc.ui.fld.AppRadioButtonField: a radio button field; checking it unchecks the radio button fields beside it.
package com.hp.ifc.ui.fld;

import com.ms.wfc.core.Event;
import com.ms.wfc.core.EventHandler;
import com.ms.wfc.ui.Control;
import com.ms.wfc.ui.RadioButton;

public class AppRadioButtonField extends AppBooleanField {
	public AppRadioButtonField() {
		super(new RadioButton());
		((RadioButton) getDelegate()).addOnCheckedChanged(new EventHandler(this, "radioFieldCheckedChanged"));
	}

	protected boolean getButtonChecked() {
		return ((RadioButton) getDelegate()).getChecked();
	}

	protected void setButtonChecked(boolean checked) {
		((RadioButton) getDelegate()).setChecked(checked);
	}

	public void setValue(Object value) {
		super.setValue(value);
		if (getValueAsBoolean()) {
			Control parent = getParent();
			Control[] siblings = parent == null ? new Control[0] : parent.getControls();
			for (int i = 0; i < siblings.length; i++) {
				if (siblings[i] != this && siblings[i] instanceof AppRadioButtonField
						&& ((AppRadioButtonField) siblings[i]).getValueAsBoolean())
					((AppRadioButtonField) siblings[i]).setValue(Boolean.FALSE);
			}
		}
	}

	private void radioFieldCheckedChanged(Object sender, Event e) {
		buttonChanged();
	}
}
