// Stand-in for HP IFC com.hp.ifc.ui.AppPropertySheet: a dialog of property pages; Apply and OK apply every page.
package com.hp.ifc.ui;

import java.util.Vector;

import com.ms.wfc.core.Event;
import com.ms.wfc.core.EventHandler;
import com.ms.wfc.ui.Control;

public class AppPropertySheet extends AppAbstractForm {
	private final Vector pages = new Vector();
	private final Vector pagePanels = new Vector();
	private final Vector buttons = new Vector();
	private final AppButton bOK = new AppButton();
	private final AppButton bCancel = new AppButton();
	private final AppButton bApply = new AppButton();
	private int selectedPage;

	public AppPropertySheet() {
		setSize(IAppPropertyPage.PAGESIZE.x + 20, IAppPropertyPage.PAGESIZE.y + 80);
		bOK.setText(AppUIManager.getLabelText(1000001L));
		bCancel.setText(AppUIManager.getLabelText(1000002L));
		bApply.setText(AppUIManager.getLabelText(1000003L));
		bOK.addOnClick(new EventHandler(this, "okClick"));
		bCancel.addOnClick(new EventHandler(this, "cancelClick"));
		bApply.addOnClick(new EventHandler(this, "applyClick"));
		setAcceptButton(bOK);
		setCancelButton(bCancel);
	}

	// a page: its controls go on a panel of the sheet that carries the page's text
	public void add(IAppPropertyPage page) {
		Control panel = new Control();
		panel.setText(page.getText());
		panel.setSize(IAppPropertyPage.PAGESIZE.x, IAppPropertyPage.PAGESIZE.y);
		Control[] cs = page.getControls();
		for (int i = 0; cs != null && i < cs.length; i++)
			if (cs[i] != null)
				panel.add(cs[i]);
		panel.setVisible(pages.size() == 0);
		pages.addElement(page);
		pagePanels.addElement(panel);
		add(panel);
	}

	public IAppPropertyPage[] getPages() {
		IAppPropertyPage[] r = new IAppPropertyPage[pages.size()];
		pages.copyInto(r);
		return r;
	}

	public int getPageCount() {
		return pages.size();
	}

	public IAppPropertyPage getPage(int index) {
		return (IAppPropertyPage) pages.elementAt(index);
	}

	public void setSelectedPage(int index) {
		selectedPage = index;
		for (int i = 0; i < pagePanels.size(); i++)
			((Control) pagePanels.elementAt(i)).setVisible(i == index);
	}

	// an extra button next to OK / Cancel / Apply
	public void addButton(AppButton b) {
		buttons.addElement(b);
		add(b);
	}

	public AppButton[] getButtons() {
		AppButton[] r = new AppButton[buttons.size()];
		buttons.copyInto(r);
		return r;
	}

	public AppButton getButtonOK() {
		return bOK;
	}

	public AppButton getButtonApply() {
		return bApply;
	}

	// applies every page; false (and that page selected) when one refuses
	public boolean applyPages() {
		for (int i = 0; i < pages.size(); i++) {
			if (!((IAppPropertyPage) pages.elementAt(i)).apply()) {
				setSelectedPage(i);
				return false;
			}
		}
		return true;
	}

	// saves the settings of every page
	public boolean save() {
		return applyPages();
	}

	public void apply() {
		onApplyClick(Event.EMPTY);
	}

	private void okClick(Object sender, Event e) {
		onOKClick(e);
	}

	private void cancelClick(Object sender, Event e) {
		onCancelClick(e);
	}

	private void applyClick(Object sender, Event e) {
		onApplyClick(e);
	}

	protected void onApplyClick(Event e) {
		applyPages();
	}

	protected void onOKClick(Event e) {
		if (!applyPages())
			return;
		setDialogResult(1);
		close();
	}

	protected void onCancelClick(Event e) {
		setDialogResult(2);
		close();
	}
}
