// Stand-in for HP IFC com.hp.ifc.util.marshal.AppWhere: a set of AppCriterium (all must hold), evaluated by the store against entities.
package com.hp.ifc.util.marshal;

import com.hp.ifc.types.AppOID;
import com.hp.ifc.wf.IAppEntity;
import java.util.Vector;

public class AppWhere {

	private final Vector criteria = new Vector();	// AppCriterium, in order of their index

	public AppWhere() {
	}

	// initial size and growth of the criteria list: no criterion
	public AppWhere(int size, int growth) {
	}

	// attribute equals value (an AppOID[] value means "one of")
	public AppWhere(long attribute, Object value) {
		putValue(1, new AppCriterium(attribute, value));
	}

	public AppWhere(AppOID attribute, Object value) {
		putValue(1, new AppCriterium(attribute.longValue(), value));
	}

	// the index orders the criteria; criteria with the same index are all kept
	public void putValue(int index, AppCriterium criterium) {
		if (criterium != null)
			criteria.addElement(criterium);
	}

	public void putValue(long attribute, Object value) {
		criteria.addElement(new AppCriterium(attribute, value));
	}

	public void merge(AppWhere other) {
		if (other == null || other == this)
			return;
		for (int i = 0; i < other.criteria.size(); i++)
			criteria.addElement(other.criteria.elementAt(i));
	}

	public int getSize() {
		return criteria.size();
	}

	public boolean matches(IAppEntity entity) {
		for (int i = 0; i < criteria.size(); i++)
			if (!((AppCriterium)criteria.elementAt(i)).matches(entity))
				return false;
		return true;
	}

	public String toString() {
		return criteria.toString();
	}
}
