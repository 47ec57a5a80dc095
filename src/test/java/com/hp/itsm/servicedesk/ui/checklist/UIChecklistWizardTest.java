/*
 * Tests the checklist action on a service call's window and the wizard it opens, which asks a
 * checklist's questions and appends the answers to the call's NOTES. start() reloads the cartridge
 * and installs a hook that records every message and replies with the answer field for strings and
 * 2 otherwise. It then builds a checklist without questions and one with two, a service using the
 * latter and a call of that service, and runs the action. call keeps the window's entity so the
 * written notes can be read back.
 */
package com.hp.itsm.servicedesk.ui.checklist;

import static org.junit.jupiter.api.Assertions.*;

import com.hp.ifc.rep.AppObjectModel;
import com.hp.ifc.rep.actions.AppAbstractActionInfo;
import com.hp.ifc.rep.actions.AppActions;
import com.hp.ifc.types.AppOID;
import com.hp.ifc.ui.AppUIManager;
import com.hp.ifc.ui.IAppDataWindow;
import com.hp.ifc.ui.fld.AppAbstractDataField;
import com.hp.ifc.util.marshal.AppAttributeSelection;
import com.hp.ifc.wf.IAppEntity;
import com.hp.itsm.common.ui.UICommonTest;
import com.ms.wfc.app.Application;
import com.ms.wfc.ui.Control;
import com.ms.wfc.ui.Form;
import com.ms.wfc.ui.RadioButton;
import java.util.Vector;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** J8: the checklist action on a service call's window and its wizard. */
public class UIChecklistWizardTest {

	static final long NOTES = 738983997L;
	final Vector messages = new Vector();
	/**
	 * Reply given to string messages; a test changes it before the prompt it steers.
	 */
	int answer = 6;
	IAppEntity call;

	@AfterEach
	void noUser() {
		Application.setUser(null);
	}

	static AppOID make(long entity, Object[] values) {
		IAppEntity e = AppUIManager.getSession().getEntityHome(entity).openNew(new AppAttributeSelection());
		for (int i = 0; i < values.length; i += 2)
			e.setValue(((Long)values[i]).longValue(), values[i + 1]);
		e.saveEdit();
		return e.getID();
	}

	/** A service call whose service has a checklist of a text and a yes/no question; its window; the wizard started. */
	UIChecklistWizard start(String notes) throws Exception {
		UICommonTest.loadCartridge(false, false, false);
		Application.setUser((what, buttons) -> { messages.addElement(what); return what instanceof String ? answer : 2; });
		make(281483905008349L, new Object[] { 281478465519712L, "Empty subject" });
		AppOID list = make(281483904942813L, new Object[] { 281478465519712L, "Printer" });
		// The list's two questions; the wizard asks "Which model?" first although it is created
		// second.
		make(281483914117853L, new Object[] { 281483914117854L, list, 281483914117860L, 2, 281483914117859L, "Toner empty?",
			281483914117856L, Boolean.TRUE, 281483914117857L, "Replace toner", 281483914117858L, "Check paper" });
		make(281483914117853L, new Object[] { 281483914117854L, list, 281483914117860L, 1, 281483914117859L, "Which model?" });
		AppOID service = make(281478419251378L, new Object[] { 281483915559200L, list });
		AppOID id = make(563019801L, new Object[] { 281478535249927L, service, NOTES, notes });
		IAppDataWindow win = AppUIManager.createDataWindow(AppObjectModel.getEntityInfo(563019801L));
		win.open(id, false);
		call = win.getEntity();
		AppAbstractActionInfo action = (AppAbstractActionInfo)AppActions.getAction("ChecklistActionInfo");
		// Without a parent window the action refuses; with one it opens the wizard as the active
		// form.
		assertFalse(action.run(win.getEntity(), null));
		assertTrue(action.run(win.getEntity(), win));
		return (UIChecklistWizard)Form.getActiveForm();
	}

	@Test
	public void answersGoToTheNotes() throws Exception {
		UIChecklistWizard wiz = start("Old");
		Control[] sel = wiz.wpSelectChecklist.getControls();
		assertTrue(((RadioButton)sel[2]).getChecked());
		assertNotNull(((AppAbstractDataField)sel[4]).getValue());

		// Next and Back keep typed answers per question, and two Backs from the second question
		// return to the selection page.
		wiz.getNextButton().performClick();
		Control[] q = wiz.wpQuestion.getControls();
		assertEquals("Which model?", q[0].getText());
		((AppAbstractDataField)q[1]).setValue("LaserJet");
		wiz.getNextButton().performClick();
		assertEquals("Toner empty?", q[0].getText());
		((AppAbstractDataField)q[2]).setValue(Boolean.TRUE);
		wiz.getBackButton().performClick();
		assertEquals("LaserJet", ((AppAbstractDataField)q[1]).getValue());
		wiz.getNextButton().performClick();
		assertTrue(((AppAbstractDataField)q[2]).getValueAsBoolean());
		wiz.getBackButton().performClick();
		wiz.getBackButton().performClick();
		assertSame(wiz.wpSelectChecklist, wiz.getCurrentPage());
		wiz.getNextButton().performClick();
		wiz.getFinishButton().performClick();

		// Each question and its answer prefixed with "> " follow the old notes on CRLF-separated
		// lines, then a Suggestion line and its text.
		assertEquals("Old\r\nWhich model?\r\n> LaserJet\r\nToner empty?\r\n> Yes\r\nSuggestion\r\n> Replace toner",
			call.getValue(NOTES));
		assertTrue(wiz.getClosed());
		assertTrue(messages.isEmpty());
	}

	@Test
	public void checklistWithoutQuestionsStays() throws Exception {
		UIChecklistWizard wiz = start(null);
		Control[] sel = wiz.wpSelectChecklist.getControls();
		((RadioButton)sel[0]).performClick();
		assertTrue(sel[1].getEnabled());
		assertFalse(sel[4].getEnabled());
		wiz.getNextButton().performClick();
		assertEquals("Checklist - Empty subject\nThere are no questions for this checklist.", messages.elementAt(0));
		assertSame(wiz.wpSelectChecklist, wiz.getCurrentPage());
	}

	@Test
	public void longNotesAreCutWhenTheUserAgrees() throws Exception {
		// 1990 old characters plus the 26 of the appended question and answer make 2016; reply 7
		// keeps the wizard open and the notes unchanged, reply 6 closes it with the first 2000
		// stored.
		String old = "x".repeat(1990);
		UIChecklistWizard wiz = start(old);
		wiz.getNextButton().performClick();
		((AppAbstractDataField)wiz.wpQuestion.getControls()[1]).setValue("LaserJet");
		answer = 7;
		wiz.getFinishButton().performClick();
		assertEquals(1, messages.size());
		assertFalse(wiz.getClosed());
		assertEquals(old, call.getValue(NOTES));
		answer = 6;
		wiz.getFinishButton().performClick();
		assertTrue(wiz.getClosed());
		assertEquals((old + "\r\nWhich model?\r\n> LaserJet").substring(0, 2000), call.getValue(NOTES));
	}
}
