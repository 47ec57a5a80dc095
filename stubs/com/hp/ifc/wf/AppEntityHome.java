// Stand-in for HP IFC com.hp.ifc.wf.AppEntityHome: the records of one entity (and the entities derived from it) in the store: open, openNew, find, load, delete, rights.
package com.hp.ifc.wf;

import com.hp.ifc.rep.AppEntityInfo;
import com.hp.ifc.rep.AppException;
import com.hp.ifc.types.AppOID;
import com.hp.ifc.util.marshal.AppAttributeSelection;
import com.hp.ifc.util.marshal.AppWhere;
import com.hp.ifc.util.marshal.recordset.AppRecordset;
import java.util.Vector;

public class AppEntityHome {

	private final AppSession session;
	private final AppEntityInfo info;

	AppEntityHome(AppSession session, AppEntityInfo info) {
		this.session = session;
		this.info = info;
	}

	public AppEntityInfo getEntityInfo() {
		return info;
	}

	public AppSession getSession() {
		return session;
	}

	// instantiates the entity's class from the schema (a subclass of AppEntity with a public no-arg constructor), else AppEntity
	AppEntity create(AppOID id, boolean isNew, AppAttributeSelection selection) {
		String cls = info.getClassName();
		AppEntity e;
		if (cls == null) {
			e = new AppEntity();
		} else {
			try {
				e = (AppEntity)Class.forName(cls).getConstructor().newInstance();
			} catch (Exception ex) {
				throw new AppException(0L, "cannot create " + cls + " for " + info.getName() + ": " + ex, null);
			}
		}
		e.init(session, this, info, id, isNew, selection);
		return e;
	}

	public IAppEntity open(AppOID id) {
		return open(id, null, false);
	}

	public IAppEntity open(AppOID id, AppAttributeSelection selection) {
		return open(id, selection, false);
	}

	// a fresh copy of the record (of this entity or a derived one)
	public IAppEntity open(AppOID id, AppAttributeSelection selection, boolean lock) {
		AppOID type = AppSession.getRecordEntity(id);
		if (type == null)
			throw new AppException(0L, "record " + id + " does not exist", null);
		AppEntityHome h = session.getEntityHome(type);
		if (!h.getEntityInfo().isAssignableFrom(info.getID()))
			throw new AppException(0L, "record " + id + " is not a " + info.getName(), null);
		if (!h.viewAllowed())
			throw new AppException(0L, "viewing " + h.getEntityInfo().getText() + " is not allowed", null);
		return h.create(id, false, selection);
	}

	public IAppEntity openNew() {
		return openNew(null, null);
	}

	public IAppEntity openNew(AppAttributeSelection selection) {
		return openNew(null, selection);
	}

	// a new record, filled from the template when one is given
	public IAppEntity openNew(AppOID template, AppAttributeSelection selection) {
		if (!insertAllowed())
			throw new AppException(0L, "inserting " + info.getText() + " is not allowed", null);
		AppEntity e = create(AppSession.newRecordID(), true, selection);
		if (template != null)
			com.hp.ifc.rep.templates.AppTemplates.setTemplateValues(e, template, false);
		return e;
	}

	public AppEntitySet find(AppAttributeSelection selection, AppWhere where) {
		return new AppEntitySet(session, info, selection, findIDs(where));
	}

	public AppEntitySet find(AppAttributeSelection selection, AppWhere where, boolean distinct, boolean lock) {
		return find(selection, where);
	}

	// the rows of the selection's attribute paths for the matching records
	public AppRecordset load(AppAttributeSelection selection, AppWhere where) {
		return new AppRecordset(find(selection, where), selection);
	}

	// the records that match the where (all when null), by creation order
	public AppOID[] findIDs(AppWhere where) {
		AppOID[] all = AppSession.recordsOf(info);
		Vector v = new Vector();
		for (int i = 0; i < all.length; i++) {
			if (where == null || where.getSize() == 0) {
				v.addElement(all[i]);
				continue;
			}
			AppOID type = AppSession.getRecordEntity(all[i]);
			if (where.matches(session.getEntityHome(type).create(all[i], false, null)))
				v.addElement(all[i]);
		}
		AppOID[] r = new AppOID[v.size()];
		v.copyInto(r);
		return r;
	}

	public void delete(AppOID id) {
		((AppEntity)open(id)).delete();
	}

	// the next functional ID (a number counted per entity)
	public Long getNewFunctionalID() {
		return AppSession.newFunctionalID(info.getID());
	}

	public boolean viewAllowed() {
		return session.getRoleInfo().viewAllowed(info);
	}

	public boolean insertAllowed() {
		return session.getRoleInfo().insertAllowed(info);
	}

	public boolean modifyAllowed() {
		return session.getRoleInfo().modifyAllowed(info);
	}

	public boolean deleteAllowed() {
		return session.getRoleInfo().deleteAllowed(info);
	}
}
