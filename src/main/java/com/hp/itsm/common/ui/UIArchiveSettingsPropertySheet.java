/*
 * Edits the archiving settings and starts an archive run. The sheet holds two pages: ViewPage
 * picks a view per entity type plus output options, and LocationPage shows the archive folder and
 * the file-naming options. Each page loads its fields from AppGeneralSettings in init, which its
 * constructor calls, and writes them back under the same setting keys in apply. The "archive now"
 * button applies the settings and shows the shared progress box. It then runs ITSMArchive with
 * this sheet registered as its progress listener, so progress() drives the box while the run
 * lasts. The archive number is stored as the last used value but shown as the next one, in the
 * range 1 to 999.
 */
package com.hp.itsm.common.ui;

import com.hp.ifc.rep.AppEntityInfo;
import com.hp.ifc.rep.AppGeneralSettings;
import com.hp.ifc.rep.AppObjectModel;
import com.hp.ifc.sys.AppSystem;
import com.hp.ifc.sys.IAppLoaderProgressListener;
import com.hp.ifc.types.AppOID;
import com.hp.ifc.ui.AppButton;
import com.hp.ifc.ui.AppExtenderInfo;
import com.hp.ifc.ui.AppProgressBox;
import com.hp.ifc.ui.AppPropertySheet;
import com.hp.ifc.ui.AppStaticText;
import com.hp.ifc.ui.AppUIManager;
import com.hp.ifc.ui.IAppPropertyPage;
import com.hp.ifc.ui.cpl.ald.AppViewListField;
import com.hp.ifc.ui.fld.AppBooleanField;
import com.hp.ifc.ui.fld.AppEditField;
import com.hp.ifc.ui.fld.AppNumberField;
import com.hp.ifc.ui.fld.AppRadioButtonField;
import com.hp.ifc.util.AppIntList;
import com.hp.ifc.win32.AppWin32;
import com.hp.itsm.common.cl.ITSMArchive;
import com.ms.wfc.app.Application;
import com.ms.wfc.core.Event;
import com.ms.wfc.core.EventHandler;
import com.ms.wfc.ui.Control;
import com.ms.wfc.ui.GroupBox;
import com.ms.wfc.ui.OpenFileDialog;

/**
 * Also serves as the progress listener that startArchiving hands to the archiver, so progress
 * callbacks land on this instance and its progress box.
 */
public class UIArchiveSettingsPropertySheet extends AppPropertySheet implements IAppLoaderProgressListener
{
	/**
	 * Supplies the description, label id, icon name and class through which this sheet is offered
	 * as an extender.
	 */
	public static class ExtenderInfo extends AppExtenderInfo
	{
		public String getDescription()
		{
			// Uses the same label id that getLabelID returns and the sheet constructor uses for
			// its title, so description and caption stay in step.
			return AppUIManager.getLabelText(281479227769330L);
		}

		public long getLabelID()
		{
			return 281479227769330L;
		}

		public String getIconName()
		{
			return "Archiving"; //$NON-NLS-1$
		}

		public Class getExtenderClass()
		{
			return UIArchiveSettingsPropertySheet.class;
		}

	}

	/**
	 * Shared progress box: it is positioned in the constructor, shown and hidden around a run in
	 * startArchiving, and updated from progress().
	 */
	final AppProgressBox pb = new AppProgressBox("FILECOPY.AVI"); //$NON-NLS-1$

	/**
	 * Page for where archives go and how archive file names are built; its checkbox values are
	 * stored as booleans, the prefix as a string and the archive number as an int.
	 */
	class LocationPage implements IAppPropertyPage
	{
		/**
		 * Display only: init fills it from the user folder and apply does not store it.
		 */
		final AppEditField eArchiveLocation;
		final AppBooleanField cbUseSubFolder;
		final AppBooleanField cbIncludePrefix;
		final AppEditField ePrefix;
		final AppBooleanField cbIncludeItemName;
		final AppRadioButtonField rbIncludeArchiveNumber;
		final AppNumberField eArchiveNumber;
		final AppRadioButtonField rbIncludeDate;
		final AppBooleanField cbIncludeTime;

		/**
		 * All fields must exist before init runs, because init both sets their values and reads
		 * them back to decide which controls are enabled.
		 */
		LocationPage()
		{
			eArchiveLocation = new AppEditField();
			cbUseSubFolder = new AppBooleanField();
			cbIncludePrefix = new AppBooleanField();
			ePrefix = new AppEditField();
			cbIncludeItemName = new AppBooleanField();
			rbIncludeArchiveNumber = new AppRadioButtonField();
			eArchiveNumber = new AppNumberField();
			rbIncludeDate = new AppRadioButtonField();
			cbIncludeTime = new AppBooleanField();
			init();
		}

		/**
		 * Private handler, bound by its name in getControls; renaming it breaks that binding
		 * without a compile error.
		 */
		private void useSubFolderValueChanged(Object sender, Event e)
		{
			setCbIncludeItemName();
		}

		private void includeDateValueChanged(Object sender, Event e)
		{
			cbIncludeTime.setEnabled(rbIncludeDate.getValueAsBoolean());
		}

		// Without a subfolder the item name is always part of the file name
		private void setCbIncludeItemName()
		{
			boolean b = cbUseSubFolder.getValueAsBoolean();
			// Forcing the value to true before disabling the box means apply then stores true for
			// the item-name setting whenever the subfolder option is off.
			if (!b)
			{
				cbIncludeItemName.setValue(Boolean.TRUE);
			}
			cbIncludeItemName.setEnabled(b);
		}

		private void includePrefixValueChanged(Object sender, Event e)
		{
			ePrefix.setEnabled(cbIncludePrefix.getValueAsBoolean());
		}

		/**
		 * Each value is written under the same key init reads it from; a key changed on one side
		 * only would make the setting reset on every reopen.
		 */
		public boolean apply()
		{
			AppGeneralSettings.saveBooleanSetting(AppUIManager.getSession(), 281479227769386L, cbUseSubFolder.getValueAsBoolean());
			AppGeneralSettings
					.saveBooleanSetting(AppUIManager.getSession(), 281479227769390L, cbIncludePrefix.getValueAsBoolean());
			AppGeneralSettings.saveStringSetting(AppUIManager.getSession(), 281479227769394L, ePrefix.getValueAsString());
			AppGeneralSettings.saveBooleanSetting(AppUIManager.getSession(), 281479227769398L, cbIncludeItemName
					.getValueAsBoolean());
			AppGeneralSettings.saveBooleanSetting(AppUIManager.getSession(), 281479227769402L, rbIncludeArchiveNumber
					.getValueAsBoolean());
			AppGeneralSettings.saveBooleanSetting(AppUIManager.getSession(), 281479227769406L, rbIncludeDate.getValueAsBoolean());
			AppGeneralSettings.saveBooleanSetting(AppUIManager.getSession(), 281479227769410L, cbIncludeTime.getValueAsBoolean());
			// Converts the shown next number back to the last used one before storing, so
			// reopening shows the same number again.
			saveArchiveNumber();
			return true;
		}

		// Shows the next archive number, wrapping from 999 back to 1
		protected void setArchiveNumber()
		{
			int i = AppGeneralSettings.getValueAsInt(281479240090084L);
			// Example: stored 41 gives 42 in the field; stored 999 gives 1000, which exceeds 999
			// and becomes 1.
			i++;
			if (i > 999)
			{
				i = 1;
			}
			eArchiveNumber.setValue(new Integer(i));
		}

		// Stores the last used archive number, the inverse of setArchiveNumber
		private void saveArchiveNumber()
		{
			int i = eArchiveNumber.getValueAsInt();
			i--;
			// Example: a shown 42 is stored as 41; a shown 1 becomes 0 and is stored as 999, so
			// reopening shows 1 again.
			if (i == 0)
			{
				i = 999;
			}

			AppGeneralSettings.saveIntSetting(AppUIManager.getSession(), 281479240090084L, i);
		}

		public void init()
		{
			// Rebuilt from the user folder on each init rather than read from a stored setting;
			// showLogFiles opens its dialog in the same folder.
			eArchiveLocation.setValue(AppSystem.getUserFolder() + "Archive"); //$NON-NLS-1$
			cbUseSubFolder.setValue(new Boolean(AppGeneralSettings.getValueAsBoolean(281479227769386L)));
			cbIncludePrefix.setValue(new Boolean(AppGeneralSettings.getValueAsBoolean(281479227769390L)));
			ePrefix.setValue(AppGeneralSettings.getValueAsString(281479227769394L));
			cbIncludeItemName.setValue(new Boolean(AppGeneralSettings.getValueAsBoolean(281479227769398L)));
			rbIncludeArchiveNumber
					.setValue(new Boolean(AppGeneralSettings.getValueAsBoolean(281479227769402L)));
			rbIncludeDate.setValue(new Boolean(AppGeneralSettings.getValueAsBoolean(281479227769406L)));
			cbIncludeTime.setValue(new Boolean(AppGeneralSettings.getValueAsBoolean(281479227769410L)));
			// Also called from startArchiving after a run, which refreshes the field from the
			// stored number.
			setArchiveNumber();

			// The value-changed handlers are attached only in getControls, after this
			// constructor-time init, so the enabled states must be set here by hand.
			ePrefix.setEnabled(cbIncludePrefix.getValueAsBoolean());
			cbIncludeTime.setEnabled(rbIncludeDate.getValueAsBoolean());
			setCbIncludeItemName();
		}

		/**
		 * Lays out two group boxes top to bottom; each control is placed relative to the one above
		 * it, and each box height is set from its last child, so moving or resizing one control
		 * shifts everything below it.
		 */
		public Control[] getControls()
		{
			Control box1 = new GroupBox();
			box1.setText(AppUIManager.getLabelText(281479227769383L));
			box1.setLocation(5, 10);
			box1.setWidth(430);

			eArchiveLocation.setText(281479227769383L);
			// With the box 430 wide this gives 415, leaving a margin inside the group box frame.
			eArchiveLocation.setWidth(box1.getWidth() - 15);
			eArchiveLocation.setLocation(10, 20);
			eArchiveLocation.setReadonly(true);
			box1.add(eArchiveLocation);

			cbUseSubFolder.setText(281479227769387L);
			cbUseSubFolder.setWhatsThisHelpID(281479465076171L);
			cbUseSubFolder.setLocation(eArchiveLocation.getLeft(), eArchiveLocation.getBottom() + 5);
			cbUseSubFolder.setWidth(eArchiveLocation.getWidth());
			cbUseSubFolder.addOnValueChanged(new EventHandler(this, "useSubFolderValueChanged")); //$NON-NLS-1$
			box1.add(cbUseSubFolder);

			// Height is the bottom of the last child plus 15 pixels of padding; box2 later uses
			// the same rule.
			box1.setHeight(cbUseSubFolder.getBottom() + 15);

			Control box2 = new GroupBox();
			box2.setText(AppUIManager.getLabelText(281479227769321L));
			// Starts 15 pixels under the first box, which only works because box1's height was
			// fixed just before.
			box2.setLocation(box1.getLeft(), box1.getBottom() + 15);
			box2.setWidth(box1.getWidth());

			cbIncludePrefix.setText(281479227769391L);
			cbIncludePrefix.setWhatsThisHelpID(281479465076175L);
			cbIncludePrefix.setLocation(eArchiveLocation.getLeft(), 25);
			cbIncludePrefix.setWidth(200);
			cbIncludePrefix.addOnValueChanged(new EventHandler(this, "includePrefixValueChanged")); //$NON-NLS-1$
			box2.add(cbIncludePrefix);

			// No separate label: the field sits at x 370 on the same row as the prefix checkbox,
			// which serves as its caption.
			ePrefix.setLabel(null);
			ePrefix.setWhatsThisHelpID(281479465076178L);
			ePrefix.setLocation(370, cbIncludePrefix.getTop());
			ePrefix.setWidth(50);
			// The prefix is limited to three characters, and apply stores it as a string.
			ePrefix.setMaxLength(3);
			box2.add(ePrefix);

			cbIncludeItemName.setText(281479227769399L);
			cbIncludeItemName.setWhatsThisHelpID(281479465076184L);
			cbIncludeItemName.setLocation(eArchiveLocation.getLeft(), cbIncludePrefix.getBottom() + 10);
			cbIncludeItemName.setWidth(eArchiveLocation.getWidth());
			box2.add(cbIncludeItemName);

			AppStaticText lb1 = new AppStaticText(281479227769324L);
			// Static heading placed above the two radio choices for the name suffix.
			lb1.setLocation(8, cbIncludeItemName.getBottom() + 15);
			lb1.setWidth(box1.getWidth() - 15);
			lb1.setHeight(15);
			box2.add(lb1);

			rbIncludeArchiveNumber.setText(281479227769403L);
			rbIncludeArchiveNumber.setWhatsThisHelpID(281479465076187L);
			rbIncludeArchiveNumber.setLocation(eArchiveLocation.getLeft(), lb1.getBottom() + 10);
			rbIncludeArchiveNumber.setWidth(300);
			rbIncludeArchiveNumber.addOnValueChanged(new EventHandler(this, "includeArchiveNumberValueChanged")); //$NON-NLS-1$
			box2.add(rbIncludeArchiveNumber);

			eArchiveNumber.setLabel(null);
			eArchiveNumber.setWhatsThisHelpID(281479465076190L);
			eArchiveNumber.setLocation(370, lb1.getBottom() + 10);
			eArchiveNumber.setWidth(50);
			// The 1 to 999 range matches the wrap rule in setArchiveNumber and saveArchiveNumber.
			eArchiveNumber.setMinValue(1);
			eArchiveNumber.setMaxValue(999);
			box2.add(eArchiveNumber);

			rbIncludeDate.setText(281479227769407L);
			rbIncludeDate.setWhatsThisHelpID(281479465076193L);
			rbIncludeDate.setLocation(eArchiveLocation.getLeft(), rbIncludeArchiveNumber.getBottom() + 10);
			rbIncludeDate.setWidth(eArchiveLocation.getWidth());
			rbIncludeDate.addOnValueChanged(new EventHandler(this, "includeDateValueChanged")); //$NON-NLS-1$
			box2.add(rbIncludeDate);

			cbIncludeTime.setText(281479227769411L);
			cbIncludeTime.setWhatsThisHelpID(281479465076196L);
			// Indented by 20 pixels under the date option because includeDateValueChanged enables
			// it only while the date option is selected.
			cbIncludeTime.setLocation(eArchiveLocation.getLeft() + 20, rbIncludeDate.getBottom() + 10);
			cbIncludeTime.setWidth(200);
			box2.add(cbIncludeTime);

			box2.setHeight(cbIncludeTime.getBottom() + 15);

			return new Control[] { box1, box2 };
		}

		/**
		 * Private handler, bound by its name in getControls; it enables the number field only
		 * while the archive-number option is selected.
		 */
		private void includeArchiveNumberValueChanged(Object sender, Event e)
		{
			eArchiveNumber.setEnabled(rbIncludeArchiveNumber.getValueAsBoolean());

		}

		public String getText()
		{
			return AppUIManager.getLabelText(281479241335156L);
		}

	}

	/**
	 * Page for choosing which entity types are archived and through which view, plus output
	 * options for format, DTD, relations, history lines and attachments.
	 */
	class ViewPage implements IAppPropertyPage
	{
		final AppBooleanField cbWorkOrder;
		final AppBooleanField cbChange;
		final AppBooleanField cbProject;
		final AppBooleanField cbProblem;
		final AppBooleanField cbServicecall;
		final AppBooleanField cbIncident;
		final AppViewListField vWorkOrder;
		final AppViewListField vChange;
		final AppViewListField vProject;
		final AppViewListField vProblem;
		final AppViewListField vServicecall;
		final AppViewListField vIncident;
		final AppBooleanField cbAbstractFormat;
		final AppBooleanField cbGenerateDTD;
		final AppBooleanField cbArchiveRelations;
		final AppBooleanField cbArchiveHistoryLines;
		final AppBooleanField cbArchiveAttachments;

		/**
		 * Fields are created first because init, called last, sets their values and enabled
		 * states.
		 */
		ViewPage()
		{
			cbWorkOrder = new AppBooleanField();
			cbChange = new AppBooleanField();
			cbProject = new AppBooleanField();
			cbProblem = new AppBooleanField();
			cbServicecall = new AppBooleanField();
			cbIncident = new AppBooleanField();
			vWorkOrder = new AppViewListField();
			vChange = new AppViewListField();
			vProject = new AppViewListField();
			vProblem = new AppViewListField();
			vServicecall = new AppViewListField();
			vIncident = new AppViewListField();

			cbAbstractFormat = new AppBooleanField();
			cbGenerateDTD = new AppBooleanField();
			cbArchiveRelations = new AppBooleanField();
			cbArchiveHistoryLines = new AppBooleanField();
			cbArchiveAttachments = new AppBooleanField();

			init();
		}

		private void checkBoxValueChangedIncident(Object sender, Event e)
		{
			// One handler per entity checkbox, each bound by name in getControls, enables only the
			// view list on the same row.
			vIncident.setEnabled(this.cbIncident.getValueAsBoolean());
		}

		private void checkBoxValueChangedWorkorder(Object sender, Event e)
		{
			vWorkOrder.setEnabled(this.cbWorkOrder.getValueAsBoolean());
		}

		private void checkBoxValueChangedServicecall(Object sender, Event e)
		{
			vServicecall.setEnabled(this.cbServicecall.getValueAsBoolean());
		}

		/**
		 * Writes six entity flags, six view OIDs and five output flags, each under the key init
		 * reads it from.
		 */
		public boolean apply()
		{
			AppGeneralSettings.saveBooleanSetting(AppUIManager.getSession(), 281479227769333L, cbWorkOrder.getValueAsBoolean());
			AppGeneralSettings.saveBooleanSetting(AppUIManager.getSession(), 281479227769337L, cbChange.getValueAsBoolean());
			AppGeneralSettings.saveBooleanSetting(AppUIManager.getSession(), 281479227769342L, cbProject.getValueAsBoolean());
			AppGeneralSettings.saveBooleanSetting(AppUIManager.getSession(), 281479227769346L, cbProblem.getValueAsBoolean());
			AppGeneralSettings.saveBooleanSetting(AppUIManager.getSession(), 281479227769350L, cbServicecall.getValueAsBoolean());
			AppGeneralSettings.saveBooleanSetting(AppUIManager.getSession(), 281479227769354L, cbIncident.getValueAsBoolean());

			AppGeneralSettings.saveAppOIDSetting(AppUIManager.getSession(), 281479227769358L, vWorkOrder
					.getValueAsOID());
			AppGeneralSettings.saveAppOIDSetting(AppUIManager.getSession(), 281479227769362L, vChange
					.getValueAsOID());
			AppGeneralSettings.saveAppOIDSetting(AppUIManager.getSession(), 281479227769366L, vProject
					.getValueAsOID());
			AppGeneralSettings.saveAppOIDSetting(AppUIManager.getSession(), 281479227769370L, vProblem
					.getValueAsOID());
			AppGeneralSettings.saveAppOIDSetting(AppUIManager.getSession(), 281479227769374L, vServicecall
					.getValueAsOID());
			AppGeneralSettings.saveAppOIDSetting(AppUIManager.getSession(), 281479227769378L, vIncident
					.getValueAsOID());

			AppGeneralSettings.saveBooleanSetting(AppUIManager.getSession(), 281479227769418L, cbAbstractFormat
					.getValueAsBoolean());
			AppGeneralSettings.saveBooleanSetting(AppUIManager.getSession(), 281479227769414L, cbGenerateDTD.getValueAsBoolean());
			AppGeneralSettings.saveBooleanSetting(AppUIManager.getSession(), 281479583498752L, cbArchiveRelations.getValueAsBoolean());
			AppGeneralSettings.saveBooleanSetting(AppUIManager.getSession(), 281479583498748L, cbArchiveHistoryLines
					.getValueAsBoolean());
			AppGeneralSettings.saveBooleanSetting(AppUIManager.getSession(), 281479227769422L, cbArchiveAttachments
					.getValueAsBoolean());
			return true;
		}

		private void checkBoxValueChangedProject(Object sender, Event e)
		{
			vProject.setEnabled(this.cbProject.getValueAsBoolean());
		}

		private void checkBoxValueChangedChange(Object sender, Event e)
		{
			vChange.setEnabled(this.cbChange.getValueAsBoolean());
		}

		/**
		 * Loads values first, then derives each view list's enabled state from its checkbox,
		 * because the value-changed handlers are not attached yet when this runs from the
		 * constructor.
		 */
		public void init()
		{
			cbWorkOrder.setValue(new Boolean(AppGeneralSettings.getValueAsBoolean(281479227769333L)));
			cbChange.setValue(new Boolean(AppGeneralSettings.getValueAsBoolean(281479227769337L)));
			cbProject.setValue(new Boolean(AppGeneralSettings.getValueAsBoolean(281479227769342L)));
			cbProblem.setValue(new Boolean(AppGeneralSettings.getValueAsBoolean(281479227769346L)));
			cbServicecall.setValue(new Boolean(AppGeneralSettings.getValueAsBoolean(281479227769350L)));
			cbIncident.setValue(new Boolean(AppGeneralSettings.getValueAsBoolean(281479227769354L)));

			vWorkOrder.setValue(AppGeneralSettings.getValueAsOID(281479227769358L));
			vChange.setValue(AppGeneralSettings.getValueAsOID(281479227769362L));
			vProject.setValue(AppGeneralSettings.getValueAsOID(281479227769366L));
			vProblem.setValue(AppGeneralSettings.getValueAsOID(281479227769370L));
			vServicecall.setValue(AppGeneralSettings.getValueAsOID(281479227769374L));
			vIncident.setValue(AppGeneralSettings.getValueAsOID(281479227769378L));

			cbAbstractFormat.setValue(new Boolean(AppGeneralSettings.getValueAsBoolean(281479227769418L)));
			cbGenerateDTD.setValue(new Boolean(AppGeneralSettings.getValueAsBoolean(281479227769414L)));
			cbArchiveRelations.setValue(new Boolean(AppGeneralSettings.getValueAsBoolean(281479583498752L)));
			cbArchiveHistoryLines.setValue(new Boolean(AppGeneralSettings.getValueAsBoolean(281479583498748L)));
			cbArchiveAttachments.setValue(new Boolean(AppGeneralSettings.getValueAsBoolean(281479227769422L)));

			vWorkOrder.setEnabled(cbWorkOrder.getValueAsBoolean());
			vChange.setEnabled(cbChange.getValueAsBoolean());
			vProject.setEnabled(cbProject.getValueAsBoolean());
			vProblem.setEnabled(cbProblem.getValueAsBoolean());
			vServicecall.setEnabled(cbServicecall.getValueAsBoolean());
			vIncident.setEnabled(cbIncident.getValueAsBoolean());
		}

		/**
		 * Builds six rows of checkbox plus view list inside the first box, then the output
		 * checkboxes in the second box under it.
		 */
		public Control[] getControls()
		{
			Control box1 = new GroupBox();
			box1.setText(AppUIManager.getLabelText(281479227769315L));
			box1.setLocation(5, 10);
			box1.setWidth(430);

			Control lbHint1 = new AppStaticText(281479227769318L);
			lbHint1.setWidth(box1.getWidth() - 15);
			lbHint1.setLocation(8, 20);
			lbHint1.setHeight(30);
			box1.add(lbHint1);

			// Each checkbox takes its caption from the entity info looked up here; info is then
			// reassigned for the next row, so each view list must receive it before that lookup.
			AppEntityInfo info = AppObjectModel.getEntityInfo(new AppOID(556859410L));
			cbWorkOrder.setText(info.getText());
			cbWorkOrder.setWhatsThisHelpID(281479465076155L);
			cbWorkOrder.setLocation(lbHint1.getLeft() - 3, lbHint1.getBottom() + 5);
			cbWorkOrder.setWidth(100);
			cbWorkOrder.addOnValueChanged(new EventHandler(this, "checkBoxValueChangedWorkorder")); //$NON-NLS-1$
			box1.add(cbWorkOrder);

			vWorkOrder.setLabel(null);
			vWorkOrder.setWhatsThisHelpID(281479465076158L);
			vWorkOrder.setLocation(110, cbWorkOrder.getTop());
			vWorkOrder.setWidth(280);
			// The view list gets the same entity info as its checkbox, so it offers views of that
			// entity type; its views are read-only and limited to view type 1.
			vWorkOrder.setEntityInfo(info);
			vWorkOrder.setViewsReadonly(true);
			vWorkOrder.setViewTypes(new AppIntList(new int[] { 1 }));
			box1.add(vWorkOrder);

			info = AppObjectModel.getEntityInfo(new AppOID(724041768L));
			cbChange.setWhatsThisHelpID(281479465076155L);
			cbChange.setText(info.getText());
			cbChange.setLocation(cbWorkOrder.getLeft(), cbWorkOrder.getBottom() + 10);
			cbChange.setWidth(cbWorkOrder.getWidth());
			cbChange.addOnValueChanged(new EventHandler(this, "checkBoxValueChangedChange")); //$NON-NLS-1$
			box1.add(cbChange);

			vChange.setLabel(null);
			vChange.setWhatsThisHelpID(281479465076158L);
			vChange.setLocation(vWorkOrder.getLeft(), cbChange.getTop());
			vChange.setWidth(vWorkOrder.getWidth());
			vChange.setEntityInfo(info);
			vChange.setViewsReadonly(true);
			vChange.setViewTypes(new AppIntList(new int[] { 1 }));
			box1.add(vChange);

			info = AppObjectModel.getEntityInfo(new AppOID(281478598230022L));
			cbProject.setText(info.getText());
			cbProject.setWhatsThisHelpID(281479465076155L);
			cbProject.setLocation(cbWorkOrder.getLeft(), cbChange.getBottom() + 10);
			cbProject.setWidth(cbWorkOrder.getWidth());
			cbProject.addOnValueChanged(new EventHandler(this, "checkBoxValueChangedProject")); //$NON-NLS-1$
			box1.add(cbProject);

			vProject.setLabel(null);
			vProject.setWhatsThisHelpID(281479465076158L);
			vProject.setLocation(vWorkOrder.getLeft(), cbProject.getTop());
			vProject.setWidth(vWorkOrder.getWidth());
			vProject.setEntityInfo(info);
			vProject.setViewsReadonly(true);
			vProject.setViewTypes(new AppIntList(new int[] { 1 }));
			box1.add(vProject);

			info = AppObjectModel.getEntityInfo(new AppOID(717488173L));
			cbProblem.setText(info.getText());
			cbProblem.setWhatsThisHelpID(281479465076155L);
			cbProblem.setLocation(cbWorkOrder.getLeft(), cbProject.getBottom() + 10);
			cbProblem.setWidth(cbWorkOrder.getWidth());
			cbProblem.addOnValueChanged(new EventHandler(this, "checkBoxValueChangedProblem")); //$NON-NLS-1$
			box1.add(cbProblem);

			vProblem.setLabel(null);
			vProblem.setWhatsThisHelpID(281479465076158L);
			vProblem.setLocation(vWorkOrder.getLeft(), cbProblem.getTop());
			vProblem.setWidth(vWorkOrder.getWidth());
			vProblem.setEntityInfo(info);
			vProblem.setViewsReadonly(true);
			vProblem.setViewTypes(new AppIntList(new int[] { 1 }));
			box1.add(vProblem);

			info = AppObjectModel.getEntityInfo(new AppOID(563019801L));
			cbServicecall.setText(info.getText());
			cbServicecall.setWhatsThisHelpID(281479465076155L);
			cbServicecall.setLocation(cbWorkOrder.getLeft(), cbProblem.getBottom() + 10);
			cbServicecall.setWidth(cbWorkOrder.getWidth());
			cbServicecall.addOnValueChanged(new EventHandler(this, "checkBoxValueChangedServicecall")); //$NON-NLS-1$
			box1.add(cbServicecall);

			vServicecall.setLabel(null);
			vServicecall.setWhatsThisHelpID(281479465076158L);
			vServicecall.setLocation(vWorkOrder.getLeft(), cbServicecall.getTop());
			vServicecall.setWidth(vWorkOrder.getWidth());
			vServicecall.setEntityInfo(info);
			vServicecall.setViewsReadonly(true);
			vServicecall.setViewTypes(new AppIntList(new int[] { 1 }));
			box1.add(vServicecall);

			info = AppObjectModel.getEntityInfo(new AppOID(743309320L));
			cbIncident.setText(info.getText());
			cbIncident.setWhatsThisHelpID(281479465076155L);
			cbIncident.setLocation(cbWorkOrder.getLeft(), cbServicecall.getBottom() + 10);
			cbIncident.setWidth(cbWorkOrder.getWidth());
			cbIncident.addOnValueChanged(new EventHandler(this, "checkBoxValueChangedIncident")); //$NON-NLS-1$
			box1.add(cbIncident);

			vIncident.setLabel(null);
			vIncident.setWhatsThisHelpID(281479465076158L);
			vIncident.setLocation(vWorkOrder.getLeft(), cbIncident.getTop());
			vIncident.setWidth(vWorkOrder.getWidth());
			vIncident.setEntityInfo(info);
			vIncident.setViewsReadonly(true);
			vIncident.setViewTypes(new AppIntList(new int[] { 1 }));
			box1.add(vIncident);
			// Box height follows the last row plus 15 pixels of padding, so adding a row only
			// needs its own placement below cbIncident.
			box1.setHeight(cbIncident.getBottom() + 15);

			Control box2 = new GroupBox();
			box2.setWidth(box1.getWidth());
			// Placed 5 pixels under the first box; its height is set from its last checkbox once
			// that is added.
			box2.setLocation(box1.getLeft(), box1.getBottom() + 5);

			cbAbstractFormat.setText(281479227769419L);
			cbAbstractFormat.setWhatsThisHelpID(281479465076161L);
			cbAbstractFormat.setLocation(cbWorkOrder.getLeft(), 20);
			cbAbstractFormat.setWidth(box2.getWidth() - 15);
			box2.add(cbAbstractFormat);

			cbGenerateDTD.setText(281479227769415L);
			cbGenerateDTD.setWhatsThisHelpID(281479465076164L);
			cbGenerateDTD.setLocation(cbWorkOrder.getLeft(), cbAbstractFormat.getBottom() + 10);
			cbGenerateDTD.setWidth(cbAbstractFormat.getWidth());
			box2.add(cbGenerateDTD);

			cbArchiveRelations.setText(281479583498753L);
			cbArchiveRelations.setWhatsThisHelpID(281479655784584L);
			cbArchiveRelations.setLocation(cbWorkOrder.getLeft(), cbGenerateDTD.getBottom() + 10);
			cbArchiveRelations.setWidth(cbAbstractFormat.getWidth());
			box2.add(cbArchiveRelations);

			cbArchiveHistoryLines.setText(281479583498749L);
			cbArchiveHistoryLines.setWhatsThisHelpID(281479655784581L);
			cbArchiveHistoryLines.setLocation(cbWorkOrder.getLeft(), cbArchiveRelations.getBottom() + 10);
			cbArchiveHistoryLines.setWidth(cbAbstractFormat.getWidth());
			box2.add(cbArchiveHistoryLines);

			cbArchiveAttachments.setText(281479227769423L);
			cbArchiveAttachments.setWhatsThisHelpID(281479465076167L);
			cbArchiveAttachments.setLocation(cbWorkOrder.getLeft(), cbArchiveHistoryLines.getBottom() + 10);
			cbArchiveAttachments.setWidth(cbAbstractFormat.getWidth());
			box2.add(cbArchiveAttachments);
			box2.setHeight(cbArchiveAttachments.getBottom() + 15);

			return new Control[] { box1, box2 };
		}

		private void checkBoxValueChangedProblem(Object sender, Event e)
		{
			vProblem.setEnabled(this.cbProblem.getValueAsBoolean());
		}

		public String getText()
		{
			return AppUIManager.getLabelText(281479241335158L);
		}

	}

	/**
	 * Instance field initializers run before the constructor body, so both pages build and load
	 * their settings before AppGeneralSettings.initialize(true) is called below.
	 */
	LocationPage locationPage = new LocationPage();
	ViewPage viewPage = new ViewPage();

	public UIArchiveSettingsPropertySheet()
	{
		// Done first in the constructor body, before the title, page and button setup that
		// follows.
		AppGeneralSettings.initialize(true);

		setText(AppUIManager.getLabelText(281479227769330L));

		// Grows the client area by 30 by 80 pixels over its default size to give the pages more
		// room.
		setClientSize(getClientSize().x + 30, getClientSize().y + 80);
		setHelpContextID(56);
		setHelpButton(true);

		// Pages are added in this order, so the view page comes before the location page.
		add(viewPage);
		add(locationPage);

		AppButton showLogButton = new AppButton();
		showLogButton.setWidth(90);
		// Both buttons bind their click handlers by method name, so showLogFiles and
		// startArchiving must keep these exact names.
		showLogButton.addOnClick(new EventHandler(this, "showLogFiles")); //$NON-NLS-1$
		showLogButton.setText(4490985481L, true);
		this.addButton(showLogButton);

		AppButton archiveNowButton = new AppButton();
		archiveNowButton.setWidth(115);
		archiveNowButton.addOnClick(new EventHandler(this, "startArchiving")); //$NON-NLS-1$
		archiveNowButton.setText(281479227769327L, true);
		setWhatsThisHelpID(archiveNowButton, 281479465076199L);
		this.addButton(archiveNowButton);

		pb.setShowProgressBar(true);
		pb.setLocation(7, 50);
	}

	/**
	 * Runs only after a confirming message box; it saves the current settings, runs the archiver
	 * with progress shown, then refreshes the archive number and hides the box.
	 */
	private void startArchiving(Object sender, Event e)
	{
		// The run goes ahead only when the message box returns 1; any other result leaves the
		// settings and the archive untouched.
		if (AppUIManager.showMessageBox(281479382434278L, 281479227769327L, 49) == 1)
		{
			// Settings are applied before the archiver is built, so the run works from the values
			// currently shown on both pages.
			this.apply();
			pb.show();
			try
			{
				ITSMArchive archiver = new ITSMArchive(AppUIManager.getSession());
				// Registering this sheet means each progress report updates pb through progress().
				archiver.getProgressMonitor().addProgressListener(this);
				archiver.startArchiving(null);
				// Lets pending window messages be processed once the run returns.
				Application.doEvents();

			}
			catch (Exception ex)
			{
				// Any exception from building or running the archiver is shown to the user and
				// does not stop the cleanup below.
				AppUIManager.showErrorBox(ex);
			}
			// Runs after both a finished and a failed run: the field is refreshed from the stored
			// number, and the box is then hidden.
			locationPage.setArchiveNumber();
			pb.hide();
		}
	}

	public void batchProgress(int position, int maximum)
	{ // z.Z nicht genutzt
	}

	/**
	 * Each report replaces the text, the maximum and the position of the progress box.
	 */
	public void progress(String msg, int value, int maximum)
	{
		pb.setProgressText(msg);
		pb.setMaximum(maximum);
		pb.setValue(value);
	}

	/**
	 * Lets the user pick log files in the archive folder and opens the chosen file through the
	 * shell, with this sheet's window handle as owner.
	 */
	private void showLogFiles(Object sender, Event e)
	{
		OpenFileDialog ofd = new OpenFileDialog();
		ofd.setCheckFileExists(true);
		ofd.setDefaultExt("*.log"); //$NON-NLS-1$
		ofd.setFilter("Log files|*.log"); //$NON-NLS-1$
		ofd.setInitialDir(AppSystem.getUserFolder() + "Archive"); //$NON-NLS-1$
		ofd.setMultiselect(true);
		// Only a dialog result of 1 opens a file; otherwise the dialog is just disposed.
		if (ofd.showDialog() == 1)
		{
			String s = ofd.getFileName();
			AppWin32.shellExecute(getHandle(), s);
		}
		// The dialog is disposed whether or not a file was chosen.
		ofd.dispose();
		ofd = null;
	}

	/**
	 * Public entry point so startArchiving can run the inherited onApplyClick with Event.EMPTY,
	 * since it has no apply-click event of its own to pass.
	 */
	public void apply()
	{
		onApplyClick(Event.EMPTY);

	}

}
