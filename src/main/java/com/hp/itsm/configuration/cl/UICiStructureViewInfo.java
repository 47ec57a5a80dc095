package com.hp.itsm.configuration.cl;

import com.hp.ifc.rep.views.AppAbstractViewInfo;
import com.hp.ifc.rep.views.AppFieldInfo;
import com.hp.ifc.rep.views.AppFilterInfo;
import com.hp.ifc.rep.views.AppTableViewInfo;
import com.hp.ifc.types.AppOID;
import com.hp.ifc.ui.AppUIManager;
import com.hp.ifc.util.marshal.AppWhere;

/**
 * The CI structure view: the CIs (796000260) that are no one's component, as a tree of their
 * compositions and relations, shown by <code>UICITreeView</code>; the nodes show the search code.
 */
public class UICiStructureViewInfo extends AppTableViewInfo {

	public static final String REVISION = "$Revision: 1 $";

	public static final long VIEW_ID = 796000300L;

	public UICiStructureViewInfo() {
		super(new AppOID(796000260L), new AppOID(VIEW_ID), AppUIManager.getSession().getRoleInfo());
		// The only field is the search code.
		setFields(new AppFieldInfo[] {new AppFieldInfo(new AppOID[] {new AppOID(796000274L)})});
		// the top of the tree: the CIs that are no one's component
		setFilterInfo(new AppFilterInfo(new AppWhere(801767442L, null)));
	}

	/** Stores information about this class. */
	public static class TypeInfo extends AppAbstractViewInfo.TypeInfo {
		/**
		 * The viewer class is loaded by name on the first call and cached in a static field shared
		 * by all instances. A missing class becomes NoClassDefFoundError.
		 */
		private static Class viewerClass;

		public Class getViewerClass() {
			if (viewerClass != null)
				return viewerClass;
			try {
				return (viewerClass = Class.forName("com.hp.itsm.configuration.ui.UICITreeView"));
			} catch (ClassNotFoundException ex) {
				throw new NoClassDefFoundError(ex.getMessage());
			}
		}
	}
}
