/*
 * Adds two actions to workflow items. actionCloseStatus finds the status attribute and the closed
 * value in the entity properties, trying the most derived entity first. When the status attribute
 * is a reference, it turns the value into the matching status record. It then saves that value
 * together with the actual finish. reply mails the caller a dictionary message filled in with the
 * item's entity text, ID and description.
 */
package com.hp.itsm.common.cl;

import com.hp.ifc.rep.AppAttributeInfo;
import com.hp.ifc.rep.AppDictionary;
import com.hp.ifc.rep.AppEntityInfo;
import com.hp.ifc.rep.AppException;
import com.hp.ifc.rep.AppMailAccount;
import com.hp.ifc.rep.AppObjectModel;
import com.hp.ifc.types.AppCalendar;
import com.hp.ifc.types.AppOID;
import com.hp.ifc.util.marshal.AppAttributeSelection;
import com.hp.ifc.util.marshal.AppWhere;
import com.hp.ifc.wf.AppEntity;
import com.hp.ifc.wf.IAppEntity;

/**
 * A workflow item (service call, incident, problem, change, workorder, project).
 */
public class WFWorkFlow extends AppEntity {

	public static final String REVISION = "$Revision: 1 $";

	private static final long ID = 749535233L;
	private static final long DESCRIPTION = 556335107L;
	private static final long ACTUAL_FINISH = 556335112L;
	private static final long CALLER = 70376L;
	private static final long PERSON_EMAIL = 757989457L;
	private static final long MSG_REPLY_SUBJECT = 281484364677200L;
	private static final long MSG_REPLY_BODY = 281484364677201L;

	/**
	 * Closes the item: the closed status of its entity, the actual finish now, and saves it.
	 * A status that refers to status records takes the record whose text is the closed status.
	 */
	public void actionCloseStatus() {
		String status = null;
		String closed = null;
		// Walks up the base entities; only the first non-null value of each property is kept, so a
		// derived entity's value overrides its base.
		for (AppEntityInfo e = getEntityInfo(); e != null; e = e.getBaseEntityInfo()) {
			if (status == null)
				status = e.getProperty("status");
			if (closed == null)
				closed = e.getProperty("closed");
		}
		if (status == null || closed == null)
			throw new AppException(0L, getEntityInfo().getText() + " has no closed status", null);
		Object value = closed;
		// The status property holds the attribute ID as a decimal string; Long.parseLong throws on
		// any other text.
		AppAttributeInfo attribute = AppObjectModel.getAttributeInfo(Long.parseLong(status));
		if (attribute.isReference()) {
			AppEntityInfo codes = attribute.getEntityToInfo();
			// Looks for the record whose default show attribute equals the closed text; if several
			// match, the first ID is used.
			AppOID[] ids = getSession().getEntityHome(codes.getID()).find(new AppAttributeSelection(),
				new AppWhere(codes.getDefaultShowAttributeID(), closed)).getIdList();
			if (ids.length == 0)
				throw new AppException(0L, codes.getText() + " \"" + closed + "\" does not exist", new AppOID[] {attribute.getID()});
			value = ids[0];
		}
		// Both values are set within one edit and saved together; when the lookup fails, the item
		// is not edited.
		beginEdit();
		setValue(attribute.getID().longValue(), value);
		// The current time as a calendar double; ITSMArchive treats any item with this value set
		// as closed.
		setValue(ACTUAL_FINISH, new Double(new AppCalendar().toDouble()));
		saveEdit();
	}

	/**
	 * Mails the item's caller that the item is being handled, with its ID and description.
	 */
	public void reply() {
		IAppEntity caller = getValueAsEntity(CALLER);
		String to = caller == null ? null : caller.getValueAsString(PERSON_EMAIL);
		// A blank address is rejected just like a missing one, and the error names the caller
		// attribute.
		if (to == null || to.trim().length() == 0)
			throw new AppException(0L, "the caller of " + getEntityInfo().getText() + " " + getValueAsString(ID) + " has no e-mail address", new AppOID[] {new AppOID(CALLER)});
		// The placeholders %1, %2 and %3 stand for the entity text, the ID and the description.
		String[] args = new String[] {getEntityInfo().getText(), getValueAsString(ID), getValueAsString(DESCRIPTION)};
		AppMailAccount.getDefaultMailAccount().sendMail(to, null, message(MSG_REPLY_SUBJECT, args), message(MSG_REPLY_BODY, args), 0, null);
	}

	private static String message(long id, String[] args) {
		String text = AppDictionary.getInstance().getMessageText(id);
		// Each placeholder's every occurrence is replaced, counting down so that %1 cannot match
		// the start of a longer placeholder such as %12 first; null arguments become empty.
		// Example: "%1 %2" with "Call" and "42" gives "Call 42".
		for (int i = args.length; i >= 1; i--)
			text = text.replace("%" + i, args[i - 1] == null ? "" : args[i - 1]);
		return text;
	}
}
