/*
 * Tests the Generate CIs wizard launched by an action on a CI grid. setUp loads the cartridge,
 * turns the unique search code setting off and replaces all templates with one CI template whose
 * search code is PC; home is the CI entity home used to create CIs and find them by code. run
 * installs a scripted user that passes the wizard to the test's script and records any other
 * prompt, answering it with messageAnswer, and then fires the action on a new CI named ANY.
 * toSearchCode steps over the template and amount pages to reach the search code page.
 */
package com.hp.itsm.configuration.ui;

import static org.junit.jupiter.api.Assertions.*;

import com.hp.ifc.rep.AppException;
import com.hp.ifc.rep.AppGeneralSettings;
import com.hp.ifc.rep.actions.AppAbstractActionInfo;
import com.hp.ifc.rep.actions.AppActions;
import com.hp.ifc.rep.templates.AppTemplateInfo;
import com.hp.ifc.rep.templates.AppTemplates;
import com.hp.ifc.types.AppOID;
import com.hp.ifc.ui.AppDataDialog;
import com.hp.ifc.ui.AppGridView;
import com.hp.ifc.ui.AppPrintPreviewer;
import com.hp.ifc.ui.AppUIManager;
import com.hp.ifc.util.marshal.AppWhere;
import com.hp.ifc.wf.AppEntityHome;
import com.hp.ifc.wf.IAppEntity;
import com.hp.itsm.common.ui.UICommonTest;
import com.hp.itsm.configuration.cl.WFConfiguration;
import com.ms.wfc.app.Application;
import com.ms.wfc.ui.Control;
import com.ms.wfc.ui.Form;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Vector;
import java.util.function.Consumer;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** J9: Generate CIs from a CI grid: template, amount, search code format, generation, report, restart. */
public class UIGenerateCiTest {

	static final long CI = 796000260L, SC = 796000274L, UNIQUE = 281480808759306L;
	AppEntityHome home;
	Vector messages = new Vector();
	/**
	 * Starts at 7, which the comments in uniqueSearchCodes call No; that test switches to 6, Yes,
	 * to go on past a warning.
	 */
	int messageAnswer = 7;

	@BeforeEach
	void setUp() throws Exception {
		UICommonTest.loadCartridge(false, false, false);
		AppGeneralSettings.setValue(UNIQUE, Boolean.FALSE);
		AppTemplates.removeAll();
		AppTemplateInfo t = new AppTemplateInfo(new AppOID(9001L), new AppOID(CI), "PC");
		t.setValue(SC, "PC");
		AppTemplates.addTemplate(t);
		home = AppUIManager.getSession().getEntityHome(CI);
	}

	@AfterEach
	void tearDown() {
		Application.setUser(null);
	}

	IAppEntity ci(String code) {
		IAppEntity e = home.openNew(null);
		e.setValue(SC, code);
		e.saveEdit();
		return e;
	}

	boolean exists(String code) {
		// True only for exactly one match, so both a missing code and a duplicate give false.
		return home.findIDs(new AppWhere(SC, code)).length == 1;
	}

	static void next(UIGenerateCiWizard w) {
		w.getNextButton().performClick();
	}

	/** The action on a CI grid; the person works through the wizard with the script. */
	void run(Consumer<UIGenerateCiWizard> script) {
		// The wizard is answered with 1 only after the script has run, so the whole wizard session
		// happens inside this callback.
		Application.setUser((what, buttons) -> {
			if (what instanceof UIGenerateCiWizard) {
				script.accept((UIGenerateCiWizard)what);
				return 1;
			}
			// Throwables are stored as their toString text and other prompts as they are.
			messages.addElement(what instanceof Throwable ? what.toString() : what);
			return messageAnswer;
		});
		AppAbstractActionInfo action = (AppAbstractActionInfo)AppActions.getAction("GenerateCiActionInfo");
		// With a plain Control as context the action reports itself disabled. run is called with a
		// grid view and must return true.
		IAppEntity any = ci("ANY");
		action.setParams(any, new Control());
		assertFalse(action.isEnabled(any));
		assertTrue(action.run(any, new AppGridView()));
	}

	/** Template chosen, amount typed: on the search code page. */
	static UIGenerateCiWizard.ChooseSearchCodePage toSearchCode(UIGenerateCiWizard w, int amount) {
		// The first click leaves the opening page; index 0 selects the only template left by
		// setUp.
		next(w);
		w.wpChooseTemplate.oTemplates.setSelectedIndex(0);
		next(w);
		w.wpAmount.oAmount.setValue(Integer.valueOf(amount));
		next(w);
		return (UIGenerateCiWizard.ChooseSearchCodePage)w.getCurrentPage();
	}

	@Test
	public void generatesWithPrefixSequenceComponentsAndReport() throws Exception {
		IAppEntity monitor = ci("MON");
		String[] report = new String[1];
		run(w -> {
			next(w);
			w.wpChooseTemplate.oTemplates.setSelectedIndex(0);
			next(w);
			w.wpAmount.getControls()[1].performClick();	// Modify: the CI dialog from the template
			AppDataDialog d = (AppDataDialog)Form.getActiveForm();
			// Adding MON as a component of the template's CI in the Modify dialog makes every
			// generated CI carry it.
			d.getEntity().getValueAsSet(801767444L).addNew(null).setValue(801767438L, monitor);
			d.getButtonOK().performClick();
			w.wpAmount.oAmount.setValue(Integer.valueOf(3));
			next(w);
			UIGenerateCiWizard.ChooseSearchCodePage p = (UIGenerateCiWizard.ChooseSearchCodePage)w.getCurrentPage();
			// A prefix constant "pfx", followed by the template code and a two-digit sequence
			// suffix, previews as "PFXPC01", so the constant is upper-cased.
			p.cbPrefix.performClick();
			p.fldPrefixConstant.setText("pfx");
			p.cbSuffix.performClick();
			p.rbSequence.performClick();
			p.fldDigits.setValue(Integer.valueOf(2));
			assertEquals("PFXPC01", p.searchCodeFormat.getValue());
			// Two more clicks reach the completion page. The report is read as a file from the
			// previewer's URL inside a try block, because the lambda cannot throw checked
			// exceptions.
			next(w);
			next(w);
			assertSame(w.wpCompletion, w.getCurrentPage());
			w.wpCompletion.buttonShowReport.performClick();
			try {
				report[0] = new String(Files.readAllBytes(Paths.get(AppPrintPreviewer.getInstance().getURL())), "UTF-8");
			} catch (Exception e) {
				fail(e);
			}
			w.getFinishButton().performClick();
		});
		assertTrue(messages.isEmpty(), messages.toString());
		// PFXPC01 to PFXPC03 each exist with exactly one component pointing at MON and appear in
		// the report. No CI is saved with the bare template code PC, and the report leaves out
		// ANY.
		for (int i = 1; i <= 3; i++) {
			IAppEntity made = home.open(home.findIDs(new AppWhere(SC, "PFXPC0" + i))[0]);
			AppOID[] comps = made.getValueAsSet(801767444L).getIdList();
			assertEquals(1, comps.length);
			assertEquals(monitor.getID(), made.getValueAsSet(801767444L).open(comps[0]).getValueAsOID(801767438L));
			assertTrue(report[0].contains("<value>PFXPC0" + i + "</value>"), report[0]);
		}
		assertFalse(exists("PC"));
		assertFalse(report[0].contains("ANY"));
	}

	@Test
	public void uniqueSearchCodes() {
		// With unique search codes on, PC and PC1 already exist before the wizard starts.
		AppGeneralSettings.setValue(UNIQUE, Boolean.TRUE);
		ci("PC");
		ci("PC1");
		run(w -> {
			UIGenerateCiWizard.ChooseSearchCodePage p = toSearchCode(w, 1);
			next(w);	// "PC" is in use: the page stays
			assertSame(p, w.getCurrentPage());
			assertEquals("This search code is already in use by another configuration item.", messages.remove(0));

			w.getBackButton().performClick();
			w.wpAmount.oAmount.setValue(Integer.valueOf(2));
			next(w);	// more than one: a suffix is required, not a constant one
			assertFalse(p.cbSuffix.getEnabled());
			assertTrue(p.cbSuffix.getChecked());
			assertFalse(p.rbConstant.getEnabled());
			next(w);	// functional IDs, preset: PC1 is in use, No stays
			assertSame(p, w.getCurrentPage());
			assertTrue(((String)messages.remove(0)).contains("functional IDs are already in use"));
			p.rbSequence.performClick();
			next(w);	// PC1 is in use: No stays
			assertSame(p, w.getCurrentPage());
			assertTrue(((String)messages.remove(0)).contains("(up to 9)"));
			// Switching the answer to Yes lets the next click go past the warning; with PC1 taken,
			// the sequence gives PC2 and PC3.
			messageAnswer = 6;
			next(w);	// Yes: used numbers are skipped
			next(w);
			w.getFinishButton().performClick();
		});
		assertTrue(exists("PC2") && exists("PC3"));

		// the check of a CI's save, switched off by the wizard while it generates
		IAppEntity dup = home.openNew(null);
		dup.setValue(SC, "PC2");
		AppException e = assertThrows(AppException.class, dup::saveEdit);
		// The refusal names the search code attribute as its context. Once the check is switched
		// off the same save passes, and it is switched back on so later tests still see it.
		assertEquals(SC, e.getAttributeContext()[0].longValue());
		WFConfiguration.setCheckUniqueSearchCode(false);
		dup.saveEdit();
		WFConfiguration.setCheckUniqueSearchCode(true);
	}

	@Test
	public void restartCountsFunctionalIDsOn() {
		// Two rounds run in one wizard. The first clears the template part, ticks the suffix (a
		// functional ID by default) and chooses restart, so Finish returns to the first page. The
		// second round keeps those settings and finishes.
		run(w -> {
			for (int round = 0; round < 2; round++) {
				UIGenerateCiWizard.ChooseSearchCodePage p = toSearchCode(w, 2);
				if (round == 0) {
					p.cbTemplate.performClick();
					p.cbSuffix.performClick();	// functional ID by default
				}
				next(w);
				next(w);
				if (round == 0)
					w.wpCompletion.rbRestart.performClick();
				w.getFinishButton().performClick();
				if (round == 0)
					assertTrue(w.getCurrentPage().isFirstPage());
			}
		});
		// Codes 1 to 4 exist, so the second round went on counting from the first. The last CI
		// refers to the template's OID, and the next functional ID is 5.
		assertTrue(exists("1") && exists("2") && exists("3") && exists("4"));
		assertEquals(new AppOID(9001L), home.open(home.findIDs(new AppWhere(SC, "4"))[0]).getValue(25L));
		assertEquals(Long.valueOf(5L), home.getNewFunctionalID());
	}
}
