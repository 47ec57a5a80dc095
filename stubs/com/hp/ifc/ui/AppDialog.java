// Stand-in for HP IFC com.hp.ifc.ui.AppDialog: a modal dialog with OK and Cancel buttons.
package com.hp.ifc.ui;

import com.ms.wfc.core.Event;
import com.ms.wfc.core.EventHandler;

public class AppDialog extends AppAbstractForm {
	private final AppButton bOK = new AppButton();
	private final AppButton bCancel = new AppButton();

	public AppDialog() {
		bOK.setText(AppUIManager.getLabelText(1000001L));
		bCancel.setText(AppUIManager.getLabelText(1000002L));
		bOK.addOnClick(new EventHandler(this, "okClick"));
		bCancel.addOnClick(new EventHandler(this, "cancelClick"));
		setAcceptButton(bOK);
		setCancelButton(bCancel);
	}

	public AppButton getButtonOK() {
		return bOK;
	}

	private void okClick(Object sender, Event e) {
		onOKClick(e);
	}

	private void cancelClick(Object sender, Event e) {
		onCancelClick(e);
	}

	protected void onOKClick(Event e) {
		if (!checkRequired(this))
			return;
		setDialogResult(1);
		close();
	}

	protected void onCancelClick(Event e) {
		setDialogResult(2);
		close();
	}
}
