// Stand-in for HP IFC com.hp.ifc.rep.AppMsg: a dictionary message (schema M line) with %1, %2... replaced by the arguments; thrown or shown.
package com.hp.ifc.rep;

import com.hp.ifc.types.AppOID;

public class AppMsg extends AppException {

	private final Object[] arguments;

	public AppMsg(long id, Object[] arguments, AppOID[] attributeContext) {
		super(id, format(id, arguments), attributeContext);
		this.arguments = arguments;
	}

	public static AppMsg create(long id, Object... arguments) {
		return new AppMsg(id, arguments, null);
	}

	// a message about attributes (their fields get the focus)
	public static AppMsg createFor(AppOID[] attributeContext, long id, Object... arguments) {
		return new AppMsg(id, arguments, attributeContext);
	}

	private static String format(long id, Object[] arguments) {
		String s = AppDictionary.getInstance().getMessageText(id);
		if (arguments != null)
			for (int i = arguments.length; i >= 1; i--)
				s = s.replace("%" + i, String.valueOf(arguments[i - 1]));
		return s;
	}
}
