// Stand-in for HP IFC com.hp.ifc.wf.AppAbstractEntitySet: a set of store records (a find result or an entity's set attribute) with pending new, added and deleted members, saved by saveChanges (or with the parent entity).
package com.hp.ifc.wf;

import com.hp.ifc.rep.AppAttributeInfo;
import com.hp.ifc.rep.AppEntityInfo;
import com.hp.ifc.rep.AppException;
import com.hp.ifc.types.AppOID;
import com.hp.ifc.util.marshal.AppAttributeSelection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class AppAbstractEntitySet implements IAppEntitySet {

	protected final AppSession session;
	protected final AppEntityInfo info;			// the member entity
	protected AppAttributeSelection selection;
	protected final AppEntity parent;			// null for a find result
	protected final AppAttributeInfo parentAttribute;	// the parent's set attribute
	protected final Vector ids = new Vector();		// AppOID, the current members
	protected final Hashtable opened = new Hashtable();	// Long -> AppEntity
	protected final Vector newIds = new Vector();
	protected final Vector added = new Vector();		// existing members added by addEntity
	protected final Vector deleted = new Vector();		// existing members deleted

	// a find result
	AppAbstractEntitySet(AppSession session, AppEntityInfo info, AppAttributeSelection selection, AppOID[] members) {
		this.session = session;
		this.info = info;
		this.selection = selection == null ? new AppAttributeSelection() : selection;
		this.parent = null;
		this.parentAttribute = null;
		for (int i = 0; i < members.length; i++)
			ids.addElement(members[i]);
	}

	// the set attribute of an entity: members refer back through the attribute's inverse, else the parent keeps their list
	AppAbstractEntitySet(AppSession session, AppEntityInfo info, AppAttributeSelection selection, AppEntity parent, AppAttributeInfo attribute) {
		this.session = session;
		this.info = info;
		this.selection = selection == null ? new AppAttributeSelection() : selection;
		this.parent = parent;
		this.parentAttribute = attribute;
		AppOID inverse = attribute.getInverseAttributeID();
		if (inverse != null) {
			if (!parent.isNew()) {
				AppOID[] all = AppSession.recordsOf(info);
				for (int i = 0; i < all.length; i++) {
					java.util.Hashtable v = AppSession.readRecord(all[i]);
					if (parent.getID().equals(v.get(new Long(inverse.longValue()))))
						ids.addElement(all[i]);
				}
			}
		} else {
			AppOID[] list = (AppOID[])parent.getRawValue(attribute.getID().longValue());
			if (list != null)
				for (int i = 0; i < list.length; i++)
					if (AppSession.exists(list[i]))
						ids.addElement(list[i]);
		}
	}

	private AppOID inverse() {
		return parentAttribute == null ? null : parentAttribute.getInverseAttributeID();
	}

	// a new record of an inverse set refers back to the parent (a window opened new for the set does so before it joins)
	public void referBack(IAppEntity e) {
		if (inverse() != null)
			e.standardSetValue(inverse().longValue(), parent, false);
	}

	// a list set keeps its member ids in the parent's value
	private void updateList() {
		if (parent != null && inverse() == null) {
			AppOID[] list = new AppOID[ids.size()];
			ids.copyInto(list);
			parent.standardSetValue(parentAttribute.getID().longValue(), list, false);
		}
	}

	public AppEntityInfo getEntityInfo() {
		return info;
	}

	public IAppEntity getParent() {
		return parent;
	}

	public AppAttributeSelection getAttributeSelection() {
		return selection;
	}

	public AppEntityHome getProperties(AppOID id) {
		AppOID e = AppSession.getRecordEntity(id);
		return session.getEntityHome(e != null ? e : info.getID());
	}

	public int getRecordCount() {
		return ids.size();
	}

	public AppOID[] getIdList() {
		AppOID[] r = new AppOID[ids.size()];
		ids.copyInto(r);
		return r;
	}

	public AppOID[] getNewRecords() {
		AppOID[] r = new AppOID[newIds.size()];
		newIds.copyInto(r);
		return r;
	}

	public boolean containsOID(AppOID id) {
		return ids.contains(id);
	}

	// the first member whose attribute has the value (an entity value compares by its ID)
	public AppOID getRecordID(AppOID attribute, Object value) {
		if (value instanceof IAppEntity)
			value = ((IAppEntity)value).getID();
		for (int i = 0; i < ids.size(); i++) {
			AppOID id = (AppOID)ids.elementAt(i);
			Object v = open(id).getValue(attribute.longValue());
			if (v instanceof IAppEntity)
				v = ((IAppEntity)v).getID();
			if (v == null ? value == null : (v instanceof AppOID ? v.equals(value) : v.equals(value)))
				return id;
		}
		return null;
	}

	public Object getAttributeValue(AppOID id, long attribute) {
		return open(id).getValue(attribute);
	}

	public IAppEntity open(AppOID id) {
		return open(id, null, false);
	}

	public IAppEntity open(AppOID id, boolean lock) {
		return open(id, null, lock);
	}

	public IAppEntity open(AppOID id, AppAttributeSelection selection) {
		return open(id, selection, false);
	}

	public IAppEntity open(AppOID id, AppAttributeSelection selection, boolean lock) {
		if (id == null)
			return null;
		Long key = new Long(id.longValue());
		AppEntity e = (AppEntity)opened.get(key);
		if (e == null) {
			AppOID type = AppSession.getRecordEntity(id);
			if (type == null)
				throw new AppException(0L, "record " + id + " does not exist", null);
			e = session.getEntityHome(type).create(id, false, selection != null ? selection : this.selection);
			e.setParent(this);
			opened.put(key, e);
		} else if (selection != null) {
			e.getSelection().merge(selection);
		}
		return e;
	}

	public IAppEntity addNew(AppAttributeSelection selection) {
		if (!session.getEntityHome(info.getID()).insertAllowed())
			throw new AppException(0L, "inserting " + info.getText() + " is not allowed", null);
		AppEntity e = session.getEntityHome(info.getID()).create(AppSession.newRecordID(), true, selection != null ? selection : this.selection);
		e.setParent(this);
		referBack(e);
		opened.put(new Long(e.getID().longValue()), e);
		ids.addElement(e.getID());
		newIds.addElement(e.getID());
		updateList();
		return e;
	}

	// makes a record a member (a new one refers back to the parent at once, an existing one when saved)
	public void addEntity(IAppEntity entity) {
		if (ids.contains(entity.getID()))
			return;
		ids.addElement(entity.getID());
		deleted.removeElement(entity.getID());
		if (entity.isNew()) {
			if (entity instanceof AppEntity)
				((AppEntity)entity).setParent(this);
			opened.put(new Long(entity.getID().longValue()), entity);
			newIds.addElement(entity.getID());
			referBack(entity);
		} else {
			added.addElement(entity.getID());
		}
		updateList();
	}

	// removes the member; an existing record of an inverse set or a find result is deleted from the store on save, a list set only drops it
	public void delete(AppOID id) {
		if (!ids.removeElement(id))
			return;
		if (newIds.removeElement(id)) {
			opened.remove(new Long(id.longValue()));
		} else if (!added.removeElement(id)) {
			deleted.addElement(id);
		}
		updateList();
	}

	// a new member was saved on its own
	void saved(AppEntity e) {
		newIds.removeElement(e.getID());
	}

	public boolean isChanged() {
		if (!newIds.isEmpty() || !added.isEmpty() || !deleted.isEmpty())
			return true;
		for (Enumeration en = opened.elements(); en.hasMoreElements();)
			if (((IAppEntity)en.nextElement()).isChanged())
				return true;
		return false;
	}

	public com.hp.ifc.util.marshal.recordset.AppRecordset getRecordset() {
		return new com.hp.ifc.util.marshal.recordset.AppRecordset(this, selection);
	}

	public void saveChanges() {
		AppOID inv = inverse();
		for (int i = 0; i < deleted.size(); i++) {
			AppOID id = (AppOID)deleted.elementAt(i);
			if ((parent == null || inv != null) && AppSession.exists(id))
				((AppEntity)open(id)).delete();
			opened.remove(new Long(id.longValue()));
		}
		deleted.removeAllElements();
		for (int i = 0; i < added.size(); i++) {
			IAppEntity e = open((AppOID)added.elementAt(i));
			if (inv != null)
				e.setValue(inv.longValue(), parent, false);
		}
		added.removeAllElements();
		Object[] members = opened.values().toArray();
		for (int i = 0; i < members.length; i++) {
			AppEntity e = (AppEntity)members[i];
			if (e.getEntityState() != IAppEntity.STATE_DELETED && (e.isNew() || e.isChanged()))
				e.write();
		}
		newIds.removeAllElements();
	}

	public String toString() {
		return info.getName() + ids.toString();
	}
}
