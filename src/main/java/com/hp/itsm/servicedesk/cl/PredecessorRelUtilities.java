package com.hp.itsm.servicedesk.cl;

import com.hp.ifc.types.AppOID;
import com.hp.ifc.util.marshal.AppAttributeSelection;
import com.hp.ifc.util.marshal.AppWhere;
import com.hp.ifc.wf.IAppEntity;
import com.hp.ifc.wf.IAppEntitySet;
import java.util.Vector;

/**
 * The predecessor links of work orders: a work order (the successor) waits for its predecessors; an
 * open predecessor (not finished) must be due no later than its successor.
 */
public class PredecessorRelUtilities {

	public static final String REVISION = "$Revision: 1 $";

	static final long LINK = 281478685589508L;
	static final long SUCCESSOR = 281478685589509L;
	static final long PREDECESSOR = 281478685589511L;
	static final long DEADLINE = 556335111L;
	static final long ACTUAL_FINISH = 556335112L;

	// the predecessors that the last update changed or tried to change
	private static Vector changed = new Vector();

	/**
	 * Returns the predecessors listed by the last updateEntities call, as a new array. The list is
	 * empty before any update, and empty when that work order had no Double deadline.
	 */
	public static IAppEntity[] getChangedEntities() {
		IAppEntity[] r = new IAppEntity[changed.size()];
		changed.copyInto(r);
		return r;
	}

	/**
	 * Gives the work order's open predecessors that are due later than the work order its deadline,
	 * each read again and saved
	 */
	public static void updateEntities(IAppEntity entity) {
		Vector v = new Vector();
		// Reset first, so an early return below leaves no list from an earlier update.
		changed = v;
		Object deadline = entity.getValue(DEADLINE);
		// A work order without a Double deadline moves no predecessor.
		if (!(deadline instanceof Double))
			return;
		IAppEntity[] preds = getPredecessors(entity);
		for (int i = 0; i < preds.length; i++) {
			Object d = preds[i].getValue(DEADLINE);
			// Only open predecessors due strictly later are moved. An equal deadline, or a
			// non-Double one, is left alone.
			if (isOpen(preds[i]) && d instanceof Double && ((Double)d).doubleValue() > ((Double)deadline).doubleValue())
				v.addElement(preds[i]);
		}
		// If one save throws, the later predecessors are not saved, but all of them still count as
		// changed.
		try {
			// saving a predecessor updates its own predecessors in turn
			for (int i = 0; i < v.size(); i++) {
				IAppEntity pred = (IAppEntity)v.elementAt(i);
				pred.beginEdit(true);
				pred.setValue(DEADLINE, deadline, false);
				pred.saveEdit();
			}
		} finally {
			// a predecessor's save ran its own update: the changed ones are this work order's
			changed = v;
		}
	}

	/**
	 * True when at least one predecessor has no actual finish. A new work order, or one without
	 * links, gives false.
	 */
	public static boolean getPredecessorsAreOpen(IAppEntity workorder) {
		IAppEntity[] preds = getPredecessors(workorder);
		for (int i = 0; i < preds.length; i++)
			if (isOpen(preds[i]))
				return true;
		return false;
	}

	private static boolean isOpen(IAppEntity workorder) {
		return workorder.getValue(ACTUAL_FINISH) == null;
	}

	// the predecessors of the saved work order, as stored now
	private static IAppEntity[] getPredecessors(IAppEntity workorder) {
		// A new work order has no stored ID, so no link can point to it yet.
		if (workorder.isNew())
			return new IAppEntity[0];
		AppAttributeSelection sel = new AppAttributeSelection(PREDECESSOR);
		IAppEntitySet links = workorder.getSession().getEntityHome(LINK).find(sel,
			new AppWhere(SUCCESSOR, workorder.getID()), false, false);
		AppOID[] ids = links.getIdList();
		Vector v = new Vector();
		for (int i = 0; i < ids.length; i++) {
			// Links without a predecessor are skipped.
			IAppEntity pred = links.open(ids[i]).getValueAsEntity(PREDECESSOR);
			if (pred != null)
				v.addElement(pred);
		}
		IAppEntity[] r = new IAppEntity[v.size()];
		v.copyInto(r);
		return r;
	}
}
