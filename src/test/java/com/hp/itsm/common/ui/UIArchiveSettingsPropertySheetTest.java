/*
 * Tests the archive settings sheet: its pages saved and read back, the Archive now run with its
 * files, logs and archive number, and the log file picker. start() clears general settings, points
 * the base folder at this test's temporary directory, registers a one-field view, installs a user
 * hook that keeps every Throwable in errors and answers 1, then loads the cartridge and builds a
 * sheet. open() builds a further sheet from the same extension, and that sheet loads what apply
 * stored. end() removes the view and the hook and moves the base folder away, so later tests start
 * clean.
 */
package com.hp.itsm.common.ui;

import static org.junit.jupiter.api.Assertions.*;

import com.hp.ifc.rep.AppGeneralSettings;
import com.hp.ifc.rep.views.AppFieldInfo;
import com.hp.ifc.rep.views.AppTableViewInfo;
import com.hp.ifc.rep.views.AppViews;
import com.hp.ifc.sys.AppSystem;
import com.hp.ifc.types.AppOID;
import com.hp.ifc.util.marshal.AppAttributeSelection;
import com.hp.ifc.wf.AppSession;
import com.hp.ifc.wf.IAppEntity;
import com.hp.ifc.win32.AppWin32;
import com.ms.wfc.app.Application;
import com.ms.wfc.ui.OpenFileDialog;
import java.io.File;
import java.nio.file.Files;
import java.util.Vector;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** J13: archive settings sheet, Archive now and the log files. */
public class UIArchiveSettingsPropertySheetTest {
	/**
	 * CALL and INCIDENT are entity ids passed to item(); NUMBER is the general setting the sheet
	 * stores its archive number in.
	 */
	static final long CALL = 563019801L, INCIDENT = 743309320L, NUMBER = 281479240090084L;
	/**
	 * The sheet's servicecall view selector takes this view's id; start() registers it and end()
	 * removes it.
	 */
	final AppTableViewInfo view = new AppTableViewInfo(new AppOID(CALL), new AppOID(991300001L), null);
	/**
	 * Every Throwable shown to the user ends up here, so each failed archive run adds exactly one
	 * entry.
	 */
	final Vector errors = new Vector();
	UICommon cartridge;
	/**
	 * JUnit gives each test its own directory, so archive files left by one test never block a run
	 * in another.
	 */
	@TempDir File dir;

	/**
	 * Extension index 2 is the archive sheet, as UICommonTest checks; each call makes a new sheet
	 * that loads its values from the stored settings.
	 */
	UIArchiveSettingsPropertySheet open() throws Exception {
		return (UIArchiveSettingsPropertySheet)cartridge.getExtensions()[2].getExtenderClass().getDeclaredConstructor().newInstance();
	}

	UIArchiveSettingsPropertySheet start() throws Exception {
		// Cleared first so a NUMBER or sheet value from an earlier test does not leak into this
		// one.
		AppGeneralSettings.clear();
		AppSystem.setBaseFolder(dir.getPath());
		// The view gets a single field, attribute 556335111, which item() fills on every record.
		view.setFields(new AppFieldInfo[] { new AppFieldInfo(new AppOID[] { new AppOID(556335111L) }) });
		AppViews.addView(view);
		Application.setUser((what, buttons) -> {
			if (what instanceof Throwable)
				errors.addElement(what);
			return 1;
		});
		// loadCartridge resets the data store, so records made with item() must come after
		// start().
		cartridge = UICommonTest.loadCartridge(false, false, false);
		return open();
	}

	@AfterEach
	void end() {
		AppViews.removeView(view);
		Application.setUser(null);
		// The base folder goes back to a fixed folder under the system temp directory, so nothing
		// later writes into this test's removed directory.
		AppSystem.setBaseFolder(System.getProperty("java.io.tmpdir") + File.separator + "ifc-standin");
	}

	/**
	 * Creates one record of the entity with the given finish value, where null leaves it without
	 * one, and 45000.5 on 556335111; with a non-null history it also stores one linked record of
	 * entity 281479583498760 holding that text. Returns the record's id.
	 */
	static AppOID item(long entity, Double finish, String history) {
		AppSession s = new AppSession();
		IAppEntity e = s.getEntityHome(entity).openNew(new AppAttributeSelection());
		e.setValue(556335112L, finish);
		e.setValue(556335111L, new Double(45000.5));
		e.saveEdit();
		if (history != null) {
			IAppEntity h = s.getEntityHome(281479583498760L).openNew(new AppAttributeSelection());
			// The history record points at its item by id; after an archive run with history
			// lines, the test expects no such records left.
			h.setValue(281479583498761L, e.getID());
			h.setValue(281479583498762L, history);
			h.saveEdit();
		}
		return e.getID();
	}

	@Test
	public void pagesSaveAndReadBack() throws Exception {
		UIArchiveSettingsPropertySheet sheet = start();
		// The view selector stays disabled until its checkbox is ticked.
		assertFalse(sheet.viewPage.vServicecall.getEnabled());
		sheet.viewPage.cbServicecall.setValue(Boolean.TRUE);
		assertTrue(sheet.viewPage.vServicecall.getEnabled());
		sheet.viewPage.vServicecall.setValue(view.getID());
		sheet.locationPage.cbUseSubFolder.setValue(Boolean.TRUE);
		sheet.locationPage.cbIncludeItemName.setValue(Boolean.FALSE);
		sheet.locationPage.ePrefix.setValue("ARC");
		sheet.locationPage.eArchiveNumber.setValue(new Integer(1));
		sheet.apply();
		// Worked number: an archive number of 1 entered and applied is stored as 999.
		assertEquals(999, AppGeneralSettings.getValueAsInt(NUMBER));

		// A fresh sheet shows what apply stored.
		sheet = open();
		assertEquals(Boolean.TRUE, sheet.viewPage.cbServicecall.getValue());
		assertEquals(view.getID(), sheet.viewPage.vServicecall.getValue());
		assertEquals(Boolean.FALSE, sheet.locationPage.cbIncludeItemName.getValue());
		assertEquals("ARC", sheet.locationPage.ePrefix.getValue());
		assertEquals(1, sheet.locationPage.eArchiveNumber.getValueAsInt());
		// Stored 41 is shown as 42: the number field always shows one more than the setting.
		AppGeneralSettings.saveIntSetting(null, NUMBER, 41);
		assertEquals(42, open().locationPage.eArchiveNumber.getValueAsInt());
	}

	@Test
	public void archiveNowWritesRemovesLogsAndAdvances() throws Exception {
		UIArchiveSettingsPropertySheet sheet = start();
		// Two calls with a finish value, one call without and one record of another entity with a
		// finish value; only the first two match the archive.
		AppOID closed = item(CALL, new Double(45001), "called back"), closed2 = item(CALL, new Double(45002), null);
		AppOID open = item(CALL, null, null), incident = item(INCIDENT, new Double(45001), null);
		sheet.viewPage.cbServicecall.setValue(Boolean.TRUE);
		sheet.viewPage.vServicecall.setValue(view.getID());
		sheet.viewPage.cbAbstractFormat.setValue(Boolean.TRUE);
		sheet.viewPage.cbGenerateDTD.setValue(Boolean.TRUE);
		sheet.viewPage.cbArchiveHistoryLines.setValue(Boolean.TRUE);
		sheet.locationPage.cbUseSubFolder.setValue(Boolean.TRUE);
		sheet.locationPage.cbIncludeItemName.setValue(Boolean.FALSE);
		sheet.locationPage.cbIncludePrefix.setValue(Boolean.TRUE);
		sheet.locationPage.ePrefix.setValue("ARC");
		sheet.locationPage.rbIncludeArchiveNumber.setValue(Boolean.TRUE);
		sheet.locationPage.eArchiveNumber.setValue(new Integer(7));
		// Button 1 is Archive now; the run completes inside performClick.
		sheet.getButtons()[1].performClick();

		assertEquals(0, errors.size(), String.valueOf(errors));
		// Sub folder per item name, prefix ARC and number 7 padded to three digits give
		// ServiceCall/ARC_007.xml under user/Archive.
		File archive = new File(dir, "user/Archive");
		String xml = Files.readString(new File(archive, "ServiceCall/ARC_007.xml").toPath());
		assertTrue(xml.contains("id=\"" + closed + "\"") && xml.contains("id=\"" + closed2 + "\""), xml);
		assertFalse(xml.contains("id=\"" + open + "\""));
		// With the abstract format only the view's field appears, so Deadline is written and
		// ActualFinish is not.
		assertTrue(xml.contains("<Deadline>") && !xml.contains("<ActualFinish>"), xml);
		assertTrue(xml.contains("<historyline>called back</historyline>") && xml.contains("ARC_007.dtd"), xml);
		assertTrue(new File(archive, "ServiceCall/ARC_007.dtd").exists());
		assertFalse(AppSession.exists(closed) || AppSession.exists(closed2));
		assertTrue(AppSession.exists(open) && AppSession.exists(incident));
		// Archiving the items also removes their history records.
		assertEquals(0, new AppSession().getEntityHome(281479583498760L).findIDs(null).length);
		File[] logs = archive.listFiles((d, n) -> n.endsWith(".log"));
		assertEquals(1, logs.length);
		assertTrue(Files.readString(logs[0].toPath()).contains("2 items archived"));
		// The progress bar ends at the count of archived items: 2 of 2.
		assertEquals(2, sheet.pb.getValue());
		assertEquals(2, sheet.pb.getMaximum());
		// After the run the setting holds the number just used, 7, and the field moves on to 8.
		assertEquals(7, AppGeneralSettings.getValueAsInt(NUMBER));
		assertEquals(8, sheet.locationPage.eArchiveNumber.getValueAsInt());
	}

	@Test
	public void namingByDateAndFailedFolder() throws Exception {
		UIArchiveSettingsPropertySheet sheet = start();
		AppOID closed = item(CALL, new Double(45001), null);
		sheet.viewPage.cbServicecall.setValue(Boolean.TRUE);
		// Date naming without a sub folder puts ServiceCall_yyyyMMdd.xml straight into
		// user/Archive, and the full format writes ActualFinish as well.
		sheet.locationPage.rbIncludeDate.setValue(Boolean.TRUE);
		sheet.locationPage.eArchiveNumber.setValue(new Integer(5));
		sheet.getButtons()[1].performClick();
		String day = new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date());
		String xml = Files.readString(new File(dir, "user/Archive/ServiceCall_" + day + ".xml").toPath());
		assertTrue(xml.contains("<Deadline>") && xml.contains("<ActualFinish>"), xml);
		assertFalse(AppSession.exists(closed));
		// The entered 5 is stored as 4 even with date naming, the same one-less rule as 1 stored
		// as 999.
		assertEquals(4, AppGeneralSettings.getValueAsInt(NUMBER));

		closed = item(CALL, new Double(45001), null);
		sheet.getButtons()[1].performClick();	// the same day: the file is there, the items stay
		// The second run fails as a whole: one error, the item stays, and the newest log names the
		// existing file.
		assertEquals(1, errors.size());
		assertTrue(AppSession.exists(closed));
		File[] logs = new File(dir, "user/Archive").listFiles((d, n) -> n.endsWith(".log"));
		// Sorted by name; the last entry is taken as the log of this run.
		java.util.Arrays.sort(logs);
		assertTrue(Files.readString(logs[logs.length - 1].toPath()).contains("ServiceCall_" + day + ".xml exists already"));

		sheet.locationPage.cbUseSubFolder.setValue(Boolean.TRUE);
		sheet.locationPage.rbIncludeArchiveNumber.setValue(Boolean.TRUE);
		// A plain file where the ServiceCall sub folder belongs makes the run fail before
		// archiving, so the item stays and NUMBER stays 4.
		new File(dir, "user/Archive/ServiceCall").createNewFile();
		sheet.getButtons()[1].performClick();
		assertEquals(2, errors.size());
		assertTrue(AppSession.exists(closed));
		assertEquals(4, AppGeneralSettings.getValueAsInt(NUMBER));

		// a file that fails midway is not left behind to block the next run
		new File(dir, "user/Archive/ServiceCall").delete();
		sheet.viewPage.cbGenerateDTD.setValue(Boolean.TRUE);
		// The number field still shows 5 because NUMBER stayed 4; a directory at the DTD path
		// makes the DTD write fail after the XML file for 005 was begun.
		new File(dir, "user/Archive/ServiceCall/ServiceCall_005.dtd").mkdirs();
		sheet.getButtons()[1].performClick();
		assertEquals(3, errors.size());
		assertFalse(new File(dir, "user/Archive/ServiceCall/ServiceCall_005.xml").exists());
	}

	@Test
	public void showLogFilesOpensThePickedFile() throws Exception {
		UIArchiveSettingsPropertySheet sheet = start();
		String log = new File(dir, "user/Archive/Archive_1.log").getPath();
		Vector asked = new Vector();
		Application.setUser((what, buttons) -> {
			asked.addElement(((OpenFileDialog)what).getInitialDir());
			((OpenFileDialog)what).setFileName(log);
			return asked.size();
		});
		AppWin32.clearOpened();
		sheet.getButtons()[0].performClick();
		assertEquals(log, AppWin32.getLastOpened());
		assertEquals(AppSystem.getUserFolder() + "Archive", asked.elementAt(0));
		sheet.getButtons()[0].performClick();
		assertEquals(1, AppWin32.getOpened().length);
	}
}
