// Stand-in for the Janus GridEX column collection (_JSColumns): an ordered list of columns, 1-based.
package com.hp.ifc.ui.grid;

import java.util.Vector;

import com.ms.com.Variant;

public class _JSColumns {
	private final Vector columns = new Vector();

	public _JSColumn Add(String caption, int columnType, int editType, String key) {
		_JSColumn c = new _JSColumn(this, caption, columnType, editType, key);
		columns.addElement(c);
		c.setColPosition((short) columns.size());
		return c;
	}

	public void Clear() {
		columns.removeAllElements();
	}

	public void Remove(Variant index) {
		_JSColumn c = getItem(index);
		if (c != null)
			columns.removeElement(c);
	}

	/** The column by 1-based index (a number) or by key (a string); null when there is none. */
	public _JSColumn getItem(Variant index) {
		Object v = index == null ? null : index.toObject();
		if (v instanceof Number) {
			int i = ((Number) v).intValue();
			return i >= 1 && i <= columns.size() ? (_JSColumn) columns.elementAt(i - 1) : null;
		}
		for (int i = 0; i < columns.size(); i++) {
			_JSColumn c = (_JSColumn) columns.elementAt(i);
			if (v != null && v.toString().equalsIgnoreCase(c.getKey()))
				return c;
		}
		return null;
	}

	int indexOf(_JSColumn c) {
		return columns.indexOf(c);
	}
}
