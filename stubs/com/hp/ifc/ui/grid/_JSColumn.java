// Stand-in for the Janus GridEX column (_JSColumn): caption, key, position, width, visibility and fetch flags.
package com.hp.ifc.ui.grid;

public class _JSColumn {
	private final _JSColumns owner;
	private String caption;
	private String key;
	private int columnType;
	private int editType;
	private short colPosition;
	private int width = 1440; // twips
	private boolean visible = true;
	private boolean fetchData;
	private boolean fetchIcon;

	public _JSColumn(_JSColumns owner, String caption, int columnType, int editType, String key) {
		this.owner = owner;
		this.caption = caption;
		this.columnType = columnType;
		this.editType = editType;
		this.key = key;
	}

	public void setCaption(String value) { caption = value; }
	public String getKey() { return key; }
	public void setColPosition(short value) { colPosition = value; }
	public int getWidth() { return width; }
	public void setWidth(int value) { width = value; }
	public boolean getVisible() { return visible; }
	public void setVisible(boolean value) { visible = value; }
	public boolean getFetchData() { return fetchData; }
	public void setFetchData(boolean value) { fetchData = value; }
	public boolean getFetchIcon() { return fetchIcon; }
	public void setFetchIcon(boolean value) { fetchIcon = value; }

	public String toString() {
		return key != null ? key : caption;
	}
}
