// Stand-in for HP IFC com.hp.ifc.ui.cpl.ald.AppAttributeValuesField: a grid of attribute/value rows (e.g. planned CI values); subclasses name the attributes and their positions.
package com.hp.ifc.ui.cpl.ald;

import com.hp.ifc.types.AppOID;
import com.hp.ifc.ui.AppTableView;
import com.hp.ifc.ui.fld.AppGridPaneField;

/*
 * The hooks describe the row entity: getEntIDValues() the rows' entity, getAttrID...() the attributes
 * (attribute, value, template value, make empty, use relative date, required) and getPosition...() their
 * 1-based columns in the set's recordset (-1: none). The base has no such attributes (0, null, -1).
 */
public class AppAttributeValuesField extends AppGridPaneField {
	public AppAttributeValuesField() {
		super();
	}

	public AppAttributeValuesField(AppTableView view) {
		super(view);
	}

	protected long getEntIDValues() { return 0; }
	protected AppOID getAttrIDTemplateValue() { return null; }
	protected AppOID getAttrIDMakeEmpty() { return null; }
	protected AppOID getAttrIDUseRelativeDate() { return null; }

	protected short getPositionAttribute() { return -1; }
	protected short getPositionMakeEmpty() { return -1; }
	protected short getPositionRequired() { return -1; }
	protected short getPositionUseRelativeDate() { return -1; }
	protected short getPositionValue() { return -1; }

	/** The cells of a row (0-based) as the grid shows them, at the hooks' positions: attribute, value, make empty, use relative date, required. */
	public Object[] getRowValues(int row) {
		com.hp.ifc.util.marshal.recordset.AppRecordset rs = oEntitySet.getRecordset();
		rs.setPosition(row);
		short[] pos = { getPositionAttribute(), getPositionValue(), getPositionMakeEmpty(), getPositionUseRelativeDate(), getPositionRequired() };
		Object[] r = new Object[pos.length];
		for (int i = 0; i < pos.length; i++)
			r[i] = pos[i] < 1 ? null : rs.getField(pos[i] - 1).getValue();
		return r;
	}
}
