// Stand-in for the GridEX FetchIcon event: which cell's icon is read; the handler puts the image index into IconIndex.
package com.hp.ifc.ui.grid.GridEX;

import com.ms.com.Variant;
import com.ms.wfc.core.Event;

public class FetchIconEvent extends Event {
	public int RowIndex;
	public Variant RowBookmark;
	public short ColIndex;
	public Variant IconIndex;

	public FetchIconEvent(int rowIndex, Variant rowBookmark, short colIndex, Variant iconIndex) {
		RowIndex = rowIndex;
		RowBookmark = rowBookmark;
		ColIndex = colIndex;
		IconIndex = iconIndex;
	}
}
