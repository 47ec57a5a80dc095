// Stand-in for HP IFC com.hp.ifc.ui.AppDataForm: a data window bound to one entity through its fields; fires form events; no drawing.
package com.hp.ifc.ui;

import com.hp.ifc.rep.AppAttributeInfo;
import com.hp.ifc.rep.AppEntityInfo;
import com.hp.ifc.rep.AppObjectModel;
import com.hp.ifc.types.AppOID;
import com.hp.ifc.util.marshal.AppAttributeSelection;
import com.hp.ifc.wf.AppAbstractEntitySet;
import com.hp.ifc.wf.AppEntityEvent;
import com.hp.ifc.wf.IAppEntity;
import com.hp.ifc.wf.IAppEntityListener;
import com.hp.ifc.wf.IAppEntitySet;
import com.ms.wfc.core.Event;
import com.ms.wfc.core.EventHandler;
import com.ms.wfc.ui.Control;
import com.ms.wfc.ui.Image;
import com.ms.wfc.util.Utils;
import java.util.Vector;

/*
 * Form events (FormEvent.type): 6 when the window takes an item (opening), 7 once it has opened it,
 * 11 for every entity event of the item (FormEvent.data is the AppEntityEvent), 8 after it saved the item.
 * The window is listed by AppDataFormManager.getOpenedForms() from open... until it is closed.
 */
public class AppDataForm extends AppAbstractForm implements IAppDataWindow, IAppExtendable {
	public static final int FORM_OPENING = 6;
	public static final int FORM_OPENED = 7;
	public static final int FORM_SAVED = 8;
	public static final int FORM_ENTITY_EVENT = 11;

	private final AppEntityInfo entityInfo;
	private final AppAttributeSelection selection;
	private final AppDataBinder binder = new AppDataBinder();
	private final Control dataPane;
	private final Control buttonPane = new Control();
	private final AppButton bOK = new AppButton();
	private final AppButton bCancel = new AppButton();
	private IAppEntity entity;
	private Vector taken;	// {attribute, value} of the item as the window took it
	private boolean readonly;
	private boolean saved;
	private boolean onlyTransferChangesWhenSave;
	private IAppEntitySetControl setControl;
	private boolean addToSet;
	private int orientation;
	private Control firstField;
	private String title;
	private Image titleImage;
	private boolean titleBarVisible;
	// a result to report on close (set by subclasses, e.g. 1 after an own action)
	protected int iDialogResult;

	private final IAppEntityListener listener = new IAppEntityListener() {
		public void entityEvent(IAppEntity source, AppEntityEvent e) {
			fireFormEvent(FORM_ENTITY_EVENT, e);
		}
	};

	public AppDataForm(AppEntityInfo info) {
		this(info, new AppAttributeSelection(), info.getText());
	}

	// the data pane is created here, through createDataPane (subclasses build their own)
	public AppDataForm(AppEntityInfo info, AppAttributeSelection selection, String caption) {
		this.entityInfo = info;
		this.selection = selection != null ? selection : new AppAttributeSelection();
		setText(caption);
		dataPane = createDataPane(binder);
		add(dataPane);
		bOK.setText(AppUIManager.getLabelText(1000001L));
		bCancel.setText(AppUIManager.getLabelText(1000002L));
		bOK.addOnClick(new EventHandler(this, "okClick"));
		bCancel.addOnClick(new EventHandler(this, "cancelClick"));
		buttonPane.add(bOK);
		buttonPane.add(bCancel);
		add(buttonPane);
		setAcceptButton(bOK);
		setCancelButton(bCancel);
		loadPreferences(false);
	}

	// --- building the pane

	// default: a field for every attribute of the entity
	protected Control createDataPane(AppDataBinder binder) {
		AppDataPane pane = new AppDataPane();
		AppAttributeInfo[] attrs = entityInfo.getAttributes();
		int y = 7;
		for (int i = 0; attrs != null && i < attrs.length; i++)
			y = addToPane(y, pane, attrs[i].getID().longValue(), binder);
		pane.setSize(getWidth(), y);
		return pane;
	}

	// creates the attribute's field, adds it below posY; the next posY
	protected int addToPane(int posY, Control pane, long attributeID, AppDataBinder binder) {
		Control c = AppUIManager.createDataField(attributeID, binder);
		return addToPane(posY, pane, c, attributeID);
	}

	protected int addToPane(int posY, Control pane, Control c, long attributeID) {
		c.setLocation(7, posY);
		if (attributeID != 0L && c instanceof IAppDataField) {
			AppAttributeInfo ai = AppObjectModel.getAttributeInfo(new AppOID(attributeID));
			if (ai != null)
				((IAppDataField) c).addToSelection(selection, ai);
		}
		pane.add(c);
		return posY + c.getHeight() + 5;
	}

	// removes (unrelates) the item from the set
	public static void removeEntity(IAppEntitySet set, AppOID id) {
		set.delete(id);
	}

	// the stand-in store always loads an entity's own attributes: nothing to add
	public static void createBaseSelection(AppAttributeSelection selection, AppEntityInfo info) {
	}

	protected void loadPreferences(boolean withDefaults) {
	}

	public Control getDataPane() {
		return dataPane;
	}

	public Control getButtonPane() {
		return buttonPane;
	}

	public AppButton getButtonOK() {
		return bOK;
	}

	public AppDataBinder getDataEntity() {
		return binder;
	}

	public void setOrientation(int value) {
		orientation = value;
	}

	public void setFirstField(Control c) {
		firstField = c;
	}

	public boolean getReadonly() {
		return readonly;
	}

	// --- IAppDataWindow

	public AppEntityInfo getEntityInfo() {
		return entityInfo;
	}

	public AppAttributeSelection getAttributeSelection() {
		return selection;
	}

	public IAppEntity getEntity() {
		return entity;
	}

	public IAppDataField getDataField(AppOID attributeID) {
		return binder.getField(attributeID);
	}

	public boolean open(IAppEntity value, boolean readonly) {
		if (value == null)
			return false;
		unbind();
		entity = value;
		this.readonly = readonly;
		saved = false;
		if (!readonly && !value.isNew())
			value.beginEdit();
		taken = new Vector();
		AppAttributeInfo[] attrs = value.getEntityInfo().getAttributes();
		for (int i = 0; i < attrs.length; i++)
			if (attrs[i].getID().longValue() != AppObjectModel.ID_ATTRIBUTE && !attrs[i].isSet())
				taken.addElement(new Object[] { attrs[i], valueOf(value, attrs[i]) });
		binder.setEntity(value, readonly);
		value.addEntityListener(listener);
		fireFormEvent(FORM_OPENING, null);
		show();
		AppDataFormManager.formOpened(this);
		if (firstField != null)
			setActiveControl(firstField);
		fireFormEvent(FORM_OPENED, null);
		return true;
	}

	private static Object valueOf(IAppEntity e, AppAttributeInfo a) {
		return a.isReference() ? (Object)e.getSubOID(a.getID().longValue()) : e.getValue(a.getID().longValue());
	}

	public boolean open(AppOID id, boolean readonly) {
		if (id == null)
			return false;
		return open(AppUIManager.getEntityHome(entityInfo.getID()).open(id, selection), readonly);
	}

	// opens the selected item of the set control
	public boolean open(IAppEntitySetControl set, boolean readonly) {
		return open(set, readonly, set.getSelectedID());
	}

	// opens the selected item of a view
	public boolean open(IAppDataViewer viewer, boolean readonly) {
		return open(viewer.getSelectedID(), readonly);
	}

	public boolean open(IAppEntitySetControl set, boolean readonly, AppOID id) {
		if (id == null)
			return false;
		setControl = set;
		addToSet = false;
		IAppEntitySet es = set.getEntitySet();
		IAppEntity e = es != null ? es.open(id) : null;
		return e != null ? open(e, readonly) : open(id, readonly);
	}

	public boolean openNew() {
		return openNew(null, null, null, null, null);
	}

	public boolean openNew(IAppEntitySetControl set) {
		return openNew(set, null, null, null, null);
	}

	public boolean openNew(IAppEntitySetControl set, AppOID template) {
		return openNew(set, null, null, template, null);
	}

	// a new item (from the template), with the attribute set to the value; kept for the set control
	public boolean openNew(IAppEntitySetControl set, AppOID attributeID, AppOID value, AppOID template, AppAttributeSelection sel) {
		IAppEntity e = AppUIManager.getEntityHome(entityInfo.getID()).openNew(template, sel != null ? sel : selection);
		if (attributeID != null)
			e.setValue(attributeID.longValue(), value, false);
		if (set != null && set.getEntitySet() instanceof AppAbstractEntitySet)
			((AppAbstractEntitySet)set.getEntitySet()).referBack(e);
		setControl = set;
		addToSet = set != null;
		return open(e, false);
	}

	public boolean isSaved() {
		return saved;
	}

	public void setOnlyTransferChangesWhenSave(boolean value) {
		onlyTransferChangesWhenSave = value;
	}

	// the fields take their pending values over into the entity
	public void updatePendingChanges() {
		binder.validate();
	}

	// saves the item (or only hands it to its set when the window only transfers changes)
	public boolean save() {
		if (entity == null || readonly)
			return false;
		boolean valid = binder.validate();
		if (!checkRequired(this) || !valid)
			return false;
		if (onlyTransferChangesWhenSave) {
			if (addToSet && setControl.getEntitySet() != null && !setControl.getEntitySet().containsOID(entity.getID()))
				setControl.getEntitySet().addEntity(entity);
			if (setControl instanceof AppGridView)
				((AppGridView)setControl).RefreshSort();	// the grid shows its set's rows as they are now
		} else {
			entity.saveEdit();
			if (setControl != null)
				setControl.refresh();
		}
		saved = true;
		fireFormEvent(FORM_SAVED, null);
		return true;
	}

	private void okClick(Object sender, Event e) {
		onOKClick(e);
	}

	private void cancelClick(Object sender, Event e) {
		onCancelClick(e);
	}

	protected void onOKClick(Event e) {
		if (!readonly && entity != null && !save())
			return;
		setDialogResult(1);
		close();
	}

	// the edits made in the window are undone (a new item was never added to its set)
	protected void onCancelClick(Event e) {
		for (int i = 0; entity != null && !readonly && i < taken.size(); i++) {
			Object[] t = (Object[])taken.elementAt(i);
			if (!Utils.equals(valueOf(entity, (AppAttributeInfo)t[0]), t[1]))
				entity.setValue(((AppAttributeInfo)t[0]).getID().longValue(), t[1], false);
		}
		setDialogResult(2);
		close();
	}

	protected void onClosed(Event e) {
		if (iDialogResult != 0)
			setDialogResult(iDialogResult);
		unbind();
		AppDataFormManager.formClosed(this);
		super.onClosed(e);
	}

	private void unbind() {
		if (entity != null)
			entity.removeEntityListener(listener);
	}

	// --- title bar

	public String getTitle() {
		return title;
	}

	public void setTitle(String value) {
		title = value;
	}

	public void setTitleImage(Image value) {
		titleImage = value;
	}

	public boolean getTitleBarVisible() {
		return titleBarVisible;
	}

	public void setTitleBarVisible(boolean value) {
		titleBarVisible = value;
	}

	// --- form events

	public void addOnFormEvent(FormEventHandler h) {
		addHandler("formEvent", h);
	}

	public void removeOnFormEvent(FormEventHandler h) {
		removeHandler("formEvent", h);
	}

	protected void fireFormEvent(int type, Object data) {
		fire("formEvent", new FormEvent(type, data));
	}
}
