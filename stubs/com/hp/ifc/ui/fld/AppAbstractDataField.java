// Stand-in for HP IFC com.hp.ifc.ui.fld.AppAbstractDataField: a labelled control bound to one attribute of an entity; no drawing.
package com.hp.ifc.ui.fld;

import com.hp.ifc.rep.AppAttributeInfo;
import com.hp.ifc.types.AppDataTypes;
import com.hp.ifc.types.AppOID;
import com.hp.ifc.ui.AppUIManager;
import com.hp.ifc.ui.IAppDataField;
import com.hp.ifc.util.marshal.AppAttributeSelection;
import com.hp.ifc.wf.AppEntityEvent;
import com.hp.ifc.wf.IAppEntity;
import com.hp.ifc.wf.IAppEntityListener;
import com.ms.wfc.core.CancelEvent;
import com.ms.wfc.core.Event;
import com.ms.wfc.core.EventHandler;
import com.ms.wfc.ui.Control;
import com.ms.wfc.ui.Edit;
import com.ms.wfc.ui.Label;

/*
 * Binding: setAttributeInfo(attribute) and setDataProvider(entity) bind the field; the field then shows
 * entity.getValue(attribute) and follows the entity's events; setValue(v) (and validate()) write the value
 * back with entity.setValue(attribute, v). Events: "valueChanged" (addOnValueChanged) after every change
 * of the value, "validating" (addOnValidating, a CancelEvent) before validate() takes the value over.
 */
public class AppAbstractDataField extends Control implements IAppDataField, IAppEntityListener {
	private Control oLabel;
	private Control oDelegate;
	private Object oValue;
	private boolean bChanged;
	private boolean bRequired;
	private boolean bReadonly;
	private int iMode;
	private int iMaxLength;
	private long lWhatsThisHelpID;
	private AppDataTypes oDataType;
	private AppAttributeInfo oAttributeInfo;
	private IAppEntity oDataProvider;
	// true while the value comes from the entity, so that it is not written back
	private boolean bRefreshing;

	public AppAbstractDataField() {
		oLabel = new Label();
		add(oLabel);
	}

	// ---- label and text ----

	public void setText(String text) {
		super.setText(text);
		if (oLabel != null)
			oLabel.setText(text);
	}

	public void setText(long labelID) {
		setText(AppUIManager.getLabelText(labelID));
	}

	public Control getLabel() {
		return oLabel;
	}

	public void setLabel(Control label) {
		if (oLabel == label)
			return;
		if (oLabel != null)
			remove(oLabel);
		oLabel = label;
		if (oLabel != null) {
			add(oLabel);
			if (oLabel.getText().length() == 0)
				oLabel.setText(getText());
		}
	}

	public void setWhatsThisHelpID(long id) {
		lWhatsThisHelpID = id;
	}

	// ---- the inner control ----

	public Control getDelegate() {
		return oDelegate;
	}

	protected void setDelegate(Control delegate) {
		if (oDelegate == delegate)
			return;
		EventHandler leave = new EventHandler(this, "dataFieldDelegateLeave");
		if (oDelegate != null) {
			oDelegate.removeOnLeave(leave);
			remove(oDelegate);
		}
		oDelegate = delegate;
		if (oDelegate != null) {
			add(oDelegate);
			oDelegate.setEnabled(getEnabled());
			oDelegate.addOnLeave(leave);
		}
	}

	// leaving the inner control takes its contents over, as a user's focus change does
	private void dataFieldDelegateLeave(Object sender, Event e) {
		validate();
	}

	public void focusToDelegate() {
		if (oDelegate != null)
			oDelegate.focus();
		else
			focus();
	}

	public Control[] getTabFields() {
		return oDelegate != null ? new Control[] { oDelegate } : new Control[] { this };
	}

	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		if (oDelegate != null)
			oDelegate.setEnabled(enabled);
	}

	// ---- state ----

	public boolean getRequired() {
		return bRequired;
	}

	public void setRequired(boolean required) {
		bRequired = required;
	}

	public boolean getReadonly() {
		return bReadonly;
	}

	public void setReadonly(boolean readonly) {
		bReadonly = readonly;
		if (oDelegate instanceof Edit)
			((Edit) oDelegate).setReadOnly(readonly);
	}

	public int getMode() {
		return iMode;
	}

	public void setMode(int mode) {
		iMode = mode;
	}

	public int getMaxLength() {
		if (iMaxLength > 0)
			return iMaxLength;
		return oDataType != null ? oDataType.getMaxLength() : 0;
	}

	public void setMaxLength(int maxLength) {
		iMaxLength = maxLength;
	}

	public AppDataTypes getDataType() {
		return oDataType;
	}

	public void setDataType(AppDataTypes dataType) {
		oDataType = dataType;
	}

	public boolean isChanged() {
		return bChanged;
	}

	public void setChanged(boolean changed) {
		bChanged = changed;
	}

	// ---- binding ----

	public AppAttributeInfo getAttributeInfo() {
		return oAttributeInfo;
	}

	public void setAttributeInfo(AppAttributeInfo attributeInfo) {
		oAttributeInfo = attributeInfo;
		if (attributeInfo != null && getText().length() == 0)
			setText(attributeInfo.getText());
		refreshFromEntity();
	}

	public IAppEntity getDataProvider() {
		return oDataProvider;
	}

	/** Binds the field to an entity (null unbinds): shows the bound attribute's value and follows the entity. */
	public void setDataProvider(IAppEntity entity) {
		if (oDataProvider == entity)
			return;
		if (oDataProvider != null)
			oDataProvider.removeEntityListener(this);
		oDataProvider = entity;
		if (oDataProvider != null)
			oDataProvider.addEntityListener(this);
		refreshFromEntity();
	}

	/** The entity the field is bound to. */
	public IAppEntity getEntity() {
		return oDataProvider;
	}

	/** The sub selection of the bound attribute that the entity must load for this field (none by default). */
	public AppAttributeSelection getSubSelection(AppAttributeInfo attributeInfo) {
		return null;
	}

	public void addToSelection(AppAttributeSelection selection, AppAttributeInfo attributeInfo) {
		if (selection == null || attributeInfo == null)
			return;
		AppAttributeSelection sub = getSubSelection(attributeInfo);
		if (sub != null)
			selection.putValue(attributeInfo.getID().longValue(), sub);
		else
			selection.putValue(attributeInfo.getID().longValue());
	}

	/** Reads the bound attribute into the field without writing it back. */
	public void refreshFromEntity() {
		if (oDataProvider == null || oAttributeInfo == null)
			return;
		bRefreshing = true;
		try {
			setValue(readEntityValue(oDataProvider, oAttributeInfo));
		} finally {
			bRefreshing = false;
		}
		bChanged = false;
	}

	protected Object readEntityValue(IAppEntity entity, AppAttributeInfo attributeInfo) {
		return entity.getValue(attributeInfo.getID().longValue());
	}

	protected void writeEntityValue(IAppEntity entity, AppAttributeInfo attributeInfo, Object value) {
		entity.setValue(attributeInfo.getID().longValue(), value);
	}

	/** Writes the value to the bound entity, unless the value is just being read from it; shows the entity's value when it kept another one. */
	protected void transferValue() {
		if (bRefreshing || oDataProvider == null || oAttributeInfo == null)
			return;
		Object v = getValue();
		if (!sameValue(v, readEntityValue(oDataProvider, oAttributeInfo))) {
			bRefreshing = true;
			try {
				writeEntityValue(oDataProvider, oAttributeInfo, v);
			} finally {
				bRefreshing = false;
			}
			if (!sameValue(v, readEntityValue(oDataProvider, oAttributeInfo)))
				refreshFromEntity();
		}
	}

	public void entityEvent(IAppEntity entity, AppEntityEvent e) {
		if (entity == oDataProvider && !bRefreshing && oAttributeInfo != null) {
			Object v = readEntityValue(entity, oAttributeInfo);
			if (!sameValue(v, getValue()))
				refreshFromEntity();
		}
	}

	// ---- value ----

	public Object getValue() {
		return oValue;
	}

	public void setValue(Object value) {
		Object old = oValue;
		oValue = value;
		onFormat(Event.EMPTY);
		if (!bRefreshing)
			bChanged = true;
		transferValue();
		if (!sameValue(old, value))
			onValueChanged(Event.EMPTY);
	}

	/** The value as the field shows it. */
	public String getShowValue() {
		Object v = getValue();
		return v == null ? "" : String.valueOf(v);
	}

	public String getValueAsString() {
		Object v = getValue();
		if (v == null)
			return null;
		if (v instanceof String)
			return (String) v;
		return String.valueOf(v);
	}

	public boolean getValueAsBoolean() {
		Object v = getValue();
		if (v instanceof Boolean)
			return ((Boolean) v).booleanValue();
		if (v instanceof Number)
			return ((Number) v).intValue() != 0;
		if (v instanceof String)
			return Boolean.valueOf((String) v).booleanValue();
		return false;
	}

	public double getValueAsDouble() {
		Object v = getValue();
		if (v instanceof Number)
			return ((Number) v).doubleValue();
		if (v instanceof String) {
			try {
				return Double.parseDouble(((String) v).trim());
			} catch (NumberFormatException ex) {
				return 0;
			}
		}
		return 0;
	}

	public int getValueAsInt() {
		return (int) getValueAsDouble();
	}

	public AppOID getValueAsOID() {
		Object v = getValue();
		if (v instanceof AppOID)
			return (AppOID) v;
		if (v instanceof IAppEntity)
			return ((IAppEntity) v).getID();
		if (v instanceof Number)
			return new AppOID(((Number) v).longValue());
		return null;
	}

	public IAppEntity getValueAsEntity() {
		Object v = getValue();
		return v instanceof IAppEntity ? (IAppEntity) v : null;
	}

	static boolean sameValue(Object a, Object b) {
		if (a == b)
			return true;
		if (a == null || b == null)
			return false;
		if (a instanceof IAppEntity && b instanceof IAppEntity)
			return false;
		if (a instanceof IAppEntity)
			return AppOID.equals(((IAppEntity) a).getID(), b instanceof AppOID ? (AppOID) b : null);
		if (b instanceof IAppEntity)
			return AppOID.equals(((IAppEntity) b).getID(), a instanceof AppOID ? (AppOID) a : null);
		return a.equals(b);
	}

	// ---- events and hooks ----

	public void addOnValueChanged(EventHandler handler) {
		addHandler("valueChanged", handler);
	}

	protected void onValueChanged(Event e) {
		fire("valueChanged", e);
	}

	/** Shows the value in the inner control. */
	protected void onFormat(Event e) {
	}

	/** Takes the inner control's contents over as the value; set e.cancel or throw to refuse. */
	protected void onValidate(CancelEvent e) throws Exception {
		fire("validating", e);
	}

	/**
	 * Takes the shown contents over (onValidate), checks required, and writes a changed value to the
	 * bound entity. False when the contents are refused (a failure is shown in an error box) or a required value is missing.
	 */
	public boolean validate() {
		CancelEvent ce = new CancelEvent();
		try {
			onValidate(ce);
		} catch (Exception ex) {
			AppUIManager.showErrorBox(ex);
			return false;
		}
		if (ce.cancel)
			return false;
		if (getRequired() && iMode != 1 && getValue() == null)
			return false;
		if (isChanged())
			transferValue();
		return true;
	}

	protected void onEnter(Event e) {
		super.onEnter(e);
	}

	public void dispose() {
		setDataProvider(null);
		super.dispose();
	}
}
