// Stand-in for HP IFC com.hp.ifc.rep.views.AppProjectViewInfo: a plan view with start and end date fields and the predecessor links.
package com.hp.ifc.rep.views;

import com.hp.ifc.types.AppOID;

public class AppProjectViewInfo extends AppAbstractViewInfo {
	private AppFieldInfo startDate;
	private AppFieldInfo endDate;
	private PredecessorInfo predecessorInfo;

	// Where a plan's predecessor links are kept: the link entity and its two reference attributes.
	public static class PredecessorInfo {
		private final long entity;
		private final long predecessorAttribute;
		private final long successorAttribute;

		public PredecessorInfo(long entity, long predecessorAttribute, long successorAttribute) {
			this.entity = entity;
			this.predecessorAttribute = predecessorAttribute;
			this.successorAttribute = successorAttribute;
		}

		public AppOID getEntity() {
			return new AppOID(entity);
		}

	}

	public static class TypeInfo extends AppAbstractViewInfo.TypeInfo {
		public Class getViewerClass() {
			return com.hp.ifc.ui.AppGridView.class;
		}
	}

	public AppProjectViewInfo() {
	}

	public AppProjectViewInfo(AppOID baseEntity, AppOID id, Object roleInfo) {
		super(baseEntity, id, roleInfo);
	}

	public int getType() {
		return 4;
	}

	public AppFieldInfo getStartDate() {
		return startDate;
	}

	public void setStartDate(AppFieldInfo startDate) {
		this.startDate = startDate;
	}

	public AppFieldInfo getEndDate() {
		return endDate;
	}

	public void setEndDate(AppFieldInfo endDate) {
		this.endDate = endDate;
	}

	public PredecessorInfo getPredecessorInfo() {
		return predecessorInfo;
	}

	public void setPredecessorInfo(PredecessorInfo predecessorInfo) {
		this.predecessorInfo = predecessorInfo;
	}

	// the plan's fields plus its start and end date
	public com.hp.ifc.util.marshal.AppAttributeSelection toAttributeSelection() {
		com.hp.ifc.util.marshal.AppAttributeSelection sel = super.toAttributeSelection();
		if (startDate != null && startDate.getPath().length > 0)
			sel.putValueIfNotExists(startDate.getPath());
		if (endDate != null && endDate.getPath().length > 0)
			sel.putValueIfNotExists(endDate.getPath());
		return sel;
	}
}
