// Stand-in for Microsoft WFC com.ms.wfc.ui.PictureBox: keeps its image; no drawing.
package com.ms.wfc.ui;

public class PictureBox extends Control {
	private Image image;

	public PictureBox() {
		width = 100;
		height = 50;
	}

	public Image getImage() {
		return image;
	}

	public void setImage(Image value) {
		image = value;
	}
}
