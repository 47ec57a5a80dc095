// Stand-in for HP IFC com.hp.ifc.ui.fld.AppLookupField: a reference field with a find dialog and an action menu (find, new, open, clear).
package com.hp.ifc.ui.fld;

import com.hp.ifc.ui.AppAdvancedFind;
import com.hp.ifc.ui.AppUIManager;
import com.hp.ifc.ui.IAppChooser;
import com.hp.ifc.ui.IAppDataWindow;
import com.hp.ifc.ui.IAppWindow;
import com.hp.ifc.types.AppOID;
import com.hp.ifc.wf.IAppEntity;
import com.ms.wfc.core.CancelEvent;
import com.ms.wfc.core.CancelEventHandler;
import com.ms.wfc.core.Event;
import com.ms.wfc.core.EventHandler;
import com.ms.wfc.ui.ContextMenu;
import com.ms.wfc.ui.Edit;
import com.ms.wfc.ui.MenuItem;

/*
 * The inner Edit shows the referenced record's text. find() lets the user choose a record of the entity info
 * (restricted by getWhere()) in an advanced find dialog. getContextMenu() builds the action menu anew each
 * time through createActionMenu(menu): item 0 find, then new (onNewItem, when getNewItemAllowed()), open, clear.
 */
public class AppLookupField extends AppAbstractEntityRefField {
	private CancelEventHandler oNewFormClosing;

	public AppLookupField() {
		setDelegate(new Edit());
	}

	protected void onFormat(Event e) {
		getDelegate().setText(getShowValue());
	}

	/** An emptied edit clears the value. */
	protected void onValidate(CancelEvent e) throws Exception {
		super.onValidate(e);
		if (!e.cancel && getDelegate().getText().length() == 0 && getValue() != null)
			setValue(null);
	}

	/** Lets the user choose one record (restricted by the where) and takes it as value. */
	public void find() {
		if (getEntityInfo() == null || getReadonly())
			return;
		IAppChooser chooser = new AppAdvancedFind();
		chooser.setEntityInfo(getEntityInfo());
		chooser.setWhere(getWhere());
		chooser.setMultiSelect(false);
		if (((IAppWindow) chooser).showDialog() == 1) {
			AppOID[] ids = chooser.getSelectedItems();
			if (ids != null && ids.length > 0)
				setValue(ids[0]);
		}
	}

	public ContextMenu getContextMenu() {
		ContextMenu menu = new ContextMenu();
		createActionMenu(menu);
		return menu;
	}

	protected void createActionMenu(ContextMenu menu) {
		boolean writable = !getReadonly() && getEnabled();
		MenuItem find = new MenuItem("Find...", new EventHandler(this, "lookupFieldFind"));
		find.setEnabled(writable && getEntityInfo() != null);
		menu.add(find);
		MenuItem create = new MenuItem("New...", new EventHandler(this, "lookupFieldNew"));
		create.setEnabled(writable && getNewItemAllowed());
		menu.add(create);
		MenuItem open = new MenuItem("Open", new EventHandler(this, "lookupFieldOpen"));
		open.setEnabled(getValue() != null && getEntityInfo() != null);
		menu.add(open);
		MenuItem clear = new MenuItem("Clear", new EventHandler(this, "lookupFieldClear"));
		clear.setEnabled(writable && getValue() != null);
		menu.add(clear);
	}

	/** May the user create a new record of the entity info from here? */
	protected boolean getNewItemAllowed() {
		return getEntityInfo() != null && !getReadonly()
				&& AppUIManager.getSession().getEntityHome(getEntityInfo().getID()).insertAllowed();
	}

	/** Opens a new record's window; once saved and closed it becomes the value. */
	protected void onNewItem(Event e) {
		try {
			IAppDataWindow form = AppUIManager.createDataWindow(getEntityInfo());
			if (form != null) {
				form.setOnlyTransferChangesWhenSave(false);
				((IAppWindow) form).addOnClosing(getNewFormClosingEventHandler());
				form.openNew();
			}
		} catch (Throwable t) {
			AppUIManager.showErrorBox(t, getText());
		}
	}

	/** The handler for the closing of a window opened by onNewItem: takes the saved record as value. */
	protected CancelEventHandler getNewFormClosingEventHandler() {
		if (oNewFormClosing == null)
			oNewFormClosing = new CancelEventHandler(this, "lookupFieldNewFormClosing");
		return oNewFormClosing;
	}

	private void lookupFieldNewFormClosing(Object sender, CancelEvent e) {
		if (e.cancel || !(sender instanceof IAppDataWindow))
			return;
		IAppDataWindow form = (IAppDataWindow) sender;
		((IAppWindow) form).removeOnClosing(getNewFormClosingEventHandler());
		IAppEntity entity = form.getEntity();
		if (form.isSaved() && entity != null && entity.getID() != null)
			setValue(entity.getID());
	}

	private void lookupFieldFind(Object sender, Event e) {
		find();
	}

	private void lookupFieldNew(Object sender, Event e) {
		onNewItem(e);
	}

	private void lookupFieldOpen(Object sender, Event e) {
		AppOID id = getValueAsOID();
		if (id == null || getEntityInfo() == null)
			return;
		IAppDataWindow form = AppUIManager.createDataWindow(getEntityInfo());
		if (form != null)
			form.open(id, true);
	}

	private void lookupFieldClear(Object sender, Event e) {
		setValue(null);
	}
}
