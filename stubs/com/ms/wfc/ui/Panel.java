// Stand-in for Microsoft WFC com.ms.wfc.ui.Panel: a container control; no drawing.
package com.ms.wfc.ui;

public class Panel extends Control {
	private int borderStyle;

	public Panel() {
		width = 200;
		height = 100;
	}

	public void setBorderStyle(int value) {
		borderStyle = value;
	}
}
