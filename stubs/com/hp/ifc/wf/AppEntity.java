// Stand-in for HP IFC com.hp.ifc.wf.AppEntity: a record of the in-memory store being read or edited; values keyed by attribute OID, sets, edit begin/save/cancel, listeners and events.
package com.hp.ifc.wf;

import com.hp.ifc.rep.AppAttributeInfo;
import com.hp.ifc.rep.AppEntityInfo;
import com.hp.ifc.rep.AppException;
import com.hp.ifc.rep.AppObjectModel;
import com.hp.ifc.types.AppOID;
import com.hp.ifc.types.AppSearchcode;
import com.hp.ifc.util.marshal.AppAttributeSelection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

// Subclasses (the WF classes named in the schema) need a public no-arg constructor; the store calls init.
public class AppEntity implements IAppEntity {

	public static final long STALE_RECORD = 18L;	// AppException id when the record was saved by someone else since it was read
	public static final long MODIFIED = 281482598023175L;	// the item's modified time, set by the server on every save

	private AppSession session;
	private AppEntityHome home;
	private AppEntityInfo info;
	private AppOID id;
	private int state = STATE_NEW;
	private int version;
	private boolean editing;
	private AppAttributeSelection selection = new AppAttributeSelection();
	private IAppEntitySet parent;
	private Hashtable values = new Hashtable();	// Long -> value (references as AppOID)
	private Hashtable original = new Hashtable();	// as read from the store
	private final Hashtable refs = new Hashtable();	// Long -> IAppEntity opened or assigned for a reference
	private final Hashtable sets = new Hashtable();	// Long -> AppEntitySet of a set attribute
	private final Vector listeners = new Vector();
	private Object[] state2;
	private IAppEntity owner;	// the record whose 1:1 dependent record this is, when reached through it

	public AppEntity() {
	}

	// called by the store right after construction
	void init(AppSession session, AppEntityHome home, AppEntityInfo info, AppOID id, boolean isNew, AppAttributeSelection selection) {
		this.session = session;
		this.home = home;
		this.info = info;
		this.id = id;
		if (selection != null)
			this.selection = (AppAttributeSelection)selection.clone();
		if (isNew) {
			state = STATE_NEW;
			editing = true;
			newDependents();
		} else {
			load();
		}
	}

	// the server gives a new owner an empty record for each 1:1 dependent attribute
	private void newDependents() {
		AppAttributeInfo[] attrs = info.getAttributes();
		for (int i = 0; i < attrs.length; i++) {
			if (!attrs[i].isDependent())
				continue;
			AppEntity d = session.getEntityHome(attrs[i].getEntityToInfo().getID()).create(AppSession.newRecordID(), true, null);
			d.owner = this;
			refs.put(new Long(attrs[i].getID().longValue()), d);
			values.put(new Long(attrs[i].getID().longValue()), d.getID());
		}
	}

	void setParent(IAppEntitySet parent) {
		this.parent = parent;
	}

	private void load() {
		Hashtable v = AppSession.readRecord(id);
		if (v == null)
			throw new AppException(0L, "record " + id + " does not exist", null);
		values = v;
		original = (Hashtable)v.clone();
		version = AppSession.getVersion(id);
		state = STATE_SAVED;
		editing = false;
		refs.clear();
		sets.clear();
	}

	// ---- identity
	public AppOID getID() {
		return id;
	}

	public AppOID getEntity() {
		return info.getID();
	}

	public AppEntityInfo getEntityInfo() {
		return info;
	}

	public AppEntityHome getHome() {
		return home;
	}

	public AppSession getSession() {
		return session;
	}

	public IAppEntitySet getParent() {
		return parent;
	}

	public IAppEntity getOwner() {
		return owner;
	}

	public AppEntityHome getProperties() {
		return home;
	}

	public AppAttributeSelection getSelection() {
		return selection;
	}

	public int getEntityState() {
		return state;
	}

	public boolean isNew() {
		return state == STATE_NEW;
	}

	public boolean isChanged() {
		if (!values.equals(original))
			return true;
		for (Enumeration en = sets.elements(); en.hasMoreElements();)
			if (((IAppEntitySet)en.nextElement()).isChanged())
				return true;
		for (Enumeration en = refs.keys(); en.hasMoreElements();)
			if (savedWithOwner((Long)en.nextElement()))
				return true;
		return false;
	}

	// a referenced record that is saved with this entity: a new one, or the changed record of a dependent attribute
	private boolean savedWithOwner(Long key) {
		IAppEntity r = (IAppEntity)refs.get(key);
		return r != this && r.getParent() == null && (r.isNew() || attributeInfo(key.longValue()).isDependent() && r.isChanged());
	}

	// ---- reading
	protected AppAttributeInfo attributeInfo(long attribute) {
		AppAttributeInfo a = AppObjectModel.getAttributeInfo(attribute);
		if (a == null)
			throw new AppException(0L, "unknown attribute " + attribute + " of " + info.getName(), null);
		return a;
	}

	// references read as the referenced IAppEntity, sets as the AppEntitySet, attribute 21 as the record's AppOID
	public Object getValue(long attribute) {
		if (attribute == AppObjectModel.ID_ATTRIBUTE)
			return id;
		AppAttributeInfo a = attributeInfo(attribute);
		if (a.isSet())
			return getValueAsSet(attribute);
		if (a.isReference())
			return getValueAsEntity(attribute);
		return values.get(new Long(attribute));
	}

	public Object getValue(AppOID attribute) {
		return getValue(attribute.longValue());
	}

	// the stored value: references as AppOID, list sets as AppOID[]
	public Object getRawValue(long attribute) {
		if (attribute == AppObjectModel.ID_ATTRIBUTE)
			return id;
		return values.get(new Long(attribute));
	}

	public Object getOriginalValue(long attribute) {
		if (attribute == AppObjectModel.ID_ATTRIBUTE)
			return id;
		AppAttributeInfo a = attributeInfo(attribute);
		Object v = original.get(new Long(attribute));
		if (a.isReference() && v != null && AppSession.exists((AppOID)v))
			return session.openRecord((AppOID)v);
		return v;
	}

	public boolean getValueAsBoolean(long attribute) {
		Object v = getValue(attribute);
		return v instanceof Boolean && ((Boolean)v).booleanValue();
	}

	// a date as the server's text (AppCalendar)
	public String getValueAsString(long attribute) {
		Object v = getValue(attribute);
		if (v instanceof Double && "Date".equals(attributeInfo(attribute).getTypeName()))
			return new com.hp.ifc.types.AppCalendar(((Double)v).doubleValue()).toString();
		return v == null ? null : v.toString();
	}

	public String getValueAsString(AppOID attribute) {
		return getValueAsString(attribute.longValue());
	}

	public AppOID getValueAsOID(long attribute) {
		return getSubOID(attribute);
	}

	public IAppEntity getValueAsEntity(long attribute) {
		Long key = new Long(attribute);
		IAppEntity r = (IAppEntity)refs.get(key);
		AppOID oid = (AppOID)values.get(key);
		if (oid == null)
			return null;
		if (r != null && r.getID().equals(oid))
			return r;
		if (!AppSession.exists(oid))
			return null;
		r = session.openRecord(oid);
		if (attributeInfo(attribute).isDependent())
			((AppEntity)r).owner = this;
		refs.put(key, r);
		return r;
	}

	// null when the entity was read with a selection that does not name the set (an empty selection reads all)
	public AppEntitySet getValueAsSet(long attribute) {
		Long key = new Long(attribute);
		AppEntitySet s = (AppEntitySet)sets.get(key);
		if (s == null && selection.getSize() > 0 && !selection.contains(new AppOID(attribute)))
			return null;
		if (s == null) {
			AppAttributeInfo a = attributeInfo(attribute);
			if (!a.isSet())
				return null;
			s = new AppEntitySet(session, a.getEntityToInfo(), selection.getSubSelection(new AppOID(attribute)), this, a);
			sets.put(key, s);
		}
		return s;
	}

	public AppOID getSubOID(long attribute) {
		if (attribute == AppObjectModel.ID_ATTRIBUTE)
			return id;
		Object v = values.get(new Long(attribute));
		return v instanceof AppOID ? (AppOID)v : null;
	}

	// ---- writing (WF classes override setValue(long, Object, boolean) for their rules and call super)
	public void setValue(long attribute, Object value) {
		setValue(attribute, value, true);
	}

	public void setValue(long attribute, Object value, boolean notify) {
		standardSetValue(attribute, value, notify);
	}

	public void setValue(AppOID attribute, Object value) {
		setValue(attribute.longValue(), value, true);
	}

	public void setValue(AppOID attribute, Object value, boolean notify) {
		setValue(attribute.longValue(), value, notify);
	}

	public void standardSetValue(long attribute, Object value) {
		standardSetValue(attribute, value, true);
	}

	public void standardSetValue(AppOID attribute, Object value, boolean notify) {
		standardSetValue(attribute.longValue(), value, notify);
	}

	// stores the value and fires VALUE_CHANGED to the listeners when it really changed; notify false only keeps the WF classes' rules from running
	public void standardSetValue(long attribute, Object value, boolean notify) {
		if (attribute == AppObjectModel.ID_ATTRIBUTE)
			throw new AppException(0L, "the ID cannot be set", null);
		AppAttributeInfo a = attributeInfo(attribute);
		Long key = new Long(attribute);
		Object stored = toStored(a, key, value);
		if (stored instanceof String && a.getProperty("maxlength") != null && ((String)stored).length() > a.getMaxLength())
			throw new AppException(0L, "\"" + a.getText() + "\" is longer than " + a.getMaxLength() + " characters", new AppOID[] { a.getID() });
		Object old = values.get(key);
		if (stored == null ? old == null : stored.equals(old))
			return;
		if (!editing)
			beginEdit();
		if (stored == null)
			values.remove(key);
		else
			values.put(key, stored);
		fireEntityEvent(AppEntityEvent.VALUE_CHANGED, new AppOID[] { new AppOID(attribute) }, value);
	}

	private Object toStored(AppAttributeInfo a, Long key, Object value) {
		if (value == null || (value instanceof String && ((String)value).length() == 0 && !"String".equals(a.getTypeName())))
			return null;
		if (a.isReference()) {
			if (value instanceof IAppEntity) {
				refs.put(key, value);
				return ((IAppEntity)value).getID();
			}
			refs.remove(key);
			return new AppOID(value);
		}
		if (a.isSet()) {
			if (value instanceof AppOID[])
				return value;
			throw new AppException(0L, "set attribute " + a.getID() + " is changed through its set", null);
		}
		String t = a.getTypeName();
		if ("Boolean".equals(t) && !(value instanceof Boolean))
			return Boolean.valueOf(value.toString());
		if (("Double".equals(t) || "Date".equals(t)) && value instanceof Number && !(value instanceof Double))
			return new Double(((Number)value).doubleValue());
		if ("Integer".equals(t) && value instanceof Number && !(value instanceof Integer))
			return new Integer(((Number)value).intValue());
		if ("Long".equals(t) && value instanceof Number && !(value instanceof Long))
			return new Long(((Number)value).longValue());
		if ("AppSearchcode".equals(t))
			return new AppSearchcode(value.toString()).toString();
		if (("String".equals(t) || "Memo".equals(t)) && !(value instanceof String))
			return value.toString();
		return value;
	}

	// copies the source's plain values and references that this entity also has (not the ID, sets, the server's number or dependent records)
	public void copyAttributeValues(IAppEntity source) {
		AppAttributeInfo[] attrs = source.getEntityInfo().getAttributes();
		for (int i = 0; i < attrs.length; i++) {
			long a = attrs[i].getID().longValue();
			if (a == AppObjectModel.ID_ATTRIBUTE || attrs[i].isSet() || !info.hasAttribute(attrs[i].getID()) || attrs[i].getProperty("number") != null
					|| attrs[i].isDependent())	// the item keeps its own dependent record
				continue;
			Object v = attrs[i].isReference() ? (Object)source.getSubOID(a) : source.getValue(a);
			if (v != null)
				setValue(a, v, true);
		}
	}

	// state a WF class keeps for its save (e.g. the generate-CI wizard's choices)
	public void setState(Object[] state) {
		this.state2 = state;
	}

	public Object[] getState() {
		return state2;
	}

	// ---- editing
	public void beginEdit() {
		beginEdit(false);
	}

	public void beginEdit(boolean lock) {
		if (editing)
			return;
		editing = true;
		fireEntityEvent(AppEntityEvent.EDIT_BEGUN, null, null);
	}

	// checks the required attributes; WF classes override to add their rules
	protected void validate() {
		AppAttributeInfo[] attrs = info.getAttributes();
		for (int i = 0; i < attrs.length; i++)
			if (attrs[i].isRequired() && !attrs[i].isSet() && getRawValue(attrs[i].getID().longValue()) == null)
				throw new AppException(0L, "\"" + attrs[i].getText() + "\" is required", new AppOID[] { attrs[i].getID() });
	}

	// writes the entity (and its sets' changes, new referenced records and changed dependent records) to the store
	public void saveEdit() {
		validate();
		write();
	}

	void write() {
		if (state == STATE_DELETED)
			throw new AppException(0L, "record " + id + " is deleted", null);
		if (state != STATE_NEW && AppSession.getVersion(id) != version)
			throw new AppException(STALE_RECORD, "record " + id + " was changed by someone else", null);
		if (state == STATE_SAVED && !home.modifyAllowed())
			throw new AppException(0L, "modifying " + info.getText() + " is not allowed", null);
		if (state == STATE_NEW && !home.insertAllowed())
			throw new AppException(0L, "inserting " + info.getText() + " is not allowed", null);
		fill();
		if (info.hasAttribute(new AppOID(MODIFIED)))
			values.put(new Long(MODIFIED), new Double(new com.hp.ifc.types.AppCalendar().toDouble()));
		for (Enumeration en = refs.keys(); en.hasMoreElements();) {
			Long key = (Long)en.nextElement();
			if (savedWithOwner(key))
				((IAppEntity)refs.get(key)).saveEdit();
		}
		boolean wasNew = state == STATE_NEW;
		version = AppSession.writeRecord(id, info.getID(), values);
		original = (Hashtable)values.clone();
		state = STATE_SAVED;
		editing = false;
		for (Enumeration en = sets.elements(); en.hasMoreElements();)
			((IAppEntitySet)en.nextElement()).saveChanges();
		if (wasNew && parent instanceof AppAbstractEntitySet)
			((AppAbstractEntitySet)parent).saved(this);
		fireEntityEvent(AppEntityEvent.SAVED, null, null);
	}

	// what the server fills on a save (schema "X <attr> number true" and "X <attr> fill ..."): a new record's number from
	// the home, the entity of the item whose set the record is saved with ("fill owner"), an attribute of a referenced record
	// ("fill <reference> <attribute>")
	private void fill() {
		AppAttributeInfo[] attrs = info.getAttributes();
		for (int i = 0; i < attrs.length; i++) {
			Long key = new Long(attrs[i].getID().longValue());
			String fill = attrs[i].getProperty("fill");
			if (state == STATE_NEW && attrs[i].getProperty("number") != null && values.get(key) == null)
				values.put(key, home.getNewFunctionalID());
			if ("owner".equals(fill) && values.get(key) == null && parent != null && parent.getParent() != null)
				values.put(key, new Long(parent.getParent().getEntity().longValue()));
			if (fill != null && fill.indexOf(' ') > 0) {
				IAppEntity r = getValueAsEntity(Long.parseLong(fill.substring(0, fill.indexOf(' '))));
				Object v = r == null ? null : r.getSubOID(Long.parseLong(fill.substring(fill.indexOf(' ') + 1)));
				if (v == null)
					values.remove(key);
				else
					values.put(key, v);
			}
		}
	}

	// restores the values as read (a new entity loses its values)
	public void cancelEdit() {
		if (state == STATE_NEW) {
			values = new Hashtable();
			original = new Hashtable();
			refs.clear();
			sets.clear();
		} else {
			values = (Hashtable)original.clone();
			refs.clear();
			sets.clear();
			editing = false;
		}
		fireEntityEvent(AppEntityEvent.RELOADED, null, null);
	}

	// reads the record again from the store, dropping changes
	public void refreshEdit() {
		if (state == STATE_NEW)
			return;
		load();
		fireEntityEvent(AppEntityEvent.RELOADED, null, null);
	}

	// hands the changes to the owner (the set it was opened from, saved with its parent); they stay pending
	public void transferChanges() {
		validate();
		transferWithoutValidation();
	}

	public void transferWithoutValidation() {
		editing = false;
	}

	// deletes the record from the store
	public void delete() {
		if (state == STATE_SAVED) {
			if (!home.deleteAllowed())
				throw new AppException(0L, "deleting " + info.getText() + " is not allowed", null);
			AppSession.deleteRecord(id);
		}
		state = STATE_DELETED;
		editing = false;
		fireEntityEvent(AppEntityEvent.DELETED, null, null);
	}

	// ---- attribute states
	private final Vector readOnly = new Vector();	// AppOID
	private final Vector disabled = new Vector();	// AppOID

	public void setReadOnly(AppOID attribute, boolean value) {
		if (setFlag(readOnly, attribute, value))
			fireEntityEvent(AppEntityEvent.ATTRIBUTE_STATE, new AppOID[] { attribute }, Boolean.valueOf(value));
	}

	public boolean isReadOnly(AppOID attribute) {
		return readOnly.contains(attribute);
	}

	public void setEnabled(AppOID attribute, boolean value) {
		if (setFlag(disabled, attribute, !value))
			fireEntityEvent(AppEntityEvent.ATTRIBUTE_STATE, new AppOID[] { attribute }, Boolean.valueOf(value));
	}

	public boolean isEnabled(AppOID attribute) {
		return !disabled.contains(attribute);
	}

	private static boolean setFlag(Vector v, AppOID attribute, boolean on) {
		if (on == v.contains(attribute))
			return false;
		if (on)
			v.addElement(attribute);
		else
			v.removeElement(attribute);
		return true;
	}

	// ---- listeners and events
	public void addEntityListener(IAppEntityListener listener) {
		if (!listeners.contains(listener))
			listeners.addElement(listener);
	}

	public void removeEntityListener(IAppEntityListener listener) {
		listeners.removeElement(listener);
	}

	public void fireEntityEvent(int reason, AppOID[] attribute, Object argument) {
		fireEntityEvent(new AppEntityEvent(reason, attribute, argument));
	}

	public void fireEntityEvent(AppEntityEvent e) {
		Object[] l = listeners.toArray();
		for (int i = 0; i < l.length; i++)
			((IAppEntityListener)l[i]).entityEvent(this, e);
	}

	// the display text: the entity's default show attribute, else its search code, name or text attribute, else the ID
	public String toString() {
		AppOID show = info == null ? null : info.getDefaultShowAttributeID();
		if (show != null && getRawValue(show.longValue()) != null)
			return String.valueOf(getValue(show.longValue()));
		if (info != null) {
			AppAttributeInfo[] attrs = info.getAttributes();
			for (int pass = 0; pass < 2; pass++)
				for (int i = 0; i < attrs.length; i++) {
					boolean hit = pass == 0 ? "AppSearchcode".equals(attrs[i].getTypeName())
						: ("Name".equalsIgnoreCase(attrs[i].getName()) || "Text".equalsIgnoreCase(attrs[i].getName()));
					Object v = hit ? values.get(new Long(attrs[i].getID().longValue())) : null;
					if (v != null)
						return v.toString();
				}
		}
		return String.valueOf(id);
	}
}
