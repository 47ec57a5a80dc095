/*
 * Tests the periodic outage form and the field that shows an outage on a record of another entity.
 * A new outage opens with weekly recurrence on and the last button-pane button disabled, and
 * clicking the field's label makes the outage form the active form. For a stored weekly outage the
 * field's text lists start time, weekdays and range; the last button then clears the recurrence
 * while keeping the start time, and OK on the record's form stores that change.
 */
package com.hp.itsm.common.ui;

import static org.junit.jupiter.api.Assertions.*;

import com.hp.ifc.rep.AppObjectModel;
import com.hp.ifc.types.AppOID;
import com.hp.ifc.ui.AppDataForm;
import com.hp.ifc.ui.AppUIManager;
import com.hp.ifc.ui.IAppDataWindow;
import com.hp.ifc.ui.fld.AppAbstractDataField;
import com.hp.ifc.util.marshal.AppAttributeSelection;
import com.hp.ifc.wf.IAppEntity;
import com.ms.wfc.ui.Control;
import com.ms.wfc.ui.Form;
import org.junit.jupiter.api.Test;

/** J16: the periodic outage form and the field that summarizes it. */
public class UIPeriodicOutageTest {

	@Test
	public void newOutageIsWeekly() throws Exception {
		UICommonTest.loadCartridge(false, false, false);
		// createDataWindow picks the form registered for the entity, which must be
		// UIPeriodicOutageForm.
		IAppDataWindow form = AppUIManager.createDataWindow(AppObjectModel.getEntityInfo(281481408479234L));
		assertTrue(form instanceof UIPeriodicOutageForm);
		assertTrue(form.openNew());
		assertTrue(form.getEntity().getValueAsBoolean(281481516941318L));
		assertEquals(Boolean.TRUE, ((AppAbstractDataField)form.getDataField(new AppOID(281481516941318L))).getValue());
		Control[] buttons = ((UIPeriodicOutageForm)form).getButtonPane().getControls();
		// The last button is disabled on a new outage; on a stored one it clears the recurrence,
		// as the next test shows.
		assertFalse(buttons[buttons.length - 1].getEnabled());

		IAppDataWindow ci = AppUIManager.createDataWindow(AppObjectModel.getEntityInfo(796000260L));
		ci.openNew();
		((UIPeriodicOutageField)ci.getDataField(new AppOID(281481408479236L))).getLabel().performClick();
		assertTrue(((UIPeriodicOutageForm)Form.getActiveForm()).getEntity().getValueAsBoolean(281481516941318L));
	}

	@Test
	public void fieldListsTheRecurrenceAndRemoveEndsIt() throws Exception {
		UICommonTest.loadCartridge(false, false, false);
		IAppEntity p = AppUIManager.getSession().getEntityHome(281481408479234L).openNew(new AppAttributeSelection());
		p.setValue(281481516941318L, Boolean.TRUE);
		p.setValue(281481516941330L, Boolean.TRUE);
		p.setValue(281481550037011L, Boolean.TRUE);
		// Worked number: 0.25 of a day is 6 hours, shown as Start time: 06:00; the day value 45292
		// becomes the Start line of the range.
		p.setValue(281484064129038L, Double.valueOf(0.25));
		p.setValue(281481708961806L, Double.valueOf(45292));
		p.saveEdit();
		IAppEntity ci = AppUIManager.getSession().getEntityHome(796000260L).openNew(new AppAttributeSelection());
		ci.setValue(281481408479236L, p.getID());
		ci.saveEdit();

		IAppDataWindow win = AppUIManager.createDataWindow(AppObjectModel.getEntityInfo(796000260L));
		win.open(ci.getID(), false);
		UIPeriodicOutageField field = (UIPeriodicOutageField)win.getDataField(new AppOID(281481408479236L));
		String text = field.getDelegate().getText();
		// Lines end with \r\n, and each chosen weekday gets a line of its own.
		assertTrue(text.contains("Occurs every week on :\r\nMonday\r\nFriday\r\n"), text);
		assertTrue(text.startsWith("Start time: 06:00\r\n"), text);
		assertTrue(text.contains("Range of recurrence: \r\nStart: 2024-01-01\r\nEnd: "), text);

		field.getLabel().performClick();
		UIPeriodicOutageForm form = (UIPeriodicOutageForm)Form.getActiveForm();
		Control[] buttons = form.getButtonPane().getControls();
		// The last button closes the form with dialog result 1 after clearing the weekly flag, the
		// day flags and the range start.
		buttons[buttons.length - 1].performClick();
		assertTrue(form.getClosed());
		assertEquals(1, form.getDialogResult());
		// The field holds the edited outage entity; its change reaches storage only when the
		// record's form is confirmed.
		IAppEntity outage = (IAppEntity)field.getValue();
		assertFalse(outage.getValueAsBoolean(281481516941318L));
		assertFalse(outage.getValueAsBoolean(281481516941330L));
		assertNull(outage.getValue(281481708961806L));
		assertEquals(Double.valueOf(0.25), outage.getValue(281484064129038L));
		assertEquals("No recurrence", field.getDelegate().getText());
		((AppDataForm)win).getButtonOK().performClick();
		// OK on the record's form saved the outage, so the stored record no longer has weekly
		// recurrence.
		assertFalse(AppUIManager.getSession().getEntityHome(281481408479234L).open(p.getID()).getValueAsBoolean(281481516941318L));
	}
}
