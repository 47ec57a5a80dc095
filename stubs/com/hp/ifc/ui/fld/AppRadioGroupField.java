// Stand-in for HP IFC com.hp.ifc.ui.fld.AppRadioGroupField: a group of radio buttons, each standing for one value.
package com.hp.ifc.ui.fld;

import com.ms.wfc.core.Event;
import com.ms.wfc.core.EventHandler;
import com.ms.wfc.ui.Control;
import com.ms.wfc.ui.GroupBox;
import com.ms.wfc.ui.RadioButton;

/* The buttons made by createRadioButton carry their value as tag; the subclass adds them to oField. */
public class AppRadioGroupField extends AppAbstractDataField {
	protected GroupBox oField;
	protected Object oldValue;
	private boolean bFormatting;

	public AppRadioGroupField() {
		oField = new GroupBox();
		setDelegate(oField);
	}

	protected RadioButton createRadioButton(String text, Object value) {
		RadioButton button = new RadioButton();
		button.setText(text);
		button.setTag(value);
		button.addOnCheckedChanged(new EventHandler(this, "radioGroupCheckedChanged"));
		return button;
	}

	protected RadioButton[] getRadioButtons() {
		Control[] cs = oField.getControls();
		int n = 0;
		for (int i = 0; i < cs.length; i++)
			if (cs[i] instanceof RadioButton)
				n++;
		RadioButton[] a = new RadioButton[n];
		n = 0;
		for (int i = 0; i < cs.length; i++)
			if (cs[i] instanceof RadioButton)
				a[n++] = (RadioButton) cs[i];
		return a;
	}

	public Object getValue() {
		RadioButton[] bs = getRadioButtons();
		for (int i = 0; i < bs.length; i++)
			if (bs[i].getChecked())
				return bs[i].getTag();
		return null;
	}

	public void setValue(Object value) {
		Object old = getValue();
		oldValue = value;
		bFormatting = true;
		try {
			RadioButton[] bs = getRadioButtons();
			for (int i = 0; i < bs.length; i++)
				bs[i].setChecked(sameValue(bs[i].getTag(), value));
		} finally {
			bFormatting = false;
		}
		transferValue();
		if (!sameValue(old, getValue()))
			onValueChanged(Event.EMPTY);
	}

	public boolean isChanged() {
		return !sameValue(oldValue, getValue());
	}

	private void radioGroupCheckedChanged(Object sender, Event e) {
		if (bFormatting || !(sender instanceof RadioButton) || !((RadioButton) sender).getChecked())
			return;
		bFormatting = true;
		try {
			RadioButton[] bs = getRadioButtons();
			for (int i = 0; i < bs.length; i++)
				if (bs[i] != sender)
					bs[i].setChecked(false);
		} finally {
			bFormatting = false;
		}
		setChanged(true);
		transferValue();
		onValueChanged(Event.EMPTY);
	}
}
