// Stand-in for HP IFC com.hp.ifc.ui.AppAbstractForm: base of the host's forms (icon, help ids, tool tips); no drawing.
package com.hp.ifc.ui;

import java.util.Hashtable;

import com.hp.ifc.ui.fld.AppAbstractDataField;
import com.ms.wfc.ui.Control;
import com.ms.wfc.ui.Form;

public class AppAbstractForm extends Form implements IAppWindow {
	private final Hashtable whatsThisHelpIDs = new Hashtable(); // Control -> Long
	private final Hashtable toolTips = new Hashtable(); // Control -> String
	private String iconName;
	private int helpContextID;
	private boolean resizable = true;

	public void setText(long labelID) {
		setText(AppUIManager.getLabelText(labelID));
	}

	public String getIcon() {
		return iconName;
	}

	public void setIcon(String name) {
		iconName = name;
	}

	public void setHelpContextID(int id) {
		helpContextID = id;
	}

	public void setWhatsThisHelpID(Control c, long id) {
		if (c != null)
			whatsThisHelpIDs.put(c, new Long(id));
	}

	public void setToolTip(Control c, String text) {
		if (c != null)
			toolTips.put(c, text == null ? "" : text);
	}

	public void setResizable(boolean value) {
		resizable = value;
	}

	// the host may close the window
	public boolean getAllowClosing() {
		return true;
	}

	public void moveToFront() {
		bringToFront();
	}

	// names the first enabled required field that is empty to the person and goes to it; false when there is one
	protected boolean checkRequired(Control parent) {
		Control[] c = parent.getControls();
		for (int i = 0; i < c.length; i++) {
			AppAbstractDataField f = c[i] instanceof AppAbstractDataField ? (AppAbstractDataField) c[i] : null;
			if (f != null && f.getEnabled() && f.getRequired() && f.getMode() != 1 && f.getValue() == null) {
				AppMessageBox.show(f.getText().length() > 0 ? "\"" + f.getText() + "\" is required" : "A value is required", getText(), 0);
				f.focusToDelegate();
				return false;
			}
			if (f == null && !checkRequired(c[i]))
				return false;
		}
		return true;
	}

	// non-modal show with an owner
	public void show(Form owner) {
		setOwner(owner);
		show();
	}
}
