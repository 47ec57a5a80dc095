// Stand-in for the GridEX FetchData event: which cell is read; the handler puts the cell value into Value.
package com.hp.ifc.ui.grid.GridEX;

import com.ms.com.Variant;
import com.ms.wfc.core.Event;

public class FetchDataEvent extends Event {
	public int RowIndex;
	public Variant RowBookmark;
	public short ColIndex;
	public Variant Value;

	public FetchDataEvent(int rowIndex, Variant rowBookmark, short colIndex, Variant value) {
		RowIndex = rowIndex;
		RowBookmark = rowBookmark;
		ColIndex = colIndex;
		Value = value;
	}
}
