// Stand-in for Microsoft WFC com.ms.wfc.ui.Label: a control that shows its text; no drawing.
package com.ms.wfc.ui;

public class Label extends Control {
	public Label() {
		width = 100;
		height = 23;
	}
}
