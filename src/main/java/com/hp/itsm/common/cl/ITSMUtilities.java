package com.hp.itsm.common.cl;

import com.hp.ifc.rep.AppAttributeInfo;
import com.hp.ifc.rep.AppEntityInfo;
import com.hp.ifc.rep.views.AppFilterInfo;
import com.hp.ifc.types.AppOID;
import com.hp.ifc.util.marshal.AppAttributeSelection;
import com.hp.ifc.wf.AppSession;
import com.hp.ifc.wf.IAppEntity;
import com.hp.ifc.wf.IAppEntitySet;
import java.util.Vector;

public class ITSMUtilities {

	public static final String REVISION = "$Revision: 1 $";

	private static final long PERSON = 555155484L;
	private static final long PERSON_ORGANIZATION = 555155486L;
	private static final long PERSON_WORKGROUPS = 555155487L;

	/**
	 * The person of the session's logged-in account, or null.
	 */
	public static AppOID getCurrentPerson(AppSession session) {
		if (session == null || session.getAccount() == null)
			return null;
		// The account is opened with an empty attribute selection, so only its sub-OID is read.
		IAppEntity account = session.getEntityHome(AppSession.ACCOUNT_ENTITY).open(session.getAccount(), new AppAttributeSelection(), false);
		return account == null ? null : account.getSubOID(AppSession.ACCOUNT_PERSON);
	}

	public static IAppEntity getCurrentPersonEntity(AppSession session) {
		AppOID person = getCurrentPerson(session);
		if (person == null)
			return null;
		return session.getEntityHome(PERSON).open(person, new AppAttributeSelection(), false);
	}

	/**
	 * The workgroups the logged-in person is a member of (empty when none), or null without a person.
	 */
	public static AppOID[] getCurrentWorkgroups(AppSession session) {
		IAppEntity person = getCurrentPersonEntity(session);
		if (person == null)
			return null;
		// The workgroups attribute is read as a set, so a person without workgroups gives an empty
		// array, not null.
		return ((IAppEntitySet)person.getValue(PERSON_WORKGROUPS)).getIdList();
	}

	/**
	 * The organization of the logged-in person, or null.
	 */
	public static AppOID getCurrentOrganization(AppSession session) {
		IAppEntity person = getCurrentPersonEntity(session);
		return person == null ? null : person.getSubOID(PERSON_ORGANIZATION);
	}

	/**
	 * The entity's search code attributes as filter items, or null when it has none.
	 */
	public static AppFilterInfo.AttributeItem[] getSpecialSearchFields(AppEntityInfo info) {
		Vector items = new Vector();
		AppAttributeInfo[] attributes = info.getAttributes();
		for (int i = 0; i < attributes.length; i++) {
			// Attributes are matched by type name, so every search code attribute of the entity is
			// returned, not just the first.
			if ("AppSearchcode".equals(attributes[i].getTypeName()))
				items.addElement(new AppFilterInfo.AttributeItem(new AppOID[] {attributes[i].getID()}));
		}
		if (items.size() == 0)
			return null;
		AppFilterInfo.AttributeItem[] result = new AppFilterInfo.AttributeItem[items.size()];
		items.copyInto(result);
		return result;
	}

	/**
	 * The text as a search code: upper case, without blanks; null when nothing is left.
	 */
	public static String toSearchcode(String text) {
		if (text == null)
			return null;
		StringBuffer code = new StringBuffer(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			// Example: " ab c " gives "ABC", and a text of blanks only gives null.
			if (!Character.isWhitespace(c))
				code.append(Character.toUpperCase(c));
		}
		return code.length() == 0 ? null : code.toString();
	}

	/**
	 * The value as text for an XML file: markup characters escaped, null as empty.
	 */
	public static String toXML(Object value) {
		// Double quotes are escaped so that the text can also go into the double-quoted attributes
		// of the archive. Example: a<b & "c" gives a&lt;b &amp; &quot;c&quot;.
		String s = value == null ? "" : value.toString();
		StringBuffer b = new StringBuffer(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '<')
				b.append("&lt;");
			else if (c == '>')
				b.append("&gt;");
			else if (c == '&')
				b.append("&amp;");
			else if (c == '"')
				b.append("&quot;");
			else
				b.append(c);
		}
		return b.toString();
	}
}
