// Stand-in for HP IFC com.hp.ifc.rep.views.AppFilterInfo: a view's filter, a where clause plus the attribute items a find form offers.
package com.hp.ifc.rep.views;

import com.hp.ifc.types.AppOID;
import com.hp.ifc.util.marshal.AppWhere;
import com.hp.ifc.wf.AppSession;

import java.util.Vector;

public class AppFilterInfo {
	private AppWhere where;
	private final Vector items = new Vector();

	// One item of a filter: the attribute path that it searches on.
	public static class AttributeItem {
		private final AppOID[] attributePath;
		private Object value;

		public AttributeItem(AppOID[] attributePath) {
			this.attributePath = attributePath;
		}

		public AppOID[] getAttributePath() {
			return attributePath;
		}

		public AppOID getAttribute() {
			return attributePath == null || attributePath.length == 0 ? null : attributePath[attributePath.length - 1];
		}

		public Object getValue() {
			return value;
		}

		public void setValue(Object value) {
			this.value = value;
		}
	}

	public AppFilterInfo() {
	}

	public AppFilterInfo(AppWhere where) {
		this.where = where;
	}

	public AppWhere getWhere(AppSession session) {
		return where;
	}

	public void setWhere(AppWhere where) {
		this.where = where;
	}

	public void addItem(AttributeItem item) {
		items.addElement(item);
	}

	public AttributeItem[] getItems() {
		AttributeItem[] a = new AttributeItem[items.size()];
		items.copyInto(a);
		return a;
	}
}
