// Stand-in for HP IFC com.hp.ifc.rep.AppException: an error with a message id and the attributes it is about.
package com.hp.ifc.rep;

import com.hp.ifc.types.AppOID;

public class AppException extends RuntimeException {

	private final long id;
	private final AppOID[] attributeContext;

	public AppException(long id, String message, AppOID[] attributeContext) {
		super(message);
		this.id = id;
		this.attributeContext = attributeContext;
	}

	public AppException(String message) {
		this(0L, message, null);
	}

	public long getId() {
		return id;
	}

	public AppOID[] getAttributeContext() {
		return attributeContext;
	}

	// the message in the dictionary's language
	public String getMessage(AppDictionary dictionary) {
		return getMessage();
	}

	public void rethrow() {
		throw this;
	}
}
