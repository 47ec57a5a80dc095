/*
 * Tests the configuration item structure UI: the children grid on a CI form, the refusal of loops
 * and second parents when relating, the relations grid fed by drag and drop, and the structure
 * tree view. Helpers create CIs with a code and a unique-parent flag, create component records
 * that link a parent to a child, and read children back by querying those records. person installs
 * a scripted user that answers the advanced find by comparing its offer with an expected list and
 * selecting choice. Every other prompt is recorded in messages, so choice must be set before a
 * Relate click reaches the find.
 */
package com.hp.itsm.configuration.ui;

import static org.junit.jupiter.api.Assertions.*;

import com.hp.ifc.rep.AppObjectModel;
import com.hp.ifc.rep.views.AppViews;
import com.hp.ifc.types.AppOID;
import com.hp.ifc.ui.AppAdvancedFind;
import com.hp.ifc.ui.AppDataForm;
import com.hp.ifc.ui.AppDataFormManager;
import com.hp.ifc.ui.AppDataObject;
import com.hp.ifc.ui.AppDataViewManager;
import com.hp.ifc.ui.AppDialog;
import com.hp.ifc.ui.AppGridView;
import com.hp.ifc.ui.AppTreeNode;
import com.hp.ifc.ui.AppUIManager;
import com.hp.ifc.ui.IAppDataWindow;
import com.hp.ifc.ui.fld.AppComboBoxField;
import com.hp.ifc.ui.fld.AppGridPaneField;
import com.hp.ifc.util.marshal.AppAttributeSelection;
import com.hp.ifc.util.marshal.AppWhere;
import com.hp.ifc.wf.AppEntityHome;
import com.hp.ifc.wf.IAppEntity;
import com.hp.itsm.common.ui.UICommonTest;
import com.ms.wfc.app.Application;
import com.ms.wfc.app.DataObject;
import com.ms.wfc.ui.Control;
import com.ms.wfc.ui.DragEvent;
import com.ms.wfc.ui.TreeNode;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** J27 CI components grid, J28 CI relations grid, J29 CI structure tree. */
public class UICiStructureTest {

	/**
	 * CI is the item entity and COMPONENT the entity linking a parent to a child. PARENTS and
	 * CHILDREN are the grid attributes on a CI form.
	 */
	static final long CI = 796000260L, COMPONENT = 801767433L, PARENTS = 801767442L, CHILDREN = 801767444L;
	/**
	 * Holds the text of every prompt other than the find, in order; tests read lastElement to
	 * check the latest refusal.
	 */
	final Vector messages = new Vector();
	/**
	 * The answer reads this field when the find opens, so a test can change it between clicks
	 * without installing a new user.
	 */
	AppOID[] choice;

	@AfterEach
	void noUser() {
		Application.setUser(null);
	}

	/**
	 * The code becomes the node text in the tree and the name quoted in refusals. A true flag
	 * limits the CI to one parent.
	 */
	static AppOID ci(String code, boolean uniqueParent) {
		IAppEntity e = home(CI).openNew(new AppAttributeSelection());
		e.setValue(796000274L, code);
		e.setValue(796000273L, Boolean.valueOf(uniqueParent));
		e.saveEdit();
		return e.getID();
	}

	/**
	 * pairs alternates an attribute ID and a value. Each ID must be a boxed Long, so callers write
	 * long literals with L, because an int would fail the cast. An odd count throws
	 * ArrayIndexOutOfBoundsException.
	 */
	static AppOID record(long entity, Object... pairs) {
		IAppEntity e = home(entity).openNew(new AppAttributeSelection());
		for (int i = 0; i < pairs.length; i += 2)
			e.setValue(((Long)pairs[i]).longValue(), pairs[i + 1]);
		e.saveEdit();
		return e.getID();
	}

	static void compose(AppOID parent, AppOID child) {
		record(COMPONENT, 801767440L, parent, 801767438L, child);
	}

	static AppEntityHome home(long entity) {
		return AppUIManager.getSession().getEntityHome(entity);
	}

	/**
	 * Finds the component records whose parent is ci and returns each one's child ID in the order
	 * findIDs gives them; a CI with no children yields an empty list.
	 */
	static List children(AppOID ci) {
		AppOID[] ids = home(COMPONENT).findIDs(new AppWhere(801767440L, ci));
		Vector v = new Vector();
		for (int i = 0; i < ids.length; i++)
			v.addElement(home(COMPONENT).open(ids[i]).getValueAsEntity(801767438L).getID());
		return v;
	}

	/**
	 * Joins node texts through Vector.toString, for example "[R1, R2, X]", which is the form the
	 * assertions compare against.
	 */
	static String texts(TreeNode[] nodes) {
		Vector v = new Vector();
		for (int i = 0; i < nodes.length; i++)
			v.addElement(nodes[i].getText());
		return v.toString();
	}

	static AppDataForm window(AppOID ci) {
		IAppDataWindow w = AppUIManager.createDataWindow(AppObjectModel.getEntityInfo(CI));
		w.open(ci, false);
		return (AppDataForm)w;
	}

	/** The person: in the find, checks that the where offers `offered` and chooses `choice`; notes messages. */
	void person(final AppOID[] offered) {
		// Every prompt is answered with 1. For the find, assertEquals fails inside the callback if
		// the offered IDs differ in content or in order.
		Application.setUser(new Application.User() {
			public int answer(Object what, int buttons) {
				if (what instanceof AppAdvancedFind) {
					AppAdvancedFind find = (AppAdvancedFind)what;
					assertEquals(Arrays.asList(offered), Arrays.asList(find.find()));
					find.setSelectedItems(choice);
					return 1;
				}
				messages.addElement(String.valueOf(what));
				return 1;
			}
		});
	}

	@Test
	public void componentsGridRelatesAndAdds() throws Exception {
		UICommonTest.loadCartridge(false, false, false);
		AppOID p = ci("P", false), a = ci("A", false), b = ci("B", false), c = ci("C", false);
		compose(p, a);
		AppDataForm win = window(a);
		AppGridPaneField grid = (AppGridPaneField)win.getDataField(new AppOID(CHILDREN));

		// choice is set before the click that reaches the find; button 1 is Relate.
		choice = new AppOID[] {b, c};
		person(new AppOID[] {b, c});
		grid.getButtons()[1].performClick();
		// The children grid now holds B and C only, not A's parent P.
		assertEquals(2, grid.getEntitySet().getRecordCount());

		// Button 0 opens a new CI form, found as the last opened form. Its unique-parent flag
		// starts false and cannot be edited there.
		grid.getButtons()[0].performClick();
		AppDataForm added = (AppDataForm)AppDataFormManager.getOpenedForms()[AppDataFormManager.getOpenedForms().length - 1];
		assertEquals(Boolean.FALSE, added.getEntity().getValue(796000273L));
		assertFalse(added.getEntity().isEnabled(new AppOID(796000273L)));
		added.getEntity().setValue(796000274L, "NEW");
		added.getButtonOK().performClick();
		// OK on the child form adds it to the grid's entity set and its rows. children(a) reads
		// stored records, so it only sees three after OK on A's form.
		assertEquals(3, grid.getEntitySet().getRecordCount());
		assertEquals(3, ((AppGridView)grid.getDelegate()).getRowCount());

		win.getButtonOK().performClick();
		assertEquals(3, children(a).size());
		assertTrue(children(a).containsAll(Arrays.asList(new AppOID[] {b, c})));
		// The whole flow raised no prompt.
		assertTrue(messages.isEmpty());
	}

	@Test
	public void relatingRefusesLoopsAndSecondParents() throws Exception {
		UICommonTest.loadCartridge(false, false, false);
		// Every CI except N requires a single parent; P is A's parent and Q is D's.
		AppOID p = ci("P", true), a = ci("A", true), b = ci("B", true), q = ci("Q", true), d = ci("D", true), n = ci("N", false);
		compose(p, a);
		compose(q, d);
		AppGridPaneField kids = (AppGridPaneField)window(a).getDataField(new AppOID(CHILDREN));
		// the find offers neither A nor what is above it; the person chooses P all the same
		choice = new AppOID[] {p};
		// The expected offer leaves out A and P above it. N, whose flag is off, is still offered
		// as a child.
		person(new AppOID[] {b, q, d, n});
		kids.getButtons()[1].performClick();
		// Relating P under A would form a loop, so nothing is related and the message names P.
		assertEquals(0, kids.getEntitySet().getRecordCount());
		assertTrue(((String)messages.lastElement()).startsWith("Related configuration items\nP cannot be related"));
		// D's parent must be unique and it has Q
		choice = new AppOID[] {d};
		kids.getButtons()[1].performClick();
		assertEquals("Related configuration items\nD can have only one parent.", messages.lastElement());
		assertEquals(0, kids.getEntitySet().getRecordCount());

		// B's parent must be unique: the find offers unique CIs only, not below B, and B takes one of them
		AppGridPaneField parents = (AppGridPaneField)window(b).getDataField(new AppOID(PARENTS));
		// Choosing two parents for B in one find is refused as a whole. Choosing Q alone fills the
		// single slot, after which Relate and New are both disabled.
		choice = new AppOID[] {q, d};
		person(new AppOID[] {p, a, q, d});
		parents.getButtons()[1].performClick();
		assertEquals("Related configuration items\nB can have only one parent.", messages.lastElement());
		choice = new AppOID[] {q};
		parents.getButtons()[1].performClick();
		assertEquals(1, parents.getEntitySet().getRecordCount());
		assertFalse(parents.getEnabledRelate());
		assertFalse(parents.getEnabledNew());
	}

	@Test
	public void relationsGridRelatesDroppedCis() throws Exception {
		UICommonTest.loadCartridge(false, false, false);
		AppOID a = ci("A", false), b = ci("B", false);
		// A relation type record; its text "depends on" also labels relation nodes in the tree.
		final AppOID type = record(1137770510L, 281478465519712L, "depends on");
		AppDataForm win = window(a);
		AppGridPaneField grid = (AppGridPaneField)win.getDataField(new AppOID(1137770517L));
		// The payload carries a CI search limited to B and B's ID, under the format name the
		// grid's drop handler receives.
		DataObject drag = new DataObject("WFCPersistentObject",
				new AppDataObject(home(CI).find(null, new AppWhere(21L, b)), new AppOID[] {b}, null));
		// OK with no type chosen: refused, nothing is related
		Application.setUser((what, buttons) -> 1);
		grid.getDelegate().fire("dragDrop", new DragEvent(drag, 0, 0, 0, 2, 2));
		assertEquals(0, ((AppGridView)grid.getDelegate()).getRowCount());
		// This user sets every combo box in the dialog to the type and answers OK, so the second
		// drop relates B.
		Application.setUser(new Application.User() {
			public int answer(Object what, int buttons) {
				Control[] cs = ((AppDialog)what).getControls();
				for (int i = 0; i < cs.length; i++)
					if (cs[i] instanceof AppComboBoxField)
						((AppComboBoxField)cs[i]).setValue(type);
				return 1;
			}
		});
		grid.getDelegate().fire("dragDrop", new DragEvent(drag, 0, 0, 0, 2, 2));
		// Relate... gives a new row to fill in the grid; left blank, it is not saved
		grid.getButtons()[1].performClick();
		// Two rows: the dropped relation and the blank one added by Relate.
		assertEquals(2, ((AppGridView)grid.getDelegate()).getRowCount());
		win.getButtonOK().performClick();

		// Only one relation record for A is stored, which shows the blank row was dropped on save;
		// it points to B with the chosen type.
		AppOID[] rel = home(1137770499L).findIDs(new AppWhere(1137770502L, a));
		assertEquals(1, rel.length);
		IAppEntity r = home(1137770499L).open(rel[0]);
		assertEquals(b, r.getValueAsEntity(1137770506L).getID());
		assertEquals(type, r.getValueAsEntity(1137770515L).getID());
	}

	@Test
	public void structureTreeExpandsAndReparents() throws Exception {
		UICommonTest.loadCartridge(false, false, false);
		// R1, C1 and R2 require a single parent. C1 starts under R1, and X is related to R1 with
		// the "depends on" type.
		AppOID r1 = ci("R1", true), c1 = ci("C1", true), r2 = ci("R2", true), x = ci("X", false);
		compose(r1, c1);
		AppOID type = record(1137770510L, 281478465519712L, "depends on");
		record(1137770499L, 1137770502L, r1, 1137770506L, x, 1137770515L, type);

		UICITreeView tree = (UICITreeView)AppDataViewManager.createViewer(AppViews.getView(new AppOID(796000300L)));
		tree.load();
		// Top-level nodes are the CIs without a component parent, so C1 is missing while X is
		// shown. Under R1 the component C1 appears and the relation is shown as "type: code".
		assertEquals("[R1, R2, X]", texts(tree.getNodes()));
		assertEquals("[C1, depends on: X]", texts(tree.getNodes()[0].getNodes()));
		assertEquals("Unique", ((AppTreeNode)tree.getNodes()[0]).getIcon());

		// Selecting C1 yields the drag payload, and selecting R2 makes it the drop target. The
		// drop moves the component link, since R1 ends up with no children.
		tree.moveToID(c1);
		DataObject drag = tree.getSelectedDataObject();
		tree.moveToID(r2);
		tree.fire("dragDrop", new DragEvent(drag, 0, 0, 0, 2, 2));
		assertEquals(Arrays.asList(new AppOID[] {c1}), children(r2));
		assertTrue(children(r1).isEmpty());
		// After the drop R2 stays selected and its node shows C1.
		TreeNode r2Node = tree.getSelectedNode();
		assertEquals("R2", r2Node.getText());
		assertEquals("[C1]", texts(r2Node.getNodes()));
	}
}
