// Stand-in for HP IFC com.hp.ifc.ui.AppPropertyGroup: a captioned group of controls with an optional check box that enables them.
package com.hp.ifc.ui;

import com.ms.wfc.ui.Control;
import com.ms.wfc.ui.Image;

public class AppPropertyGroup extends Control {
	private final Image image;
	private final long labelID;
	private final long helpID;
	private boolean showCheckBox;
	private boolean checked = true;

	public AppPropertyGroup(String text, Image image, long labelID, long helpID) {
		setText(text);
		this.image = image;
		this.labelID = labelID;
		this.helpID = helpID;
	}

	public AppPropertyGroup(long textID, Image image, long labelID, long helpID) {
		this(AppUIManager.getLabelText(textID), image, labelID, helpID);
	}

	public Image getImage() {
		return image;
	}

	public void setShowCheckBox(boolean value) {
		showCheckBox = value;
	}

	public boolean getChecked() {
		return checked;
	}

	// with the check box: the group's controls are enabled while it is checked
	public void setChecked(boolean value) {
		checked = value;
		if (!showCheckBox)
			return;
		Control[] cs = getControls();
		for (int i = 0; i < cs.length; i++)
			cs[i].setEnabled(value);
	}
}
