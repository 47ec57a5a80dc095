package com.hp.itsm.configuration.cl;

import com.hp.ifc.rep.AppException;
import com.hp.ifc.rep.AppMsg;
import com.hp.ifc.types.AppOID;
import com.hp.ifc.ui.AppUIManager;
import com.hp.ifc.util.marshal.AppAttributeSelection;
import com.hp.ifc.util.marshal.AppCriterium;
import com.hp.ifc.util.marshal.AppWhere;
import com.hp.ifc.util.marshal.recordset.AppRecordset;
import com.hp.ifc.wf.AppEntity;
import com.hp.ifc.wf.AppSession;
import com.hp.ifc.wf.IAppEntity;
import com.hp.ifc.wf.IAppEntitySet;

import java.util.Vector;

public class WFCiComponents extends AppEntity {

	public static final String REVISION = "$Revision: 1 $";

	static final long CI = 796000260L;
	static final long COMPONENT = 801767433L;
	static final long PARENT = 801767440L;
	static final long CHILD = 801767438L;
	static final long PARENTS = 801767442L;
	static final long CHILDREN = 801767444L;
	static final long PARENT_UNIQUE = 796000273L;
	static final long MSG_NOT_RELATABLE = 796000291L;
	static final long MSG_ONE_PARENT = 796000292L;
	static final long CAPTION = 796000290L;

	/** The where last made for choosing children; any other where chooses parents. */
	private static AppWhere whereForChildren;

	/**
	 * Limits the where to the CIs that may become children of the CI: not the CI, not already its child,
	 * not above it; a CI whose parent is not unique takes only children whose parent is not unique either.
	 */
	public static void getWhereCiChild(AppWhere where, AppOID ci) {
		Vector excluded = new Vector();
		if (ci != null) {
			excluded.addElement(ci);
			// These are the CI's direct children.
			collect(excluded, ci, PARENT, CHILD, false);
			// These are all its ancestors, so choosing one of them would make a cycle.
			collect(excluded, ci, CHILD, PARENT, true);
			// A CI that was never stored is not opened.
			if (AppSession.exists(ci) && !open(ci).getValueAsBoolean(PARENT_UNIQUE)) {
				// The negated "parent unique is true" criterion keeps the candidates whose flag is
				// not true.
				AppCriterium notUnique = new AppCriterium(PARENT_UNIQUE, Boolean.TRUE);
				notUnique.setNegator(true);
				where.putValue(2, notUnique);
			}
		}
		exclude(where, excluded);
		// checkParent tells the two modes apart by the identity of this object. The field is
		// static, so the last call in the JVM decides.
		whereForChildren = where;
	}

	/**
	 * Limits the where to the CIs that may become parents of the CI: not the CI, not already its parent,
	 * not below it; when its parent must be unique (isParent) only CIs whose parent is unique, and none
	 * once it has one.
	 */
	public static void getWhereCiParent(AppWhere where, AppOID ci, Boolean isParent) {
		boolean unique = isParent != null && isParent.booleanValue();
		Vector excluded = new Vector();
		if (ci != null) {
			excluded.addElement(ci);
			// excluded holds the CI and its direct parents, so a size above one means it already
			// has a parent.
			collect(excluded, ci, CHILD, PARENT, false);
			if (unique && excluded.size() > 1)
				where.putValue(3, new AppCriterium(21L, null));
			// All descendants are excluded, which prevents cycles.
			collect(excluded, ci, PARENT, CHILD, true);
		}
		if (unique)
			where.putValue(2, new AppCriterium(PARENT_UNIQUE, Boolean.TRUE));
		exclude(where, excluded);
		// A where object reused from a child lookup must not be read as one for children
		// afterwards.
		if (whereForChildren == where)
			whereForChildren = null;
	}

	/**
	 * Whether the chosen CIs may become children (where made by getWhereCiChild) or parents of the CI
	 * parentEntity: each within the where and not related in the entity's pending rows, and no CI whose
	 * parent must be unique gets a second one. Tells the user why not.
	 */
	public static boolean checkParent(AppWhere where, AppOID ci, IAppEntity parentEntity, AppOID[] ids) {
		// Mode follows the where object's identity, not its content.
		boolean children = where == whereForChildren;
		IAppEntitySet pending = parentEntity.getValueAsSet(children ? CHILDREN : PARENTS);
		long other = children ? CHILD : PARENT;
		for (int i = 0; i < ids.length; i++) {
			IAppEntity entity = open(ids[i]);
			// The where is checked again because the chosen rows may not match it. A CI already
			// pending on the other side counts as not relatable, and only the first refused CI is
			// reported.
			if (!where.matches(entity) || pending.getRecordID(new AppOID(other), ids[i]) != null) {
				tell(MSG_NOT_RELATABLE, entity);
				return false;
			}
			// A child whose parent must be unique may not have a stored parent already.
			if (children && entity.getValueAsBoolean(PARENT_UNIQUE) && related(ids[i], CHILD, PARENT).length > 0) {
				tell(MSG_ONE_PARENT, entity);
				return false;
			}
		}
		// In parent mode the CI gains every chosen parent: one pending plus one chosen makes 2,
		// which is refused.
		if (!children && parentEntity.getValueAsBoolean(PARENT_UNIQUE) && pending.getRecordCount() + ids.length > 1) {
			tell(MSG_ONE_PARENT, parentEntity);
			return false;
		}
		return true;
	}

	private static IAppEntity open(AppOID id) {
		return AppUIManager.getSession().getEntityHome(CI).open(id);
	}

	private static void tell(long message, IAppEntity ci) {
		AppUIManager.showMessageBox(AppMsg.create(message, new Object[] {ci.toString()}), AppUIManager.getLabelText(CAPTION), 0);
	}

	/** The CIs on the other side of the stored components whose attribute by is the CI. */
	private static AppOID[] related(AppOID ci, long by, long other) {
		AppAttributeSelection selection = new AppAttributeSelection();
		selection.putValue(other);
		// Only the other attribute is loaded, so field 0 holds it.
		AppRecordset recordset = AppUIManager.getSession().getEntityHome(COMPONENT).load(selection, new AppWhere(by, ci));
		AppOID[] ids = new AppOID[recordset.getRecordCount()];
		recordset.moveFirst();
		for (int i = 0; i < ids.length; i++, recordset.moveNext())
			ids[i] = recordset.getField(0).getOID();
		return ids;
	}

	/** Adds the related CIs (and theirs, when deep) that the vector lacks. */
	private static void collect(Vector into, AppOID ci, long by, long other, boolean deep) {
		AppOID[] ids = related(ci, by, other);
		for (int i = 0; i < ids.length; i++) {
			// The contains check stops the deep walk at CIs already seen, so loops and shared
			// parts do not recurse forever.
			if (ids[i] != null && !into.contains(ids[i])) {
				into.addElement(ids[i]);
				if (deep)
					collect(into, ids[i], by, other, true);
			}
		}
	}

	private static void exclude(AppWhere where, Vector excluded) {
		// With nothing excluded, the where is left unchanged.
		if (excluded.size() == 0)
			return;
		AppOID[] ids = new AppOID[excluded.size()];
		excluded.copyInto(ids);
		// The slots 1, 2 and 3 used in this class are distinct, so the criteria do not replace
		// each other; a second call on the same where replaces the earlier slot.
		AppCriterium criterium = new AppCriterium(21L, ids);
		criterium.setNegator(true);
		where.putValue(1, criterium);
	}

	/**
	 * For how many of the CIs generated from the parent this component is made (see WFConfiguration).
	 */
	int amount = 1;

	public void setAmount(int amount) {
		// The amount must be between 1 and 999.
		if (amount < 1 || amount > 999)
			throw new AppException(0L, "amount " + amount + " is not between 1 and 999", null);
		this.amount = amount;
	}
}
