// Stand-in for Microsoft WFC com.ms.wfc.ui.Animation: keeps its AVI file name and play state; plays nothing.
package com.ms.wfc.ui;

public class Animation extends Control {
	private String fileName;
	private boolean autoPlay;
	private boolean centered;
	private boolean transparent;
	private boolean playing;

	public Animation() {
		width = 100;
		height = 50;
	}

	public String getFileName() { return fileName; }
	public void setFileName(String value) { fileName = value; }
	public void setAutoPlay(boolean value) { autoPlay = value; }
	public void setCentered(boolean value) { centered = value; }
	public void setTransparent(boolean value) { transparent = value; }

	/**
	 * repeat, fromFrame and toFrame are ignored.
	 */
	public void start(int repeat, int fromFrame, int toFrame) {
		playing = true;
	}

	public void stop() {
		playing = false;
	}

}
