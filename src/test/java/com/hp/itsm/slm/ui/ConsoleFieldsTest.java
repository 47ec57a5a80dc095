/*
 * Opens console forms on a freshly loaded cartridge and checks the custom fields they build and
 * how their values reach storage. It also checks the action that writes an SLA's OVIS XML file.
 * form() opens a new or existing record in a data form, field() fetches a field by attribute id,
 * find() walks a control tree for controls of a type through a helper of
 * ServicePagesAndPricesTest, and home() reads records directly. Tests that install an answer hook
 * rely on the AfterEach step to remove it.
 */
package com.hp.itsm.slm.ui;

import static org.junit.jupiter.api.Assertions.*;

import com.hp.ifc.rep.*;
import com.hp.ifc.rep.actions.*;
import com.hp.ifc.types.*;
import com.hp.ifc.ui.*;
import com.hp.ifc.ui.fld.*;
import com.hp.ifc.wf.*;
import com.hp.itsm.common.ui.*;
import com.ms.wfc.app.*;
import com.ms.wfc.ui.*;
import java.nio.file.*;
import java.util.*;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Fields on the console's forms (J30-J35) and the OVIS configuration file (J10). */
public class ConsoleFieldsTest {
	static final long SLA = 281478453133419L, SERVICE = 281478419251378L;

	@AfterEach
	public void noUser() {
		Application.setUser(null);
	}

	static AppEntityHome home(long entity) {
		return AppUIManager.getSession().getEntityHome(entity);
	}

	/**
	 * A null item opens a new record; otherwise the item is reopened by id through its entity's
	 * home.
	 */
	static AppDataForm form(long entity, IAppEntity item) {
		AppDataForm f = (AppDataForm)AppUIManager.createDataWindow(AppObjectModel.getEntityInfo(entity));
		if (item == null)
			f.openNew();
		else
			f.open(home(entity).open(item.getID()), false);
		return f;
	}

	static Object field(AppDataForm f, long attribute) {
		return f.getDataField(new AppOID(attribute));
	}

	/**
	 * Collects the controls of the given type found under c into a fresh vector; tests index into
	 * its order.
	 */
	static Vector find(Control c, Class type) {
		return ServicePagesAndPricesTest.find(c, type, new Vector());
	}

	@Test
	public void weekTimeChosenTypedAndFormatted() throws Exception {
		UICommonTest.loadCartridge(false, false, false);
		AppDataForm f = form(281485150000002L, null);
		// The day list is the field's delegate and the first ComboBox found; the second is the
		// time list.
		UIWeekTime from = (UIWeekTime)field(f, 281485150000003L);
		ComboBox day = (ComboBox)from.getDelegate();
		Vector lists = find(from, ComboBox.class);
		assertSame(day, lists.elementAt(0));
		ComboBox time = (ComboBox)lists.elementAt(1);
		// Day index 2 gives 3 and time index 19 gives 9.5 hours, so the value is 3 + 9.5/24;
		// typing 930 reads as 9:30 and yields the same.
		day.setSelectedIndex(2);
		time.setSelectedIndex(19);
		from.validate();
		assertEquals(3 + 9.5 / 24, ((Double)from.getValue()).doubleValue(), 1e-9);
		time.setText("930");
		from.validate();
		assertEquals(3 + 9.5 / 24, ((Double)from.getValue()).doubleValue(), 1e-9);
		// no such half hour: the weekday at midnight
		time.setText("8:15");
		f.save();
		assertEquals(3.0, ((Double)f.getEntity().getValue(281485150000003L)).doubleValue(), 1e-9);
		// Typing just 9 is read as 9:00, storing 3 + 9/24.
		time.setText("9");
		f.save();
		assertEquals(3 + 9.0 / 24, ((Double)f.getEntity().getValue(281485150000003L)).doubleValue(), 1e-9);

		// Back from a value: 5 + 14/24 selects day index 4 and shows 14:00.
		from.setValue(new Double(5 + 14.0 / 24));
		assertEquals(4, day.getSelectedIndex());
		assertEquals("14:00", time.getText());
	}

	@Test
	public void countryNamesFromRegistrySorted() throws Exception {
		UICommonTest.loadCartridge(false, false, false);
		// Four entries are written under this registry path; opening the list shows their names
		// sorted after a leading null, and the finally block deletes the key tree even when an
		// assertion fails.
		String path = "SOFTWARE\\Microsoft\\Windows\\CurrentVersion\\Telephony\\Country List";
		RegistryKey list = Registry.LOCAL_MACHINE.createSubKey(path);
		String[][] countries = { { "49", "Germany" }, { "1", "United States" }, { "31", "Netherlands" }, { "33", "France" } };
		for (int i = 0; i < countries.length; i++)
			list.createSubKey(countries[i][0]).setValue("Name", countries[i][1]);
		try {
			AppDataForm f = form(555155488L, null);
			AppComboBoxField country = (AppComboBoxField)field(f, 281485150000001L);
			country.getComboBox().setDroppedDown(true);
			assertEquals("[null, France, Germany, Netherlands, United States]", Arrays.asList(country.getComboBox().getItems()).toString());
			country.getComboBox().setSelectedIndex(2);
			f.save();
			assertEquals("Germany", home(555155488L).open(f.getEntity().getID()).getValue(281485150000001L));
			// Text not in the list is saved as typed.
			country.getComboBox().setText("Atlantis");
			f.save();
			assertEquals("Atlantis", home(555155488L).open(f.getEntity().getID()).getValue(281485150000001L));
		} finally {
			Registry.LOCAL_MACHINE.deleteSubKeyTree(path);
		}
	}

	static AppOID person(String first, String middle, String last) {
		IAppEntity p = home(555155484L).openNew();
		p.setValue(71215L, first);
		p.setValue(71210L, middle);
		p.setValue(71212L, last);
		p.saveEdit();
		return p.getID();
	}

	@Test
	public void personSearchCodeChoices() throws Exception {
		UICommonTest.loadCartridge(false, false, false);
		AppDataForm f = form(555155484L, home(555155484L).open(UICommonTest.person));
		// For a person with a two-word last name the list offers 13 codes, one cut at 30
		// characters: 8 letters of the first name, 19 of the last name and 3 of the middle name.
		f.getEntity().setValue(71227L, person("Jonathan", "Quincy", "Worthington Smithers"));
		ComboBox code = ((AppComboBoxField)field(f, 555155485L)).getComboBox();
		code.setDroppedDown(true);
		assertEquals(13, code.getItemCount());
		assertTrue(Arrays.asList(code.getItems()).containsAll(Arrays.asList(new String[] { "JONATHANQ", "QUINCYJONATHAN",
			"JONATHANWORTHINGTONSMITHERSQUI", "WORTHINGTONSMITHERSJONATHANQ" })));

		// A blank middle name reduces the list to three codes; the list is closed and reopened
		// before it is read again.
		f.getEntity().setValue(71227L, person("Jo", " ", "Ng"));
		code.setDroppedDown(false);
		code.setDroppedDown(true);
		assertEquals(Arrays.asList(new String[] { "JO", "JONG", "NGJO" }), Arrays.asList(code.getItems()));
		code.setSelectedIndex(1);
		f.save();
		// The chosen code survives reopening the form and saving an unrelated change.
		AppDataForm again = form(555155484L, f.getEntity());
		assertEquals("JONG", ((AppComboBoxField)field(again, 555155485L)).getComboBox().getText());
		again.getEntity().setValue(757989457L, "jo@example.org");
		again.save();
		assertEquals("JONG", home(555155484L).open(again.getEntity().getID()).getValue(555155485L));
	}

	@Test
	public void timeZoneForDeadlineIsReceiverBoolean() throws Exception {
		UICommonTest.loadCartridge(false, false, false);
		AppDataForm f = form(SLA, null);
		// Starts FALSE; the second radio button sets TRUE on the entity, and setting null checks
		// the first button without marking the field changed.
		AppAbstractDataField tz = (AppAbstractDataField)field(f, 281485150000005L);
		assertEquals(Boolean.FALSE, tz.getValue());
		((RadioButton)find(tz, RadioButton.class).elementAt(1)).setChecked(true);
		assertEquals(Boolean.TRUE, tz.getValue());
		assertEquals(Boolean.TRUE, f.getEntity().getValue(281485150000005L));
		tz.setValue(null);
		assertTrue(((RadioButton)find(tz, RadioButton.class).elementAt(0)).getChecked());
		assertFalse(tz.isChanged());
	}

	@Test
	public void metricsScheduleChecksAndRecordsDates() throws Exception {
		UICommonTest.loadCartridge(false, false, false);
		IAppEntity schedule = home(281485150000015L).openNew();
		schedule.setValue(281485150000027L, new Double(45000));
		schedule.setValue(281485150000028L, new Double(45007));
		schedule.saveEdit();
		IAppEntity service = home(SERVICE).openNew();
		IAppEntity metric = service.getValueAsSet(281485150000019L).addNew(null);
		metric.setValue(281478983975468L, schedule.getID());
		service.saveEdit();

		AppGridPaneField metrics = (AppGridPaneField)field(form(SERVICE, service), 281485150000019L);
		final Vector errors = new Vector();
		// A Throwable is recorded by its message and answered 1; the dialog's third date field is
		// set to 44990, which leaves it null, then 45005 before OK.
		Application.setUser(new Application.User() {
			public int answer(Object what, int buttons) {
				if (what instanceof Throwable) {
					errors.addElement(((Throwable)what).getMessage());
					return 1;
				}
				AppDialog dlg = (AppDialog)what;
				AppDateTimeField end = (AppDateTimeField)find(dlg, AppDateTimeField.class).elementAt(2);
				end.setValue(new Double(44990));
				assertNull(end.getValue());
				end.setValue(new Double(45005));
				dlg.getButtonOK().performClick();
				return dlg.getDialogResult();
			}
		});
		// The fourth grid button opens the dialog; the only error is the End-before-Start message,
		// and one run is stored for the metric from 45000 to 45005.
		metrics.getButtons()[3].performClick();
		assertEquals(Arrays.asList(new String[] { "\"End\" may not be before \"Start\"." }), errors);
		AppOID[] runs = home(281485150000020L).findIDs(null);
		assertEquals(1, runs.length);
		IAppEntity run = home(281485150000020L).open(runs[0]);
		assertEquals(metric.getID(), run.getSubOID(281485150000021L));
		assertEquals(new Double(45000), run.getValue(281485150000023L));
		assertEquals(new Double(45005), run.getValue(281485150000024L));
	}

	static void level(IAppEntity sla, String service, double availability) {
		IAppEntity s = home(SERVICE).openNew();
		s.setValue(281485150000018L, service);
		s.saveEdit();
		// The level is added to the SLA's set unsaved, pointing at a service that is already
		// saved; the caller saves the SLA afterwards.
		IAppEntity l = sla.getValueAsSet(281485150000008L).addNew(null);
		l.setValue(281485150000011L, "Gold " + service);
		l.setValue(281485150000014L, s.getID());
		l.setValue(281485150000016L, new Double(availability));
	}

	@Test
	public void ovisFileWithTheSlasServices() throws Exception {
		UICommonTest.loadCartridge(false, false, false);
		IAppEntity sla = home(SLA).openNew();
		sla.setValue(281485140000004L, "Gold & more");
		level(sla, "Mail", 99.5);
		level(sla, "Print", 98);
		sla.saveEdit();
		final Vector asked = new Vector();
		Application.setUser(new Application.User() {
			public int answer(Object what, int buttons) {
				asked.addElement(what);
				return 6;
			}
		});
		// The action writes the file and shows its path with a label text, and the file name ends
		// with OVIS_ and the SLA id; the ampersand comes out as &amp; and 98 as 98.0.
		assertTrue(((AppAbstractActionInfo)AppActions.getAction("CreateOVISconfigurationfile")).run(home(SLA).open(sla.getID()), null));
		String file = AppPrintPreviewer.getInstance().getURL();
		assertEquals(Arrays.asList(new Object[] { file + "\n" + AppUIManager.getLabelText(281479433618811L) }), asked);
		assertTrue(file.endsWith("OVIS_" + sla.getID().longValue() + ".xml"));
		String xml = new String(Files.readAllBytes(Paths.get(file)), "UTF-8");
		assertTrue(xml.contains("sla=\"Gold &amp; more\""), xml);
		assertTrue(xml.contains("<Service name=\"Mail\""), xml);
		assertTrue(xml.contains("<ServiceLevel name=\"Gold Print\" availability=\"98.0\""), xml);
	}

	@Test
	public void plainFieldsShowOnTheirForms() throws Exception {
		UICommonTest.loadCartridge(false, false, false);
		// Each attribute gets its own field class on its form; the mail body field works on entity
		// 563019801.
		assertTrue(field(form(724041768L, null), 281485150000029L) instanceof UIApprovalVoteField);
		AppDataForm sla = form(SLA, null);
		assertTrue(field(sla, 281485150000006L) instanceof UIAgreementReceiverField);
		assertTrue(field(sla, 281485150000007L) instanceof UIWorkgroupLookupItem);
		UIMailBodyField body = (UIMailBodyField)field(form(281484306677771L, null), 281485150000033L);
		assertEquals(563019801L, body.getEntityInfo().getID().longValue());
	}
}
