// Stand-in for HP IFC com.hp.ifc.ui.AppDataViewManager: finds the default view of an entity and creates viewers for views.
package com.hp.ifc.ui;

import com.hp.ifc.rep.AppEntityInfo;
import com.hp.ifc.rep.views.AppFieldInfo;
import com.hp.ifc.rep.views.AppTableViewInfo;
import com.hp.ifc.rep.views.AppViews;
import com.hp.ifc.rep.views.IAppViewInfo;
import com.hp.ifc.types.AppOID;

import java.lang.reflect.Constructor;

public class AppDataViewManager {
	// the first registered view of the entity, else a table view of its default show attribute
	public static IAppViewInfo getDefaultView(AppEntityInfo info) {
		if (info == null)
			return null;
		IAppViewInfo[] views = AppViews.getViews(info.getID());
		if (views.length > 0)
			return views[0];
		AppTableViewInfo view = new AppTableViewInfo(info.getID(), null, null);
		AppOID show = info.getDefaultShowAttributeID();
		if (show != null)
			view.setFields(new AppFieldInfo[] { new AppFieldInfo(new AppOID[] { show }) });
		return view;
	}

	// creates the view's viewer (its TypeInfo's viewer class, non-public ones too) and hands it the view
	public static IAppDataViewer createViewer(IAppViewInfo info) {
		Class c = info.getViewerClass();
		if (c == null)
			return null;
		try {
			Constructor k = c.getDeclaredConstructor(new Class[0]);
			k.setAccessible(true);
			IAppDataViewer viewer = (IAppDataViewer) k.newInstance(new Object[0]);
			viewer.setViewInfo(info);
			return viewer;
		} catch (RuntimeException ex) {
			throw ex;
		} catch (Exception ex) {
			throw new RuntimeException(ex);
		}
	}
}
