// Stand-in for HP IFC com.hp.ifc.ui.AppProgressBox: a non-modal box with an animation, a text and a progress bar; keeps what it shows.
package com.hp.ifc.ui;

public class AppProgressBox extends AppDialog {
	private final String animation;
	private String progressText;
	private boolean showProgressBar = true;
	private int maximum = 100;
	private int value;

	public AppProgressBox(String animation) {
		this.animation = animation;
	}

	public void setProgressText(String text) {
		progressText = text;
	}

	public void setShowProgressBar(boolean value) {
		showProgressBar = value;
	}

	public int getMaximum() {
		return maximum;
	}

	public void setMaximum(int value) {
		maximum = value;
	}

	public int getValue() {
		return value;
	}

	public void setValue(int v) {
		value = v;
	}
}
