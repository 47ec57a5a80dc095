// Stand-in for HP IFC com.hp.ifc.ui.AppButton: a push button (text, text format, click).
package com.hp.ifc.ui;

import com.ms.wfc.ui.Control;

public class AppButton extends Control {
	private int textFormat;

	public AppButton() {
		setSize(75, 23);
	}

	public void setText(long labelID) {
		setText(AppUIManager.getLabelText(labelID));
	}

	// caption: the label as a caption (see AppUIManager.getCaptionText)
	public void setText(long labelID, boolean caption) {
		setText(AppUIManager.getCaptionText(labelID, false));
	}

	public void setTextFormat(int value) {
		textFormat = value;
	}
}
