// Stand-in for HP IFC com.hp.ifc.ui.IAppDataWindow: a window that shows one entity (open, openNew, fields, form events).
package com.hp.ifc.ui;

import com.hp.ifc.rep.AppEntityInfo;
import com.hp.ifc.types.AppOID;
import com.hp.ifc.util.marshal.AppAttributeSelection;
import com.hp.ifc.wf.IAppEntity;
import com.ms.wfc.ui.Image;

public interface IAppDataWindow extends IAppWindow {
	AppEntityInfo getEntityInfo();

	AppAttributeSelection getAttributeSelection();

	IAppEntity getEntity();

	IAppDataField getDataField(AppOID attributeID);

	boolean open(IAppEntity entity, boolean readonly);

	boolean open(AppOID id, boolean readonly);

	boolean open(IAppEntitySetControl set, boolean readonly);

	boolean open(IAppEntitySetControl set, boolean readonly, AppOID id);

	boolean openNew();

	boolean openNew(IAppEntitySetControl set);

	boolean openNew(IAppEntitySetControl set, AppOID template);

	boolean openNew(IAppEntitySetControl set, AppOID attributeID, AppOID value, AppOID template, AppAttributeSelection selection);

	boolean isSaved();

	void setOnlyTransferChangesWhenSave(boolean value);

	void updatePendingChanges();

	void setTitle(String title);

	void setTitleImage(Image image);

	void setTitleBarVisible(boolean value);

	void addOnFormEvent(FormEventHandler h);

	void removeOnFormEvent(FormEventHandler h);
}
