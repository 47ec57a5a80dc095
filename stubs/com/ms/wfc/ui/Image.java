// Stand-in for Microsoft WFC com.ms.wfc.ui.Image: a blank placeholder that only keeps where it came from.
package com.ms.wfc.ui;

public class Image {
	private final String source;

	public Image() {
		this(null);
	}

	public Image(String source) {
		this.source = source;
	}

	public String getSource() {
		return source;
	}

	public String toString() {
		return "Image[" + source + "]";
	}
}
