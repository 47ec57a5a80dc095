// Stand-in for HP IFC com.hp.ifc.ui.local.AppLocalizableItemField: the field of a text's localizable item; shows the item's own fields on a panel.
package com.hp.ifc.ui.local;

import com.hp.ifc.rep.AppAttributeInfo;
import com.hp.ifc.ui.AppDataBinder;
import com.hp.ifc.util.marshal.AppAttributeSelection;
import com.hp.ifc.ui.fld.AppAbstractDataField;
import com.hp.ifc.wf.IAppEntity;
import com.ms.wfc.ui.Panel;

public class AppLocalizableItemField extends AppAbstractDataField {
	// binds the item's fields to the referenced item
	private final AppDataBinder itemBinder = new AppDataBinder();
	private Panel dataPanel;

	public Panel getDataPanel() {
		if (dataPanel == null) {
			dataPanel = createDataPanel(itemBinder);
			add(dataPanel);
		}
		return dataPanel;
	}

	// subclasses put the item's fields (bound to the binder) on the panel
	protected Panel createDataPanel(AppDataBinder binder) {
		return new Panel();
	}

	// the item's attributes are read with the reference (the stand-in store reads them all)
	public AppAttributeSelection getSubSelection(AppAttributeInfo attributeInfo) {
		return new AppAttributeSelection();
	}

	public void setDataProvider(IAppEntity entity) {
		getDataPanel();
		super.setDataProvider(entity);
		showItem();
	}

	public void setValue(Object value) {
		super.setValue(value);
		showItem();
	}

	private void showItem() {
		Object v = getValue();
		itemBinder.setEntity(v instanceof IAppEntity ? (IAppEntity) v : null, true);
	}
}
