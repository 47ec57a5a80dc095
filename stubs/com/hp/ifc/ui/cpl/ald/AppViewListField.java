// Stand-in for HP IFC com.hp.ifc.ui.cpl.ald.AppViewListField: a drop-down list of an entity's views (of the given view types); the value is the view's AppOID.
package com.hp.ifc.ui.cpl.ald;

import com.hp.ifc.rep.views.AppViews;
import com.hp.ifc.rep.views.IAppViewInfo;
import com.hp.ifc.ui.fld.AppComboBoxField;
import com.hp.ifc.util.AppIntList;
import java.util.Vector;

public class AppViewListField extends AppComboBoxField {
	private AppIntList oViewTypes;
	private boolean bViewsReadonly;

	/** Only views of these types are listed (null: all). */
	public void setViewTypes(AppIntList viewTypes) {
		oViewTypes = viewTypes;
		if (getInitialized())
			fillListBox();
	}

	/** The listed views may be chosen but not edited from here. */
	public void setViewsReadonly(boolean readonly) {
		bViewsReadonly = readonly;
	}

	protected void fillListBox() {
		Vector v = new Vector();
		if (!getRequired())
			v.addElement(new ListItem("", null));
		IAppViewInfo[] views = getEntityInfo() == null ? new IAppViewInfo[0] : AppViews.getViews(getEntityInfo().getID());
		for (int i = 0; i < views.length; i++) {
			if (oViewTypes == null || oViewTypes.contains(views[i].getType()))
				v.addElement(new ListItem(views[i].getText(), views[i].getID()));
		}
		ListItem[] items = new ListItem[v.size()];
		v.copyInto(items);
		setListItems(items);
	}
}
