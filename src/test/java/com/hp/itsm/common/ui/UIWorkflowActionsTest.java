/*
 * Tests three behaviours of service call windows against a loaded cartridge: the deadline text in
 * a data form's title bar, the Close action and the Reply action. save builds any record through
 * the session's entity homes by opening a new one, setting attribute values pairwise and saving
 * it. call chains two saves, so a call refers to an assignment record holding a person and a
 * workgroup. window opens a saved call in a data form. Each test loads the cartridge first, and
 * reset clears the scripted user and the general settings afterwards so that neither carries over
 * to the next test.
 */
package com.hp.itsm.common.ui;

import static org.junit.jupiter.api.Assertions.*;

import com.hp.ifc.rep.AppException;
import com.hp.ifc.rep.AppGeneralSettings;
import com.hp.ifc.rep.AppObjectModel;
import com.hp.ifc.rep.actions.AppAbstractActionInfo;
import com.hp.ifc.rep.actions.AppActions;
import com.hp.ifc.types.AppCalendar;
import com.hp.ifc.types.AppOID;
import com.hp.ifc.ui.AppDataForm;
import com.hp.ifc.ui.AppDataViewManager;
import com.hp.ifc.ui.AppTableView;
import com.hp.ifc.ui.AppUIManager;
import com.hp.ifc.util.marshal.AppAttributeSelection;
import com.hp.ifc.wf.AppSession;
import com.hp.ifc.wf.IAppEntity;
import com.hp.itsm.common.cl.WFWorkFlow;
import com.icegreen.greenmail.util.GreenMail;
import com.ms.wfc.app.Application;
import jakarta.mail.internet.MimeMessage;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** J2 deadline title bar, J3 Close, J4 Reply. */
public class UIWorkflowActionsTest {

	private static final long SERVICE_CALL = 563019801L;

	@AfterEach
	public void reset() {
		Application.setUser(null);
		AppGeneralSettings.clear();
	}

	/**
	 * attributes and values are parallel arrays, and values[i] is set on attributes[i], so values
	 * must be at least as long as attributes or the loop throws ArrayIndexOutOfBoundsException.
	 * Empty arrays save a record with no values set, which the tests use for bare persons and
	 * workgroups.
	 */
	private static IAppEntity save(long entity, long[] attributes, Object[] values) {
		IAppEntity e = AppUIManager.getSession().getEntityHome(entity).openNew(new AppAttributeSelection());
		for (int i = 0; i < attributes.length; i++)
			e.setValue(attributes[i], values[i]);
		e.saveEdit();
		return e;
	}

	/** A service call assigned to the person and/or workgroup. */
	private static IAppEntity call(AppOID person, AppOID workgroup) {
		// First saves the assignment record with person and workgroup, either of which may be
		// null. Then it saves the call, which refers to that record by ID and carries the number
		// 42 and the description that the Reply test expects in the subject "Service call 42:
		// Printer broken".
		IAppEntity a = save(665649180L, new long[] {665649185L, 665649183L}, new Object[] {person, workgroup});
		return save(SERVICE_CALL, new long[] {665649208L, 749535233L, 556335107L}, new Object[] {a.getID(), Long.valueOf(42), "Printer broken"});
	}

	private static AppDataForm window(IAppEntity item) {
		AppDataForm win = (AppDataForm)AppUIManager.createDataWindow(AppObjectModel.getEntityInfo(SERVICE_CALL));
		win.open(item.getID(), false);
		return win;
	}

	/** The logged-in person becomes a member of a new workgroup. */
	private static AppOID joinWorkgroup() {
		// Saves a workgroup named Helpdesk and opens the logged-in person's record through
		// UICommonTest.person. It adds the workgroup to that record's set attribute and saves the
		// record, so the membership is stored before the enablement checks run.
		AppOID wg = save(555679840L, new long[] {555679841L}, new Object[] {"Helpdesk"}).getID();
		IAppEntity me = AppUIManager.getSession().getEntityHome(555155484L).open(UICommonTest.person);
		me.getValueAsSet(555155487L).addEntity(AppUIManager.getSession().openRecord(wg));
		me.saveEdit();
		return wg;
	}

	@Test
	public void titleBarShowsTheDeadline() throws Exception {
		UICommonTest.loadCartridge(false, false, false);
		// now is today as the calendar's double, and whole units count days: now - 3 gives
		// "Deadline passed 3 days ago" and now + 1 gives "Deadline is tomorrow".
		double now = new AppCalendar().toDouble();
		IAppEntity item = save(SERVICE_CALL, new long[] {556335111L}, new Object[] {Double.valueOf(now)});
		AppDataForm win = window(item);
		assertEquals("Deadline is today", win.getTitle());
		assertTrue(win.getTitleBarVisible());

		// Values are set on the open window's entity without saving, and the title follows each
		// change, so the title is computed from the live entity.
		win.getEntity().setValue(556335111L, Double.valueOf(now - 3));
		assertEquals("Deadline passed 3 days ago", win.getTitle());
		win.getEntity().setValue(556335111L, Double.valueOf(now + 1));
		assertEquals("Deadline is tomorrow", win.getTitle());
		// Setting the second date hides the title bar. The Close test shows the same hiding after
		// a close, which fills that date.
		win.getEntity().setValue(556335112L, Double.valueOf(now));
		assertFalse(win.getTitleBarVisible());
	}

	@Test
	public void closeIsForTheAssigneeAndClosesTheItem() throws Exception {
		UICommonTest.loadCartridge(false, false, false);
		AppAbstractActionInfo close = (AppAbstractActionInfo)AppActions.getAction("ActionClose");
		AppOID wg = joinWorkgroup();
		// A bare person and a bare workgroup that the logged-in person has no link to.
		AppOID other = save(555155484L, new long[0], new Object[0]).getID();
		AppOID otherWg = save(555679840L, new long[0], new Object[0]).getID();

		// Close is enabled when the call's person is the logged-in person, or when it has no
		// person and names that person's workgroup. A different person outweighs a matching
		// workgroup, and a call with neither is disabled.
		assertFalse(close.isEnabled(call(other, wg)));
		assertTrue(close.isEnabled(call(null, wg)));
		assertFalse(close.isEnabled(call(null, otherWg)));
		assertFalse(close.isEnabled(call(null, null)));
		IAppEntity mine = call(UICommonTest.person, null);
		assertTrue(close.isEnabled(mine));

		AppDataForm win = window(mine);
		// run returns true, and the stored record is read back through openRecord rather than from
		// the window's entity. It shows the status text "Closed" and a filled second date.
		assertTrue(close.run(win.getEntity(), win));
		IAppEntity stored = AppUIManager.getSession().openRecord(mine.getID());
		assertEquals("Closed", stored.getValue(556335110L));
		assertNotNull(stored.getValue(556335112L));
		assertFalse(win.getTitleBarVisible());

		// a work order closes to its "Completed" status record, which must exist
		WFWorkFlow order = (WFWorkFlow)save(556859410L, new long[0], new Object[0]);
		// Without a status record named "Completed", actionCloseStatus throws AppException. Once
		// that record is saved, the same call stores its ID in the order's status reference.
		assertThrows(AppException.class, () -> order.actionCloseStatus());
		AppOID completed = save(854589446L, new long[] {281482598023181L}, new Object[] {"Completed"}).getID();
		order.actionCloseStatus();
		assertEquals(completed, AppUIManager.getSession().openRecord(order.getID()).getSubOID(854589449L));
	}

	@Test
	public void replyMailsTheCallerFromAWindowAndFromAList() throws Exception {
		UICommonTest.loadCartridge(false, false, false);
		AppAbstractActionInfo reply = (AppAbstractActionInfo)AppActions.getAction("ActionReply");
		IAppEntity item = call(null, null);
		// An unassigned call starts with Reply disabled. Reply becomes enabled once the logged-in
		// person belongs to any workgroup, even though the call names none.
		assertFalse(reply.isEnabled(item));
		joinWorkgroup();
		assertTrue(reply.isEnabled(item));

		// The local mail server comes from UIMailPropertySheetTest, and the finally block stops it
		// even when an assertion fails.
		GreenMail mail = UIMailPropertySheetTest.startMailServer();
		try {
			// the caller has no e-mail address
			AppDataForm win = window(item);
			assertThrows(AppException.class, () -> reply.run(win.getEntity(), win));
			IAppEntity caller = save(555155484L, new long[] {757989457L}, new Object[] {"caller@example.com"});
			// A new person with an address becomes the call's caller, and OK saves the form before
			// the next reply.
			win.getEntity().setValue(70376L, caller.getID());
			win.getButtonOK().performClick();

			assertTrue(reply.run(win.getEntity(), win));
			// The second reply runs from a table view of the default service call view, with the
			// call selected and opened through the list's entity set. Reply therefore also works
			// from a list, not only from a form.
			AppTableView list = new AppTableView();
			list.setViewInfo(AppDataViewManager.getDefaultView(AppObjectModel.getEntityInfo(SERVICE_CALL)));
			list.load();
			list.setSelectedID(item.getID());
			assertTrue(reply.run(list.getEntitySet().open(item.getID()), list));

			// Two mails are expected, one per successful reply, and the method returns false if
			// they do not arrive within 5000 ms.
			assertTrue(mail.waitForIncomingEmail(5000, 2));
			// Every received message must go to the caller, carry a subject built from the call's
			// number and description, and have a text body containing the description. Non-string
			// content would fail the cast.
			for (MimeMessage m : mail.getReceivedMessages()) {
				assertEquals("caller@example.com", m.getAllRecipients()[0].toString());
				assertEquals("Service call 42: Printer broken", m.getSubject());
				assertTrue(((String)m.getContent()).contains("Printer broken"));
			}
		} finally {
			mail.stop();
		}
	}
}
