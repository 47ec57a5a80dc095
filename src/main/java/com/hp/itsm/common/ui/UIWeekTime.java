/*
 * Data field for a point in the week, stored as a Double whose whole part is the weekday number 1
 * to 7 and whose fraction is the time of day as a share of 24 hours, in half-hour steps. A weekday
 * combo (the delegate) and a time combo of 48 half-hour entries edit it. onValidate turns their
 * selections into the value and onFormat turns the value back into selections. A change in either
 * combo marks the field as changed.
 */
package com.hp.itsm.common.ui;

import com.hp.ifc.types.AppLocale;
import com.hp.ifc.ui.fld.AppAbstractDataField;
import com.hp.ifc.ui.fld.AppComboBoxField;
import com.hp.ifc.util.AppUtilities;
import com.ms.wfc.core.CancelEvent;
import com.ms.wfc.core.Event;
import com.ms.wfc.core.EventHandler;
import com.ms.wfc.ui.Color;
import com.ms.wfc.ui.ComboBox;
import com.ms.wfc.ui.ContextMenu;
import com.ms.wfc.ui.Control;
import com.ms.wfc.ui.KeyPressEvent;
import com.ms.wfc.ui.KeyPressEventHandler;
import com.ms.wfc.ui.Label;
import com.ms.wfc.util.Utils;

public class UIWeekTime extends AppAbstractDataField {
	public static final String REVISION = "$Revision: 6 $";

	/**
	 * Leaves the value null when no weekday is selected. Example: weekday item 3 and time index 17
	 * give 17 / 2 = 8.5 hours, so the value is 3 + 8.5 / 24, about 3.354.
	 */
	protected void onValidate(final CancelEvent event) throws Exception {
		Double oValue = null;

		AppComboBoxField.ListItem oSelectedItem = (AppComboBoxField.ListItem) oField
				.getSelectedItem();

		if (oSelectedItem != null) {
			final Double oOperand1 = new Double(oSelectedItem.getValue()
					.toString());
			double dOperand2 = 0;

			oSelectedItem = (AppComboBoxField.ListItem) oField2
					.getSelectedItem();

			final String sValue = AppUtilities.replace(oField2.getText(), ":", "", false);

			final int iLen = sValue.length();

			// With no time selected, typed text of up to four digits is padded to four digits and
			// matched against the list: "8" becomes "0800", "10" becomes "1000", "830" becomes
			// "0830". Each item's text is compared with its colons removed.
			if (oSelectedItem == null && iLen < 5) {
				String sZero = "0";
				String sLS = "00";

				String sParsedVal = sValue;
				if (iLen == 1)
					sParsedVal = sZero.concat(sValue).concat(sLS);
				else if (iLen == 2)
					sParsedVal = sValue.concat(sLS);
				else if (iLen == 3)
					sParsedVal = sZero.concat(sValue);

				final int iItemCount = oField2.getItemCount();

				for (int i = 0; i < iItemCount; i++) {
					final Object oItem = oField2.getItem(i);
					String sListZero = AppUtilities.replace(oItem.toString(),
							":", "", false);

					if (Utils.equals(sListZero, sParsedVal)) {
						oField2.setSelectedItem(oItem);
						oSelectedItem = (AppComboBoxField.ListItem) oField2
								.getSelectedItem();

						// Setting i to the item count ends the loop at the first match.
						i = iItemCount;
					}
				}
			}

			// A time that still matches no item counts as 0 hours.
			Integer oRawOperand2 = oSelectedItem == null ? null : (Integer) oSelectedItem.getValue();

			if (oRawOperand2 != null && oRawOperand2.equals("") == false) {
				dOperand2 = new Double(oRawOperand2.doubleValue() / 2)
						.doubleValue();
			} else {
				dOperand2 = new Double(0).doubleValue();
			}
			oValue = new Double(oOperand1.doubleValue() + (dOperand2 / 24));
		}
		setValue(oValue);
	}

	/**
	 * Reverses onValidate: 3.354 floors to 3, which is weekday index 2 because the first item has
	 * value 1. The fraction times 24 is 8.5, and doubling and rounding gives time index 17. A null
	 * value clears both selections.
	 */
	protected void onFormat(final Event event) {
		int iValue1 = -1;
		int iValue2 = -1;

		final Object oValue = getValue();

		if (oValue != null) {
			final Double oDouble = (Double) oValue;

			final Double dOperand1 = new Double(Math.floor(oDouble
					.doubleValue()));
			iValue1 = dOperand1.intValue();
			final Double dValue2 = new Double((oDouble.doubleValue() - dOperand1
					.doubleValue()) * 24);
			iValue2 = (new Double(Math.rint(dValue2.doubleValue() * 2)))
					.intValue();
		}
		oField.setSelectedIndex(oValue == null ? -1 : iValue1 - 1);
		oField2.setSelectedIndex(oValue == null ? -1 : iValue2);
	}
	private final ComboBox oField;
	private final ComboBox oField2;

	/**
	 * Weekday items carry values 1 to 7 with locale names. Time items carry index j from 0 to 47,
	 * labelled "HH:00" or "HH:30" for hour j / 2; for example, j 17 gives "08:30". The time combo
	 * also fires on leave, so a typed time marks the field as changed.
	 */
	public UIWeekTime() {
		super();
		setLabel(new Label());

		final EventHandler selectedIndexChangedEvent = new EventHandler(this,
				"selectedIndexChanged");

		oField = new ComboBox();

		oField.addOnKeyPress(new KeyPressEventHandler(this, "keyPress"));
		setDelegate(oField);
		oField.setSize(80, getHeight());
		oField.setStyle(2);
		oField.setLocation(getLabel().getWidth() + 5, getLabel().getTop());
		final int iCount = 7;

		final AppLocale oLocale = AppLocale.getDefault();

		oField.beginUpdate();
		int i = 1;
		do {
			final String oValue = oLocale.getWeekDay(i);
			final AppComboBoxField.ListItem oItem = new AppComboBoxField.ListItem(
					oValue, new Integer(i));
			oField.addItem(oItem);
		} while (++i < (iCount + 1));

		oField.endUpdate();
		oField.setAnchor(5);
		oField.addOnSelectedIndexChanged(selectedIndexChangedEvent);

		if (getContextMenu() == null) {
			setContextMenu(new ContextMenu());
		}
		oField2 = new ComboBox();
		oField2.beginUpdate();
		int j = 0;
		boolean bFirstValue = true;
		do {
			final String sFirst = ":00";
			final String sSecond = ":30";
			final String sValue;

			if (bFirstValue)
				sValue = sFirst;
			else
				sValue = sSecond;

			String sFinal = "";

			// Only hours below 10 (j below 20) get a leading zero.
			if (j < 20)
				sFinal = sFinal.concat("0");

			final Double oRest = new Double(Math.floor(j / 2));
			int iVal2 = oRest.intValue();

			sFinal = sFinal.concat(String.valueOf(iVal2));

			sFinal = sFinal.concat(sValue);

			final AppComboBoxField.ListItem oItem2 = new AppComboBoxField.ListItem(
					sFinal, new Integer(j));
			oField2.addItem(oItem2);

			if (bFirstValue)
				bFirstValue = false;
			else
				bFirstValue = true;
			j++;

		} while (j < 48);
		oField2.endUpdate();
		oField2.setStyle(2);
		oField2.setSize(60, oField.getHeight());
		oField2.setLocation(oField.getRight() + 40, oField.getTop());
		oField2.setAnchor(5);
		oField2.addOnSelectedIndexChanged(selectedIndexChangedEvent);
		oField2.addOnLeave(selectedIndexChangedEvent);

		final Control[] oControls = new Control[1];
		oControls[0] = oField2;
		setNewControls(oControls);
		setHeight(25);
	}

	/**
	 * Readonly greys both combos and takes them out of the tab order. The null check covers calls
	 * made before the constructor has assigned oField, such as from the superclass constructor.
	 */
	public void setReadonly(final boolean bReadonly) {
		if (getReadonly() != bReadonly) {
			super.setReadonly(bReadonly);
			if (oField != null) {

				if (bReadonly) {
					oField.setBackColor(Color.CONTROL);
					oField2.setBackColor(Color.CONTROL);
				} else {
					oField.setBackColor(Color.WINDOW);
					oField2.setBackColor(Color.WINDOW);
				}

				oField.setTabStop(!bReadonly);
				oField2.setTabStop(!bReadonly);
			}
		}
	}

	public void setMode(final int iMode) {
		super.setMode(iMode);

		// Mode 1 forces the field to be optional and editable.
		if (iMode == 1) {
			setRequired(false);
			setReadonly(false);
		}
	}

	/**
	 * Returns only the weekday text; the time combo is not included.
	 */
	public java.lang.String getShowValue() {
		return oField.getText();
	}

	private void keyPress(final Object oEventSource, final KeyPressEvent event) {
		onKeyPress(event);
	}

	/**
	 * event-handler for selection-changes in listbox resp. change of value
	 * 
	 * @param oEventSource
	 * @param event
	 */
	private void selectedIndexChanged(final Object oEventSource,
			final Event event) {
		setChanged(true);
	}
}
