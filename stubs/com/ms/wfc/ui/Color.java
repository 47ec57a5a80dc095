// Stand-in for Microsoft WFC com.ms.wfc.ui.Color: an RGB value or a named system color.
package com.ms.wfc.ui;

public class Color {
	/**
	 * System colors have fixed RGB values here; in WFC they follow the Windows color settings.
	 */
	public static final Color CONTROL = new Color("CONTROL", 0xC0C0C0);
	public static final Color CONTROLTEXT = new Color("CONTROLTEXT", 0x000000);
	public static final Color WINDOW = new Color("WINDOW", 0xFFFFFF);
	public static final Color WINDOWTEXT = new Color("WINDOWTEXT", 0x000000);

	private final String name;
	private final int rgb;

	public Color(int r, int g, int b) {
		this(null, (r << 16) | (g << 8) | b);
	}

	private Color(String name, int rgb) {
		this.name = name;
		this.rgb = rgb;
	}

	public boolean equals(Object o) {
		if (!(o instanceof Color))
			return false;
		Color c = (Color) o;
		return c.rgb == rgb && (name == null ? c.name == null : name.equals(c.name));
	}

	public int hashCode() {
		return rgb;
	}

	public String toString() {
		return name != null ? name : "#" + Integer.toHexString(0x1000000 | rgb).substring(1);
	}
}
