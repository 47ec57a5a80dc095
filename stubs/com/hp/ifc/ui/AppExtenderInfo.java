// Stand-in for HP IFC com.hp.ifc.ui.AppExtenderInfo: an extender a cartridge offers (e.g. a settings sheet); the host creates its class and shows it.
package com.hp.ifc.ui;

import com.ms.wfc.ui.Form;

public abstract class AppExtenderInfo {
	public abstract String getDescription();

	public abstract long getLabelID();

	public abstract String getIconName();

	public abstract Class getExtenderClass();

	public String getText() {
		return AppUIManager.getLabelText(getLabelID());
	}

	// what the host does when the user picks the extender: create it
	public Object createExtender() {
		try {
			return getExtenderClass().getDeclaredConstructor().newInstance();
		} catch (java.lang.reflect.InvocationTargetException e) {
			Throwable t = e.getTargetException();
			if (t instanceof RuntimeException)
				throw (RuntimeException) t;
			throw new RuntimeException("cannot create extender " + getExtenderClass().getName(), t);
		} catch (Exception e) {
			throw new RuntimeException("cannot create extender " + getExtenderClass().getName(), e);
		}
	}

	// create and show it modal (a sheet or dialog); the DialogResult, or 0 for something that is not a form
	public int open() {
		Object o = createExtender();
		if (o instanceof IAppExtendable)
			AppUIManager.addExtensions((IAppExtendable) o);
		if (!(o instanceof Form))
			return 0;
		Form f = (Form) o;
		int r = f.showDialog();
		f.dispose();
		return r;
	}
}
