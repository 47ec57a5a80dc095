// Stand-in for HP IFC com.hp.ifc.util.marshal.recordset.AppRecordset: the rows of a load (one column per leaf path of the selection) with a current row; also the loaded entity set itself.
package com.hp.ifc.util.marshal.recordset;

import com.hp.ifc.rep.AppEntityInfo;
import com.hp.ifc.types.AppOID;
import com.hp.ifc.util.marshal.AppAttributeSelection;
import com.hp.ifc.wf.AppEntityHome;
import com.hp.ifc.wf.IAppEntity;
import com.hp.ifc.wf.IAppEntitySet;
import java.util.Vector;

public class AppRecordset implements IAppEntitySet {

	private final IAppEntitySet set;
	private final AppOID[][] paths;
	private final Vector rows = new Vector();	// Object[] per record: the values of the paths
	private final AppField[] fields;
	private int position;

	public AppRecordset(IAppEntitySet set, AppAttributeSelection selection) {
		this.set = set;
		this.paths = selection == null ? new AppOID[0][] : selection.getPaths();
		AppOID[] ids = set.getIdList();
		for (int i = 0; i < ids.length; i++) {
			IAppEntity e = set.open(ids[i]);
			Object[] row = new Object[paths.length];
			for (int c = 0; c < paths.length; c++)
				row[c] = valueAt(e, paths[c]);
			rows.addElement(row);
		}
		fields = new AppField[paths.length];
		for (int c = 0; c < paths.length; c++)
			fields[c] = new AppField(this, c, paths[c]);
	}

	// follows references; a set on the way gives its first member; a reference at the end gives its OID, a set its ids,
	// a Long number a BigDecimal (as the database column gives it)
	private static Object valueAt(IAppEntity e, AppOID[] path) {
		Object v = e;
		for (int i = 0; i < path.length && v != null; i++) {
			if (v instanceof IAppEntitySet) {
				IAppEntitySet s = (IAppEntitySet)v;
				v = s.getRecordCount() == 0 ? null : s.open(s.getIdList()[0]);
				if (v == null)
					break;
			}
			v = ((IAppEntity)v).getValue(path[i].longValue());
		}
		if (v instanceof IAppEntity)
			return ((IAppEntity)v).getID();
		if (v instanceof IAppEntitySet)
			return ((IAppEntitySet)v).getIdList();
		if (v instanceof Long)
			return java.math.BigDecimal.valueOf(((Long)v).longValue());
		return v;
	}

	Object getValue(int column) {
		if (getEOF())
			return null;
		return ((Object[])rows.elementAt(position))[column];
	}

	public int getRecordCount() {
		return rows.size();
	}

	public boolean getEOF() {
		return position >= rows.size();
	}

	public void moveFirst() {
		position = 0;
	}

	public void moveNext() {
		if (position < rows.size())
			position++;
	}

	public void setPosition(int row) {
		position = row;
	}

	// a bookmark is the 1-based row number (as the grid hands it)
	public void setBookmark(com.ms.com.Variant bookmark) {
		position = bookmark.toInt() - 1;
	}

	public AppRecordset getRecordset() {
		return this;
	}

	public AppField getField(int column) {
		return fields[column];
	}

	public AppField[] getFields() {
		return (AppField[])fields.clone();
	}

	public int getFieldCount() {
		return fields.length;
	}

	// sorts the rows by the given columns (ascending) and moves to the first row
	public void setSort(final int[] columns) {
		Object[] a = rows.toArray();
		java.util.Arrays.sort(a, new java.util.Comparator() {
			public int compare(Object o1, Object o2) {
				Object[] r1 = (Object[])o1;
				Object[] r2 = (Object[])o2;
				for (int i = 0; i < columns.length; i++) {
					int c = com.hp.ifc.util.AppUtilities.compareTo(key(r1[columns[i]]), key(r2[columns[i]]));
					if (c != 0)
						return c;
				}
				return 0;
			}
		});
		rows.removeAllElements();
		for (int i = 0; i < a.length; i++)
			rows.addElement(a[i]);
		position = 0;
	}

	private static Object key(Object v) {
		if (v instanceof AppOID)
			return new Long(((AppOID)v).longValue());
		if (v != null && !(v instanceof Number) && !(v instanceof String) && !(v instanceof Boolean))
			return v.toString();
		return v;
	}

	// ---- the loaded entity set
	public AppEntityInfo getEntityInfo() {
		return set.getEntityInfo();
	}

	public IAppEntity getParent() {
		return set.getParent();
	}

	public AppAttributeSelection getAttributeSelection() {
		return set.getAttributeSelection();
	}

	public AppEntityHome getProperties(AppOID id) {
		return set.getProperties(id);
	}

	public AppOID[] getIdList() {
		return set.getIdList();
	}

	public AppOID[] getNewRecords() {
		return set.getNewRecords();
	}

	public boolean containsOID(AppOID id) {
		return set.containsOID(id);
	}

	public AppOID getRecordID(AppOID attribute, Object value) {
		return set.getRecordID(attribute, value);
	}

	public Object getAttributeValue(AppOID id, long attribute) {
		return set.getAttributeValue(id, attribute);
	}

	public IAppEntity open(AppOID id) {
		return set.open(id);
	}

	public IAppEntity open(AppOID id, boolean lock) {
		return set.open(id, lock);
	}

	public IAppEntity open(AppOID id, AppAttributeSelection selection) {
		return set.open(id, selection);
	}

	public IAppEntity open(AppOID id, AppAttributeSelection selection, boolean lock) {
		return set.open(id, selection, lock);
	}

	public IAppEntity addNew(AppAttributeSelection selection) {
		return set.addNew(selection);
	}

	public void addEntity(IAppEntity entity) {
		set.addEntity(entity);
	}

	public void delete(AppOID id) {
		set.delete(id);
	}

	public boolean isChanged() {
		return set.isChanged();
	}

	public void saveChanges() {
		set.saveChanges();
	}
}
