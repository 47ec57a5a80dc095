// Stand-in for HP IFC com.hp.ifc.rep.views.AppOrderInfo: a sort key of a view (field, direction, group level).
package com.hp.ifc.rep.views;

public class AppOrderInfo {
	private final AppFieldInfo field;
	private final int order;
	private final int group;

	public AppOrderInfo(AppFieldInfo field, int order, int group) {
		this.field = field;
		this.order = order;
		this.group = group;
	}

	public AppFieldInfo getField() {
		return field;
	}

}
