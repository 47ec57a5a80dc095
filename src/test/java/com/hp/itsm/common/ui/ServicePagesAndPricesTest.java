/*
 * UI tests that load the cartridge and create records through entity homes. They then drive forms
 * and console control-panel items, checking fields, list items and stored values. Replies to
 * dialogs and messages come from Application.setUser callbacks, which noUser clears after each
 * test. The helpers find, item, openSettings and run locate controls, open panels and script the
 * price dialog.
 */
package com.hp.itsm.common.ui;

import static org.junit.jupiter.api.Assertions.*;

import com.hp.ifc.rep.*;
import com.hp.ifc.rep.templates.*;
import com.hp.ifc.rep.views.*;
import com.hp.ifc.sys.*;
import com.hp.ifc.types.*;
import com.hp.ifc.ui.*;
import com.hp.ifc.ui.fld.*;
import com.hp.ifc.wf.*;
import com.ms.wfc.app.*;
import com.ms.wfc.ui.*;
import java.io.File;
import java.util.*;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Code text form (J15), inbound e-mail address dialog (J18), service pages settings (J19, J20), update all prices (J21). */
public class ServicePagesAndPricesTest {
	/**
	 * Entity IDs shared by the tests; PRICE is the attribute that priced writes and price reads
	 * back.
	 */
	static final long SC = 563019801L, INCIDENT = 743309320L, PROBLEM = 717488173L, PRICE = 281485140000005L;

	@AfterEach
	public void noUser() {
		// Clears the answer callback so one test's scripted replies cannot reach the next.
		Application.setUser(null);
	}

	/**
	 * Collects every descendant of root that is an instance of type, depth-first with each parent
	 * before its children, so elementAt(0) is the first match in that order.
	 */
	public static Vector find(Control root, Class type, Vector into) {
		Control[] cs = root.getControls();
		for (int i = 0; i < cs.length; i++) {
			if (type.isInstance(cs[i]))
				into.addElement(cs[i]);
			find(cs[i], type, into);
		}
		return into;
	}

	static AppEntityHome home(long entity) {
		return AppUIManager.getSession().getEntityHome(entity);
	}

	@Test
	public void codeTextShowsSampleWithIcon() throws Exception {
		UICommonTest.loadCartridge(false, false, false);
		// Creates an empty Printer.ico in the images folder, matching the name given to the code
		// below.
		new File(AppSystem.getImagesFolder(), "Printer.ico").createNewFile();
		IAppEntity code = home(281485140000001L).openNew();
		code.setValue(28L, "Printer");
		code.setValue(79057L, "Printer");
		code.saveEdit();
		IAppEntity text = home(73987L).openNew();
		text.setValue(281478465716323L, code.getID());
		text.saveEdit();

		UICodeTextForm form = (UICodeTextForm)AppUIManager.createDataWindow(AppObjectModel.getEntityInfo(73987L));
		form.open(home(73987L).open(text.getID()), false);
		// The label typed into the form, not the saved text, is what the sample list must show.
		form.getLabelEdit().setText("Drucker");

		AppComboBoxField sample = (AppComboBoxField)find(form, AppComboBoxField.class, new Vector()).elementAt(0);
		AppComboBoxField.ListItem[] items = sample.getListItems();
		assertEquals(1, items.length);
		assertEquals("Drucker", items[0].getText());
		// The item needs a positive image index and the combo box must have image display switched
		// on.
		assertTrue(items[0].getImageIndex() > 0 && sample.getShowImages());
		assertEquals(new AppOID(1L), sample.getValue());
	}

	@Test
	public void inboundAddressNeedsServiceCallTemplate() throws Exception {
		UICommonTest.loadCartridge(false, false, false);
		// Only the two templates added here exist, and the required field offers only the service
		// call one.
		AppTemplates.removeAll();
		AppTemplates.addTemplate(new AppTemplateInfo(new AppOID(7001L), new AppOID(SC), "Mail call"));
		AppTemplates.addTemplate(new AppTemplateInfo(new AppOID(7002L), new AppOID(INCIDENT), "Mail incident"));
		AppDataForm dlg = (AppDataForm)AppUIManager.createDataWindow(AppObjectModel.getEntityInfo(281484306677771L));
		dlg.openNew();
		AppComboBoxField template = (AppComboBoxField)dlg.getDataField(new AppOID(281484306677777L));
		assertTrue(template.getRequired());
		AppComboBoxField.ListItem[] items = template.getListItems();
		assertEquals(1, items.length);
		assertEquals(new AppOID(7001L), items[0].getValue());
		// OK without a template names the field and keeps the dialog open
		Vector asked = new Vector();
		// Records each message and answers 1 to every question.
		Application.setUser((what, buttons) -> { asked.addElement(what); return 1; });
		dlg.getButtonOK().performClick();
		// The message is the dialog title and the required-field text, separated by a newline.
		assertEquals(Arrays.asList("Inbound e-mail address\n\"Filled e-mail template\" is required"), asked);
		assertFalse(dlg.getClosed());
	}

	/** The item of the console's control panel, opened. */
	static Object item(String text) throws Exception {
		// Fails first when the console does not list the item.
		assertTrue(Arrays.asList(AppConsole.getInstance().getControlPanelItems()).contains(text));
		return AppConsole.getInstance().openControlPanelItem(text);
	}

	static AppGridView viewer(String text) throws Exception {
		return (AppGridView)item(text);
	}

	/**
	 * Opens the selected row and returns the most recently opened form, which is the one just
	 * opened.
	 */
	static AppDataForm openSettings(AppGridView v, long entity) {
		v.setSelectedID(new AppOID(entity));
		v.openItems(0);
		Object[] open = AppDataFormManager.getOpenedForms();
		return (AppDataForm)open[open.length - 1];
	}

	static boolean visible(AppDataForm f, long attribute) {
		return ((Control)f.getDataField(new AppOID(attribute))).getVisible();
	}

	@Test
	public void templateSettingsListViewableAndHideEndUser() throws Exception {
		UICommonTest.loadCartridge(false, false, false);
		AppTemplates.removeAll();
		AppTemplates.addTemplate(new AppTemplateInfo(new AppOID(7001L), new AppOID(SC), "Web call"));
		// The settings record is opened by the service call entity's own ID.
		IAppEntity settings = home(102L).open(new AppOID(SC));
		settings.beginEdit();
		settings.setValue(281481376301068L, new AppOID(7001L));
		settings.saveEdit();
		AppGridView v = viewer("Service pages template settings");
		assertEquals(Arrays.asList(new AppOID(SC), new AppOID(INCIDENT)), Arrays.asList(v.getItems(0)));

		AppDataForm sc = openSettings(v, SC);
		assertEquals(new AppOID(7001L), ((AppComboBoxField)sc.getDataField(new AppOID(281481376301068L))).getValue());
		assertTrue(visible(sc, 281481376301070L));
		sc.close();
		AppDataForm incident = openSettings(v, INCIDENT);
		assertFalse(visible(incident, 281481376301070L));
		assertFalse(((Control)find(incident, AppSeparator.class, new Vector()).elementAt(1)).getVisible());
		incident.close();

		// Once all rights on incidents are removed, the viewer lists a single row.
		AppUIManager.getSession().getRoleInfo().setRights(new AppOID(INCIDENT), false, false, false, false);
		assertEquals(1, viewer("Service pages template settings").getItems(0).length);
	}

	@Test
	public void viewSettingsHideEndUserListsButForServiceCalls() throws Exception {
		UICommonTest.loadCartridge(false, false, false);
		AppUIManager.getSession().getRoleInfo().setRights(new AppOID(PROBLEM), false, false, false, false);
		AppGridView v = viewer("Service pages view settings");
		assertEquals(Arrays.asList(new AppOID(556859410L), new AppOID(SC), new AppOID(724041768L), new AppOID(INCIDENT)), Arrays.asList(v.getItems(0)));

		AppDataForm incident = openSettings(v, INCIDENT);
		assertFalse(visible(incident, 281481375055892L) || visible(incident, 281481375055894L));
		assertTrue(visible(incident, 281481375055896L));
		incident.close();
		assertTrue(visible(openSettings(v, SC), 281481375055894L));
	}

	/**
	 * Creates and saves a record of the given entity with PRICE set.
	 */
	static IAppEntity priced(long entity, double price) {
		IAppEntity e = home(entity).openNew();
		e.setValue(PRICE, new Double(price));
		e.saveEdit();
		return e;
	}

	/**
	 * Reads the record again through the session, so the stored price is checked rather than the
	 * object in hand.
	 */
	static Object price(IAppEntity e) {
		return AppUIManager.getSession().openRecord(e.getID()).getValue(PRICE);
	}

	/** The user sets operator, factor, "selected only" (with service calls) and clicks OK; answers "go on?" with answer, others Yes. */
	static Vector run(final long operator, final double factor, final boolean selectedOnly, final boolean calls, final int answer) throws Exception {
		// Collects every non-dialog message in order of arrival, with the object returned by
		// opening the panel item added last.
		final Vector messages = new Vector();
		Application.setUser(new Application.User() {
			public int answer(Object what, int buttons) {
				// The dialog itself arrives as a question. The callback fills its first combo box,
				// number field, property group and boolean field, clicks OK and returns the
				// dialog's result.
				if (what instanceof UIUpdateAllPricesDialog) {
					UIUpdateAllPricesDialog dlg = (UIUpdateAllPricesDialog)what;
					((AppComboBoxField)find(dlg, AppComboBoxField.class, new Vector()).elementAt(0)).setValue(new AppOID(operator));
					((AppNumberField)find(dlg, AppNumberField.class, new Vector()).elementAt(0)).setValue(new Double(factor));
					((AppPropertyGroup)find(dlg, AppPropertyGroup.class, new Vector()).elementAt(0)).setChecked(selectedOnly);
					((AppBooleanField)find(dlg, AppBooleanField.class, new Vector()).elementAt(0)).setValue(Boolean.valueOf(calls));
					dlg.getButtonOK().performClick();
					return dlg.getDialogResult();
				}
				// Throwables are recorded as "error". The go-on question gets answer and
				// everything else gets 6 (Yes).
				messages.addElement(what instanceof Throwable ? "error" : what);
				return ("Update all prices\n" + AppUIManager.getLabelText(281484111643174L)).equals(what) ? answer : 6;
			}
		});
		// Because the opened item goes last, image reads the picture boxes of this result control.
		messages.addElement(item("Update all prices"));
		return messages;
	}

	/**
	 * Returns the image source of the type-th picture box inside the last message, or null when
	 * that box shows no image.
	 */
	static String image(Vector m, int type) {
		PictureBox pb = (PictureBox)find((Control)m.lastElement(), PictureBox.class, new Vector()).elementAt(type);
		return pb.getImage() == null ? null : pb.getImage().getSource();
	}

	@Test
	public void updateAllPricesDoublesSelectedType() throws Exception {
		UICommonTest.loadCartridge(false, false, false);
		IAppEntity a = priced(SC, 10), b = priced(SC, 5.5), c = priced(INCIDENT, 3);
		// Operator 1, factor 2, selected only, with service calls: the service call prices 10 and
		// 5.5 become 20 and 11, while the incident's 3 stays.
		Vector m = run(1, 2, true, true, 6);
		assertEquals(20.0, price(a));
		assertEquals(11.0, price(b));
		assertEquals(3.0, price(c));
		assertEquals("Update all prices\n" + AppUIManager.getLabelText(281484111643176L), m.elementAt(1));
		assertEquals(Arrays.asList("OK", null), Arrays.asList(image(m, 0), image(m, 1)));
	}

	@Test
	public void updateAllPricesRefusesAndReportsFailures() throws Exception {
		UICommonTest.loadCartridge(false, false, false);
		IAppEntity a = priced(SC, 10), c = priced(INCIDENT, 3);
		// Selected only without service calls is refused with a message.
		Vector m = run(1, 2, true, false, 6);
		assertEquals("Update all prices\n" + AppUIManager.getLabelText(281484074812125L), m.elementAt(0));
		// Factor 0 is refused as well; price a still reads 10 afterwards.
		m = run(2, 0, false, false, 6);
		assertEquals("Update all prices\n" + AppUIManager.getLabelText(281485227655170L), m.elementAt(0));
		assertEquals(10.0, price(a));

		// Incidents get rights with the third flag off, and the next run then records an error.
		AppUIManager.getSession().getRoleInfo().setRights(new AppOID(INCIDENT), true, true, false, true);
		// Operator 2 with factor 4 turns 10 into 2.5. Here the go-on question gets 7 instead of 6.
		m = run(2, 4, false, false, 7);
		assertEquals(Arrays.asList("Confirmation\n" + AppUIManager.getLabelText(281484074156768L), "error", "Update all prices\n" + AppUIManager.getLabelText(281484111643174L)), m.subList(0, 3));
		// The four entries are the confirmation, the error, the go-on question and the result
		// control.
		assertEquals(4, m.size());
		assertEquals(Arrays.asList("OK", "NOK", null), Arrays.asList(image(m, 0), image(m, 1), image(m, 2)));
		assertEquals(2.5, price(a));
		assertEquals(3.0, price(c));
	}
}
