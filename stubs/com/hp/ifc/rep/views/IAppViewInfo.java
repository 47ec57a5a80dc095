// Stand-in for HP IFC com.hp.ifc.rep.views.IAppViewInfo: a view definition (entity, fields, order, filter, viewer class).
package com.hp.ifc.rep.views;

import com.hp.ifc.rep.AppEntityInfo;
import com.hp.ifc.types.AppOID;
import com.hp.ifc.util.marshal.AppAttributeSelection;

public interface IAppViewInfo {
	AppOID getID();

	AppOID getBaseEntity();

	AppEntityInfo getEntityInfo();

	AppFieldInfo[] getFields();

	AppOrderInfo[] getSortKeys();

	AppFilterInfo getFilterInfo();

	int getType();

	String getText();

	Class getViewerClass();

	AppAttributeSelection toAttributeSelection();
}
