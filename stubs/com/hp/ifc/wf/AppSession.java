// Stand-in for HP IFC com.hp.ifc.wf.AppSession: a session on the in-memory store (the stand-in server: records shared by all sessions), with the logged-in account, role info, locale and entity homes.
package com.hp.ifc.wf;

import com.hp.ifc.rep.AppDictionary;
import com.hp.ifc.rep.AppEntityInfo;
import com.hp.ifc.rep.AppException;
import com.hp.ifc.rep.AppObjectModel;
import com.hp.ifc.types.AppLocale;
import com.hp.ifc.types.AppOID;
import com.hp.ifc.util.marshal.AppWhere;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class AppSession {

	// the account entity of the schema: its login name and its person
	public static final long ACCOUNT_ENTITY = 555155457L;
	public static final long ACCOUNT_NAME = 555155458L;
	public static final long ACCOUNT_PERSON = 555155459L;

	// ---- the store: record id -> entity OID, values (attribute Long -> value), version
	private static final Hashtable recordEntity = new Hashtable();
	private static final Hashtable recordValues = new Hashtable();
	private static final Hashtable recordVersion = new Hashtable();
	private static final Hashtable functionalIDs = new Hashtable();	// entity Long -> last Long
	private static long nextRecord = 1000000L;
	private static int nextSession = 1;
	private static AppOID defaultAccount;

	private final int id;
	private AppOID account;
	private AppLocale locale = AppLocale.getDefault();
	private final RoleInfo roleInfo = new RoleInfo();
	private final Hashtable homes = new Hashtable();

	// a session without a logged-in account (for making data)
	public AppSession() {
		synchronized (AppSession.class) {
			id = nextSession++;
		}
	}

	public AppSession(AppOID account) {
		this();
		this.account = account;
	}

	// the session that the host opens (AppUIManager.init): logged in as the account set by setDefaultAccount, else none
	public static AppSession open() {
		return new AppSession(defaultAccount);
	}

	public static AppSession open(AppOID account) {
		return new AppSession(account);
	}

	// logs in the account record whose login name (ACCOUNT_NAME) is the given one
	public static AppSession open(String loginName) {
		AppSession s = new AppSession();
		IAppEntitySet set = s.getEntityHome(ACCOUNT_ENTITY).find(null, new AppWhere(ACCOUNT_NAME, loginName));
		if (set.getRecordCount() == 0)
			throw new AppException(0L, "no account " + loginName, null);
		s.account = set.getIdList()[0];
		return s;
	}

	// empties the store (tests)
	public static synchronized void resetStore() {
		recordEntity.clear();
		recordValues.clear();
		recordVersion.clear();
		functionalIDs.clear();
		defaultAccount = null;
		seeded = false;
	}

	public int getID() {
		return id;
	}

	public AppOID getAccount() {
		return account;
	}

	public AppLocale getLocale() {
		return locale;
	}

	public RoleInfo getRoleInfo() {
		return roleInfo;
	}

	public AppDictionary getDictionary() {
		return AppDictionary.getInstance();
	}

	public AppEntityHome getEntityHome(AppOID entity) {
		return getEntityHome(entity.longValue());
	}

	public synchronized AppEntityHome getEntityHome(long entity) {
		Long key = new Long(entity);
		AppEntityHome h = (AppEntityHome)homes.get(key);
		if (h == null) {
			AppEntityInfo info = AppObjectModel.getEntityInfo(entity);
			if (info == null)
				throw new AppException(0L, "unknown entity " + entity, null);
			h = new AppEntityHome(this, info);
			homes.put(key, h);
		}
		return h;
	}

	// opens any record by its id, through the home of its entity
	public IAppEntity openRecord(AppOID record) {
		AppOID e = getRecordEntity(record);
		if (e == null)
			throw new AppException(0L, "no record " + record, null);
		return getEntityHome(e).open(record);
	}

	// ---- the role: rights per entity, default templates and forms
	public static class RoleInfo {
		private final Hashtable rights = new Hashtable();	// entity Long -> boolean[4] view, insert, modify, delete
		private final Hashtable templates = new Hashtable();	// entity Long -> AppOID
		private final Hashtable forms = new Hashtable();	// entity Long -> Object

		public void setRights(AppOID entity, boolean view, boolean insert, boolean modify, boolean delete) {
			rights.put(new Long(entity.longValue()), new boolean[] { view, insert, modify, delete });
		}

		// the rights of the entity or of its nearest base with rights set; all allowed when none are set
		public boolean isAllowed(AppEntityInfo info, int right) {
			for (AppEntityInfo e = info; e != null; e = e.getBaseEntityInfo()) {
				boolean[] r = (boolean[])rights.get(new Long(e.getID().longValue()));
				if (r != null)
					return r[right];
			}
			return true;
		}

		public boolean viewAllowed(AppEntityInfo info) {
			return isAllowed(info, 0);
		}

		public boolean insertAllowed(AppEntityInfo info) {
			return isAllowed(info, 1);
		}

		public boolean modifyAllowed(AppEntityInfo info) {
			return isAllowed(info, 2);
		}

		public boolean deleteAllowed(AppEntityInfo info) {
			return isAllowed(info, 3);
		}

		public void setDefaultTemplate(AppOID entity, AppOID template) {
			templates.put(new Long(entity.longValue()), template);
		}

		public AppOID getDefaultTemplate(AppEntityInfo info) {
			for (AppEntityInfo e = info; e != null; e = e.getBaseEntityInfo()) {
				AppOID t = (AppOID)templates.get(new Long(e.getID().longValue()));
				if (t != null)
					return t;
			}
			return null;
		}

		// the form set for the entity (or a base), else the entity info itself
		public Object getDefaultForm(AppEntityInfo info) {
			for (AppEntityInfo e = info; e != null; e = e.getBaseEntityInfo()) {
				Object f = forms.get(new Long(e.getID().longValue()));
				if (f != null)
					return f;
			}
			return info;
		}
	}

	// ---- store access (package)
	static synchronized AppOID newRecordID() {
		return new AppOID(nextRecord++);
	}

	static synchronized Long newFunctionalID(AppOID entity) {
		Long key = new Long(entity.longValue());
		Long last = (Long)functionalIDs.get(key);
		Long next = new Long(last == null ? 1L : last.longValue() + 1);
		functionalIDs.put(key, next);
		return next;
	}

	// the schema's fixed records: one record of entity 102 (the entities) per entity, its id the entity's OID,
	// and the code list items of "X <entity> items 1=Text;2=Text"; their text in the entity's show attribute
	private static boolean seeded;

	private static synchronized void seed() {
		if (seeded)
			return;
		seeded = true;
		AppEntityInfo[] all = AppObjectModel.getAllEntities();
		AppEntityInfo entities = AppObjectModel.getEntityInfo(102L);
		for (int i = 0; i < all.length; i++) {
			if (entities != null)
				writeFixed(all[i].getID().longValue(), entities, all[i].getText());
			String items = all[i].getProperty("items");
			for (java.util.StringTokenizer t = new java.util.StringTokenizer(items == null ? "" : items, ";"); t.hasMoreTokens();) {
				String item = t.nextToken();
				int eq = item.indexOf('=');
				writeFixed(Long.parseLong(item.substring(0, eq).trim()), all[i], item.substring(eq + 1).trim());
			}
		}
	}

	private static void writeFixed(long id, AppEntityInfo info, String text) {
		Hashtable values = new Hashtable();
		AppOID show = info.getDefaultShowAttributeID();
		if (show != null)
			values.put(new Long(show.longValue()), text);
		writeRecord(new AppOID(id), info.getID(), values);
	}

	public static synchronized boolean exists(AppOID record) {
		seed();
		return record != null && recordEntity.containsKey(new Long(record.longValue()));
	}

	public static synchronized AppOID getRecordEntity(AppOID record) {
		seed();
		return record == null ? null : (AppOID)recordEntity.get(new Long(record.longValue()));
	}

	static synchronized Hashtable readRecord(AppOID record) {
		seed();
		Hashtable v = (Hashtable)recordValues.get(new Long(record.longValue()));
		return v == null ? null : (Hashtable)v.clone();
	}

	static synchronized int getVersion(AppOID record) {
		Integer v = (Integer)recordVersion.get(new Long(record.longValue()));
		return v == null ? 0 : v.intValue();
	}

	static synchronized int writeRecord(AppOID record, AppOID entity, Hashtable values) {
		Long key = new Long(record.longValue());
		recordEntity.put(key, entity);
		recordValues.put(key, values.clone());
		int v = getVersion(record) + 1;
		recordVersion.put(key, new Integer(v));
		return v;
	}

	static synchronized void deleteRecord(AppOID record) {
		Long key = new Long(record.longValue());
		recordEntity.remove(key);
		recordValues.remove(key);
		recordVersion.remove(key);
	}

	// the ids of the records of the entity or of entities derived from it, in creation order
	static synchronized AppOID[] recordsOf(AppEntityInfo info) {
		seed();
		Vector v = new Vector();
		for (Enumeration en = recordEntity.keys(); en.hasMoreElements();) {
			Long key = (Long)en.nextElement();
			AppEntityInfo e = AppObjectModel.getEntityInfo((AppOID)recordEntity.get(key));
			if (e != null && e.isAssignableFrom(info.getID()))
				v.addElement(key);
		}
		Long[] keys = new Long[v.size()];
		v.copyInto(keys);
		java.util.Arrays.sort(keys);
		AppOID[] r = new AppOID[keys.length];
		for (int i = 0; i < keys.length; i++)
			r[i] = new AppOID(keys[i].longValue());
		return r;
	}
}
