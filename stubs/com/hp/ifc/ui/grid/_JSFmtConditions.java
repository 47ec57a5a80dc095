// Stand-in for the Janus GridEX format condition collection (_JSFmtConditions): kept, not drawn.
package com.hp.ifc.ui.grid;

import java.util.Vector;

import com.ms.com.Variant;

public class _JSFmtConditions {
	private final Vector conditions = new Vector();

	/** A condition: column, operator and the values compared; cells meeting it get its format style. */
	public static class FmtCondition {
		private final short colIndex;
		private final int operator;
		private final Variant value1;
		private final Variant value2;
		private final String key;
		private final FormatStyle style = new FormatStyle();

		FmtCondition(short colIndex, int operator, Variant value1, Variant value2, String key) {
			this.colIndex = colIndex;
			this.operator = operator;
			this.value1 = value1;
			this.value2 = value2;
			this.key = key;
		}

		public String getKey() { return key; }
		public FormatStyle getFormatStyle() { return style; }
	}

	/** The look a condition gives to its cells. */
	public static class FormatStyle {
		private short fontCharset = 1;

		public void setFontCharset(short value) { fontCharset = value; }
	}

	public FmtCondition Add(short colIndex, int operator, Variant value1, Variant value2, String key) {
		FmtCondition c = new FmtCondition(colIndex, operator, value1, value2, key);
		conditions.addElement(c);
		return c;
	}

	public void Clear() {
		conditions.removeAllElements();
	}

	/** The condition by 1-based index. */
	public FmtCondition getItem(int index) {
		return (FmtCondition) conditions.elementAt(index - 1);
	}
}
