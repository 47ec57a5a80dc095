/*
 * Builds a two-page report settings sheet on top of AppGeneralSettings. GeneralPage shows a grid
 * of report entities and a boolean setting, plus three buttons that generate reporting views on
 * the server, preview a data dictionary report, or recalculate aggregated report data. Settings
 * stacks six ItemSettings panels, each binding a checkbox and two status combos to three general
 * setting IDs. Each page loads its controls in init(), which its constructor calls, and writes
 * them back in apply(). The sheet reloads the settings cache before building its pages, and the
 * refresh button saves the whole sheet before the server recalculation, then reloads the cache and
 * the general page.
 */
package com.hp.itsm.common.ui;

import com.hp.ifc.da.ps.IAppCreateReportingViews;
import com.hp.ifc.rep.AppDictionary;
import com.hp.ifc.rep.AppEntityInfo;
import com.hp.ifc.rep.AppGeneralSettings;
import com.hp.ifc.rep.AppObjectModel;
import com.hp.ifc.rep.AppTimeZoneInfo;
import com.hp.ifc.rep.views.IAppViewInfo;
import com.hp.ifc.sys.AppORB;
import com.hp.ifc.sys.AppTimeZone;
import com.hp.ifc.types.AppOID;
import com.hp.ifc.ui.AppButton;
import com.hp.ifc.ui.AppCursor;
import com.hp.ifc.ui.AppDataViewManager;
import com.hp.ifc.ui.AppDialog;
import com.hp.ifc.ui.AppExtenderInfo;
import com.hp.ifc.ui.AppProgressBox;
import com.hp.ifc.ui.AppPropertyGroup;
import com.hp.ifc.ui.AppPropertySheet;
import com.hp.ifc.ui.AppStaticText;
import com.hp.ifc.ui.AppUIManager;
import com.hp.ifc.ui.IAppPropertyPage;
import com.hp.ifc.ui.fld.AppBooleanField;
import com.hp.ifc.ui.fld.AppComboBoxField;
import com.hp.ifc.ui.fld.AppDateTimeField;
import com.hp.ifc.ui.fld.AppGridPaneField;
import com.hp.ifc.ui.fld.AppRadioButtonField;
import com.hp.ifc.ui.print.AppAbstractReport;
import com.hp.ifc.ui.print.AppObjectModelReport;
import com.hp.ifc.util.marshal.AppWhere;
import com.hp.ifc.wf.IAppEntitySet;
import com.hp.itsm.srv.reports.ps.IReportingManager;
import com.ms.wfc.app.Application;
import com.ms.wfc.core.Event;
import com.ms.wfc.core.EventHandler;
import com.ms.wfc.ui.Control;
import com.ms.wfc.ui.Cursor;

/**
 * Hosts GeneralPage and Settings as its two pages; the nested ExtenderInfo returns this class as
 * its extender class and uses the same label ID that this sheet uses for its title.
 */
public class UIReportSettingsPropertySheet extends AppPropertySheet {
	/**
	 * One checkable group per item type: the group checkbox and the two status combos are bound to
	 * the three setting IDs passed in, so Settings can build all six types from this one control.
	 */
	protected static class ItemSettings extends Control {
		private final AppPropertyGroup pgItemSettings;
		private final AppComboBoxField oStatusAccepted;
		private final AppComboBoxField oStatusSolved;

		private final long createSetting;
		private final long statusAcceptedSetting;
		private final long statusSolvedSetting;

		private boolean orgValueChecked;
		private AppOID orgValueAccepted;
		private AppOID orgValueSolved;

		/**
		 * classID supplies the group caption and icon, and statusClassID supplies the entity
		 * behind both combos' value lists. The fixed height of 75 is what lets Settings stack
		 * panels by each one's getBottom().
		 */
		public ItemSettings(final long classID, final long statusClassID, final long createSetting, final long statusAcceptedSetting, final long statusSolvedSetting) {
			this.createSetting = createSetting;
			this.statusAcceptedSetting = statusAcceptedSetting;
			this.statusSolvedSetting = statusSolvedSetting;

			AppEntityInfo entityInfo = AppObjectModel.getEntityInfo(new AppOID(classID));

			pgItemSettings = new AppPropertyGroup(entityInfo.getText(), AppUIManager.getIcon(entityInfo.getIconName()), 0L, 0L);
			pgItemSettings.setLocation(0, 0);
			pgItemSettings.setShowCheckBox(true);
			pgItemSettings.setHeight(75);
			// This width is read before the caller sets the panel's width; anchor 13 makes the
			// group stretch when Settings widens the panel afterwards.
			pgItemSettings.setWidth(this.getWidth());
			pgItemSettings.setAnchor(13); // top | left | right
			add(pgItemSettings);

			oStatusAccepted = new AppComboBoxField();
			oStatusAccepted.setText(AppUIManager.getCaptionText(281483244011582L, false));
			oStatusAccepted.setEntityInfo(AppObjectModel.getEntityInfo(new AppOID(statusClassID)));
			oStatusAccepted.setLocation(0, 0);
			// A quarter of the panel's width at construction time; only this combo is anchored, so
			// the solved combo keeps the width copied here.
			oStatusAccepted.setWidth(this.getWidth() / 4);
			oStatusAccepted.setAnchor(13);
			pgItemSettings.add(oStatusAccepted);

			oStatusSolved = new AppComboBoxField();
			oStatusSolved.setText(AppUIManager.getCaptionText(281483244011583L, false));
			oStatusSolved.setEntityInfo(AppObjectModel.getEntityInfo(new AppOID(statusClassID)));
			// Placed 5 pixels under the accepted-status combo, inside the same group.
			oStatusSolved.setLocation(oStatusAccepted.getLeft(), oStatusAccepted.getBottom() + 5);
			oStatusSolved.setWidth(oStatusAccepted.getWidth());
			pgItemSettings.add(oStatusSolved);

			this.setHeight(75);
		}

		/**
		 * Writes all three values on every call under the IDs given at construction, with no check
		 * for changes.
		 */
		public void save() {
			AppGeneralSettings.saveBooleanSetting(AppUIManager.getSession(), createSetting, pgItemSettings.getChecked());
			AppGeneralSettings.saveAppOIDSetting(AppUIManager.getSession(), statusAcceptedSetting, oStatusAccepted.getValueAsOID());
			AppGeneralSettings.saveAppOIDSetting(AppUIManager.getSession(), statusSolvedSetting, oStatusSolved.getValueAsOID());			
		}

		/**
		 * Reads from the cached AppGeneralSettings, so it depends on the cache the sheet
		 * constructor loads with initialize(true). The read values are also kept in the orgValue
		 * fields.
		 */
		public void init() {
			orgValueChecked = AppGeneralSettings.getValueAsBoolean(createSetting);
			pgItemSettings.setChecked(orgValueChecked);
			orgValueAccepted = AppGeneralSettings.getValueAsOID(statusAcceptedSetting);
			oStatusAccepted.setValue(orgValueAccepted);
			orgValueSolved = AppGeneralSettings.getValueAsOID(statusSolvedSetting);
			oStatusSolved.setValue(orgValueSolved);
		}

	}


	/**
	 * Holds a reference to the owning sheet for help IDs, repainting and saving the whole sheet
	 * during a refresh.
	 */
	static class GeneralPage implements IAppPropertyPage {

		/** Reports field grid */
		private final AppGridPaneField oReports;

		/**
		 * Replaced on each init() call and shown in the grid; apply() saves it only when it
		 * reports changes.
		 */
		private IAppEntitySet esReports;

		/** true, if new data will be added automatically to the reports */
		private final AppBooleanField bEnableOnSave;

		/** generate reporting views button */
		private final AppButton bGenerateReportingViews;

		/** generate data dictionary buttons */
		private final AppButton bGenerateDataDictionary;

		/** insert new data into the analyzed data */
		private final AppButton bRefreshAggregatedData;		

		final UIReportSettingsPropertySheet propertySheet;

		@Override public Control[] getControls() {
			return new Control[]{
				oReports,
				bEnableOnSave,
				bGenerateReportingViews,
				bGenerateDataDictionary,
				bRefreshAggregatedData
			};
		}

		GeneralPage(UIReportSettingsPropertySheet propertySheet) {
			this.propertySheet = propertySheet;

			// s_Reports
			oReports = new AppGridPaneField();
			oReports.setText(AppUIManager.getCaptionText(281483244011585L, false));
			oReports.setLocation(5, 5);
			// Grid height is 10 rows of 32 pixels, so 320.
			oReports.setSize(propertySheet.getWidth() - 40, 10 * 32);
			oReports.setAnchor(5); // top | left

			AppEntityInfo entityInfo = AppObjectModel.getEntityInfo(new AppOID(281482598023170L));
			oReports.setEntityInfo(entityInfo);
			// Only the third of the seven grid buttons is shown.
			oReports.setButtonsVisible(false, false, true, false, false, false, false);
			propertySheet.setWhatsThisHelpID(oReports, 281483625562120L);

			// onSave
			bEnableOnSave = new AppBooleanField();
			bEnableOnSave.setText(AppUIManager.getCaptionText(281483589451779L, false));
			// The grid spans y 5 to 325, so y 340 leaves a 15 pixel gap below it.
			bEnableOnSave.setLocation(5, 340);
			bEnableOnSave.setWidth(oReports.getWidth());
			bEnableOnSave.setAnchor(5);
			bEnableOnSave.setRequired(true);
			propertySheet.setWhatsThisHelpID(bEnableOnSave, 281483625562119L);
			
			// bRefreshAggregatedData
			bRefreshAggregatedData = new AppButton();
			bRefreshAggregatedData.setText(AppUIManager.getLabelText(281483244011584L) + "...");
			bRefreshAggregatedData.setWidth(250);
			bRefreshAggregatedData.setLocation(5, 370);
			// The handler is bound by method name, so the private method refreshAggregatedData
			// must keep exactly this name and the (Object, Event) signature; the other two buttons
			// work the same way.
			bRefreshAggregatedData.addOnClick(new EventHandler(this, "refreshAggregatedData"));
			propertySheet.setWhatsThisHelpID(bRefreshAggregatedData, 281483625562121L);

			// bGenerateReportingViews
			bGenerateReportingViews = new AppButton();
			bGenerateReportingViews.setText(AppUIManager.getLabelText(281481458417671L) + "...");
			bGenerateReportingViews.setWidth(250);
			// Buttons stack from y 370 downwards with 5 pixel gaps: refresh, then reporting views,
			// then data dictionary.
			bGenerateReportingViews.setLocation(oReports.getLeft(), bRefreshAggregatedData.getBottom() + 5);
			bGenerateReportingViews.addOnClick(new EventHandler(this, "generateReportingViews"));
			propertySheet.setWhatsThisHelpID(bGenerateReportingViews, 281481458417668L);

			// bGenerateDataDictionary
			bGenerateDataDictionary = new AppButton();
			bGenerateDataDictionary.setText(AppUIManager.getLabelText(281481806282901L));
			bGenerateDataDictionary.setWidth(250);
			bGenerateDataDictionary.setLocation(oReports.getLeft(), bGenerateReportingViews.getBottom() + 5);
			bGenerateDataDictionary.addOnClick(new EventHandler(this, "generateDataDictionary"));
			propertySheet.setWhatsThisHelpID(bGenerateDataDictionary, 281481806282905L);

			// Loads values during construction so the page is filled before it is first shown.
			init();
		}

		/**
		 * Saves the boolean setting first, then the entity set if it changed; always returns true.
		 */
		@Override public boolean apply() {
			// save settings
			AppGeneralSettings.saveBooleanSetting(AppUIManager.getSession(), 281483589451778L, bEnableOnSave.getValueAsBoolean());

			if (esReports.isChanged()) {
				esReports.saveChanges();
			}
			return true;
		}

		@Override public void init() {
			// An empty AppWhere has no filter conditions, and the default view of the grid entity
			// decides which attributes are fetched.
			IAppViewInfo view = AppDataViewManager.getDefaultView(oReports.getEntityInfo());
			esReports = AppUIManager.getEntityHome(oReports.getEntityInfo().getID()).find(
				view.toAttributeSelection(), new AppWhere());
			oReports.setValue(esReports);

			bEnableOnSave.setValue(new Boolean(AppGeneralSettings.getValueAsBoolean(281483589451778L)));
		}

		/**
		 * Asks for a time zone, preselected with the current zone, and a localized-labels flag,
		 * preselected from its stored setting.
		 */
		private static class TimeZoneDialog extends AppDialog {
			private AppComboBoxField timezones;
			private AppBooleanField localizedLabels;

			public TimeZoneDialog() {
				// sheet
				this.setHelpContextID(51);
				this.setSize(300, 180);

				// static label
				AppStaticText text = new AppStaticText(281484050760415L);
				text.setAnchor(13); // top | left | right
				text.setLocation(10, 10);
				text.setSize(this.getWidth() - 20, 50);
				this.add(text);

				// time zone field
				this.timezones = new AppComboBoxField();
				timezones.setLocation(text.getLeft(), text.getBottom() + 5);
				timezones.setLabel(null);
				timezones.setWidth(text.getWidth());
				timezones.setAnchor(13);
				timezones.setEntityInfo(AppObjectModel.getEntityInfo(new AppOID(2690908176L)));
				timezones.setValue(AppTimeZoneInfo.getTimeZoneID(AppTimeZone.getCurrentID()));
				timezones.setText(281480856141827L);
				timezones.setRequired(true);
				this.add(timezones);

				// localized labels
				this.localizedLabels = new AppBooleanField();
				localizedLabels.setLocation(timezones.getLeft(), timezones.getBottom() + 10);
				localizedLabels.setWidth(timezones.getWidth());
				localizedLabels.setAnchor(13);
				localizedLabels.setText(281484424577346L);
				localizedLabels.setValue(new Boolean(AppGeneralSettings.getValueAsBoolean(281484425232707L)));
				this.add(localizedLabels);

				// form
				this.setIcon("ReportSettings");
				this.setBorderStyle(4);
				this.setText(AppUIManager.getCaptionText(281481458417671L, false));
			}

			/**
			 * Returns the combo value cast to AppOID; the field is marked required.
			 */
			public AppOID getTimezone() {
				return (AppOID)timezones.getValue();
			}

			/**
			 * Besides returning the flag, stores it under the localized-labels setting on every
			 * call, so the choice is kept for the next time the dialog opens.
			 */
			public boolean getLocalizedLabels() {
				// save settings
				AppGeneralSettings.saveBooleanSetting(AppUIManager.getSession(), 281484425232707L, localizedLabels.getValueAsBoolean());
				
				return localizedLabels.getValueAsBoolean();
			}
		}

		/**
		 * Runs only when the time zone dialog returns OK and the yes/no confirmation returns Yes;
		 * cancelling either step skips the server call, and the dialog is disposed on every path.
		 */
		private void generateReportingViews(Object sender, Event event) {
			TimeZoneDialog dialog = new TimeZoneDialog();
			// 1 = OK
			if (dialog.showDialog() == 1) {
				// 4 = Yes/No buttons, 6 = Yes
				if(AppUIManager.showMessageBox(281481458417665L, 281479655129090L, 4) == 6) {
					Cursor oldCursor = AppCursor.getCurrent();
					AppProgressBox box = new AppProgressBox("FILECOPY.AVI");
					try {
						// Repaints the sheet so the closed dialogs leave no stale area behind the
						// progress box.
						propertySheet.update();
						Cursor.WAIT.setCurrent();
						box.setLocation(7, 50);
						box.setShowProgressBar(false);
						box.setProgressText(AppUIManager.getLabelText(281481458417671L));
						box.show();
						// Processes pending UI events so the progress box paints before the
						// blocking remote call.
						Application.doEvents();

						IAppCreateReportingViews createReportingViews = (IAppCreateReportingViews)AppORB.proxyOf(IAppCreateReportingViews.class);
						// The server call receives the session locale, the chosen time zone OID
						// and the localized-labels flag, which getLocalizedLabels also saves.
						createReportingViews.createReportingViews(AppUIManager.getSession().getLocale(), dialog.getTimezone(), dialog.getLocalizedLabels());
					} catch (Throwable throwable) {
						// Any failure, including from the remote proxy, is shown in an error box;
						// finally still closes the box and restores the previous cursor.
						AppUIManager.showErrorBox(throwable);
					} finally {
						box.close();
						oldCursor.setCurrent();
					}
				}
			}
			dialog.dispose();
			dialog = null;
		}

		/**
		 * Chooses between recalculating all data and only data modified or inserted after a date;
		 * the second choice is preselected.
		 */
		private static class ConfirmAnalyzedDataDialog extends AppDialog {
			private final AppRadioButtonField allData;
			private final AppRadioButtonField modifiedInsertAfter;
			private final AppDateTimeField oLastRefreshAnalyzedData;

			public ConfirmAnalyzedDataDialog() {
				// sheet
				this.setHelpContextID(51);
				this.setResizable(false);
				this.setSize(400, 150);

				// allData
				this.allData = new AppRadioButtonField();
				allData.setText(281483300896770L);
				allData.setWidth(180);
				allData.setLocation(10, 20);
				allData.setValue(Boolean.FALSE);
				this.add(allData);

				// modifiedInsertAfter
				this.modifiedInsertAfter = new AppRadioButtonField();
				modifiedInsertAfter.setText(281483300896771L);
				modifiedInsertAfter.setWidth(allData.getWidth());
				modifiedInsertAfter.setLocation(10, allData.getBottom() + 15);
				modifiedInsertAfter.setValue(Boolean.TRUE);
				this.add(modifiedInsertAfter);

				modifiedInsertAfter.addOnValueChanged(new EventHandler(this, "modifiedInsertChanged"));
				allData.addOnValueChanged(new EventHandler(this, "modifiedInsertChanged"));

				// oLastRefreshAnalyzedData
				this.oLastRefreshAnalyzedData = new AppDateTimeField();
				oLastRefreshAnalyzedData.setLabel(null);
				oLastRefreshAnalyzedData.setLocation(modifiedInsertAfter.getRight() + 10, modifiedInsertAfter.getTop());
				oLastRefreshAnalyzedData.setWidth(180);
				oLastRefreshAnalyzedData.setRequired(true);
				this.add(oLastRefreshAnalyzedData);
				// A stored value of 0 or below is shown as an empty field; for example 0 becomes
				// null, while any positive value is boxed and displayed.
				double date = AppGeneralSettings.getValueAsDouble(281483292377090L);
				Double value = (date > 0) ? new Double(date) : null;
				oLastRefreshAnalyzedData.setValue(value);

				// form
				this.setIcon("ReportSettings");
				this.setText(AppUIManager.getSession().getDictionary().getMessageText(281483300896778L));
			}

			/**
			 * Registered on both radio buttons, so switching either one keeps the date field
			 * enabled only while the "after date" choice is selected.
			 */
			private void modifiedInsertChanged(Object sender, Event event) {
				oLastRefreshAnalyzedData.setEnabled(modifiedInsertAfter.getValueAsBoolean());
			}

			/**
			 * Returns null when "all data" is selected, otherwise the date field's value;
			 * refreshAggregatedData passes the result straight to calculateReports.
			 */
			public Double getDate() {
				return ((Boolean)modifiedInsertAfter.getValue()).booleanValue() ? (Double)oLastRefreshAnalyzedData.getValue() : null;
			}
		}

		/**
		 * Shows a wait cursor while the object model report is built and previewed; errors go to
		 * an error box, and the cursor is restored in every case.
		 */
		private void generateDataDictionary(Object sender, Event event) {
			Cursor oldCursor = AppCursor.getCurrent();
			try {
				Cursor.WAIT.setCurrent();
				AppAbstractReport report = new AppObjectModelReport();
				report.setTitle(AppDictionary.getInstance().getLabelText(281484647400160L));
				report.preview();
			} catch (Throwable throwable) {
				AppUIManager.showErrorBox(throwable);
			} finally {
				oldCursor.setCurrent();
			}
		}

		/**
		 * Runs only when the confirmation dialog returns OK, and disposes the dialog on every
		 * path.
		 */
		private void refreshAggregatedData(Object sender, Event event) {
			ConfirmAnalyzedDataDialog dialog = new ConfirmAnalyzedDataDialog();
			// 1 = OK
			if (dialog.showDialog() == 1) {
				Cursor oldCursor = AppCursor.getCurrent();
				AppProgressBox box = new AppProgressBox("FILECOPY.AVI");
				try {
					propertySheet.update();
					Cursor.WAIT.setCurrent();
					box.setLocation(7, 50);
					box.setShowProgressBar(false);
					box.setProgressText(AppUIManager.getLabelText(281483244011584L));
					box.show();
					Application.doEvents();

					IReportingManager reports = (IReportingManager)AppORB.proxyOf(IReportingManager.class);
					// Persists every page of the sheet before the recalculation, so the server
					// works with the settings currently shown rather than the last applied ones.
					propertySheet.save();
					// Sets the wait cursor again after the save.
					Cursor.WAIT.setCurrent();
					reports.calculateReports(dialog.getDate());
					// Reloads the settings cache and re-runs init() so the grid and the boolean
					// field show values as stored after the calculation.
					AppGeneralSettings.initialize(true);
					init();
				} catch (Throwable throwable) {
					AppUIManager.showErrorBox(throwable);
				} finally {
					box.close();
					oldCursor.setCurrent();
				}
			}

			dialog.dispose();
			dialog = null;
		}

		/**
		 * Tab title of this page.
		 */
		@Override public String getText() {
			return AppUIManager.getLabelText(244514824L);
		}
	}

	/**
	 * Public entry that runs the same handler as the sheet's Apply button, with an empty event.
	 */
	public void apply() {
		onApplyClick(Event.EMPTY);
	}

	/**
	 * initialize(true) must run before the pages are created, because each page constructor calls
	 * init() and reads from the settings cache. The client area grows by 70 pixels, and
	 * GeneralPage is added before Settings.
	 */
	public UIReportSettingsPropertySheet() {
		super();

		AppGeneralSettings.initialize(true);
		this.setText(AppUIManager.getLabelText(281479487553541L));
		this.setClientSize(this.getClientSize().x, (this.getClientSize().y + 70));
		super.setHelpButton(true);
		super.add(new GeneralPage(this));
		super.add(new Settings());
		this.setHelpContextID(51);
	}

	/**
	 * Non-static inner class because it uses the outer sheet's width and setWhatsThisHelpID.
	 */
	class Settings implements IAppPropertyPage {
		private ItemSettings itemSettingsServicecall;
		private ItemSettings itemSettingsProblem;
		private ItemSettings itemSettingsChange;
		private ItemSettings itemSettingsIncident;
		private ItemSettings itemSettingsWorkorder;
		private ItemSettings itemSettingsProject;

		public Control[] getControls() {
			return new Control[]{
				itemSettingsServicecall, itemSettingsProblem, itemSettingsChange, itemSettingsIncident, itemSettingsWorkorder, itemSettingsProject
			};
		}

		/**
		 * Six panels stacked top to bottom, each placed at the previous one's getBottom(), all as
		 * wide as the sheet minus 30 pixels and sharing one help ID; each gets its own item class,
		 * status class and three setting IDs.
		 */
		Settings() {
			// service call page
			itemSettingsServicecall = new ItemSettings(563019801L, 606535725L, 281483242307586L, 281483244011522L, 281483244011527L);
			itemSettingsServicecall.setLocation(0, 0);
			itemSettingsServicecall.setWidth(UIReportSettingsPropertySheet.this.getWidth() - 30);
			setWhatsThisHelpID(itemSettingsServicecall, 281483625562122L);

			// problem page
			itemSettingsProblem = new ItemSettings(717488173L, 717488236L, 281483242307591L, 281483244011532L, 281483244011537L);
			itemSettingsProblem.setLocation(itemSettingsServicecall.getLeft(), itemSettingsServicecall.getBottom());
			itemSettingsProblem.setWidth(itemSettingsServicecall.getWidth());
			setWhatsThisHelpID(itemSettingsProblem, 281483625562122L);

			// change page
			itemSettingsChange = new ItemSettings(724041768L, 724041777L, 281483242307596L, 281483244011542L, 281483244011547L);
			itemSettingsChange.setLocation(itemSettingsServicecall.getLeft(), itemSettingsProblem.getBottom());
			itemSettingsChange.setWidth(itemSettingsServicecall.getWidth());
			setWhatsThisHelpID(itemSettingsChange, 281483625562122L);

			// incident page
			itemSettingsIncident = new ItemSettings(743309320L, 743309330L, 281483242307601L, 281483244011552L, 281483244011557L);
			itemSettingsIncident.setLocation(itemSettingsServicecall.getLeft(), itemSettingsChange.getBottom());
			itemSettingsIncident.setWidth(itemSettingsServicecall.getWidth());
			setWhatsThisHelpID(itemSettingsIncident, 281483625562122L);

			// workorder page
			itemSettingsWorkorder = new ItemSettings(556859410L, 854589446L, 281483242307606L, 281483244011562L, 281483244011567L);
			itemSettingsWorkorder.setLocation(itemSettingsServicecall.getLeft(), itemSettingsIncident.getBottom());
			itemSettingsWorkorder.setWidth(itemSettingsServicecall.getWidth());
			setWhatsThisHelpID(itemSettingsWorkorder, 281483625562122L);

			// project page
			itemSettingsProject = new ItemSettings(281478598230022L, 281478598230027L, 281483242307611L, 281483244011572L, 281483244011577L);
			itemSettingsProject.setLocation(itemSettingsServicecall.getLeft(), itemSettingsWorkorder.getBottom());
			itemSettingsProject.setWidth(itemSettingsServicecall.getWidth());
			setWhatsThisHelpID(itemSettingsProject, 281483625562122L);

			// initialize
			init();
		}

		/**
		 * Saves every panel in the same order they are stacked; always returns true.
		 */
		public boolean apply() {
			itemSettingsServicecall.save();
			itemSettingsProblem.save();
			itemSettingsChange.save();
			itemSettingsIncident.save();
			itemSettingsWorkorder.save();
			itemSettingsProject.save();

			return true;
		}

		/**
		 * Reloads every panel from the settings cache, overwriting unsaved edits in the controls.
		 */
		public void init() {
			itemSettingsServicecall.init();
			itemSettingsProblem.init();
			itemSettingsChange.init();
			itemSettingsIncident.init();
			itemSettingsWorkorder.init();
			itemSettingsProject.init();
		}

		public String getText() {
			return AppUIManager.getLabelText(281483625562136L);
		}
	}

	/**
	 * Describes the sheet with the same label ID as the sheet title and the same icon name as the
	 * dialogs, and returns the sheet class as the one to create.
	 */
	public static class ExtenderInfo extends AppExtenderInfo {
		public String getDescription() {
			return AppUIManager.getLabelText(281479487553541L);
		}

		public long getLabelID() {
			return 281479487553541L;
		}

		public String getIconName() {
			return "ReportSettings";
		}

		public Class getExtenderClass() {
			return UIReportSettingsPropertySheet.class;
		}
	}
}
