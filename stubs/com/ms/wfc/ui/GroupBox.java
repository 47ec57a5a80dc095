// Stand-in for Microsoft WFC com.ms.wfc.ui.GroupBox: a titled container control; no drawing.
package com.ms.wfc.ui;

public class GroupBox extends Control {
	public GroupBox() {
		width = 200;
		height = 100;
	}
}
