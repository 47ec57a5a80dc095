// Stand-in for Microsoft WFC com.ms.wfc.ui.Rectangle: x, y, width, height.
package com.ms.wfc.ui;

public class Rectangle {
	public int x;
	public int y;
	public int width;
	public int height;

	public Rectangle() {
	}

	public Rectangle(int x, int y, int width, int height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public int getRight() {
		return x + width;
	}

	public int getBottom() {
		return y + height;
	}

	public boolean equals(Object o) {
		if (!(o instanceof Rectangle))
			return false;
		Rectangle r = (Rectangle) o;
		return r.x == x && r.y == y && r.width == width && r.height == height;
	}

	public int hashCode() {
		return ((x * 31 + y) * 31 + width) * 31 + height;
	}

	public String toString() {
		return "{x=" + x + ", y=" + y + ", width=" + width + ", height=" + height + "}";
	}
}
