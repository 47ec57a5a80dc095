// Stand-in for Microsoft WFC com.ms.wfc.ui.Font: a font name, size and character set; nothing is drawn with it.
package com.ms.wfc.ui;

public class Font {
	public static final Font DEFAULT_GUI = new Font("MS Sans Serif", 8.25f, 1);

	private final String name;
	private final float size;
	private final int characterSet;

	public Font(String name, float size) {
		this(name, size, 1);
	}

	private Font(String name, float size, int characterSet) {
		this.name = name;
		this.size = size;
		this.characterSet = characterSet;
	}

	public String getName() { return name; }
	public float getSize() { return size; }
	/** The Windows character set; 1 is DEFAULT_CHARSET. */
	public int getCharacterSet() { return characterSet; }

	public String toString() {
		return name + " " + size;
	}
}
