/*
 * Checks work-order events driven from actions and data fields: waiting for predecessors, and a
 * status change that copies planned values to a linked configuration item. It also covers an
 * incident's CI change that offers to clear its service, and a predecessor update retried after a
 * refused right. make() builds saved records from alternating attribute ids and values, and
 * stored() rereads a record so a test can tell saved values from values held only in a window.
 * answer() or an inline hook records every message in messages and picks the reply, and the
 * AfterEach step removes the hook.
 */
package com.hp.itsm.servicedesk.ui;

import static org.junit.jupiter.api.Assertions.*;

import com.hp.ifc.rep.AppObjectModel;
import com.hp.ifc.rep.actions.AppAbstractActionInfo;
import com.hp.ifc.rep.actions.AppActions;
import com.hp.ifc.types.AppOID;
import com.hp.ifc.ui.AppDataForm;
import com.hp.ifc.ui.AppDataFormManager;
import com.hp.ifc.ui.AppMultiUpdateErrorBox;
import com.hp.ifc.ui.AppUIManager;
import com.hp.ifc.ui.IAppDataWindow;
import com.hp.ifc.ui.cpl.ald.AppAttributeValuesField;
import com.hp.ifc.ui.fld.AppAbstractDataField;
import com.hp.ifc.util.marshal.AppAttributeSelection;
import com.hp.ifc.wf.IAppEntity;
import com.hp.itsm.common.ui.UICommonTest;
import com.ms.wfc.app.Application;
import java.util.Vector;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** J7 wait for predecessors, J25 planned CI values and CMDB update, J26 incident and predecessor events. */
public class UIWorkorderEventsTest {

	/**
	 * WO and LINK are used as entity ids, the other constants as attribute ids.
	 */
	static final long WO = 556859410L, DEADLINE = 556335111L, FINISH = 556335112L, STATUS = 854589449L, CI = 884867074L;
	static final long LINK = 281478685589508L, SUCC = 281478685589509L, PRED = 281478685589511L, AVAIL = 281478921453733L;
	static final long PLANNED = 281485160000002L, VALUE = 281484187009030L, VENDOR = 80462L, FID = 281480675000324L;
	final Vector messages = new Vector();

	@AfterEach
	void noUser() {
		Application.setUser(null);
	}

	/**
	 * values alternate a Long attribute id and its value, so make(WO, FINISH, 40000.0) sets FINISH
	 * before saving; an odd count throws ArrayIndexOutOfBoundsException and a non-Long id
	 * ClassCastException.
	 */
	static AppOID make(long entity, Object... values) {
		IAppEntity e = AppUIManager.getSession().getEntityHome(entity).openNew(new AppAttributeSelection());
		for (int i = 0; i < values.length; i += 2)
			e.setValue(((Long)values[i]).longValue(), values[i + 1]);
		e.saveEdit();
		return e.getID();
	}

	static Object stored(AppOID id, long attribute) {
		return AppUIManager.getSession().openRecord(id).getValue(attribute);
	}

	/**
	 * A null id opens a new, unsaved record instead of an existing one.
	 */
	static IAppDataWindow window(long entity, AppOID id) {
		IAppDataWindow win = AppUIManager.createDataWindow(AppObjectModel.getEntityInfo(entity));
		if (id == null)
			win.openNew();
		else
			win.open(id, false);
		return win;
	}

	/**
	 * Returns yesNo only when the low four bits of buttons equal 4 and 1 for any other message, so
	 * answer(6) and answer(7) steer only those prompts.
	 */
	void answer(int yesNo) {
		Application.setUser((what, buttons) -> { messages.addElement(what); return (buttons & 15) == 4 ? yesNo : 1; });
	}

	@Test
	public void waitForPredecessors() throws Exception {
		UICommonTest.loadCartridge(false, false, false);
		// succ waits on two linked predecessors, open without FINISH and done with it, both links
		// starting with AVAIL true.
		AppOID open = make(WO), done = make(WO, FINISH, 40000.0), succ = make(WO);
		AppOID l1 = make(LINK, SUCC, succ, PRED, open, AVAIL, true), l2 = make(LINK, SUCC, succ, PRED, done, AVAIL, true);
		AppAbstractActionInfo action = (AppAbstractActionInfo)AppActions.getAction("WorkorderWaitForPredecessorAction");

		// from a list: the links are not in the selection
		IAppEntity listed = AppUIManager.getSession().getEntityHome(WO).open(succ, new AppAttributeSelection(DEADLINE), false);
		// Run on a record loaded with only DEADLINE, the action writes AVAIL false to both links
		// in storage and makes STATUS read-only while open is unfinished.
		assertTrue(action.run(listed, null));
		assertEquals(Boolean.FALSE, stored(l1, AVAIL));
		assertEquals(Boolean.FALSE, stored(l2, AVAIL));
		assertTrue(listed.isReadOnly(new AppOID(STATUS)));
		IAppEntity p = AppUIManager.getSession().openRecord(open);
		p.setValue(FINISH, 40001.0);
		p.saveEdit();
		action.run(listed, null);
		assertFalse(listed.isReadOnly(new AppOID(STATUS)));
		assertTrue(listed.isEnabled(new AppOID(STATUS)));

		// in its window the links are loaded: changed there, saved with the work order
		IAppEntity link = AppUIManager.getSession().openRecord(l1);
		link.setValue(AVAIL, true);
		link.saveEdit();
		IAppDataWindow win = window(WO, succ);
		// In a window the AVAIL change stays in the loaded set 281478691291141 and reaches storage
		// only when the form is saved.
		action.run(win.getEntity(), win);
		assertEquals(Boolean.FALSE, win.getEntity().getValueAsSet(281478691291141L).getAttributeValue(l1, AVAIL));
		assertEquals(Boolean.TRUE, stored(l1, AVAIL));
		((AppDataForm)win).save();
		assertEquals(Boolean.FALSE, stored(l1, AVAIL));
	}

	@Test
	public void statusChangeUpdatesTheCmdb() throws Exception {
		UICommonTest.loadCartridge(false, false, false);
		AppOID ci = make(796000260L, VENDOR, "Acme", 80059L, "In stock");
		AppOID opened = make(854589446L), completed = make(854589446L);
		AppOID wo = make(WO, CI, ci, STATUS, opened);
		AppOID vendor = make(281484187009027L, 281485160000001L, wo, 281484190089490L, new AppOID(VENDOR), VALUE, "HP");
		make(281484187009027L, 281485160000001L, wo, 281484190089490L, new AppOID(80059L), 281484260737654L, true);
		AppOID bad = make(281484187009027L, 281485160000001L, wo, 281484190089490L, new AppOID(FID), VALUE, "x1");
		IAppDataWindow win = window(WO, wo);
		Object[] row = ((AppAttributeValuesField)win.getDataField(new AppOID(PLANNED))).getRowValues(0);
		assertEquals(new AppOID(VENDOR), row[0]);
		assertEquals("HP", row[1]);
		AppAbstractDataField status = (AppAbstractDataField)win.getDataField(new AppOID(STATUS));

		// With reply 7 only 281484348096523 is saved as true; status, CI and field keep their old
		// values.
		answer(7);
		status.setValue(completed);
		assertEquals(Boolean.TRUE, stored(wo, 281484348096523L));
		assertEquals(opened, ((IAppEntity)stored(wo, STATUS)).getID());
		assertEquals("Acme", stored(ci, VENDOR));
		assertEquals(opened, status.getValueAsOID());
		((AppDataForm)win).save();
		assertEquals(1, messages.size());

		// With reply 6 the error box lists just the FID row, VENDOR is written to the CI, 80059 is
		// cleared there, and the completed status is saved.
		answer(6);
		status.setValue(completed);
		AppMultiUpdateErrorBox box = (AppMultiUpdateErrorBox)messages.lastElement();
		assertArrayEquals(new AppOID[] { bad }, box.getErrors().getIdList());
		assertEquals("HP", stored(ci, VENDOR));
		assertNull(stored(ci, 80059L));
		assertEquals(completed, ((IAppEntity)stored(wo, STATUS)).getID());

		// Edits made only in the window's PLANNED set count: with the failing row deleted, the
		// edited VENDOR value reaches the CI and success is reported.
		win.getEntity().getValueAsSet(PLANNED).delete(bad);
		win.getEntity().getValueAsSet(PLANNED).open(vendor).setValue(VALUE, "Compaq");
		status.setValue(opened);
		assertEquals("The CMDB is updated.", messages.lastElement());
		assertEquals("Compaq", stored(ci, VENDOR));
		assertEquals(opened, ((IAppEntity)stored(wo, STATUS)).getID());

		((AppAttributeValuesField)win.getDataField(new AppOID(PLANNED))).getButtons()[0].performClick();	// New..., OK: unsaved
		// The row added through New... is confirmed but unsaved, yet the next status change
		// reports it by id as the one failing row.
		AppDataForm added = (AppDataForm)AppDataFormManager.getOpenedForms()[AppDataFormManager.getOpenedForms().length - 1];
		added.getEntity().setValue(281484190089490L, new AppOID(FID));
		added.getEntity().setValue(VALUE, "x2");
		added.getButtonOK().performClick();
		status.setValue(completed);
		assertArrayEquals(new AppOID[] { added.getEntity().getID() }, ((AppMultiUpdateErrorBox)messages.lastElement()).getErrors().getIdList());
	}

	@Test
	public void incidentCiChangeOffersToClearTheService() throws Exception {
		UICommonTest.loadCartridge(false, false, false);
		AppOID c1 = make(796000260L), c2 = make(796000260L), service = make(281478419251378L);
		IAppDataWindow win = window(743309320L, make(743309320L, CI, c1, 281478535249927L, service));
		AppAbstractDataField ciField = (AppAbstractDataField)win.getDataField(new AppOID(CI));
		// Reply 7 keeps the service; reply 6 clears it on the change back to c1, and the later
		// change to c2 adds no message, the count staying at 2.
		answer(7);
		ciField.setValue(c2);
		assertEquals(1, messages.size());
		assertEquals(service, win.getEntity().getSubOID(281478535249927L));
		answer(6);
		ciField.setValue(c1);
		assertNull(win.getEntity().getSubOID(281478535249927L));
		ciField.setValue(c2);
		assertEquals(2, messages.size());
	}

	@Test
	public void failedPredecessorUpdateIsRetried() throws Exception {
		UICommonTest.loadCartridge(false, false, false);
		AppOID pred = make(WO, DEADLINE, 45020.0), finished = make(WO, DEADLINE, 45030.0, FINISH, 45001.0);
		IAppDataWindow predWin = window(WO, pred);
		// The third right flag on WO is false until the first message; the hook then grants all
		// rights and replies 6.
		AppUIManager.getSession().getRoleInfo().setRights(new AppOID(WO), true, true, false, true);
		Application.setUser((what, buttons) -> {
			messages.addElement(what);
			AppUIManager.getSession().getRoleInfo().setRights(new AppOID(WO), true, true, true, true);
			return 6;
		});
		IAppDataWindow win = window(WO, null);
		win.getEntity().getValueAsSet(281478691291141L).addNew(null).setValue(PRED, pred);
		win.getEntity().getValueAsSet(281478691291141L).addNew(null).setValue(PRED, finished);
		win.getEntity().setValue(DEADLINE, 45010.0);
		// Saving succeeds with one "not allowed" message; pred's stored and displayed deadline
		// become 45010, while finished, which has FINISH set, keeps 45030.
		assertTrue(((AppDataForm)win).save());
		assertEquals(1, messages.size(), messages.toString());
		assertTrue(((String)messages.firstElement()).contains("not allowed"));
		assertEquals(45010.0, stored(pred, DEADLINE));
		assertEquals(45010.0, predWin.getEntity().getValue(DEADLINE));
		assertEquals(45030.0, stored(finished, DEADLINE));
	}
}
