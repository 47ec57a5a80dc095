package com.hp.itsm.configuration.cl;

import com.hp.ifc.rep.AppException;
import com.hp.ifc.rep.AppGeneralSettings;
import com.hp.ifc.rep.AppMsg;
import com.hp.ifc.types.AppOID;
import com.hp.ifc.util.marshal.AppWhere;
import com.hp.ifc.wf.AppEntity;
import com.hp.ifc.wf.IAppEntity;
import com.hp.ifc.wf.IAppEntitySet;

import java.util.Hashtable;
import java.util.Vector;

/**
 * A configuration item. Saving a prepared CI whose state the generate CI wizard set (see setState) does not
 * save it but generates that many CIs from it, each with its values, its components and its own search code.
 */
public class WFConfiguration extends AppEntity {

	public static final String REVISION = "$Revision: 1 $";

	static final long SEARCHCODE = 796000274L;
	static final long FUNCTIONAL_ID = 281480675000324L;
	static final long COMPONENTS = 801767444L;
	static final long COMPONENT_PARENT = 801767440L;
	static final long COMPONENT_CHILD = 801767438L;
	static final long UNIQUE_SEARCHCODE_SETTING = 281480808759306L;
	static final long MSG_SEARCHCODE_EXISTS = 281485244694560L;

	/**
	 * This is static, so it applies to every session in the JVM.
	 */
	private static boolean checkUniqueSearchCode = true;

	/** Session ID (Integer) -> Vector of the AppOIDs of the CIs generated in that session. */
	private static final Hashtable generated = new Hashtable();

	public static void setCheckUniqueSearchCode(boolean check) {
		checkUniqueSearchCode = check;
	}

	/** The CIs generated in the session, in the order they were made. */
	public static synchronized AppOID[] getGeneratedCIs(int sessionId) {
		Vector v = (Vector)generated.get(new Integer(sessionId));
		AppOID[] ids = new AppOID[v == null ? 0 : v.size()];
		if (v != null)
			v.copyInto(ids);
		return ids;
	}

	public void saveEdit() {
		Object[] state = getState();
		// A wizard state generates copies, and the template itself is never saved.
		if (state != null) {
			generate(state);
			return;
		}
		if (checkUniqueSearchCode && AppGeneralSettings.getValueAsBoolean(UNIQUE_SEARCHCODE_SETTING)) {
			String sc = getValueAsString(SEARCHCODE);
			// The CI's own ID is ignored, so re-saving with an unchanged code passes.
			if (sc != null && searchCodeUsed(sc, getID()))
				throw AppMsg.createFor(new AppOID[] {new AppOID(SEARCHCODE)}, MSG_SEARCHCODE_EXISTS);
		}
		super.saveEdit();
	}

	private boolean searchCodeUsed(String sc, AppOID except) {
		AppOID[] ids = getHome().findIDs(new AppWhere(SEARCHCODE, sc));
		for (int i = 0; i < ids.length; i++)
			if (!ids[i].equals(except))
				return true;
		return false;
	}

	/**
	 * state: amount, suffix kind (0 constant or none, 1..9 sequence digits, 10 functional ID), prefix, suffix
	 * constant, use the template's search code, unique search codes enforced (used codes are skipped).
	 */
	private void generate(Object[] state) {
		validate();
		int amount = ((Integer)state[0]).intValue();
		int kind = ((Integer)state[1]).intValue();
		String base = (String)state[2];
		// The base is the prefix, followed by the template's search code when asked for.
		if (((Boolean)state[4]).booleanValue() && getValue(SEARCHCODE) != null)
			base += getValueAsString(SEARCHCODE);
		boolean unique = ((Boolean)state[5]).booleanValue();

		long number = 1;
		// A functional ID suffix starts at the template's ID, or at a new one when it has none.
		if (kind == 10) {
			Long id = (Long)getValue(FUNCTIONAL_ID);
			number = (id != null ? id : getHome().getNewFunctionalID()).longValue();
		}
		IAppEntitySet components = getValueAsSet(COMPONENTS);
		AppOID[] componentIDs = components.getIdList();
		Vector made = new Vector();
		for (int i = 0; i < amount; i++) {
			String sc = base + suffix(kind, number, (String)state[3]);
			// Used codes are skipped by counting on. A constant suffix cannot change, so it fails
			// instead. Example: kind 3, base "PC", "PC001" used gives "PC002".
			while (unique && searchCodeUsed(sc, null)) {
				if (kind == 0)
					throw AppMsg.createFor(new AppOID[] {new AppOID(SEARCHCODE)}, MSG_SEARCHCODE_EXISTS);
				sc = base + suffix(kind, ++number, null);
			}
			IAppEntity ci = getHome().openNew(getSelection());
			ci.copyAttributeValues(this);
			ci.setValue(SEARCHCODE, sc);
			ci.setValue(FUNCTIONAL_ID, kind == 10 ? new Long(number) : null);
			for (int j = 0; j < componentIDs.length; j++) {
				WFCiComponents component = (WFCiComponents)components.open(componentIDs[j]);
				// A component with amount 2 goes only to the first two of the generated CIs.
				if (i >= component.amount)
					continue;
				IAppEntity child = component.getValueAsEntity(COMPONENT_CHILD);
				// A new child is saved first, so the copied component refers to a stored CI.
				if (child != null && child.isNew())
					child.saveEdit();
				IAppEntity copy = ci.getValueAsSet(COMPONENTS).addNew(null);
				copy.copyAttributeValues(component);
				copy.setValue(COMPONENT_PARENT, ci);
			}
			ci.saveEdit();
			made.addElement(ci.getID());
			// The number keeps counting on after skipped codes.
			number++;
		}
		// New IDs are drawn until one at least number - 1 comes back. Example: IDs 41 to 43 used
		// leaves number at 44, and drawing stops at 43 or above.
		if (kind == 10) {
			// the functional IDs used are taken; a next generation counts on from a new one
			while (getHome().getNewFunctionalID().longValue() < number - 1)
				;
			standardSetValue(FUNCTIONAL_ID, null, false);
		}
		// The lock is the class, the same lock getGeneratedCIs takes.
		synchronized (WFConfiguration.class) {
			Integer session = new Integer(getSession().getID());
			Vector v = (Vector)generated.get(session);
			if (v == null)
				generated.put(session, v = new Vector());
			for (int i = 0; i < made.size(); i++)
				v.addElement(made.elementAt(i));
		}
	}

	/** The suffix: the constant, the sequence number zero-padded to the digits, or the functional ID. */
	private static String suffix(int kind, long number, String constant) {
		if (kind == 0)
			return constant == null ? "" : constant;
		String s = String.valueOf(number);
		if (kind == 10)
			return s;
		// Example: kind 3 turns 7 into "007", and 1000 throws.
		if (s.length() > kind)
			throw new AppException(0L, "no free search code is left in the sequence of " + kind + " digits", new AppOID[] {new AppOID(SEARCHCODE)});
		while (s.length() < kind)
			s = "0" + s;
		return s;
	}
}
