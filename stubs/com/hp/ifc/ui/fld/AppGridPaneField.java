// Stand-in for HP IFC com.hp.ifc.ui.fld.AppGridPaneField: a grid over a set attribute with buttons (new, relate, modify, unrelate, remove).
package com.hp.ifc.ui.fld;

import com.hp.ifc.rep.AppEntityInfo;
import com.hp.ifc.types.AppOID;
import com.hp.ifc.ui.AppButton;
import com.hp.ifc.ui.AppDataForm;
import com.hp.ifc.ui.AppDataViewManager;
import com.hp.ifc.ui.AppTableView;
import com.hp.ifc.ui.AppUIManager;
import com.hp.ifc.ui.IAppDataWindow;
import com.hp.ifc.ui.grid.GridEX.KeyDownEvent;
import com.hp.ifc.wf.IAppEntity;
import com.hp.ifc.wf.IAppEntitySet;
import com.ms.wfc.core.Event;
import com.ms.wfc.core.EventHandler;

/*
 * oField is the grid (the delegate), oEntitySet the shown set. Buttons, in the order of setButtonsVisible:
 * 0 new (onAddRow), 1 relate (onRelateRow), 2 modify (onModifyRow, also on double click), 3 unrelate
 * (onUnrelateRow), 4 remove (onRemoveRow), 5 and 6 spare (never shown by the first commit). The buttons
 * are children of the field (getButtons()); clicking one calls its hook, then enableButtons().
 */
public class AppGridPaneField extends AppAbstractEntitySetRefField {
	protected AppTableView oField;
	protected final EventHandler ehModifyRow = new EventHandler(this, "gridPaneModifyRow");
	private final AppButton[] aButtons = new AppButton[7];
	private boolean bShowSeparator;
	private boolean bUseDefaultView = true;

	private static final String[] HOOKS = { "gridPaneAddRow", "gridPaneRelateRow", "gridPaneModifyRow",
			"gridPaneUnrelateRow", "gridPaneRemoveRow", null, null };
	private static final String[] TEXTS = { "New...", "Relate...", "Modify...", "Unrelate", "Remove", "", "" };

	public AppGridPaneField() {
		this(new AppTableView());
	}

	public AppGridPaneField(AppTableView view) {
		oField = view;
		setDelegate(oField);
		for (int i = 0; i < aButtons.length; i++) {
			aButtons[i] = new AppButton();
			aButtons[i].setText(TEXTS[i]);
			if (HOOKS[i] != null)
				aButtons[i].addOnClick(new EventHandler(this, HOOKS[i]));
			aButtons[i].setVisible(i < 5);
			add(aButtons[i]);
		}
		oField.addOnSelectionChange(new EventHandler(this, "gridPaneSelectionChange"));
		oField.addOnKeyDown(new EventHandler(this, "gridPaneKeyDown"));
	}

	public AppButton[] getButtons() {
		return (AppButton[]) aButtons.clone();
	}

	public void setButtonsVisible(boolean bNew, boolean bRelate, boolean bModify, boolean bUnrelate, boolean bRemove,
			boolean b6, boolean b7) {
		boolean[] v = { bNew, bRelate, bModify, bUnrelate, bRemove, b6, b7 };
		for (int i = 0; i < v.length; i++)
			aButtons[i].setVisible(v[i]);
	}

	public void setShowSeparator(boolean show) {
		bShowSeparator = show;
	}

	/** Whether setEntityInfo gives the grid the entity's default view. */
	public void setUseDefaultView(boolean use) {
		bUseDefaultView = use;
	}

	public void setEntityInfo(AppEntityInfo entityInfo) {
		super.setEntityInfo(entityInfo);
		if (bUseDefaultView && entityInfo != null && oField.getViewInfo() == null)
			oField.setViewInfo(AppDataViewManager.getDefaultView(entityInfo));
	}

	// ---- value ----

	public void setValue(Object value) {
		super.setValue(value);
		oField.setEntitySet(oEntitySet);
		enableButtons();
	}

	/** Leaving the grid (or saving its form) ends its new-item row: one left blank is dropped. */
	public boolean validate() {
		oField.endNewItem();
		return super.validate();
	}

	public void setReadonly(boolean readonly) {
		super.setReadonly(readonly);
		oField.setReadOnly(readonly);
		enableButtons();
	}

	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		enableButtons();
	}

	// ---- buttons ----

	private void setButtonText(int i, long labelID, boolean dots) {
		aButtons[i].setText(AppUIManager.getLabelText(labelID) + (dots ? "..." : ""));
	}

	public void setTextModify(long labelID, boolean dots) { setButtonText(2, labelID, dots); }
	public void setTextUnRelate(long labelID, boolean dots) { setButtonText(3, labelID, dots); }
	public void setTextRemove(long labelID, boolean dots) { setButtonText(4, labelID, dots); }

	public void setEnabledNew(boolean enabled) { aButtons[0].setEnabled(enabled); }
	public void setEnabledRelate(boolean enabled) { aButtons[1].setEnabled(enabled); }
	public void setEnabledModify(boolean enabled) { aButtons[2].setEnabled(enabled); }
	public void setEnabledUnrelate(boolean enabled) { aButtons[3].setEnabled(enabled); }
	public void setEnabledRemove(boolean enabled) { aButtons[4].setEnabled(enabled); }

	public boolean getEnabledNew() { return aButtons[0].getEnabled(); }
	public boolean getEnabledRelate() { return aButtons[1].getEnabled(); }
	public boolean getEnabledModify() { return aButtons[2].getEnabled(); }

	/** Enables the buttons for the set, the selection and the read-only state. */
	protected void enableButtons() {
		boolean ro = getReadonly() || !getEnabled();
		boolean rows = oEntitySet != null && oEntitySet.getIdList().length > 0;
		boolean set = oEntitySet != null;
		setEnabledNew(set && !ro);
		setEnabledRelate(set && !ro);
		setEnabledModify(rows && getEnabled());
		setEnabledUnrelate(rows && !ro);
		setEnabledRemove(rows && !ro);
	}

	/** Shows the set's current rows and enables the buttons. */
	protected void updateControls() {
		oField.RefreshSort();
		enableButtons();
	}

	// ---- hooks ----

	/** Opens a new record in its window; its OK adds it to the set. */
	protected void onAddRow(Event e) {
		if (oEntitySet == null || getReadonly())
			return;
		try {
			IAppDataWindow form = AppUIManager.createDataWindow(getEntityInfo());
			if (form != null) {
				form.setOnlyTransferChangesWhenSave(true);
				form.openNew(oField);
			}
		} catch (Throwable t) {
			AppUIManager.showErrorBox(t, getText());
		}
		enableButtons();
	}

	protected void onRelateRow(Event e) {
		onAddRow(e);
	}

	/** Opens the selected record in its window (read only when the field is). */
	protected void onModifyRow(Event e) {
		AppOID id = oField.getSelectedID();
		if (oEntitySet == null || id == null)
			return;
		try {
			IAppEntity entity = oEntitySet.open(id);
			IAppDataWindow form = AppUIManager.createDataWindow(getEntityInfo());
			if (form != null) {
				form.setOnlyTransferChangesWhenSave(true);
				form.open(entity, getReadonly());
			}
		} catch (Throwable t) {
			AppUIManager.showErrorBox(t, getText());
		}
	}

	protected void onUnrelateRow(Event e) {
		onRemoveRow(e);
	}

	/** Removes the selected records from the set. */
	protected void onRemoveRow(Event e) {
		if (oEntitySet == null || getReadonly())
			return;
		AppOID[] ids = oField.getItems(2);
		for (int i = 0; ids != null && i < ids.length; i++) {
			try {
				AppDataForm.removeEntity(oEntitySet, ids[i]);
			} catch (Throwable t) {
				AppUIManager.showErrorBox(t, getText());
			}
		}
		enableButtons();
	}

	/** A key pressed in the grid. */
	protected void keyDown(KeyDownEvent event) {
	}

	private void gridPaneKeyDown(Object sender, KeyDownEvent e) {
		keyDown(e);
	}

	private void gridPaneSelectionChange(Object sender, Event e) {
		enableButtons();
	}

	private void gridPaneAddRow(Object sender, Event e) {
		onAddRow(e);
		enableButtons();
	}

	private void gridPaneRelateRow(Object sender, Event e) {
		onRelateRow(e);
		enableButtons();
	}

	private void gridPaneModifyRow(Object sender, Event e) {
		onModifyRow(e);
		enableButtons();
	}

	private void gridPaneUnrelateRow(Object sender, Event e) {
		onUnrelateRow(e);
		enableButtons();
	}

	private void gridPaneRemoveRow(Object sender, Event e) {
		onRemoveRow(e);
		enableButtons();
	}
}
