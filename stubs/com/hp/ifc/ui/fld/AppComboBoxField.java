// Stand-in for HP IFC com.hp.ifc.ui.fld.AppComboBoxField: a drop-down list of values (by default the referenced entity's records).
package com.hp.ifc.ui.fld;

import com.hp.ifc.rep.AppEntityInfo;
import com.hp.ifc.types.AppOID;
import com.hp.ifc.wf.IAppEntity;
import com.hp.ifc.wf.IAppEntitySet;
import com.ms.wfc.core.CancelEvent;
import com.ms.wfc.core.Event;
import com.ms.wfc.core.EventHandler;
import com.ms.wfc.ui.ComboBox;

/*
 * The inner ComboBox holds ListItems (text, value, image index); the field's value is the selected item's
 * value. The items are filled on first need (fillListBox): the records of the entity info, value = AppOID.
 * With setWritable(true) the user may type a text that is no item; validate() then takes the text as value.
 */
public class AppComboBoxField extends AppAbstractEntityRefField {
	private boolean bInitialized;
	private boolean bShowImages;
	private boolean bWritable;
	private boolean bFormatting;
	private Object oImageList;

	public AppComboBoxField() {
		ComboBox cb = new ComboBox();
		cb.setStyle(2);
		setDelegate(cb);
		cb.addOnSelectedIndexChanged(new EventHandler(this, "comboFieldSelectedIndexChanged"));
		cb.addOnDropDown(new EventHandler(this, "comboFieldDropDown"));
		cb.addOnTextChanged(new EventHandler(this, "comboFieldTextChanged"));
	}

	// typing into a writable combo box changes the field; validate() takes the text over
	private void comboFieldTextChanged(Object sender, Event e) {
		if (bWritable && !bFormatting)
			setChanged(true);
	}

	// opening the list fills it when it is not filled yet
	private void comboFieldDropDown(Object sender, Event e) {
		if (!bInitialized)
			fillListBox();
	}

	public ComboBox getComboBox() {
		return (ComboBox) getDelegate();
	}

	public boolean getInitialized() {
		return bInitialized;
	}

	public void setShowImages(boolean show) {
		bShowImages = show;
	}

	public boolean getShowImages() {
		return bShowImages;
	}

	public void setImageList(Object imageList) {
		oImageList = imageList;
	}

	public Object getImageList() {
		return oImageList;
	}

	public void setWritable(boolean writable) {
		bWritable = writable;
		getComboBox().setStyle(writable ? 1 : 2);
	}

	public void setEntityInfo(AppEntityInfo entityInfo) {
		super.setEntityInfo(entityInfo);
		bInitialized = false;
		onFormat(Event.EMPTY);
	}

	/** Fills the list with the records of the entity info (and an empty item when not required). */
	protected void fillListBox() {
		ComboBox cb = getComboBox();
		if (cb == null)
			return;
		IAppEntitySet set = findRecords();
		bFormatting = true;
		try {
			cb.beginUpdate();
			cb.removeAll();
			if (!getRequired())
				cb.addItem(new ListItem("", null));
			if (set != null) {
				AppOID[] ids = set.getIdList();
				for (int i = 0; i < ids.length; i++) {
					IAppEntity e = set.open(ids[i]);
					cb.addItem(new ListItem(e == null ? String.valueOf(ids[i]) : String.valueOf(e), ids[i]));
				}
			}
			cb.endUpdate();
		} finally {
			bFormatting = false;
		}
		bInitialized = true;
		selectValue();
	}

	/** Replaces the items. */
	public void setListItems(ListItem[] items) {
		ComboBox cb = getComboBox();
		bFormatting = true;
		try {
			cb.beginUpdate();
			cb.removeAll();
			for (int i = 0; items != null && i < items.length; i++)
				cb.addItem(items[i]);
			cb.endUpdate();
		} finally {
			bFormatting = false;
		}
		bInitialized = true;
		selectValue();
	}

	public ListItem[] getListItems() {
		ensureFilled();
		Object[] items = getComboBox().getItems();
		int n = 0;
		for (int i = 0; i < items.length; i++)
			if (items[i] instanceof ListItem)
				n++;
		ListItem[] a = new ListItem[n];
		n = 0;
		for (int i = 0; i < items.length; i++)
			if (items[i] instanceof ListItem)
				a[n++] = (ListItem) items[i];
		return a;
	}

	protected void ensureFilled() {
		if (!bInitialized && getEntityInfo() != null)
			fillListBox();
	}

	/** Selects the first item with a value and takes its value. */
	public void selectFirstItem() {
		ensureFilled();
		ListItem[] items = getListItems();
		for (int i = 0; i < items.length; i++) {
			if (items[i].getValue() != null) {
				setValue(items[i].getValue());
				return;
			}
		}
	}

	protected int indexOfValue(Object value) {
		Object[] items = getComboBox().getItems();
		for (int i = 0; i < items.length; i++) {
			Object v = items[i] instanceof ListItem ? ((ListItem) items[i]).getValue() : items[i];
			if (sameValue(v, value) || (value instanceof IAppEntity && sameValue(v, ((IAppEntity) value).getID())))
				return i;
		}
		return -1;
	}

	/** Shows the value: selects its item, or shows it as text when no item has it. */
	private void selectValue() {
		ComboBox cb = getComboBox();
		if (cb == null)
			return;
		Object v = getValue();
		bFormatting = true;
		try {
			int i = indexOfValue(v);
			if (i != cb.getSelectedIndex() || i < 0)
				cb.setSelectedIndex(i);
			if (i < 0)
				cb.setText(v == null ? "" : getRecordText(v));
		} finally {
			bFormatting = false;
		}
	}

	protected void onFormat(Event e) {
		if (getValue() != null)
			ensureFilled();
		selectValue();
	}

	/** A writable combo box takes a typed text that is no item as its value. */
	protected void onValidate(CancelEvent e) throws Exception {
		super.onValidate(e);
		ComboBox cb = getComboBox();
		if (e.cancel || !bWritable || cb == null || cb.getSelectedIndex() >= 0)
			return;
		String text = cb.getText();
		Object v = text == null || text.length() == 0 ? null : text;
		if (!sameValue(v, getValue()))
			setValue(v);
	}

	// in a writable combo box a selection lost by typing leaves the value to validate()
	private void comboFieldSelectedIndexChanged(Object sender, Event e) {
		if (bFormatting || getReadonly() || (bWritable && getComboBox().getSelectedIndex() < 0))
			return;
		Object item = getComboBox().getSelectedItem();
		Object v = item instanceof ListItem ? ((ListItem) item).getValue() : item;
		setChanged(true);
		if (!sameValue(v, getValue()))
			setValue(v);
	}

	/** An item of the list: the text shown, the value it stands for and its image. */
	public static class ListItem {
		private String sText;
		private Object oValue;
		private int iImageIndex;

		public ListItem(String text, Object value) {
			this(text, value, -1);
		}

		public ListItem(String text, Object value, int imageIndex) {
			sText = text;
			oValue = value;
			iImageIndex = imageIndex;
		}

		public String getText() {
			return sText;
		}

		public void setText(String text) {
			sText = text;
		}

		public Object getValue() {
			return oValue;
		}

		public void setValue(Object value) {
			oValue = value;
		}

		public int getImageIndex() {
			return iImageIndex;
		}

		public void setImageIndex(int imageIndex) {
			iImageIndex = imageIndex;
		}

		public String toString() {
			return sText == null ? "" : sText;
		}
	}
}
