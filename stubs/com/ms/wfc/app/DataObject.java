// Stand-in for Microsoft WFC com.ms.wfc.app.DataObject: data by format name for drag and drop and the clipboard.
package com.ms.wfc.app;

import java.util.Hashtable;
import java.util.Vector;

public class DataObject {
	/** The format under which a Java object is kept (besides its class name). */
	public static final String WFC_OBJECT = "WFCPersistentObject";

	private final Hashtable data = new Hashtable();
	private final Vector formats = new Vector();

	public DataObject() {
	}

	public DataObject(Object value) {
		setData(value);
	}

	public DataObject(String format, Object value) {
		setData(format, value);
	}

	public void setData(String format, Object value) {
		if (!data.containsKey(format))
			formats.addElement(format);
		data.put(format, value);
	}

	/** Keeps a Java object under its class name and as WFCPersistentObject. */
	public void setData(Object value) {
		setData(value.getClass().getName(), value);
		setData(WFC_OBJECT, value);
	}

	public Object getData(String format) {
		return data.get(format);
	}

	/** The first kept object of that class (or a subclass). */
	public Object getData(Class type) {
		for (int i = 0; i < formats.size(); i++) {
			Object v = data.get(formats.elementAt(i));
			if (type.isInstance(v))
				return v;
		}
		return null;
	}

}
