/*
 * Tests the occasional outage field on a change form, the outage form the field opens, and that
 * form's Calculate button, which suggests a start and end within the CI's maintenance window. open
 * builds the chain the suggestion reads: a maintenance window record, a CI pointing at it, an
 * outage record with the estimated range, and a change holding both. It then opens the change
 * window and clicks the field's button to open the outage form. A scripted user records every
 * prompt in asked, answering string prompts with answer and all others with 1. Dates are day
 * numbers as doubles, so a fraction is a time of day.
 */
package com.hp.itsm.servicedesk.ui;

import static org.junit.jupiter.api.Assertions.*;

import com.hp.ifc.rep.AppException;
import com.hp.ifc.rep.AppObjectModel;
import com.hp.ifc.types.AppOID;
import com.hp.ifc.ui.AppButton;
import com.hp.ifc.ui.AppDataForm;
import com.hp.ifc.ui.AppUIManager;
import com.hp.ifc.ui.IAppDataWindow;
import com.hp.ifc.ui.fld.AppAbstractDataField;
import com.hp.ifc.util.marshal.AppAttributeSelection;
import com.hp.ifc.wf.IAppEntity;
import com.hp.itsm.common.ui.UICommonTest;
import com.ms.wfc.app.Application;
import com.ms.wfc.ui.Control;
import com.ms.wfc.ui.Form;
import java.util.Vector;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** J17: the occasional outage field on a change, its form and the planning suggestion. */
public class UIOccasionalOutageTest {

	/**
	 * MONDAY + 5 is the following Saturday, the day the maintenance window opens.
	 */
	static final double MONDAY = 45292; // 2024-01-01
	final Vector asked = new Vector();
	/**
	 * The answer to string prompts; tests set 7 to decline a suggestion and 6 to take it.
	 */
	int answer = 6;
	IAppEntity outage;
	IAppDataWindow win;
	UIOccasionalOutageField field;

	@AfterEach
	void noUser() {
		Application.setUser(null);
	}

	/** A CI with a maintenance window Saturdays 22:00 to 02:00; a change on it and its planned outage; its form opened from the field. */
	UIOccasionalOutageForm open(Double start, Double end) throws Exception {
		UICommonTest.loadCartridge(false, false, false);
		Application.setUser((what, buttons) -> { asked.addElement(what); return what instanceof String ? answer : 1; });
		IAppEntity p = AppUIManager.getSession().getEntityHome(281481408479234L).openNew(new AppAttributeSelection());
		p.setValue(281481516941318L, Boolean.TRUE);
		p.setValue(281481550037022L, Boolean.TRUE);
		// 22 / 24.0 and 2 / 24.0 are 22:00 and 02:00 as fractions of a day, the window's start and
		// end times.
		p.setValue(281484064129038L, Double.valueOf(22 / 24.0));
		p.setValue(281484064129042L, Double.valueOf(2 / 24.0));
		p.saveEdit();
		IAppEntity ci = AppUIManager.getSession().getEntityHome(796000260L).openNew(new AppAttributeSelection());
		ci.setValue(281481408479236L, p.getID());
		ci.saveEdit();
		IAppEntity o = AppUIManager.getSession().getEntityHome(281481183297537L).openNew(new AppAttributeSelection());
		o.setValue(281481324003330L, start);
		o.setValue(281481324003337L, end);
		o.saveEdit();
		IAppEntity change = AppUIManager.getSession().getEntityHome(724041768L).openNew(new AppAttributeSelection());
		change.setValue(281481183297539L, o.getID());
		change.setValue(884867074L, ci.getID());
		change.saveEdit();
		win = AppUIManager.createDataWindow(AppObjectModel.getEntityInfo(724041768L));
		win.open(change.getID(), false);
		field = (UIOccasionalOutageField)win.getDataField(new AppOID(281481183297539L));
		outage = (IAppEntity)field.getValue();
		// Control 2 of the field's delegate opens the outage form, which then becomes the active
		// form.
		field.getDelegate().getControl(2).performClick();
		return (UIOccasionalOutageForm)Form.getActiveForm();
	}

	/**
	 * Searches the control tree depth first for the first AppButton with exactly this text. It
	 * returns null when there is none, so a missing button makes performClick throw
	 * NullPointerException.
	 */
	static AppButton button(Control c, String text) {
		if (c instanceof AppButton && text.equals(c.getText()))
			return (AppButton)c;
		Control[] cs = c.getControls();
		for (int i = 0; i < cs.length; i++) {
			AppButton b = button(cs[i], text);
			if (b != null)
				return b;
		}
		return null;
	}

	@Test
	public void calculateChecksTheFields() throws Exception {
		// A missing end, then an end one day before the start, each raise an AppException prompt
		// whose context is the end attribute.
		UIOccasionalOutageForm form = open(Double.valueOf(MONDAY), null);
		button(form, "Calculate").performClick();
		assertEquals(281481324003337L, ((AppException)asked.elementAt(0)).getAttributeContext()[0].longValue());
		outage.setValue(281481324003337L, Double.valueOf(MONDAY - 1));
		button(form, "Calculate").performClick();
		assertEquals(281481324003337L, ((AppException)asked.elementAt(1)).getAttributeContext()[0].longValue());
	}

	@Test
	public void suggestionFoundAndTakenOver() throws Exception {
		UIOccasionalOutageForm form = open(Double.valueOf(MONDAY + 0.5), Double.valueOf(MONDAY + 40));
		// When the suggestion is declined after its single prompt, the suggested start stays
		// empty; when it is accepted, the start is written.
		answer = 7;
		button(form, "Calculate").performClick();
		assertEquals(1, asked.size());
		assertNull(outage.getValue(281484064129026L));
		answer = 6;
		button(form, "Calculate").performClick();
		// From MONDAY + 0.5, the first window opens on Saturday at 22:00, MONDAY + 5 + 22/24, and
		// closes at 02:00 the next day, MONDAY + 6 + 2/24.
		assertEquals(MONDAY + 5 + 22 / 24.0, ((Double)outage.getValue(281484064129026L)).doubleValue(), 1e-9);
		assertEquals(MONDAY + 6 + 2 / 24.0, ((Double)outage.getValue(281484064129029L)).doubleValue(), 1e-9);
		// OK copies the suggestion into a second pair of attributes, and the field's first control
		// shows the new start. OK on the change then saves it to the stored outage.
		form.getButtonOK().performClick();
		assertEquals(outage.getValue(281484064129026L), outage.getValue(281481180872720L));
		assertEquals(outage.getValue(281484064129029L), outage.getValue(281481180872727L));
		assertEquals(outage.getValue(281481180872720L), ((AppAbstractDataField)field.getDelegate().getControl(0)).getValue());
		((AppDataForm)win).getButtonOK().performClick();
		assertEquals(outage.getValue(281481180872720L), AppUIManager.getSession().getEntityHome(281481183297537L).open(outage.getID()).getValue(281481180872720L));
	}

	@Test
	public void newChangeHasItsPlannedOutage() throws Exception {
		// open is only used here for its setup. The new change gets the same CI, and its field
		// supplies a new outage entity to fill in.
		open(null, null);
		IAppDataWindow change = AppUIManager.createDataWindow(AppObjectModel.getEntityInfo(724041768L));
		change.openNew();
		change.getEntity().setValue(884867074L, win.getEntity().getSubOID(884867074L));
		field = (UIOccasionalOutageField)change.getDataField(new AppOID(281481183297539L));
		field.getDelegate().getControl(2).performClick();
		assertTrue(Form.getActiveForm() instanceof UIOccasionalOutageForm);
		((IAppEntity)field.getValue()).setValue(281481324003330L, Double.valueOf(MONDAY));
		((IAppEntity)field.getValue()).setValue(281481324003337L, Double.valueOf(MONDAY + 7));
		button(Form.getActiveForm(), "Calculate").performClick();
		assertEquals(MONDAY + 5 + 22 / 24.0, ((Double)((IAppEntity)field.getValue()).getValue(281484064129026L)).doubleValue(), 1e-9);
	}

	@Test
	public void noWindowInTheRange() throws Exception {
		// The range ends at MONDAY + 5.95, before Saturday 22:00 at about MONDAY + 5.9167, so no
		// window fits and only the message appears.
		UIOccasionalOutageForm form = open(Double.valueOf(MONDAY), Double.valueOf(MONDAY + 5.95));
		button(form, "Calculate").performClick();
		assertEquals("Planning suggestion\nNo planning suggestion was found in the estimated range.", asked.elementAt(0));
		assertNull(outage.getValue(281484064129026L));
	}
}
