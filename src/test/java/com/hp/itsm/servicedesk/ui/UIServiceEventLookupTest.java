/*
 * Tests lookup fields on service calls: the CI lookup, the service lookup on a plain call and on a
 * call linked to another call, and the predecessor lookup reached from a work order's grid. It
 * reuses save, window and last from UIServiceEventTest. Before each test the cartridge is loaded
 * with no user set. A user is then installed that treats every prompt as an advanced find, stores
 * what the find offers in offered, and selects all of it. item finds a context menu entry by label
 * text and returns null when none has that label, so a null result shows the entry is absent.
 */
package com.hp.itsm.servicedesk.ui;

import static com.hp.itsm.servicedesk.ui.UIServiceEventTest.last;
import static com.hp.itsm.servicedesk.ui.UIServiceEventTest.save;
import static com.hp.itsm.servicedesk.ui.UIServiceEventTest.window;
import static org.junit.jupiter.api.Assertions.*;

import com.hp.ifc.rep.AppObjectModel;
import com.hp.ifc.types.AppOID;
import com.hp.ifc.ui.AppAdvancedFind;
import com.hp.ifc.ui.AppUIManager;
import com.hp.ifc.ui.IAppDataWindow;
import com.hp.ifc.ui.fld.AppGridPaneField;
import com.hp.ifc.ui.fld.AppLookupField;
import com.hp.ifc.util.marshal.AppAttributeSelection;
import com.hp.ifc.wf.IAppEntity;
import com.hp.itsm.common.ui.UICommonTest;
import com.ms.wfc.app.Application;
import com.ms.wfc.ui.MenuItem;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** J23 service event lookups, J24 predecessor lookup. */
public class UIServiceEventLookupTest {

	static final long CALL = 563019801L, CI = 884867074L, SERVICE = 281478535249927L, SERVICE_ENTITY = 281478419251378L;
	static final long USED = 281484180390190L, MANAGED = 281484180390192L;

	AppOID[] offered;

	@BeforeEach
	void load() throws Exception {
		// The user is cleared before loading, and the find-answering user is set only afterwards.
		Application.setUser(null);
		UICommonTest.loadCartridge(false, false, false);
		// The cast assumes each prompt is an advanced find; any other prompt throws
		// ClassCastException.
		Application.setUser((what, buttons) -> {
			offered = ((AppAdvancedFind)what).find();
			((AppAdvancedFind)what).setSelectedItems(offered);
			return 1;
		});
	}

	/**
	 * Compares each menu item's text with the label text looked up for the given ID.
	 */
	static MenuItem item(AppLookupField field, long label) {
		MenuItem[] items = field.getContextMenu().getMenuItems();
		for (int i = 0; i < items.length; i++)
			if (items[i].getText().equals(AppUIManager.getLabelText(label)))
				return items[i];
		return null;
	}

	static AppLookupField field(IAppDataWindow w, long attribute) {
		return (AppLookupField)w.getDataField(new AppOID(attribute));
	}

	static IAppEntity ci(long attribute, Object value) {
		return save(796000260L, new long[] {attribute}, new Object[] {value});
	}

	@Test
	void ciLookupOfCall() {
		IAppEntity caller = save(555155484L, new long[0], new Object[0]);
		// mine lists the caller in its set attribute and other lists the logged-in person, so an
		// offer limited to the caller shows mine alone.
		IAppEntity mine = AppUIManager.getEntityHome(796000260L).openNew(new AppAttributeSelection());
		mine.getValueAsSet(79722L).addNew(null).setValue(79707L, caller.getID());
		mine.saveEdit();
		IAppEntity other = AppUIManager.getEntityHome(796000260L).openNew(new AppAttributeSelection());
		other.getValueAsSet(79722L).addNew(null).setValue(79707L, UICommonTest.person);
		other.saveEdit();
		// service refers to MANAGED. managed points at service through one attribute and a second
		// CI through another, and only managed is offered by the service-based item.
		IAppEntity service = save(SERVICE_ENTITY, new long[] {281485174000012L}, new Object[] {new AppOID(MANAGED)});
		IAppEntity managed = ci(281484135235639L, service.getID());
		ci(281484135235646L, service.getID());
		IAppEntity call = save(CALL, new long[] {70376L, SERVICE}, new Object[] {caller.getID(), service.getID()});
		AppLookupField lookup = field(window(CALL, call.getID()), CI);

		assertTrue(lookup instanceof UIServiceEventCILookup);
		// Two items are disabled on this call. One item offers only the caller's CI and puts the
		// selection into the call's CI field; another offers only managed.
		assertFalse(item(lookup, 281485044678658L).getEnabled());
		assertFalse(item(lookup, 281485044678666L).getEnabled());
		item(lookup, 161257L).performClick();
		assertArrayEquals(new AppOID[] {mine.getID()}, offered);
		assertEquals(mine.getID(), lookup.getEntity().getSubOID(CI));
		item(lookup, 281485044678662L).performClick();
		assertArrayEquals(new AppOID[] {managed.getID()}, offered);

		// On a new call with no caller, the caller-based item is disabled.
		IAppDataWindow empty = AppUIManager.createDataWindow(AppObjectModel.getEntityInfo(CALL));
		empty.openNew();
		assertFalse(item(field(empty, CI), 161257L).getEnabled());
	}

	@Test
	void serviceLookupOfCallAndSubcontractCall() {
		IAppEntity caller = save(555155484L, new long[0], new Object[0]);
		// covered is named in the caller's sla record and notCovered in the logged-in person's.
		IAppEntity covered = save(SERVICE_ENTITY, new long[] {281485174000012L}, new Object[] {new AppOID(USED)});
		IAppEntity notCovered = save(SERVICE_ENTITY, new long[0], new Object[0]);
		sla(caller.getID(), covered.getID());
		sla(UICommonTest.person, notCovered.getID());
		IAppEntity call = save(CALL, new long[] {70376L}, new Object[] {caller.getID()});
		IAppDataWindow callWin = window(CALL, call.getID());
		AppLookupField lookup = field(callWin, SERVICE);
		// On the plain call one item is absent, and another sets the covered service on the call.
		assertNull(item(lookup, 281485044678670L));
		item(lookup, 281485156024322L).performClick();
		assertEquals(covered.getID(), callWin.getEntity().getSubOID(SERVICE));

		// The second call refers to the first through an embedded entity and names a CI linked to
		// both services. The item used on the plain call is absent here, and two others offer
		// covered and notCovered, one at a time.
		IAppEntity ci = ci(281484135235639L, covered.getID());
		ci.setValue(281484135235646L, notCovered.getID());
		ci.saveEdit();
		IAppEntity sub = AppUIManager.getEntityHome(CALL).openNew(new AppAttributeSelection());
		sub.getValueAsEntity(281484269453314L).setValue(281484269453330L, call.getID());
		sub.setValue(CI, ci.getID());
		sub.setValue(SERVICE, covered.getID());
		sub.saveEdit();
		lookup = field(window(CALL, sub.getID()), SERVICE);
		assertNull(item(lookup, 281485156024322L));
		assertTrue(item(lookup, 281485100318736L).getEnabled());
		item(lookup, 281485044678670L).performClick();
		assertArrayEquals(new AppOID[] {covered.getID()}, offered);
		item(lookup, 281485044678674L).performClick();
		assertArrayEquals(new AppOID[] {notCovered.getID()}, offered);

		IAppEntity empty = AppUIManager.getEntityHome(CALL).openNew(new AppAttributeSelection());
		empty.getValueAsEntity(281484269453314L).setValue(281484269453330L, call.getID());
		empty.saveEdit();
		lookup = field(window(CALL, empty.getID()), SERVICE);	// no CI, no service: the items are off
		assertFalse(item(lookup, 281485044678670L).getEnabled() || item(lookup, 281485100318736L).getEnabled());
	}

	/**
	 * Saves an sla record with receiver added to one set attribute and a new line holding service
	 * in another.
	 */
	static void sla(AppOID receiver, AppOID service) {
		IAppEntity sla = AppUIManager.getEntityHome(281478453133419L).openNew(new AppAttributeSelection());
		sla.getValueAsSet(281485150000006L).addEntity(AppUIManager.getSession().openRecord(receiver));
		sla.getValueAsSet(281485150000008L).addNew(null).setValue(281485150000014L, service);
		sla.saveEdit();
	}

	@Test
	void predecessorLookupOpensNewItemOfTheParent() {
		// The order refers to change. Menu item 1 of the lookup in the link window opens a new
		// record that refers to the same change.
		IAppEntity change = save(724041768L, new long[0], new Object[0]);
		IAppEntity order = save(556859410L, new long[] {724041792L}, new Object[] {change.getID()});
		IAppDataWindow link = predecessorFromGrid(window(556859410L, order.getID()));
		AppLookupField lookup = field(link, 281478685589511L);
		assertTrue(lookup instanceof UIPredecessorLookup);
		lookup.getContextMenu().getMenuItems()[1].performClick();
		assertTrue(last().getEntity().isNew());
		assertEquals(change.getID(), last().getEntity().getSubOID(724041792L));

		// For an unsaved order whose change is also unsaved, that menu item is disabled.
		IAppDataWindow unsaved = AppUIManager.createDataWindow(AppObjectModel.getEntityInfo(556859410L));
		unsaved.openNew();
		unsaved.getEntity().setValue(724041792L, AppUIManager.getEntityHome(724041768L).openNew(new AppAttributeSelection()));
		assertFalse(field(predecessorFromGrid(unsaved), 281478685589511L).getContextMenu().getMenuItems()[1].getEnabled());

		// A link window opened with a parent change that refers to a project: its lookup's menu
		// item 1 opens a new record that refers to the same project.
		IAppEntity project = save(281478598230022L, new long[0], new Object[0]);
		IAppEntity parent = save(724041768L, new long[] {281478669139976L}, new Object[] {project.getID()});
		link = AppUIManager.createDataWindow(AppObjectModel.getEntityInfo(281485174000020L));
		link.openNew(null, new AppOID(281478685130759L), parent.getID(), null, null);
		field(link, 281485174000021L).getContextMenu().getMenuItems()[1].performClick();
		assertEquals(project.getID(), last().getEntity().getSubOID(281478669139976L));
	}

	// New... in the work order's predecessors grid opens the link window
	static IAppDataWindow predecessorFromGrid(IAppDataWindow order) {
		((AppGridPaneField)order.getDataField(new AppOID(281478691291141L))).getButtons()[0].performClick();
		// Returns the window the New... click opened, as given by last().
		return last();
	}
}
