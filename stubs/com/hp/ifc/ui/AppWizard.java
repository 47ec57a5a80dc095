// Stand-in for HP IFC com.hp.ifc.ui.AppWizard: a wizard of pages with Back / Next / Finish / Cancel; no drawing.
package com.hp.ifc.ui;

import java.util.Vector;

import com.ms.wfc.core.Event;
import com.ms.wfc.core.EventHandler;
import com.ms.wfc.ui.Control;
import com.ms.wfc.ui.Point;

/*
 * Next: the current page validates; when it stays validated (WizardPage.validate() sets it) and did not fail()
 * the wizard moves on to the following page. A page may also move itself with setCurrentPage.
 * Back: the current page's onBackClick (default: the previous page). Finish: finish(). Cancel: cancel().
 */
public class AppWizard extends AppAbstractForm {
	public static class WizardPage {
		public static final Point PAGESIZE = new Point(310, 200);

		private final AppWizard wizard;
		private final Control panel = new Control();
		private boolean validated;
		private boolean failed;		// fail() during this Next: the page stays, even if validate() runs on after it
		private String welcomeText;

		public WizardPage(AppWizard wizard) {
			this.wizard = wizard;
			panel.setVisible(false);
		}

		public Control getPanel() {
			return panel;
		}

		public void setNewControls(Control[] cs) {
			panel.setNewControls(cs);
		}

		public Control[] getControls() {
			return panel.getControls();
		}

		public void setWelcomeText(String text) {
			welcomeText = text;
		}

		public void setWelcomeText(String text, WizardPage page) {
			page.welcomeText = text;
		}

		public String getText() {
			return wizard.getText();
		}

		public boolean isFirstPage() {
			return false;
		}

		// default: the last page added; a page that moves through steps itself answers for them
		public boolean isLastPage() {
			return wizard.pages.indexOf(this) == wizard.pages.size() - 1;
		}

		public boolean getValidated() {
			return validated;
		}

		public void setValidated(boolean value) {
			validated = value;
		}

		// called when the page becomes the current one
		public void activate() {
		}

		// Next: accept the page
		public void validate() {
			validated = true;
		}

		// the page refuses Next
		public void fail() {
			validated = false;
			failed = true;
		}

		public void onBackClick() {
			wizard.previousPage(this);
		}
	}

	protected final AppButton bBack = new AppButton();
	protected final AppButton bNext = new AppButton();
	protected final AppButton bFinish = new AppButton();
	protected final AppButton bCancel = new AppButton();
	private final Vector pages = new Vector();
	private WizardPage current;
	private boolean allwaysFinishButton;
	private String picture;

	public AppWizard() {
		bBack.setText("< " + AppUIManager.getLabelText(1000004L));
		bNext.setText(AppUIManager.getLabelText(1000005L) + " >");
		bFinish.setText(AppUIManager.getLabelText(1000006L));
		bCancel.setText(AppUIManager.getLabelText(1000002L));
		bBack.addOnClick(new EventHandler(this, "backClick"));
		bNext.addOnClick(new EventHandler(this, "nextClick"));
		bFinish.addOnClick(new EventHandler(this, "finishClick"));
		bCancel.addOnClick(new EventHandler(this, "cancelClick"));
		add(bBack);
		add(bNext);
		add(bFinish);
		add(bCancel);
		setCancelButton(bCancel);
		init();
	}

	// subclasses create their pages here and call addPages
	protected void init() {
	}

	// the first page becomes the current one
	protected void addPages(WizardPage[] ps) {
		for (int i = 0; i < ps.length; i++) {
			pages.addElement(ps[i]);
			add(ps[i].getPanel());
		}
		if (current == null && ps.length > 0)
			setCurrentPage(ps[0]);
	}

	public WizardPage[] getPages() {
		WizardPage[] r = new WizardPage[pages.size()];
		pages.copyInto(r);
		return r;
	}

	public WizardPage getCurrentPage() {
		return current;
	}

	public void setCurrentPage(WizardPage page) {
		if (current != null && current != page)
			current.getPanel().setVisible(false);
		current = page;
		page.getPanel().setVisible(true);
		updateButtons();
		page.activate();
	}

	void previousPage(WizardPage page) {
		int i = pages.indexOf(page);
		if (i > 0)
			setCurrentPage((WizardPage) pages.elementAt(i - 1));
	}

	void nextPage(WizardPage page) {
		int i = pages.indexOf(page);
		if (i >= 0 && i + 1 < pages.size())
			setCurrentPage((WizardPage) pages.elementAt(i + 1));
	}

	private void updateButtons() {
		int i = pages.indexOf(current);
		bBack.setEnabled(i > 0 && !current.isFirstPage());
		boolean last = current.isLastPage();
		bNext.setEnabled(!last);
		bFinish.setEnabled(last || allwaysFinishButton);
	}

	// restart from the first page
	public void restart() {
		if (pages.size() > 0)
			setCurrentPage((WizardPage) pages.elementAt(0));
	}

	public void setAllwaysFinishButton(boolean value) {
		allwaysFinishButton = value;
		if (current != null)
			updateButtons();
	}

	public void setPicture(String name) {
		picture = name;
	}

	public String getWizardText(long labelID) {
		return AppUIManager.getLabelText(labelID);
	}

	public AppButton getBackButton() {
		return bBack;
	}

	public AppButton getNextButton() {
		return bNext;
	}

	public AppButton getFinishButton() {
		return bFinish;
	}

	private void backClick(Object sender, Event e) {
		onBackClick(e);
	}

	private void nextClick(Object sender, Event e) {
		onNextClick(e);
	}

	private void finishClick(Object sender, Event e) {
		onFinishClick(e);
	}

	private void cancelClick(Object sender, Event e) {
		onCancelClick(e);
	}

	public void onBackClick(Event e) {
		if (current != null)
			current.onBackClick();
	}

	public void onNextClick(Event e) {
		if (current == null)
			return;
		WizardPage page = current;
		page.setValidated(false);
		page.failed = false;
		page.validate();
		if (current == page && page.getValidated() && !page.failed)
			nextPage(page);
	}

	public void onFinishClick(Event e) {
		setDialogResult(1);
		finish();
	}

	public void onCancelClick(Event e) {
		setDialogResult(2);
		cancel();
	}

	// the wizard completed
	protected void finish() {
		close();
	}

	protected void cancel() {
		close();
	}
}
