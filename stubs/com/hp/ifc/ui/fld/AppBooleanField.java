// Stand-in for HP IFC com.hp.ifc.ui.fld.AppBooleanField: a check box field; the value is a Boolean, the text is the box's caption.
package com.hp.ifc.ui.fld;

import com.ms.wfc.core.Event;
import com.ms.wfc.core.EventHandler;
import com.ms.wfc.ui.CheckBox;
import com.ms.wfc.ui.Control;

public class AppBooleanField extends AppAbstractDataField {
	private boolean bFormatting;

	public AppBooleanField() {
		this(new CheckBox());
		((CheckBox) getDelegate()).addOnCheckedChanged(new EventHandler(this, "booleanFieldCheckedChanged"));
	}

	protected AppBooleanField(Control button) {
		setLabel(null);
		setDelegate(button);
	}

	public void setText(String text) {
		super.setText(text);
		if (getDelegate() != null)
			getDelegate().setText(text);
	}

	public Object getValue() {
		Object v = super.getValue();
		return v == null ? Boolean.FALSE : v;
	}

	protected boolean getButtonChecked() {
		return ((CheckBox) getDelegate()).getChecked();
	}

	protected void setButtonChecked(boolean checked) {
		((CheckBox) getDelegate()).setChecked(checked);
	}

	protected void onFormat(Event e) {
		bFormatting = true;
		try {
			setButtonChecked(getValueAsBoolean());
		} finally {
			bFormatting = false;
		}
	}

	/** The user checked or unchecked the button: the value follows. */
	protected void buttonChanged() {
		if (bFormatting || getReadonly())
			return;
		boolean checked = getButtonChecked();
		if (checked != getValueAsBoolean())
			setValue(checked ? Boolean.TRUE : Boolean.FALSE);
	}

	private void booleanFieldCheckedChanged(Object sender, Event e) {
		buttonChanged();
	}
}
