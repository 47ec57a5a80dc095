// Stand-in for HP IFC com.hp.ifc.util.marshal.AppCriterium: conditions on attribute paths (equal / in list / null / range), AND-ed, optionally negated; evaluated by the store against entities.
package com.hp.ifc.util.marshal;

import com.hp.ifc.types.AppOID;
import com.hp.ifc.wf.IAppEntity;
import com.hp.ifc.wf.IAppEntitySet;
import java.util.Vector;

public class AppCriterium {

	private final Vector terms = new Vector();	// Term
	private boolean negator;

	static class Term {
		AppOID[] path;
		Object value;		// equal; an array or Vector means "one of"; null means "is empty"
		boolean range;
		Object to;		// range: value <= x <= to

		public String toString() {
			StringBuffer b = new StringBuffer();
			for (int i = 0; i < path.length; i++)
				b.append(i > 0 ? "." : "").append(path[i]);
			return b + (range ? " between " + value + " and " + to : " = " + value);
		}
	}

	public AppCriterium() {
	}

	public AppCriterium(long attribute, Object value) {
		putValue(attribute, value);
	}

	public AppCriterium(AppOID[] path, Object value) {
		putValue(path, value);
	}

	public void putValue(long attribute, Object value) {
		putValue(new AppOID[] { new AppOID(attribute) }, value);
	}

	public void putValue(AppOID attribute, Object value) {
		putValue(new AppOID[] { attribute }, value);
	}

	public void putValue(AppOID[] path, Object value) {
		Term t = new Term();
		t.path = path;
		t.value = value;
		terms.addElement(t);
	}

	public void putValue(long[] path, Object value) {
		putValue(toPath(path), value);
	}

	// a range: from <= value <= to
	public void putValue(long[] path, Object from, Object to) {
		putValue(toPath(path), from, to);
	}

	public void putValue(AppOID[] path, Object from, Object to) {
		Term t = new Term();
		t.path = path;
		t.value = from;
		t.to = to;
		t.range = true;
		terms.addElement(t);
	}

	private static AppOID[] toPath(long[] path) {
		AppOID[] p = new AppOID[path.length];
		for (int i = 0; i < path.length; i++)
			p[i] = new AppOID(path[i]);
		return p;
	}

	public void setNegator(boolean negator) {
		this.negator = negator;
	}

	public int getSize() {
		return terms.size();
	}

	public boolean matches(IAppEntity entity) {
		boolean all = true;
		for (int i = 0; i < terms.size() && all; i++)
			all = matches((Term)terms.elementAt(i), entity);
		return negator ? !all : all;
	}

	private static boolean matches(Term t, IAppEntity entity) {
		Vector values = new Vector();
		collect(entity, t.path, 0, values);
		if (!t.range && t.value == null)
			return values.isEmpty();
		for (int i = 0; i < values.size(); i++) {
			Object v = values.elementAt(i);
			if (t.range) {
				if (compare(v, t.value) >= 0 && compare(v, t.to) <= 0)
					return true;
			} else if (t.value instanceof Object[]) {
				Object[] a = (Object[])t.value;
				for (int j = 0; j < a.length; j++)
					if (same(v, a[j]))
						return true;
			} else if (t.value instanceof Vector) {
				Vector a = (Vector)t.value;
				for (int j = 0; j < a.size(); j++)
					if (same(v, a.elementAt(j)))
						return true;
			} else if (same(v, t.value)) {
				return true;
			}
		}
		return false;
	}

	// the non-empty values at the end of the path; references are followed, sets fan out
	private static void collect(Object value, AppOID[] path, int i, Vector out) {
		if (value == null)
			return;
		if (value instanceof IAppEntitySet) {
			IAppEntitySet set = (IAppEntitySet)value;
			AppOID[] ids = set.getIdList();
			for (int j = 0; j < ids.length; j++) {
				if (i == path.length)
					out.addElement(ids[j]);
				else
					collect(set.open(ids[j]), path, i, out);
			}
			return;
		}
		if (i == path.length) {
			out.addElement(value instanceof IAppEntity ? ((IAppEntity)value).getID() : value);
			return;
		}
		if (value instanceof IAppEntity)
			collect(((IAppEntity)value).getValue(path[i].longValue()), path, i + 1, out);
	}

	static Object normalize(Object o) {
		if (o instanceof IAppEntity)
			return ((IAppEntity)o).getID();
		return o;
	}

	static boolean same(Object a, Object b) {
		a = normalize(a);
		b = normalize(b);
		if (a == null || b == null)
			return a == b;
		if (a instanceof AppOID)
			return a.equals(b);
		if (b instanceof AppOID)
			return b.equals(a);
		if (a instanceof Number && b instanceof Number)
			return ((Number)a).doubleValue() == ((Number)b).doubleValue();
		if (a instanceof Boolean || b instanceof Boolean)
			return a.equals(b);
		return a.toString().equalsIgnoreCase(b.toString());
	}

	static int compare(Object a, Object b) {
		a = normalize(a);
		b = normalize(b);
		if (a == null || b == null)
			return a == null ? (b == null ? 0 : -1) : 1;
		if (a instanceof AppOID)
			a = new Long(((AppOID)a).longValue());
		if (b instanceof AppOID)
			b = new Long(((AppOID)b).longValue());
		if (a instanceof Number && b instanceof Number)
			return Double.compare(((Number)a).doubleValue(), ((Number)b).doubleValue());
		return a.toString().compareToIgnoreCase(b.toString());
	}

	public String toString() {
		return (negator ? "not " : "") + terms.toString();
	}
}
