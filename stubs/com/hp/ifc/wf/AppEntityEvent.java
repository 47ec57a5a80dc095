// Stand-in for HP IFC com.hp.ifc.wf.AppEntityEvent: what happened to an entity (reason), to which attribute path, with which argument.
package com.hp.ifc.wf;

import com.hp.ifc.types.AppOID;

public class AppEntityEvent {

	// reasons fired by the store; WF classes fire their own (e.g. 10001, 10010, 10020)
	public static final int VALUE_CHANGED = 1;	// attribute: the path, argument: the new value
	public static final int SAVED = 2;
	public static final int DELETED = 3;
	public static final int RELOADED = 4;		// cancelEdit / refreshEdit: all values may have changed
	public static final int EDIT_BEGUN = 5;
	public static final int ATTRIBUTE_STATE = 6;	// read-only/enabled of the attribute changed
	public static final int MESSAGE = 13;		// argument: a Throwable or a Long message id

	public int reason;
	public AppOID[] attribute;
	public Object argument;

	public AppEntityEvent(int reason, AppOID[] attribute, Object argument) {
		this.reason = reason;
		this.attribute = attribute;
		this.argument = argument;
	}

	public String toString() {
		return "AppEntityEvent[" + reason + (attribute != null && attribute.length > 0 ? " " + attribute[0] : "") + "]";
	}
}
