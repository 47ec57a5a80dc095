// Stand-in for HP IFC com.hp.ifc.util.marshal.recordset.AppField: one column of an AppRecordset, read at its current row.
package com.hp.ifc.util.marshal.recordset;

import com.hp.ifc.types.AppOID;

public class AppField {

	private final AppRecordset recordset;
	private final int column;
	private final AppOID[] path;

	AppField(AppRecordset recordset, int column, AppOID[] path) {
		this.recordset = recordset;
		this.column = column;
		this.path = path;
	}

	public AppOID[] getPath() {
		return path;
	}

	public AppOID getAttribute() {
		return path[path.length - 1];
	}

	public Object getValue() {
		return recordset.getValue(column);
	}

	public long getLong() {
		Object v = getValue();
		if (v instanceof AppOID)
			return ((AppOID)v).longValue();
		if (v instanceof Number)
			return ((Number)v).longValue();
		return v == null ? 0L : Long.parseLong(v.toString().trim());
	}

	public boolean getBoolean() {
		Object v = getValue();
		return v instanceof Boolean ? ((Boolean)v).booleanValue() : (v != null && "true".equalsIgnoreCase(v.toString()));
	}

	public String getString() {
		Object v = getValue();
		return v == null ? null : v.toString();
	}

	public AppOID getOID() {
		Object v = getValue();
		return v == null ? null : (v instanceof AppOID ? (AppOID)v : new AppOID(v));
	}

	public String toString() {
		return getString();
	}
}
