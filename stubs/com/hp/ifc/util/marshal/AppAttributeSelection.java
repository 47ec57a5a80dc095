// Stand-in for HP IFC com.hp.ifc.util.marshal.AppAttributeSelection: the attributes to load, a tree (attribute OID -> sub selection or null), in insertion order.
package com.hp.ifc.util.marshal;

import com.hp.ifc.types.AppOID;
import java.util.Vector;

public class AppAttributeSelection implements Cloneable {

	private Vector attributes = new Vector();	// AppOID
	private Vector subs = new Vector();		// AppAttributeSelection or null, parallel to attributes

	public AppAttributeSelection() {
	}

	public AppAttributeSelection(long attribute) {
		putValue(attribute);
	}

	public AppAttributeSelection(long attribute, AppAttributeSelection sub) {
		putValue(attribute, sub);
	}

	public AppAttributeSelection(AppOID attribute) {
		putValue(attribute);
	}

	public AppAttributeSelection(AppOID attribute, AppAttributeSelection sub) {
		putValue(attribute, sub);
	}

	public void putValue(long attribute) {
		putValue(new AppOID(attribute), null);
	}

	public void putValue(AppOID attribute) {
		putValue(attribute, null);
	}

	public void putValue(long attribute, AppAttributeSelection sub) {
		putValue(new AppOID(attribute), sub);
	}

	// adds the attribute, or replaces its sub selection when it is there already
	public void putValue(AppOID attribute, AppAttributeSelection sub) {
		if (attribute == null)
			return;
		int i = indexOf(attribute);
		if (i < 0) {
			attributes.addElement(attribute);
			subs.addElement(sub);
		} else if (sub != null) {
			subs.setElementAt(sub, i);
		}
	}

	// a path: every element but the last gets a sub selection
	public void putValue(AppOID[] path) {
		AppAttributeSelection s = this;
		for (int i = 0; i < path.length; i++) {
			if (i == path.length - 1) {
				s.putValue(path[i]);
			} else {
				AppAttributeSelection sub = s.getSubSelection(path[i]);
				if (sub == null) {
					sub = new AppAttributeSelection();
					s.putValue(path[i], sub);
				}
				s = sub;
			}
		}
	}

	public void putValueIfNotExists(AppOID attribute) {
		if (indexOf(attribute) < 0)
			putValue(attribute, null);
	}

	public void putValueIfNotExists(AppOID[] attributes) {
		if (attributes == null)
			return;
		for (int i = 0; i < attributes.length; i++)
			putValueIfNotExists(attributes[i]);
	}

	public int indexOf(AppOID attribute) {
		for (int i = 0; i < attributes.size(); i++)
			if (attributes.elementAt(i).equals(attribute))
				return i;
		return -1;
	}

	public int indexOf(long attribute) {
		return indexOf(new AppOID(attribute));
	}

	// the recordset column of the attribute: the first leaf path that starts with it, -1 when not selected
	public int getPlace(AppOID attribute) {
		AppOID[][] paths = getPaths();
		for (int i = 0; i < paths.length; i++)
			if (paths[i][0].equals(attribute))
				return i;
		return -1;
	}

	public boolean contains(AppOID attribute) {
		return indexOf(attribute) >= 0;
	}

	public int getSize() {
		return attributes.size();
	}

	public AppOID getAttribute(int i) {
		return (AppOID)attributes.elementAt(i);
	}

	public AppAttributeSelection getSubSelection(int i) {
		return (AppAttributeSelection)subs.elementAt(i);
	}

	public AppAttributeSelection getSubSelection(AppOID attribute) {
		int i = indexOf(attribute);
		return i < 0 ? null : getSubSelection(i);
	}

	// the top level attributes, in order
	public AppOID[] getAttributesArray() {
		AppOID[] a = new AppOID[attributes.size()];
		attributes.copyInto(a);
		return a;
	}

	// the leaf paths (an attribute with an empty or no sub selection is a leaf), in order; a recordset has one column per path
	public AppOID[][] getPaths() {
		Vector v = new Vector();
		collect(new AppOID[0], v);
		AppOID[][] r = new AppOID[v.size()][];
		v.copyInto(r);
		return r;
	}

	private void collect(AppOID[] prefix, Vector out) {
		for (int i = 0; i < attributes.size(); i++) {
			AppOID[] p = new AppOID[prefix.length + 1];
			System.arraycopy(prefix, 0, p, 0, prefix.length);
			p[prefix.length] = getAttribute(i);
			AppAttributeSelection sub = getSubSelection(i);
			if (sub == null || sub.getSize() == 0)
				out.addElement(p);
			else
				sub.collect(p, out);
		}
	}

	public void merge(AppAttributeSelection other) {
		if (other == null)
			return;
		for (int i = 0; i < other.getSize(); i++) {
			AppAttributeSelection osub = other.getSubSelection(i);
			AppAttributeSelection mine = getSubSelection(other.getAttribute(i));
			if (mine != null && osub != null)
				mine.merge(osub);
			else
				putValue(other.getAttribute(i), osub == null ? null : (AppAttributeSelection)osub.clone());
		}
	}

	public Object clone() {
		AppAttributeSelection c = new AppAttributeSelection();
		for (int i = 0; i < attributes.size(); i++) {
			AppAttributeSelection sub = getSubSelection(i);
			c.attributes.addElement(attributes.elementAt(i));
			c.subs.addElement(sub == null ? null : sub.clone());
		}
		return c;
	}

	public String toString() {
		StringBuffer b = new StringBuffer("{");
		for (int i = 0; i < attributes.size(); i++) {
			if (i > 0)
				b.append(", ");
			b.append(attributes.elementAt(i));
			if (getSubSelection(i) != null)
				b.append(getSubSelection(i).toString());
		}
		return b.append("}").toString();
	}

	public String toStringEx() {
		return toString();
	}
}
