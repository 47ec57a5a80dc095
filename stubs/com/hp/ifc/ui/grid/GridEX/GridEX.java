// Stand-in for the Janus GridEX grid control: rows and columns with a current row; reading a cell fires FetchData/FetchIcon.
package com.hp.ifc.ui.grid.GridEX;

import com.hp.ifc.ui.grid._JSColumns;
import com.hp.ifc.ui.grid._JSFmtConditions;
import com.hp.ifc.ui.grid._JSColumn;
import com.ms.com.Variant;
import com.ms.wfc.core.EventHandler;
import com.ms.wfc.ui.Control;

public class GridEX extends Control {
	private final _JSColumns columns = new _JSColumns();
	private final _JSFmtConditions fmtConditions = new _JSFmtConditions();
	private int rowCount;
	private int row;

	public _JSColumns getColumns() {
		return columns;
	}

	public _JSFmtConditions getFmtConditions() {
		return fmtConditions;
	}

	// ---- rows: 1..getRowCount(); a subclass over a recordset overrides getRowCount, getRowBookmark, getBoundValue ----

	public int getRowCount() {
		return rowCount;
	}

	/** The current row, 1-based; 0 when there is none. */
	public int getRow() {
		return row;
	}

	public void setRow(int value) {
		if (value < 0 || value > getRowCount())
			throw new IllegalArgumentException("row " + value);
		if (row == value)
			return;
		row = value;
		fire("selectionChange", com.ms.wfc.core.Event.EMPTY);
	}

	/** The bookmark FetchData/FetchIcon carry for a row: here the row number itself. */
	public Variant getRowBookmark(int rowIndex) {
		return new Variant(rowIndex);
	}

	/** The value a bound (not fetch-data) column has in that row; GridEX itself holds no data. */
	protected Object getBoundValue(int rowIndex, short colIndex) {
		return null;
	}

	/** Writes a value the person typed into a cell; GridEX itself holds no data. */
	protected void setBoundValue(int rowIndex, short colIndex, Object value) {
	}

	/** There is no grouping here: no row is a group header. */
	public boolean IsGroupItem(int rowIndex) {
		return false;
	}

	/** Re-applies the sort order; there is no sort order here, so nothing moves. */
	public void RefreshSort() {
	}

	// ---- cells ----

	/** The value of that column in the current row (an empty Variant when there is no current row). */
	public Variant getValue(short colIndex) {
		return row == 0 ? new Variant() : getValue(row, colIndex);
	}

	/** The person types a value into that column of the current row (nothing happens when there is none). */
	public void setValue(short colIndex, Variant value) {
		if (row != 0)
			setBoundValue(row, colIndex, value.toObject());
	}

	/** The cell value: the bound value, or for a fetch-data column what the FetchData handlers put in e.Value. */
	public Variant getValue(int rowIndex, short colIndex) {
		Variant value = new Variant(getBoundValue(rowIndex, colIndex));
		_JSColumn col = getColumns().getItem(new Variant((int) colIndex));
		if (col != null && col.getFetchData())
			fire("fetchData", new FetchDataEvent(rowIndex, getRowBookmark(rowIndex), colIndex, value));
		return value;
	}

	/** The image index of the cell as the FetchIcon handlers give it (-1 when the column fetches no icon). */
	public int getIconIndex(int rowIndex, short colIndex) {
		_JSColumn col = getColumns().getItem(new Variant((int) colIndex));
		if (col == null || !col.getFetchIcon())
			return -1;
		Variant icon = new Variant(-1);
		fire("fetchIcon", new FetchIconEvent(rowIndex, getRowBookmark(rowIndex), colIndex, icon));
		return icon.toInt();
	}

	// ---- events ----

	public void addOnFetchData(FetchDataHandler h) { addHandler("fetchData", h); }
	public void addOnFetchIcon(FetchIconHandler h) { addHandler("fetchIcon", h); }
	public void addOnDblClick(EventHandler h) { addHandler("doubleClick", h); }
	/** A key is pressed in the grid: the person fires "keyDown" with a KeyDownEvent. */
	public void addOnKeyDown(EventHandler h) { addHandler("keyDown", h); }
	/** The current row changed (setRow). */
	public void addOnSelectionChange(EventHandler h) { addHandler("selectionChange", h); }

}
