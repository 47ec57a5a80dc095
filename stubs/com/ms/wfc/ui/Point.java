// Stand-in for Microsoft WFC com.ms.wfc.ui.Point: an x/y pair (also used for sizes).
package com.ms.wfc.ui;

public class Point {
	public int x;
	public int y;

	public Point() {
	}

	public Point(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public boolean equals(Object o) {
		return o instanceof Point && ((Point) o).x == x && ((Point) o).y == y;
	}

	public int hashCode() {
		return x * 31 + y;
	}

	public String toString() {
		return "{x=" + x + ", y=" + y + "}";
	}
}
