/*
 * Tests the report settings sheet: item settings saved and read back, refreshing aggregated data,
 * and creating reporting views and a data dictionary. start clears settings, loads the cartridge,
 * builds the sheet from the second extension and installs a hook that keeps every Throwable,
 * passes Form prompts to the test's answerer and answers 6 to anything else. record stores one
 * record with a single attribute, and find returns the n-th direct child control of a class. end
 * removes the hook and sets the current time zone back to the JVM default.
 */
package com.hp.itsm.common.ui;

import static org.junit.jupiter.api.Assertions.*;

import com.hp.ifc.da.ps.AppCreateReportingViews;
import com.hp.ifc.rep.AppGeneralSettings;
import com.hp.ifc.sys.AppTimeZone;
import com.hp.ifc.types.AppOID;
import com.hp.ifc.ui.AppDialog;
import com.hp.ifc.ui.AppPrintPreviewer;
import com.hp.ifc.ui.AppPropertyGroup;
import com.hp.ifc.ui.fld.AppBooleanField;
import com.hp.ifc.ui.fld.AppComboBoxField;
import com.hp.ifc.ui.fld.AppDateTimeField;
import com.hp.ifc.ui.fld.AppRadioButtonField;
import com.hp.ifc.util.marshal.AppAttributeSelection;
import com.hp.ifc.wf.AppSession;
import com.hp.ifc.wf.IAppEntity;
import com.ms.wfc.app.Application;
import com.ms.wfc.ui.Control;
import com.ms.wfc.ui.Form;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.TimeZone;
import java.util.Vector;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** J12: report settings sheet. */
public class UIReportSettingsPropertySheetTest {
	/**
	 * Entity and attribute ids used below; LAST_REFRESH is the setting a refresh writes its time
	 * into.
	 */
	static final long CALL = 563019801L, REPORT = 281482598023170L, ITEMS = 281482598023173L, LAST_REFRESH = 281483292377090L;
	final Vector errors = new Vector();
	UICommon cartridge;

	UIReportSettingsPropertySheet open() throws Exception {
		return (UIReportSettingsPropertySheet)cartridge.getExtensions()[1].getExtenderClass().getDeclaredConstructor().newInstance();
	}

	/**
	 * The answerer is consulted only for Form prompts, so start(null) suits a test that shows no
	 * Form.
	 */
	UIReportSettingsPropertySheet start(Application.User dialogs) throws Exception {
		AppGeneralSettings.clear();
		cartridge = UICommonTest.loadCartridge(false, false, false);
		UIReportSettingsPropertySheet sheet = open();
		Application.setUser((what, buttons) -> {
			if (what instanceof Throwable)
				errors.addElement(what);
			return what instanceof Form ? dialogs.answer(what, buttons) : 6;
		});
		return sheet;
	}

	@AfterEach
	void end() {
		Application.setUser(null);
		AppTimeZone.setCurrent(TimeZone.getDefault());
	}

	static AppOID record(long entity, long attribute, Object value) {
		IAppEntity e = new AppSession().getEntityHome(entity).openNew(new AppAttributeSelection());
		e.setValue(attribute, value);
		e.saveEdit();
		return e.getID();
	}

	/**
	 * n counts down on each match, so n = 0 returns the first match and n = 1 the second; only
	 * direct children are searched, and null comes back when there are fewer matches.
	 */
	static Control find(Object in, Class c, int n) {
		Control[] cs = ((Control)in).getControls();
		for (int i = 0; i < cs.length; i++)
			if (c.isInstance(cs[i]) && n-- == 0)
				return cs[i];
		return null;
	}

	@Test
	public void itemSettingsSaveAndReadBack() throws Exception {
		UIReportSettingsPropertySheet sheet = start(null);
		AppOID accepted = record(606535725L, 281482598023181L, "Accepted");
		AppOID solved = record(606535725L, 281482598023181L, "Solved");
		// The calls group on page 1 is unchecked until item settings are given.
		AppPropertyGroup calls = (AppPropertyGroup)sheet.getPage(1).getControls()[0].getControls()[0];
		assertFalse(calls.getChecked());
		calls.setChecked(true);
		((AppComboBoxField)calls.getControls()[0]).setValue(accepted);
		((AppComboBoxField)calls.getControls()[1]).setValue(solved);
		((AppBooleanField)sheet.getPage(0).getControls()[1]).setValue(Boolean.TRUE);
		sheet.apply();
		// The first combo's record is stored under 281483244011522.
		assertEquals(accepted, AppGeneralSettings.getValueAsOID(281483244011522L));
		assertTrue(AppGeneralSettings.getValueAsBoolean(281483589451778L));

		sheet = open();
		calls = (AppPropertyGroup)sheet.getPage(1).getControls()[0].getControls()[0];
		assertTrue(calls.getChecked());
		assertEquals(accepted, ((AppComboBoxField)calls.getControls()[0]).getValue());
		assertEquals(solved, ((AppComboBoxField)calls.getControls()[1]).getValue());
		// The second combo lists 3 items.
		assertEquals(3, ((AppComboBoxField)calls.getControls()[1]).getListItems().length);
		AppPropertyGroup problems = (AppPropertyGroup)sheet.getPage(1).getControls()[1].getControls()[0];
		// Settings for other groups stay unset: the problems group is unchecked with an empty
		// first combo.
		assertFalse(problems.getChecked());
		assertNull(((AppComboBoxField)problems.getControls()[0]).getValue());
		assertEquals(Boolean.TRUE, ((AppBooleanField)sheet.getPage(0).getControls()[1]).getValue());
	}

	@Test
	public void refreshAggregatedData() throws Exception {
		// A one-element array lets the answerer read a value set after it was made; null picks the
		// first radio button, otherwise the date field gets the value.
		Double[] after = { null };
		Vector shown = new Vector();
		UIReportSettingsPropertySheet sheet = start((dialog, buttons) -> {
			AppDateTimeField date = (AppDateTimeField)find(dialog, AppDateTimeField.class, 0);
			shown.addElement(String.valueOf(date.getValue()));
			if (after[0] == null)
				((AppRadioButtonField)find(dialog, AppRadioButtonField.class, 0)).setValue(Boolean.TRUE);
			else
				date.setValue(after[0]);
			return 1;
		});
		AppOID report = record(REPORT, 281482598023172L, new Long(CALL));
		AppOID first = record(CALL, 556335107L, "first");
		// The first record's timestamp; sleeping 5 ms makes the two later records strictly newer.
		after[0] = (Double)new AppSession().getEntityHome(CALL).open(first).getValue(281482598023175L);
		Thread.sleep(5);
		for (int i = 2; i <= 3; i++)
			record(CALL, 556335107L, "saved later");
		// The refresh button is the fifth control on page 0.
		Control refresh = sheet.getPage(0).getControls()[4];

		refresh.performClick();
		// Modified after the first record's time, the refresh counts only the 2 later records.
		assertEquals(new Integer(2), new AppSession().getEntityHome(REPORT).open(report).getValue(ITEMS));
		double refreshed = AppGeneralSettings.getValueAsDouble(LAST_REFRESH);
		assertTrue(refreshed > 40000, String.valueOf(refreshed));

		after[0] = null;
		refresh.performClick();
		// With the radio button chosen every record counts: 3.
		assertEquals(new Integer(3), new AppSession().getEntityHome(REPORT).open(report).getValue(ITEMS));
		// The first dialog showed an empty date; the second showed the stored last refresh time.
		assertEquals("[null, " + refreshed + "]", shown.toString());
		assertEquals(0, errors.size(), String.valueOf(errors));

		// "modified after" without a date: OK names what is missing and the dialog stays open
		Vector asked = new Vector();
		// The hook empties the date and presses OK itself, notes whether the dialog closed, then
		// answers 2.
		Application.setUser((what, buttons) -> {
			asked.addElement(what);
			if (!(what instanceof AppDialog))
				return 1;
			((AppDateTimeField)find(what, AppDateTimeField.class, 0)).setValue(null);
			((AppDialog)what).getButtonOK().performClick();
			asked.addElement(Boolean.valueOf(((AppDialog)what).getClosed()));
			return 2;
		});
		refresh.performClick();
		// Element 0 is the dialog; then come the message naming the missing value and FALSE for
		// the dialog still open.
		assertEquals(Arrays.asList("Refresh aggregated data\nA value is required", Boolean.FALSE), asked.subList(1, 3));
	}

	@Test
	public void reportingViewsAndDataDictionary() throws Exception {
		Vector preselected = new Vector();
		AppOID[] berlin = new AppOID[1];
		// The answerer keeps the preselected zone, picks the Berlin record and ticks the first
		// boolean.
		UIReportSettingsPropertySheet sheet = start((dialog, buttons) -> {
			AppComboBoxField zones = (AppComboBoxField)find(dialog, AppComboBoxField.class, 0);
			preselected.addElement(zones.getValue());
			zones.setValue(berlin[0]);
			((AppBooleanField)find(dialog, AppBooleanField.class, 0)).setValue(Boolean.TRUE);
			return 1;
		});
		AppOID utc = record(2690908176L, 2690908177L, "UTC");
		berlin[0] = record(2690908176L, 2690908177L, "Europe/Berlin");
		// With the current zone UTC, the dialog preselects the UTC record.
		AppTimeZone.setCurrent(TimeZone.getTimeZone("UTC"));
		record(REPORT, 281482598023172L, new Long(CALL));
		// Control 2 creates the reporting views: one per report record, each with the chosen zone.
		sheet.getPage(0).getControls()[2].performClick();
		assertEquals(utc, preselected.elementAt(0));
		AppCreateReportingViews.ReportingView[] views = AppCreateReportingViews.getViews();
		assertEquals(1, views.length);
		assertEquals(berlin[0], views[0].timeZone);
		assertTrue(java.util.Arrays.asList(views[0].columns).contains("Actual finish"));
		// The ticked box is stored in setting 281484425232707.
		assertTrue(AppGeneralSettings.getValueAsBoolean(281484425232707L));

		// Control 3 writes the data dictionary as XML, and the print previewer's URL is that
		// file's path.
		sheet.getPage(0).getControls()[3].performClick();
		String xml = Files.readString(Path.of(AppPrintPreviewer.getInstance().getURL()));
		assertTrue(xml.contains("title=\"Data dictionary\"") && xml.contains("name=\"ServiceCall\"") && xml.contains("name=\"ActualFinish\""), xml);
		assertEquals(0, errors.size(), String.valueOf(errors));
	}
}
