/*
 * Dialog that recalculates prices on the server for up to nine entity types, each shown as a
 * checkbox row inside a property group. The operator combo and the factor field supply the
 * arguments. When the group's own checkbox is ticked, only ticked rows are sent; otherwise every
 * row is. onOKClick validates the input and asks for confirmation, then updatePrices walks
 * vCheckControls in order, calls ISrvUpdateAllPrices once per qualifying entity and marks each row
 * with a result icon.
 */
package com.hp.itsm.common.ui;

import com.hp.ifc.rep.AppObjectModel;
import com.hp.ifc.sys.AppORB;
import com.hp.ifc.types.AppDataTypes;
import com.hp.ifc.types.AppOID;
import com.hp.ifc.ui.AppCursor;
import com.hp.ifc.ui.AppDialog;
import com.hp.ifc.ui.AppProgressBox;
import com.hp.ifc.ui.AppPropertyGroup;
import com.hp.ifc.ui.AppUIManager;
import com.hp.ifc.ui.fld.AppBooleanField;
import com.hp.ifc.ui.fld.AppComboBoxField;
import com.hp.ifc.ui.fld.AppNumberField;
import com.hp.itsm.srv.ps.ISrvUpdateAllPrices;
import com.ms.wfc.core.Event;
import com.ms.wfc.ui.Control;
import com.ms.wfc.ui.Cursor;
import com.ms.wfc.ui.PictureBox;

import java.util.Vector;

public class UIUpdateAllPricesDialog extends AppDialog {

	/**
	 * Its checkbox switches between updating all entity types (unchecked, the default set at the
	 * end of the constructor) and updating only the rows ticked inside it.
	 */
	private final AppPropertyGroup pgSelectedOnly = new AppPropertyGroup(
			281484074025694L, AppUIManager
					.getIcon("Item"), 0L, 0L);
	private final AppComboBoxField oOperator = new AppComboBoxField();
	private final AppNumberField oFactor = new AppNumberField();
	private final CheckControl bServicecall = new CheckControl(
			563019801L);

	private final CheckControl bIncident = new CheckControl(
			743309320L);

	private final CheckControl bProblem = new CheckControl(
			717488173L);

	private final CheckControl bChange = new CheckControl(
			724041768L);

	private final CheckControl bWorkorder = new CheckControl(
			556859410L);

	private final CheckControl bProject = new CheckControl(
			281478598230022L);

	private final CheckControl bCI = new CheckControl(
			796000260L);

	private final CheckControl bSLA = new CheckControl(
			281478453133419L);

	private final CheckControl bMaintenanceContract = new CheckControl(
			797704193L);

	/**
	 * Holds the nine rows in layout and processing order; the constructor fills it and adds each
	 * element to pgSelectedOnly, and updatePrices iterates it by index.
	 */
	private final Vector vCheckControls = new Vector();

	/**
	 * One row: a checkbox labelled with the entity's text from the object model, plus a 16x16
	 * picture box to its right that shows the OK or NOK icon after the update; the entity ID is
	 * kept for the server call.
	 */
	private final class CheckControl extends Control {
		public boolean getChecked() {
			return oCheckbox.getValueAsBoolean();
		}

		private final long lEntityID;

		public CheckControl(final long entityID) {
			super();
			setSize(250, 16);
			lEntityID = entityID;
			oCheckbox.setLocation(0, 0);
			oCheckbox.setWidth(234);
			oCheckbox.setText(AppObjectModel.getEntityInfo(
					new AppOID(entityID)).getText());
			add(oCheckbox);
			pb.setLocation(oCheckbox.getRight(), 0);
			pb.setSize(16, 16);
			add(pb);
		}

		public void setOK() {
			pb.setImage(AppUIManager.getIcon("OK", 2));
		}

		public void setNotOK() {
			pb.setImage(AppUIManager.getIcon("NOK", 2));
		}

		public long getEntityID() {
			return lEntityID;
		}

		/**
		 * Forwards to both child controls so the checkbox and its result icon are enabled or
		 * disabled together.
		 */
		public void setEnabled(final boolean bValue) {
			oCheckbox.setEnabled(bValue);
			pb.setEnabled(bValue);
		}

		private final AppBooleanField oCheckbox = new AppBooleanField();
		private final PictureBox pb = new PictureBox();
	}

	protected void onOKClick(final Event oEvent) {
		// Restriction turned on with no row ticked would send nothing, so it is rejected with a
		// message instead of starting the update.
		if (pgSelectedOnly.getChecked() == true
				&& (bServicecall.getChecked() == false
						&& bIncident.getChecked() == false
						&& bProblem.getChecked() == false
						&& bChange.getChecked() == false
						&& bWorkorder.getChecked() == false
						&& bProject.getChecked() == false
						&& bCI.getChecked() == false
						&& bSLA.getChecked() == false && bMaintenanceContract
						.getChecked() == false)) {
			AppUIManager.showMessageBox(
					281484074812125L, getText());
		}

		else {
			int iOperatorID = (int) oOperator
					.getValueAsOID().longValue();
			double dFactorValue = oFactor.getValueAsDouble();
			// Operator ID 2 combined with factor 0 is rejected before anything is sent.
			if (iOperatorID == 2
					&& dFactorValue == 0) {
				AppUIManager.showMessageBox(
						281485227655170L, getText());
			}

			else if (AppUIManager.showMessageBox(
					281484074156768L,
					281479655129090L,
					4) == 6) {
				// The current cursor is saved so the finally block restores it whether
				// updatePrices succeeds, throws or returns early.
				final Cursor oCursor = AppCursor.getCurrent();
				try {
					try {
						update();
						Cursor.WAIT.setCurrent();
						updatePrices();
					}

					catch (final Throwable e) {
						// Errors that escape updatePrices, such as from the proxy lookup, land
						// here; returning skips super.onOKClick.
						AppUIManager.showErrorBox(e);
						return;
					}
				} finally {
					oCursor.setCurrent();
				}
				// Also reached when the user stops the loop after a failure, because updatePrices
				// then returns normally.
				super.onOKClick(oEvent);
			}
		}
	}

	/**
	 * Defaults are operator OID 1 and factor 1.0; rows are stacked with a 5-pixel gap starting 10
	 * pixels down inside the group, which sits 5 pixels below the operator combo.
	 */
	public UIUpdateAllPricesDialog() {
		super();
		setText(281484014256141L);
		setHelpContextID(55);
		setSize(332, 400);

		oOperator.setEntityInfo(AppObjectModel.getEntityInfo(new AppOID(
				281484041126179L)));
		oOperator.setLabel(null);
		oOperator.setLocation(10, 10);
		oOperator.setWidth(150);
		oOperator.setRequired(true);
		oOperator.setValue(new AppOID(1L));

		oFactor.setLabel(null);
		oFactor.setLocation(oOperator.getRight() + 5, oOperator.getTop());
		oFactor.setWidth(150);
		oFactor.setDataType(AppDataTypes
				.get(com.hp.ifc.types.AppDouble.class));
		oFactor.setValue(new Double(1));

		pgSelectedOnly.setLocation(oOperator.getLeft(), oOperator.getBottom()
				+ 5);
		pgSelectedOnly.setShowCheckBox(true);
		pgSelectedOnly.setHeight(400);
		pgSelectedOnly.setWidth(getWidth() - 30);
		pgSelectedOnly.setAnchor(13);

		bServicecall.setLocation(0, 10);

		bIncident.setLocation(bServicecall.getLeft(), bServicecall.getBottom()
				+ 5);

		bProblem.setLocation(bServicecall.getLeft(), bIncident.getBottom() + 5);

		bChange.setLocation(bServicecall.getLeft(), bProblem.getBottom() + 5);

		bWorkorder.setLocation(bServicecall.getLeft(),
				bChange.getBottom() + 5);

		bProject.setLocation(bServicecall.getLeft(), bWorkorder.getBottom() + 5);

		bCI.setLocation(bServicecall.getLeft(), bProject.getBottom() + 5);

		bSLA.setLocation(bServicecall.getLeft(), bCI.getBottom() + 5);

		bMaintenanceContract.setLocation(bServicecall.getLeft(), bSLA
				.getBottom() + 5);

		vCheckControls.addElement(bServicecall);
		vCheckControls.addElement(bIncident);
		vCheckControls.addElement(bProblem);
		vCheckControls.addElement(bChange);
		vCheckControls.addElement(bWorkorder);
		vCheckControls.addElement(bProject);
		vCheckControls.addElement(bCI);
		vCheckControls.addElement(bSLA);
		vCheckControls.addElement(bMaintenanceContract);

		for (int iIndex = 0; iIndex < vCheckControls.size(); iIndex++) {
			pgSelectedOnly.add((Control) vCheckControls.elementAt(iIndex));
		}
		add(pgSelectedOnly);
		add(oOperator);
		add(oFactor);

		pgSelectedOnly.setChecked(false);
	}

	/**
	 * Factor and operator are read once before the loop. A row is sent when the group is unchecked
	 * or the row itself is ticked; for example, with the group checked and only the incident and
	 * SLA rows ticked, exactly two calls are made. Failures are caught per row, so one bad entity
	 * does not stop the rest unless the user chooses to.
	 */
	private void updatePrices() {
		boolean bErrorOccurred = false;

		final AppProgressBox oBox = new AppProgressBox(
				"FILECOPY.AVI");
		oBox.setShowProgressBar(false);
		oBox.setProgressText(AppUIManager
				.getLabelText(281484014256141L));
		oBox.setStartPosition(0);
		oBox.setDesktopLocation(getDesktopLocation().x + 100,
				getDesktopBounds().y + 300);
		oBox.show();
		oBox.update();
		try {
			double dFactorValue = oFactor.getValueAsDouble();
			int iOperatorID = (int) oOperator
					.getValueAsOID().longValue();
			ISrvUpdateAllPrices oSrvUpdateAllPrices = (ISrvUpdateAllPrices) AppORB
					.proxyOf(ISrvUpdateAllPrices.class);
			for (int iIndex = 0; iIndex < vCheckControls.size(); iIndex++) {
				CheckControl bCheckControl = (CheckControl) vCheckControls
						.elementAt(iIndex);
				if (pgSelectedOnly.getChecked() == false
						|| bCheckControl.getChecked()) {
					try {
						oSrvUpdateAllPrices.updatePrices(new AppOID(
								bCheckControl.getEntityID()), iOperatorID,
								dFactorValue);
						bCheckControl.setOK();
					}

					catch (final Throwable exception) {
						// The row gets the NOK icon, the flag for the summary is set and the
						// progress box is hidden so the error box is not covered.
						bCheckControl.setNotOK();
						bErrorOccurred = true;
						oBox.setVisible(false);
						AppUIManager.showErrorBox(exception);
						// No continue prompt follows a failure on the last list entry, since no
						// row comes after it.
						if (iIndex < (vCheckControls.size() - 1)) {
							if (AppUIManager
									.showMessageBox(
											281484111643174L,
											getText(), 4) == 7) {
								// cancelled by the user: no summary message
								return;
							}
						}
						// The progress box and wait cursor are brought back before the next row is
						// processed.
						oBox.setVisible(true);
						oBox.bringToFront();
						oBox.update();
						Cursor.WAIT.setCurrent();
					}
					// Called after each row so its new icon shows while the loop continues.
					update();
				}
			}
		} finally {
			// Closes the progress box on every exit, including the early return, which also skips
			// the summary below.
			oBox.close();
		}
		// report the result
		if (bErrorOccurred) {
			AppUIManager.showMessageBox(
					281484111643178L,
					getText(), 0);
		}

		else {
			AppUIManager.showMessageBox(
					281484111643176L, getText(),
					0);
		}
	}
}
