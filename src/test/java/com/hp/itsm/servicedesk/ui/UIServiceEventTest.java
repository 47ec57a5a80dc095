/*
 * Runs service-desk actions and the relations grid through data windows on a freshly loaded
 * cartridge, and checks both what the windows hold and what reaches storage. Each test first sets
 * up records, rights or templates. It then runs an action with run() and takes the window it
 * opened with last(). Finally it presses OK with ok(), so the record and then its relation are
 * saved in that order, and values are reread through the session.
 */
package com.hp.itsm.servicedesk.ui;

import static org.junit.jupiter.api.Assertions.*;

import com.hp.ifc.rep.AppObjectModel;
import com.hp.ifc.rep.actions.AppAbstractActionInfo;
import com.hp.ifc.rep.actions.AppActions;
import com.hp.ifc.rep.templates.AppTemplateInfo;
import com.hp.ifc.rep.templates.AppTemplates;
import com.hp.ifc.types.AppOID;
import com.hp.ifc.ui.AppDataForm;
import com.hp.ifc.ui.AppDataFormManager;
import com.hp.ifc.ui.AppDataObject;
import com.hp.ifc.ui.AppDialog;
import com.hp.ifc.ui.AppTableView;
import com.hp.ifc.ui.AppUIManager;
import com.hp.ifc.ui.IAppDataWindow;
import com.hp.ifc.ui.grid.GridEX.KeyDownEvent;
import com.hp.ifc.util.marshal.AppAttributeSelection;
import com.hp.ifc.util.marshal.AppWhere;
import com.hp.ifc.wf.AppSession;
import com.hp.ifc.wf.IAppEntity;
import com.hp.itsm.common.ui.UICommonTest;
import com.hp.itsm.servicedesk.cl.WFServiceCall;
import com.ms.wfc.app.Application;
import com.ms.wfc.app.DataObject;
import com.ms.wfc.core.Event;
import com.ms.wfc.ui.DragEvent;
import java.util.Vector;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** J5 create incident/problem/change, J6 subcontract service call, J22 service event relations grid. */
public class UIServiceEventTest {

	/**
	 * CALL, INCIDENT and CHANGE are used as entity ids, DESCRIPTION as an attribute id.
	 */
	static final long CALL = 563019801L, INCIDENT = 743309320L, CHANGE = 724041768L, DESCRIPTION = 556335107L;

	static AppSession session() {
		return AppUIManager.getSession();
	}

	/**
	 * Sets attributes[i] to values[i] on a new record and saves it; a values array shorter than
	 * attributes throws ArrayIndexOutOfBoundsException.
	 */
	static IAppEntity save(long entity, long[] attributes, Object[] values) {
		IAppEntity e = AppUIManager.getEntityHome(entity).openNew(new AppAttributeSelection());
		for (int i = 0; i < attributes.length; i++)
			e.setValue(attributes[i], values[i]);
		e.saveEdit();
		return e;
	}

	static IAppDataWindow window(long entity, AppOID id) {
		IAppDataWindow w = AppUIManager.createDataWindow(AppObjectModel.getEntityInfo(entity));
		w.open(id, false);
		return w;
	}

	/**
	 * Takes the last entry of the opened-forms array, which is how tests find the window an action
	 * just opened; with no open form the index -1 throws.
	 */
	static IAppDataWindow last() {
		IAppDataWindow[] forms = AppDataFormManager.getOpenedForms();
		return forms[forms.length - 1];
	}

	/**
	 * The parent passed here decides whether an action may run: tests pass null, the record's own
	 * window or a window of another record, and assert the returned boolean.
	 */
	static boolean run(String command, IAppEntity entity, Object parent) {
		return ((AppAbstractActionInfo)AppActions.getAction(command)).run(entity, parent);
	}

	static void ok(IAppDataWindow w) {
		((AppDataForm)w).getButtonOK().performClick();
	}

	@BeforeEach
	void load() throws Exception {
		Application.setUser(null);
		UICommonTest.loadCartridge(false, false, false);
	}

	@Test
	void createIncidentFromCallIsRelatedOnceSaved() {
		// Template 98 presets 556335111 to 40000 and becomes the role's default for INCIDENT, so
		// the incident the action opens carries that value.
		AppTemplateInfo template = new AppTemplateInfo(new AppOID(98L), new AppOID(INCIDENT), "Incident");
		template.setValue(556335111L, new Double(40000));
		AppTemplates.addTemplate(template);
		session().getRoleInfo().setDefaultTemplate(new AppOID(INCIDENT), template.getID());
		// The call's 749535233 value of 4711 is not copied: the new incident holds null there
		// until OK saves it, after which it reads 1.
		IAppEntity call = save(CALL, new long[] {DESCRIPTION, 749535233L}, new Object[] {"Printer broken", new Long(4711)});
		IAppEntity change = save(CHANGE, new long[0], new Object[0]);
		IAppDataWindow callWin = window(CALL, call.getID());
		IAppEntity workorder = save(556859410L, new long[0], new Object[0]);
		assertFalse(run("ActionCreateChange", workorder, window(556859410L, workorder.getID())));

		assertFalse(run("ActionCreateIncident", call, null));
		assertFalse(run("ActionCreateIncident", change, callWin));
		assertFalse(run("ActionCreateProblem", change, callWin));
		// With the third right flag on CALL false the action still refuses on the call's own
		// window; with all four true it succeeds.
		session().getRoleInfo().setRights(new AppOID(CALL), true, true, false, true);
		assertFalse(run("ActionCreateIncident", callWin.getEntity(), callWin));
		session().getRoleInfo().setRights(new AppOID(CALL), true, true, true, true);
		assertTrue(run("ActionCreateIncident", callWin.getEntity(), callWin));

		IAppDataWindow incidentWin = last();
		IAppEntity incident = incidentWin.getEntity();
		assertEquals(INCIDENT, incident.getEntity().longValue());
		assertEquals("Printer broken", incident.getValue(DESCRIPTION));
		assertEquals(40000.0, incident.getValue(556335111L));
		assertNull(incident.getValue(749535233L));
		// OK on the incident opens a relation form of entity 923336728; confirming it and then the
		// call window leaves exactly one entry in the incident's set 929955870, pointing back at
		// the call through 936837133.
		ok(incidentWin);
		assertEquals(new Long(1), session().openRecord(incident.getID()).getValue(749535233L));
		IAppDataWindow relationWin = last();
		assertEquals(923336728L, relationWin.getEntityInfo().getID().longValue());
		ok(relationWin);
		ok(callWin);

		IAppEntity relations = session().openRecord(incident.getID());
		AppOID[] ids = relations.getValueAsSet(929955870L).getIdList();
		assertEquals(1, ids.length);
		assertEquals(call.getID(), session().openRecord(ids[0]).getSubOID(936837133L));
	}

	@Test
	void subcontractCallFromIncidentJoinsItsSetOnceSaved() {
		// The organisation is set on the current user's person, and the subcontract call takes
		// that person for 70376 and this organisation for 70378, not the incident's caller.
		IAppEntity org = save(555155488L, new long[] {555155489L}, new Object[] {"ACME"});
		IAppEntity me = session().openRecord(UICommonTest.person);
		me.setValue(555155486L, org.getID());
		me.saveEdit();
		IAppEntity caller = save(555155484L, new long[0], new Object[0]);
		IAppEntity incident = save(INCIDENT, new long[] {DESCRIPTION, 70376L}, new Object[] {"Server down", caller.getID()});
		IAppDataWindow incidentWin = window(INCIDENT, incident.getID());
		IAppEntity change = save(CHANGE, new long[0], new Object[0]);
		assertFalse(run("ActionCreateSubcontractServicecall", change, window(CHANGE, change.getID())));
		// no right to insert service calls: the refusal shows in an error box, no window opens
		Vector errors = new Vector();
		// The hook stores each message and answers 1 without showing anything; comparing open-form
		// counts before and after shows that no window was opened.
		Application.setUser((what, buttons) -> { errors.addElement(what); return 1; });
		session().getRoleInfo().setRights(new AppOID(CALL), true, false, true, true);
		int opened = AppDataFormManager.getOpenedForms().length;
		assertTrue(run("ActionCreateSubcontractServicecall", incidentWin.getEntity(), incidentWin));
		assertEquals(1, errors.size());
		assertEquals(opened, AppDataFormManager.getOpenedForms().length);
		session().getRoleInfo().setRights(new AppOID(CALL), true, true, true, true);

		assertTrue(run("ActionCreateSubcontractServicecall", incidentWin.getEntity(), incidentWin));
		IAppDataWindow callWin = last();
		WFServiceCall call = (WFServiceCall)callWin.getEntity();
		assertTrue(call.isSubcontractCall());
		assertEquals("Server down", call.getValue(DESCRIPTION));
		assertEquals(UICommonTest.person, call.getSubOID(70376L));
		assertEquals(org.getID(), call.getSubOID(70378L));
		// The call joins the incident's set 281484468748297 only once both windows are confirmed;
		// the saved call's record under 281484269453314 then points at the incident through
		// 281484269453332.
		assertFalse(incidentWin.getEntity().getValueAsSet(281484468748297L).containsOID(call.getID()));
		ok(callWin);
		ok(incidentWin);

		IAppEntity saved = session().openRecord(call.getID());
		assertEquals(incident.getID(), saved.getValueAsEntity(281484269453314L).getSubOID(281484269453332L));
		assertTrue(session().openRecord(incident.getID()).getValueAsSet(281484468748297L).containsOID(call.getID()));
	}

	@Test
	void subcontractCallFromCallHasItsOwnSubcontractRecord() {
		IAppEntity source = AppUIManager.getEntityHome(CALL).openNew(new AppAttributeSelection());
		// The source's record id is read before saving so it can be compared with the subcontract
		// call's, which must be a different record pointing back at the source through
		// 281484269453330.
		AppOID sourceRecord = source.getValueAsEntity(281484269453314L).getID();
		source.saveEdit();
		IAppDataWindow sourceWin = window(CALL, source.getID());

		assertTrue(run("ActionCreateSubcontractServicecall", sourceWin.getEntity(), sourceWin));
		WFServiceCall call = (WFServiceCall)last().getEntity();
		IAppEntity record = call.getValueAsEntity(281484269453314L);
		assertNotEquals(sourceRecord, record.getID());
		assertEquals(source.getID(), record.getSubOID(281484269453330L));
		assertFalse(((WFServiceCall)sourceWin.getEntity()).isSubcontractCall());
		ok(last());
		ok(sourceWin);
		assertTrue(session().openRecord(source.getID()).getValueAsSet(281484269453322L).containsOID(call.getID()));
	}

	@Test
	void relationsGridRelatesOpensAndUnrelates() {
		// "Caused by" names "Causes" as its reverse through 281485174000030; the default relation
		// template presets the type to "Caused by", and the change's own grid later shows the
		// reverse.
		IAppEntity reverse = save(77401L, new long[] {281478465519712L}, new Object[] {"Causes"});
		IAppEntity type = save(77401L, new long[] {281478465519712L, 281485174000030L}, new Object[] {"Caused by", reverse.getID()});
		AppTemplateInfo template = new AppTemplateInfo(new AppOID(97L), new AppOID(923336728L), "Relation");
		template.setValue(923336769L, type.getID());
		AppTemplates.addTemplate(template);
		session().getRoleInfo().setDefaultTemplate(new AppOID(923336728L), template.getID());
		IAppEntity call = save(CALL, new long[0], new Object[0]);
		IAppEntity change = save(CHANGE, new long[] {749535233L, DESCRIPTION}, new Object[] {new Long(7), "New router"});
		IAppDataWindow callWin = window(CALL, call.getID());
		UIServiceEventRelation field = (UIServiceEventRelation)callWin.getDataField(new AppOID(923336732L));
		AppTableView grid = (AppTableView)field.getDelegate();

		// A drag of a data object in format WFCPersistentObject wrapping the change's id; dragOver
		// must set its effect to 2.
		DragEvent drag = new DragEvent(new DataObject("WFCPersistentObject", new AppDataObject(AppUIManager.getEntityHome(CHANGE)
				.find(new AppAttributeSelection(), new AppWhere()), new AppOID[] {change.getID()}, null)), 0, 0, 0, 2, 0);
		grid.fire("dragOver", drag);
		assertEquals(2, drag.effect);
		Object[] asked = new Object[1];
		// On drop an AppDialog is shown and answered with 1; the relation reaches the change's set
		// 166009 when the call window is saved.
		Application.setUser((what, buttons) -> { asked[0] = what; return 1; });
		grid.fire("dragDrop", drag);
		assertTrue(asked[0] instanceof AppDialog);
		((AppDataForm)callWin).save();
		assertEquals(1, session().openRecord(change.getID()).getValueAsSet(166009L).getRecordCount());

		// Row 1 shows the relation type, the entity label, 749535233 and the description in
		// columns 1 to 4, with icon index 2 in column 2.
		grid.setRow(1);
		assertEquals("Caused by", grid.getValue((short)1).toObject());
		assertEquals("Change", grid.getValue((short)2).toObject());
		assertEquals(new Long(7), grid.getValue((short)3).toObject());
		assertEquals("New router", grid.getValue((short)4).toObject());
		assertEquals(2, grid.getIconIndex(1, (short)2));
		AppTableView changeGrid = (AppTableView)window(CHANGE, change.getID()).getDataField(new AppOID(166009L)).getDelegate();
		changeGrid.setRow(1);
		assertEquals("Causes", changeGrid.getValue((short)1).toObject());
		grid.fire("doubleClick", Event.EMPTY);
		assertEquals(change.getID(), last().getEntity().getID());

		// Key code 46 removes the row from the grid; the stored relation goes away with the next
		// save of the call window.
		grid.fire("keyDown", new KeyDownEvent((short)46, (short)0));
		assertEquals(0, grid.getRowCount());
		((AppDataForm)callWin).save();
		assertEquals(0, session().openRecord(change.getID()).getValueAsSet(166009L).getRecordCount());
	}
}
