// Stand-in for HP IFC com.hp.ifc.rep.AppDictionary: label and message texts from the schema file (L and M lines); a missing one reads "#<oid>".
package com.hp.ifc.rep;

public class AppDictionary {

	private static final AppDictionary instance = new AppDictionary();

	public static AppDictionary getInstance() {
		return instance;
	}

	public String getLabelText(long id) {
		AppObjectModel.ensureLoaded();
		String s = (String)AppObjectModel.labels.get(new Long(id));
		return s != null ? s : "#" + id;
	}

	public String getLabelText(com.hp.ifc.types.AppOID id) {
		return getLabelText(id.longValue());
	}

	public String getMessageText(long id) {
		AppObjectModel.ensureLoaded();
		String s = (String)AppObjectModel.messages.get(new Long(id));
		return s != null ? s : "#" + id;
	}
}
