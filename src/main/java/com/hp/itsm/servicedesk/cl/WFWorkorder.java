package com.hp.itsm.servicedesk.cl;

import com.hp.ifc.rep.AppAttributeInfo;
import com.hp.ifc.rep.AppException;
import com.hp.ifc.rep.AppObjectModel;
import com.hp.ifc.types.AppCalendar;
import com.hp.ifc.types.AppOID;
import com.hp.ifc.util.marshal.AppWhere;
import com.hp.ifc.wf.IAppEntity;
import com.hp.ifc.wf.IAppEntitySet;
import com.hp.itsm.common.cl.WFWorkFlow;
import java.util.Vector;

public class WFWorkorder extends WFWorkFlow {

	public static final String REVISION = "$Revision: 1 $";

	static final long STATUS = 854589449L;
	static final long CI = 884867074L;
	static final long PLANNED_CI_VALUES = 281485160000002L;
	static final long PLANNED_CI_VALUE = 281484187009027L;

	/** the status is about to change while planned CI values exist (argument: the new status) */
	public static final int EVENT_CMDB_UPDATE = 10001;
	/** the predecessors could not be updated (argument: the Throwable) */
	public static final int EVENT_PREDECESSOR_UPDATE_FAILED = 10020;

	/**
	 * Counts the loaded set when there is one; otherwise it queries the store.
	 */
	public boolean hasPlannedCiValues() {
		return plannedValues().getRecordCount() > 0;
	}

	// the planned CI values as loaded, else as stored
	private IAppEntitySet plannedValues() {
		IAppEntitySet values = getValueAsSet(PLANNED_CI_VALUES);
		if (values != null)
			return values;
		return getSession().getEntityHome(PLANNED_CI_VALUE).find(WFPlannedCIValue.getAttributeSelection(),
			new AppWhere(WFPlannedCIValue.WORKORDER, isNew() ? new AppOID[0] : (Object)getID()));
	}

	/**
	 * A new status is not set while planned CI values exist: event 10001 asks for the CMDB update first
	 */
	public void setValue(long attribute, Object value, boolean notify) {
		// Blocks only a notifying set to a different status. Setting the same status, or setting
		// without notify, goes through. oidOf lets the new status be given as an entity or as an
		// ID.
		if (attribute == STATUS && notify && hasPlannedCiValues() && !AppOID.equals(oidOf(value), getSubOID(STATUS))) {
			fireEntityEvent(EVENT_CMDB_UPDATE, new AppOID[] {new AppOID(STATUS)}, value);
			// The status is left unchanged; whatever handles the event decides what comes next.
			return;
		}
		super.setValue(attribute, value, notify);
	}

	/**
	 * Saves the work order, then moves its open predecessors' deadlines; a failure fires event 10020
	 */
	public void saveEdit() {
		// The save must come first. Until then the work order is new, and no predecessors would be
		// found.
		super.saveEdit();
		try {
			PredecessorRelUtilities.updateEntities(this);
		} catch (Throwable t) {
			fireEntityEvent(EVENT_PREDECESSOR_UPDATE_FAILED, null, t);
		}
	}

	/**
	 * Applies the planned CI values to the work order's CI and saves it
	 * @return the planned CI values that could not be applied, null when all were
	 */
	public IAppEntitySet executeCMDBUpdate() {
		IAppEntitySet values = plannedValues();
		AppOID[] ids = values.getIdList();
		Vector failed = new Vector();
		AppOID ciID = getSubOID(CI);
		IAppEntity ci = ciID == null ? null : getSession().openRecord(ciID);
		// Each row is tried on its own, so one failure does not stop the rest. Without a CI, every
		// row fails.
		for (int i = 0; i < ids.length; i++) {
			try {
				if (ci == null)
					throw new AppException(0L, "the work order has no configuration item", new AppOID[] {new AppOID(CI)});
				apply(ci, values.open(ids[i]));
			} catch (Throwable t) {
				failed.addElement(ids[i]);
			}
		}
		// The CI is saved once for all rows. If that save fails, every row counts as failed,
		// including those that were applied.
		if (ci != null && ci.isChanged()) {
			try {
				ci.saveEdit();
			} catch (Throwable t) {
				failed = new Vector();
				for (int i = 0; i < ids.length; i++)
					failed.addElement(ids[i]);
			}
		}
		if (failed.size() == 0)
			return null;
		// the failed rows as loaded: an unsaved one is not in the store
		IAppEntitySet result = getSession().getEntityHome(PLANNED_CI_VALUE).find(WFPlannedCIValue.getAttributeSelection(),
			new AppWhere(21L, new AppOID[0]));
		for (int i = 0; i < failed.size(); i++)
			result.addEntity(values.open((AppOID)failed.elementAt(i)));
		return result;
	}

	private void apply(IAppEntity ci, IAppEntity planned) {
		AppOID attribute = (AppOID)planned.getValue(WFPlannedCIValue.ATTRIBUTE);
		AppAttributeInfo ai = AppObjectModel.getAttributeInfo(attribute);
		// The attribute must be known and must belong to the CI's own entity.
		if (ai == null || !ci.getEntityInfo().hasAttribute(attribute))
			throw new AppException(0L, "the configuration item has no attribute " + attribute, null);
		// MAKE_EMPTY takes precedence over any planned value.
		if (planned.getValueAsBoolean(WFPlannedCIValue.MAKE_EMPTY)) {
			ci.setValue(attribute.longValue(), null);
			return;
		}
		String text = planned.getValueAsString(WFPlannedCIValue.VALUE);
		// A blank value is skipped unless the row is required.
		if (text == null || text.trim().length() == 0) {
			if (planned.getValueAsBoolean(WFPlannedCIValue.REQUIRED))
				throw new AppException(0L, "\"" + ai.getText() + "\" has no planned value", new AppOID[] {attribute});
			return;
		}
		Object value;
		// The text is a number added to the current date. For example, " 7 " gives now plus 7.0.
		// Text that is not a number throws, and the row counts as failed.
		if (planned.getValueAsBoolean(WFPlannedCIValue.USE_RELATIVE_DATE))
			value = new Double(new AppCalendar().toDouble() + Double.parseDouble(text.trim()));
		else
			value = ai.toObject(getSession(), text);
		ci.setValue(attribute.longValue(), value);
	}

	/**
	 * An entity gives its ID and null gives null; any other value is wrapped in an AppOID.
	 */
	static AppOID oidOf(Object value) {
		if (value instanceof IAppEntity)
			return ((IAppEntity)value).getID();
		return value == null ? null : new AppOID(value);
	}
}
