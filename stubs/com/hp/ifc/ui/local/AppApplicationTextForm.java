// Stand-in for HP IFC com.hp.ifc.ui.local.AppApplicationTextForm: the dialog of an application text: its localizable item and the text typed for it.
package com.hp.ifc.ui.local;

import com.hp.ifc.rep.AppAttributeInfo;
import com.hp.ifc.rep.AppEntityInfo;
import com.hp.ifc.ui.AppDataBinder;
import com.hp.ifc.ui.AppDataDialog;
import com.hp.ifc.ui.AppDataFormManager;
import com.hp.ifc.ui.IAppDataField;
import com.hp.ifc.util.marshal.AppAttributeSelection;
import com.hp.ifc.wf.IAppEntity;
import com.ms.wfc.core.Event;
import com.ms.wfc.core.EventHandler;
import com.ms.wfc.ui.Control;
import com.ms.wfc.ui.Edit;

/*
 * The item field is bound to the entity's first reference attribute, the label edit to its first text
 * attribute: typing in the edit writes the text into the entity.
 */
public class AppApplicationTextForm extends AppDataDialog {
	private Edit edtLabel;
	private AppAttributeInfo textAttribute;

	// the entity of the window being created (see AppDataFormManager.getCreatingEntityInfo)
	public AppApplicationTextForm() {
		this(AppDataFormManager.getCreatingEntityInfo());
	}

	public AppApplicationTextForm(AppEntityInfo info) {
		super(info, new AppAttributeSelection(), info.getText());
	}

	protected IAppDataField getLocalizableItem() {
		return new AppLocalizableItemField();
	}

	// a hook for subclasses: more controls under the label edit
	protected void addSample(Control leftPanel, Control rightPanel, int yPos, Edit edtLabel) {
	}

	public Edit getLabelEdit() {
		return edtLabel;
	}

	protected Control createDataPane(AppDataBinder binder) {
		Control pane = new Control();
		Control left = new Control();
		Control right = new Control();
		pane.add(left);
		pane.add(right);
		AppAttributeInfo[] attrs = getEntityInfo().getAttributes();
		AppAttributeInfo itemAttribute = null;
		for (int i = 0; attrs != null && i < attrs.length; i++) {
			if (itemAttribute == null && attrs[i].isReference())
				itemAttribute = attrs[i];
			else if (textAttribute == null && !attrs[i].isReference() && !attrs[i].isSet() && attrs[i].getJavaClass() == String.class)
				textAttribute = attrs[i];
		}
		if (itemAttribute != null) {
			IAppDataField item = getLocalizableItem();
			item.setAttributeInfo(itemAttribute);
			item.addToSelection(getAttributeSelection(), itemAttribute);
			binder.addField(item);
			left.add((Control) item);
		}
		if (textAttribute != null)
			getAttributeSelection().putValue(textAttribute.getID().longValue());
		edtLabel = new Edit();
		edtLabel.setLocation(7, 7);
		edtLabel.addOnTextChanged(new EventHandler(this, "labelChanged"));
		right.add(edtLabel);
		addSample(left, right, edtLabel.getBottom() + 7, edtLabel);
		return pane;
	}

	public boolean open(IAppEntity entity, boolean readonly) {
		boolean r = super.open(entity, readonly);
		if (r && textAttribute != null) {
			Object v = entity.getValue(textAttribute.getID().longValue());
			edtLabel.setText(v == null ? "" : v.toString());
		}
		return r;
	}

	private void labelChanged(Object sender, Event e) {
		IAppEntity entity = getEntity();
		if (entity != null && textAttribute != null && !getReadonly())
			entity.setValue(textAttribute.getID().longValue(), edtLabel.getText());
	}
}
