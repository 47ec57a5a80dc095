/*
 * Loads the cartridge the way the console does and checks what it registers and the calls other
 * code makes on it. loadCartridge empties the data store, creates a person with three notification
 * flags and an account named tester linked to that person, opens a session for the account,
 * removes cartridges left by earlier tests, then builds UICommon by class name, adds it and lets
 * it add its extensions. The other test classes use loadCartridge as their setup and reach the
 * created person through the static field.
 */
package com.hp.itsm.common.ui;

import static org.junit.jupiter.api.Assertions.*;

import com.hp.ifc.rep.AppObjectModel;
import com.hp.ifc.rep.actions.AppActions;
import com.hp.ifc.rep.views.AppFilterInfo;
import com.hp.ifc.rep.views.AppProjectViewInfo;
import com.hp.ifc.rep.views.AppViews;
import com.hp.ifc.types.AppOID;
import com.hp.ifc.ui.AppAbstractCartridge;
import com.hp.ifc.ui.AppConsole;
import com.hp.ifc.ui.AppDataFormManager;
import com.hp.ifc.ui.AppExtenderInfo;
import com.hp.ifc.ui.AppUIManager;
import com.hp.ifc.ui.cpl.AppGeneralSettingsPropertySheet;
import com.hp.ifc.util.marshal.AppAttributeSelection;
import com.hp.ifc.wf.AppSession;
import com.hp.ifc.wf.IAppEntity;
import com.hp.itsm.configuration.ui.UICITreeView;
import org.junit.jupiter.api.Test;

/** J1: the cartridge loaded in the stand-in host as the console loads it. */
public class UICommonTest {

	/**
	 * Id of the person made by the latest loadCartridge; static so callerApi can reopen that
	 * record.
	 */
	public static AppOID person;

	/** A logged-in person with the given notification flags, and the cartridge loaded. */
	public static UICommon loadCartridge(boolean flash, boolean mail, boolean approval) throws Exception {
		// Everything stored before this call is dropped, including records a caller made before
		// loading.
		AppSession.resetStore();
		AppSession data = new AppSession();
		IAppEntity p = data.getEntityHome(555155484L).openNew(new AppAttributeSelection());
		p.setValue(3599630341L, Boolean.valueOf(flash));
		p.setValue(3599630340L, Boolean.valueOf(mail));
		p.setValue(281484590120962L, Boolean.valueOf(approval));
		p.saveEdit();
		person = p.getID();
		// The account ties the login name tester to the person, so the session opened below
		// belongs to that person and the cartridge reads its flags from there.
		IAppEntity account = data.getEntityHome(AppSession.ACCOUNT_ENTITY).openNew(new AppAttributeSelection());
		account.setValue(AppSession.ACCOUNT_NAME, "tester");
		account.setValue(AppSession.ACCOUNT_PERSON, person);
		account.saveEdit();
		AppUIManager.init();
		AppUIManager.setSession(AppSession.open("tester"));
		// the console loads the cartridge once: drop those of earlier tests
		AppAbstractCartridge[] loaded = AppUIManager.getCartridges();
		for (int i = 0; i < loaded.length; i++)
			AppUIManager.removeCartridge(loaded[i]);
		// Built by name through reflection, so UICommon needs a public no-argument constructor.
		UICommon cartridge = (UICommon)Class.forName("com.hp.itsm.common.ui.UICommon").getDeclaredConstructor().newInstance();
		AppUIManager.addCartridge(cartridge);
		// This fills getExtensions; the other tests rely on indexes 0, 1 and 2 holding the mail,
		// report and archive sheets.
		cartridge.addExtensions(new AppConsole());
		return cartridge;
	}

	@Test
	public void loadRegistersEverything() throws Exception {
		UICommon cartridge = loadCartridge(true, false, true);

		// Exact counts: one more action, form, registered entity or view registered by the
		// cartridge breaks these checks.
		assertEquals(10, AppActions.getActions().length);
		assertNotNull(AppActions.getAction("ActionClose"));
		assertEquals(UICodeTextForm.class, AppDataFormManager.getDataWindowClass(73987L));
		assertEquals(4, AppDataFormManager.getRegisteredEntities().length);
		assertEquals(3, AppViews.getViews().length);
		assertEquals(UICITreeView.class, AppViews.getView(new AppOID(796000300L)).getViewerClass());
		assertNotNull(((AppProjectViewInfo)AppViews.getView(new AppOID(724041786L))).getPredecessorInfo());

		AppExtenderInfo[] ext = cartridge.getExtensions();
		assertEquals(UIMailPropertySheet.class, ext[0].getExtenderClass());
		assertEquals(UIReportSettingsPropertySheet.class, ext[1].getExtenderClass());
		assertEquals(UIArchiveSettingsPropertySheet.class, ext[2].getExtenderClass());

		AppGeneralSettingsPropertySheet sheet = new AppGeneralSettingsPropertySheet();
		// The cartridge appends its General page as the last page of the general settings sheet.
		assertTrue(sheet.getPages()[sheet.getPageCount() - 1] instanceof UIGeneralSettings);

		// The flags passed as true, false, true reach the user resources when the cartridge loads.
		assertEquals(Boolean.TRUE, AppUIManager.getUserResources().getProperty("Notification.FlashTrayIcon"));
		assertEquals(Boolean.FALSE, AppUIManager.getUserResources().getProperty("Notification.Email"));
		assertEquals(Boolean.TRUE, AppUIManager.getUserResources().getProperty("Notification.EmailApproval"));
	}

	@Test
	public void callerApi() throws Exception {
		UICommon cartridge = loadCartridge(false, false, false);

		// Writes the three values onto the logged-in person's record; the third, FALSE, lands on
		// 281484590120962.
		UICommon.setUserOptionsGeneral(Boolean.TRUE, Boolean.TRUE, Boolean.FALSE);
		IAppEntity p = AppUIManager.getSession().getEntityHome(555155484L).open(person, new AppAttributeSelection(), false);
		assertEquals(Boolean.TRUE, p.getValue(3599630340L));
		assertEquals(Boolean.TRUE, p.getValue(3599630341L));
		assertEquals(Boolean.FALSE, p.getValue(281484590120962L));

		// The person attribute counts as having an email, the flag attribute does not.
		assertTrue(cartridge.isOrHasEmailAttribute(AppObjectModel.getAttributeInfo(757989457L)));
		assertTrue(cartridge.isOrHasEmailAttribute(AppObjectModel.getAttributeInfo(AppSession.ACCOUNT_PERSON)));
		assertFalse(cartridge.isOrHasEmailAttribute(AppObjectModel.getAttributeInfo(3599630341L)));

		// Entity 555155484 has one special search field, on attribute 555155485; entity 555155457
		// gets null rather than an empty array.
		AppFilterInfo.AttributeItem[] items = cartridge.getSpecialSearchFields(AppObjectModel.getEntityInfo(555155484L));
		assertEquals(1, items.length);
		assertEquals(555155485L, items[0].getAttributePath()[0].longValue());
		assertNull(cartridge.getSpecialSearchFields(AppObjectModel.getEntityInfo(555155457L)));
	}
}
