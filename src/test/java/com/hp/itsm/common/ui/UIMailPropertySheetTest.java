/*
 * Tests the mail settings sheet and the General page the cartridge adds to the general settings
 * sheet. startMailServer runs a GreenMail SMTP server on a free loopback port and writes its host,
 * port and a sender address into the general settings the sheet reads. generalFields collects the
 * data fields of the sheet's first page in a fixed order, and the tests' value arrays follow that
 * order. noUser removes the user hook and clears general settings after each test, so stored mail
 * settings do not carry over.
 */
package com.hp.itsm.common.ui;

import static org.junit.jupiter.api.Assertions.*;

import com.hp.ifc.rep.AppGeneralSettings;
import com.hp.ifc.sys.AppSystem;
import com.hp.ifc.ui.AppDataFormManager;
import com.hp.ifc.ui.AppDataForm;
import com.hp.ifc.ui.AppUIManager;
import com.hp.ifc.ui.IAppDataWindow;
import com.hp.ifc.ui.cpl.AppGeneralSettingsPropertySheet;
import com.hp.ifc.ui.fld.AppAbstractDataField;
import com.hp.ifc.ui.fld.AppEditField;
import com.hp.ifc.ui.fld.AppGridPaneField;
import com.hp.ifc.types.AppOID;
import com.hp.ifc.wf.IAppEntitySet;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;
import com.ms.wfc.app.Application;
import com.ms.wfc.ui.Control;
import com.ms.wfc.ui.Form;
import jakarta.mail.Multipart;
import jakarta.mail.internet.MimeMessage;
import java.io.File;
import java.util.Vector;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** J11 mail settings sheet and J14 General settings page. */
public class UIMailPropertySheetTest {

	/** GreenMail on a free loopback port; the general mail settings point at it. */
	public static GreenMail startMailServer() {
		// Port 0 with dynamicPort lets the system pick a free port, read back below through
		// getSmtp().getPort().
		GreenMail mail = new GreenMail(new ServerSetup(0, "127.0.0.1", ServerSetup.PROTOCOL_SMTP).dynamicPort());
		mail.start();
		AppGeneralSettings.setValue(281484364677132L, "127.0.0.1");
		AppGeneralSettings.setValue(281484364677129L, Integer.valueOf(mail.getSmtp().getPort()));
		AppGeneralSettings.setValue(281484364677135L, "servicedesk@example.com");
		return mail;
	}

	private static IAppEntitySet stored(long entity) {
		// Null filter and selection return every stored record of the entity, so Apply's effect
		// can be counted.
		return AppUIManager.getSession().getEntityHome(entity).find(null, null);
	}

	@AfterEach
	public void noUser() {
		Application.setUser(null);
		// This also drops the server address and port written by startMailServer.
		AppGeneralSettings.clear();
	}

	/**
	 * Order: the first control of the first child, then the data fields inside the second child
	 * with its other controls skipped, then every control from the third child on; f[i] pairs with
	 * values[i], so a layout change shifts every index.
	 */
	private static AppAbstractDataField[] generalFields(UIMailPropertySheet sheet) {
		Control[] c = sheet.getPage(0).getControls();
		Vector v = new Vector();
		v.add(c[0].getControls()[0]);
		for (Control f : c[1].getControls())
			if (f instanceof AppAbstractDataField)
				v.add(f);
		for (int i = 2; i < c.length; i++)
			v.add(c[i]);
		return (AppAbstractDataField[])v.toArray(new AppAbstractDataField[0]);
	}

	@Test
	public void mailSheetSavesAndShowsTheSettings() throws Exception {
		UICommon cartridge = UICommonTest.loadCartridge(false, false, false);
		// Eleven values, one per field in generalFields order; a field count other than eleven
		// breaks the pairing.
		Object[] values = { Boolean.TRUE, "smtp.example.com", Integer.valueOf(2525), "sd@example.com", "Service Desk",
			"reply@example.com", "ISO-8859-1", Boolean.TRUE, "log@example.com", "wrong@example.com", Boolean.TRUE };
		UIMailPropertySheet sheet = (UIMailPropertySheet)cartridge.getExtensions()[0].createExtender();
		AppAbstractDataField[] f = generalFields(sheet);
		for (int i = 0; i < f.length; i++)
			f[i].setValue(values[i]);
		// OK stores the values; a new extender must then show each one unchanged.
		sheet.getButtonOK().performClick();

		assertEquals("smtp.example.com", AppGeneralSettings.getValueAsString(281484364677132L));
		assertEquals(2525, AppGeneralSettings.getValueAsInt(281484364677129L));
		assertTrue(AppGeneralSettings.getValueAsBoolean(281484378636290L));
		f = generalFields((UIMailPropertySheet)cartridge.getExtensions()[0].createExtender());
		for (int i = 0; i < f.length; i++)
			assertEquals(values[i], f[i].getValue());
	}

	@Test
	public void sendTestMailDeliversItWithTheAttachment() throws Exception {
		UICommon cartridge = UICommonTest.loadCartridge(false, false, false);
		GreenMail mail = startMailServer();
		try {
			Vector answers = new Vector();
			// Every prompt gets 1; when the prompt is a Form, each edit field on it gets the
			// tester address first, which becomes the recipient.
			Application.setUser((what, buttons) -> {
				answers.add(what);
				if (!(what instanceof Form))
					return 1;
				for (Control c : ((Form)what).getControls())
					if (c instanceof AppEditField)
						((AppEditField)c).setValue("tester@example.com");
				return 1;
			});
			UIMailPropertySheet sheet = (UIMailPropertySheet)cartridge.getExtensions()[0].createExtender();
			// The send button is the eighth control of the second child on page 0.
			Control send = sheet.getPage(0).getControls()[1].getControls()[7];
			send.performClick();

			// Waits up to 5000 ms for one message.
			assertTrue(mail.waitForIncomingEmail(5000, 1));
			MimeMessage m = mail.getReceivedMessages()[0];
			assertEquals("tester@example.com", m.getAllRecipients()[0].toString());
			assertEquals("Service Desk test mail", m.getSubject());
			// Body part 1 carries the attachment, and its temporary copy is deleted after sending.
			assertEquals("testAttachment.txt", ((Multipart)m.getContent()).getBodyPart(1).getFileName());
			assertFalse(new File(AppSystem.getTempFolder() + "testAttachment.txt").exists());
			// Only the recipient form was shown, with no error or message.
			assertEquals(1, answers.size());

			// no server: the error reaches the user, nothing is sent
			generalFields(sheet)[1].setValue(null);
			send.performClick();
			assertTrue(answers.lastElement() instanceof Throwable);
			assertEquals(1, mail.getReceivedMessages().length);
		} finally {
			mail.stop();
		}
	}

	@Test
	public void rowAddedToAGridIsStoredOnApply() throws Exception {
		UICommon cartridge = UICommonTest.loadCartridge(false, false, false);
		UIMailPropertySheet sheet = (UIMailPropertySheet)cartridge.getExtensions()[0].createExtender();
		// Button 0 on this grid adds a row and button 2 modifies one; the control at index 1 of a
		// form's button pane cancels.
		AppGridPaneField allowed = (AppGridPaneField)sheet.getPage(4).getControls()[0];
		allowed.getButtons()[0].performClick();
		// The newest opened form is the one the button just showed.
		IAppDataWindow[] open = AppDataFormManager.getOpenedForms();
		AppDataForm win = (AppDataForm)open[open.length - 1];
		((AppAbstractDataField)win.getDataField(new AppOID(281484328829662L))).setValue("spam@example.com");
		// The first added row is cancelled, so only the second, with OK, becomes a row.
		win.getButtonPane().getControls()[1].performClick();
		allowed.getButtons()[0].performClick();
		open = AppDataFormManager.getOpenedForms();
		win = (AppDataForm)open[open.length - 1];
		((AppAbstractDataField)win.getDataField(new AppOID(281484328829662L))).setValue("boss@example.com");
		win.getButtonOK().performClick();
		// Modify... on the new row, then Cancel: the row keeps what OK took
		allowed.getButtons()[2].performClick();
		open = AppDataFormManager.getOpenedForms();
		win = (AppDataForm)open[open.length - 1];
		((AppAbstractDataField)win.getDataField(new AppOID(281484328829662L))).setValue("nobody@example.com");
		win.getButtonPane().getControls()[1].performClick();
		// Nothing is stored before the sheet applies; the grid holds its rows until then.
		assertEquals(0, stored(281484328829661L).getRecordCount());

		sheet.getButtonApply().performClick();
		IAppEntitySet stored = stored(281484328829661L);
		assertEquals(1, stored.getRecordCount());
		// Apply stores one record holding what OK took, not the cancelled edit.
		assertEquals("boss@example.com", stored.open(stored.getIdList()[0]).getValue(281484328829662L));
	}

	@Test
	public void generalPageSavesAndReadsBack() throws Exception {
		UICommonTest.loadCartridge(false, false, false);
		AppGeneralSettingsPropertySheet sheet = new AppGeneralSettingsPropertySheet();
		UIGeneralSettings page = (UIGeneralSettings)sheet.getPage(sheet.getPageCount() - 1);
		// c[0] is a text field, c[1] and c[2] booleans, and c[3] a group holding two booleans.
		Control[] c = page.getControls();
		((AppAbstractDataField)c[0]).setValue("sp.example.com");
		((AppAbstractDataField)c[2]).setValue(Boolean.TRUE);
		((AppAbstractDataField)c[3].getControls()[1]).setValue(Boolean.TRUE);
		// Apply stores three settings; a new sheet then shows them, and the untouched booleans
		// read FALSE.
		sheet.getButtonApply().performClick();

		assertEquals("sp.example.com", AppGeneralSettings.getValueAsString(281484601720835L));
		assertTrue(AppGeneralSettings.getValueAsBoolean(281480808759306L));
		assertTrue(AppGeneralSettings.getValueAsBoolean(281479316832381L));
		sheet = new AppGeneralSettingsPropertySheet();
		c = sheet.getPage(sheet.getPageCount() - 1).getControls();
		assertEquals("sp.example.com", ((AppAbstractDataField)c[0]).getValue());
		assertEquals(Boolean.FALSE, ((AppAbstractDataField)c[1]).getValue());
		assertEquals(Boolean.TRUE, ((AppAbstractDataField)c[2]).getValue());
		assertEquals(Boolean.FALSE, ((AppAbstractDataField)c[3].getControls()[0]).getValue());
		assertEquals(Boolean.TRUE, ((AppAbstractDataField)c[3].getControls()[1]).getValue());
	}
}
