/*
 * A UI cartridge for the Service Desk. Its constructor registers actions, data-window forms and
 * views, including two project views with start and end date fields and predecessor settings. It
 * also copies the current person's notification flags into the user resources. addExtensions
 * attaches form-event handlers to data windows, a view-changed handler to consoles and a settings
 * page to the general settings sheet. The form handlers react to entity events: a CMDB update
 * prompt for workorders, an incident prompt, reloading predecessor forms and a title-bar banner
 * built from two timestamps. setUserOptionsGeneral writes the same three notification flags back
 * to the person entity.
 */
package com.hp.itsm.common.ui;

import com.hp.ifc.rep.AppAbstractInfo;
import com.hp.ifc.rep.AppAttributeInfo;
import com.hp.ifc.rep.AppDictionary;
import com.hp.ifc.rep.AppEntityInfo;
import com.hp.ifc.rep.AppException;
import com.hp.ifc.rep.AppMsg;
import com.hp.ifc.rep.actions.AppActions;
import com.hp.ifc.rep.views.AppFieldInfo;
import com.hp.ifc.rep.views.AppFilterInfo;
import com.hp.ifc.rep.views.AppProjectViewInfo;
import com.hp.ifc.rep.views.AppViews;
import com.hp.ifc.rep.views.IAppViewInfo;
import com.hp.ifc.sys.AppSystem;
import com.hp.ifc.sys.AppTimeZone;
import com.hp.ifc.sys.AppVersionInfo;
import com.hp.ifc.types.AppCalendar;
import com.hp.ifc.types.AppOID;
import com.hp.ifc.ui.AppAbstractCartridge;
import com.hp.ifc.ui.AppConsole;
import com.hp.ifc.ui.AppCursor;
import com.hp.ifc.ui.AppDataFormManager;
import com.hp.ifc.ui.AppExtenderInfo;
import com.hp.ifc.ui.AppMessageBox;
import com.hp.ifc.ui.AppMultiUpdateErrorBox;
import com.hp.ifc.ui.AppUIManager;
import com.hp.ifc.ui.FormEvent;
import com.hp.ifc.ui.FormEventHandler;
import com.hp.ifc.ui.IAppDataWindow;
import com.hp.ifc.ui.IAppExtendable;
import com.hp.ifc.ui.ViewEvent;
import com.hp.ifc.ui.ViewEventHandler;
import com.hp.ifc.ui.cpl.AppGeneralSettingsPropertySheet;
import com.hp.ifc.util.AppLog;
import com.hp.ifc.util.AppUtilities;
import com.hp.ifc.util.marshal.AppAttributeSelection;
import com.hp.ifc.util.rscman.AppResourceManager;
import com.hp.ifc.wf.AppEntityEvent;
import com.hp.ifc.wf.AppEntityHome;
import com.hp.ifc.wf.IAppEntity;
import com.hp.ifc.wf.IAppEntitySet;
import com.hp.itsm.common.cl.ITSMUtilities;
import com.hp.itsm.configuration.cl.UICiStructureViewInfo;
import com.hp.itsm.configuration.ui.UIGenerateCiActionInfo;
import com.hp.itsm.servicedesk.cl.PredecessorRelUtilities;
import com.hp.itsm.servicedesk.cl.WFIncident;
import com.hp.itsm.servicedesk.cl.WFWorkorder;
import com.hp.itsm.servicedesk.ui.UICreateChangeActionInfo;
import com.hp.itsm.servicedesk.ui.UICreateIncidentActionInfo;
import com.hp.itsm.servicedesk.ui.UICreateProblemActionInfo;
import com.hp.itsm.servicedesk.ui.UICreateSubcontractServicecallActionInfo;
import com.hp.itsm.servicedesk.ui.UIOccasionalOutageForm;
import com.hp.itsm.servicedesk.ui.UIUpdateWorkorderPredecessorActionInfo;
import com.hp.itsm.servicedesk.ui.checklist.UIChecklistActionInfo;
import com.hp.itsm.slm.ui.UICreateOVISconfigurationfileActionInfo;
import com.ms.wfc.ui.Control;
import com.ms.wfc.ui.Cursor;
import com.ms.win32.User32;

public final class UICommon extends AppAbstractCartridge {

	/**
	 * Bound by method name to workflowEntityEvent; the same final instance is what
	 * removeExtensions detaches.
	 */
	private final FormEventHandler fehWorkflow = new FormEventHandler(this, "workflowEntityEvent");
	/**
	 * Bound to generalEntityEvent and attached to every data window that addExtensions receives.
	 */
	private final FormEventHandler fehGeneral = new FormEventHandler(this, "generalEntityEvent");

	/**
	 * Created lazily by the first console and then shared by every later console, so
	 * removeExtensions can detach the same instance from each one.
	 */
	private ViewEventHandler vehViewChanged;

	public static final String REVISION = "$Revision: 28 $";

	public void addExtensions(IAppExtendable webe) {
		try {
			if (  (webe instanceof IAppDataWindow)) {
				IAppDataWindow win = (IAppDataWindow)webe;
				win.addOnFormEvent(fehGeneral);
				// Only windows whose entity info is assignable from this OID get the title-bar
				// handler, on top of the general one.
				if (win.getEntityInfo().isAssignableFrom(new AppOID(555679794))) {
					win.addOnFormEvent(fehWorkflow);
				}
			} else if (webe instanceof AppConsole) {
				AppConsole console = (AppConsole)webe;
				// updateViewPane runs only when the handler is first created, not for each
				// console.
				if (vehViewChanged == null) {
					vehViewChanged = new ViewEventHandler(this, "viewpaneViewChanged");
					updateViewPane();
				}
				console.getViewPane().addOnViewChanged(vehViewChanged);
			} else if (webe instanceof AppGeneralSettingsPropertySheet) {
				AppGeneralSettingsPropertySheet ps = (AppGeneralSettingsPropertySheet)webe;
				ps.addPropertyPage(new UIGeneralSettings( ps));
			}
		} catch (Exception ex) {
			// Exceptions are logged, not propagated, so a failure after the general handler is
			// added leaves the window with that handler only.
			AppLog.log(ex);
		}
	}

	public void acceptDataObject(Object data, Object host) {}

	private void updateViewPane() {
	}

	/**
	 * Order matters: two attribute IDs pass at once; anything else needs a target entity; one
	 * attribute ID is refused before its target is checked; the rest pass only if the target is
	 * one of three entity IDs. Example: attribute 281478244990989 whose target is 555155484
	 * returns false, because the exclusion comes first.
	 */
	public boolean isOrHasEmailAttribute(AppAttributeInfo info) {
	  if(info.getID().longValue() == 757989457L)
	    return true;
    if(info.getID().longValue() == 735969295L)
      return true;
	  AppAbstractInfo tinfo = info.getEntityToInfo();
	  if(tinfo == null)
	    return false;
	  if(info.getID().longValue() == 281478244990989L)
	    return false;
    if(tinfo.getID().longValue() == 555155484L 
        || tinfo.getID().longValue() == 555155488L 
        || tinfo.getID().longValue() == 555679840L)
      return true;
		return false;
	}

	public UICommon() {
		super( new AppVersionInfo(
         1, 0, 0, //major, minor, build, 
         "Service Desk",
         AppSystem.getVersionInfo().getCompanyName(), //company
         "The Service Desk of " + AppSystem.getVersionInfo().getProductName(),
         AppSystem.getVersionInfo().getCopyright()));
      
    // Each action is registered once per cartridge construction.
    AppActions.addAction(new UIGenerateCiActionInfo());
    AppActions.addAction(new UIReplyActionInfo());
    AppActions.addAction(new UICloseActionInfo());
    AppActions.addAction(new UIChecklistActionInfo());
    AppActions.addAction(new UICreateSubcontractServicecallActionInfo());
    AppActions.addAction(new UICreateIncidentActionInfo());
    AppActions.addAction(new UICreateProblemActionInfo());
    AppActions.addAction(new UICreateChangeActionInfo());
    AppActions.addAction(new UIUpdateWorkorderPredecessorActionInfo());
    AppActions.addAction(new UICreateOVISconfigurationfileActionInfo());	
      
    // Maps data-window OIDs to the form classes that AppDataFormManager instantiates for them.
    AppDataFormManager.registerDataWindow(73987L, UICodeTextForm.class);
    AppDataFormManager.registerDataWindow(281481408479234L, UIPeriodicOutageForm.class);
    AppDataFormManager.registerDataWindow(281484306677771L, UIInboundEmailAddressDialog.class);
  
  
    AppDataFormManager.registerDataWindow(281481183297537L, UIOccasionalOutageForm.class);

    AppViews.addView(new UICiStructureViewInfo());

    // vid serves both as the view ID and as the first element of each field path below.
    AppOID vid = new AppOID(724041786);
    AppProjectViewInfo info = new AppProjectViewInfo( 
      new AppOID(724041768), //baseEntity
      vid,
      AppUIManager.getSession().getRoleInfo());
    // Two-element OID path; 70371 is used for the start date and 70372 for the end date, both with
    // the short date-time format.
    AppFieldInfo fi = new AppFieldInfo(new AppOID[]{new AppOID(724041786), new AppOID(70371)});
    fi.setDisplayFormat(8007/*LFORM_DATETIME_SHORT*/);
    info.setStartDate(fi);
    fi = new AppFieldInfo(new AppOID[]{new AppOID(724041786), new AppOID(70372)});
    fi.setDisplayFormat(8007/*LFORM_DATETIME_SHORT*/);
    info.setEndDate(fi);

		AppProjectViewInfo.PredecessorInfo pinfo = new AppProjectViewInfo
			.PredecessorInfo(281478685589508L, 281478685589511L, 281478685589509L);
	  // Predecessor info is applied to whatever AppViews returns for vid, and only if that is an
	  // AppProjectViewInfo.
	  AppViews.addView(info);
	  IAppViewInfo view = AppViews.getView(vid);
	  if(view instanceof AppProjectViewInfo)
	  	((AppProjectViewInfo)view).setPredecessorInfo(pinfo);

    // Second project view, built the same way with its own base entity, view ID and predecessor
    // attribute IDs.
    vid = new AppOID(281478669139983L);
    info = new AppProjectViewInfo( 
      new AppOID(281478598230022L), //baseEntity
      vid,
      AppUIManager.getSession().getRoleInfo());
    fi = new AppFieldInfo(new AppOID[]{new AppOID(281478669139983L), new AppOID(70371)});
    fi.setDisplayFormat(8007/*LFORM_DATETIME_SHORT*/);
    info.setStartDate(fi);
    fi = new AppFieldInfo(new AppOID[]{new AppOID(281478669139983L), new AppOID(70372)});
    fi.setDisplayFormat(8007/*LFORM_DATETIME_SHORT*/);
    info.setEndDate(fi);

		pinfo = new AppProjectViewInfo
			.PredecessorInfo(281478685130758L, 281478685130761L, 281478685130759L);
	  AppViews.addView(info);
	  view = AppViews.getView(vid);
	  if(view instanceof AppProjectViewInfo) {
	    ((AppProjectViewInfo)view).setPredecessorInfo(pinfo);
    }
    
    // With no current person the three resource properties are left untouched; these attribute IDs
    // match those written by setUserOptionsGeneral.
    IAppEntity ent = ITSMUtilities.getCurrentPersonEntity(AppUIManager.getSession());
    if(ent != null) {
      AppResourceManager resman = AppUIManager.getUserResources();
      resman.setProperty("Notification.FlashTrayIcon", new Boolean(ent.getValueAsBoolean(3599630341L/*FlashTrayIcon*/)));
      resman.setProperty("Notification.Email", new Boolean(ent.getValueAsBoolean(3599630340L/* Notification*/)));
      resman.setProperty("Notification.EmailApproval", new Boolean(ent.getValueAsBoolean(281484590120962L/* NotificationPredApp*/)));
    }
  }

	private final void generalEntityEvent(Object source, FormEvent e) {
		try {
			// A FormEvent whose data is not an AppEntityEvent, or whose source is not an
			// IAppDataWindow, throws here and is only logged.
			AppEntityEvent ee = (AppEntityEvent)e.data;
			IAppDataWindow win = (IAppDataWindow)source;
			IAppEntity ent = win.getEntity();

			switch(e.type) {
				case 11:
		      switch (ee.reason) {
				    case 13:
              if (ee.argument instanceof Throwable)
					      AppMessageBox.show((Throwable)ee.argument, null);
				      break;
					 	// if planned CIs are defined show an simple manage-dialog, eventually inform user if failed to update
				    case 10001:
					    // Reacts only when the first changed attribute is this one and the entity
					    // is a workorder with planned CI values.
					    if (ee.attribute[0].equals(854589449L)) {
                if ((ent instanceof WFWorkorder)) {
                 WFWorkorder workorder = (WFWorkorder)ent;
                 if (workorder.hasPlannedCiValues()) {
                   Cursor oldc = AppCursor.getCurrent();
                   try {
                     int res = AppUIManager.showMessageBox(281484378767543L,
                                                           281484378767545L,
                                                           260);
                     // Repaints the form so it is current before the possibly long CMDB update
                     // starts.
                     if (win instanceof Control) {
                       ((Control)win).update();
                     }

                     // Defaults to true, so any answer other than 6 marks the CMDB update as
                     // aborted.
                     boolean _abortSaveEdit = true;
                     if (res == 6) { //"YES" executes Cmd to update CIs
                       _abortSaveEdit = false;
                       Cursor.WAIT.setCurrent();
                     	 // A non-null result is shown in a multi-update error box titled with the
                     	 // dialog's label; a null result gives a plain message box instead.
                     	 IAppEntitySet rs = workorder.executeCMDBUpdate();
                     	 Cursor.DEFAULT.setCurrent();
                       if (rs != null) {
                         AppMultiUpdateErrorBox mueb = new AppMultiUpdateErrorBox(rs);
                         mueb.setText(AppDictionary.getInstance().getLabelText(281484378767545L));
                         mueb.showDialog();
                         mueb.dispose();
                         mueb = null;
                       }
                       else
                       	AppUIManager.showMessageBox(281484379423212L, null, 0);
                     }

                     // Either sets the abort flag or re-applies the changed value from
                     // ee.argument, then saves the workorder.
                     try {
                       if (_abortSaveEdit) // if the user pressed NO the CMDB update is marked as aborted
                         workorder.setValue(281484348096523L, Boolean.TRUE, false);
                       else
									       workorder.setValue(854589449L, ee.argument, false);
									    workorder.saveEdit();
                     } catch (AppException ae) {
                       // For error 18 a fresh copy is opened without the user's edits, and the
                       // same single change is applied and saved. Any other AppException is
                       // rethrown and ends in the outer error box.
                       if (ae.getId() == 18L) { //on this error reopen the entity and retry
                         IAppEntity clone = workorder.getHome().open(workorder.getID(),
													 new AppAttributeSelection(), false);
											 	// apply user-edit on the entity
                       	clone.beginEdit();
												if (_abortSaveEdit) // if the user pressed NO the CMDB update is marked as aborted
                           clone.setValue(281484348096523L, Boolean.TRUE, false);
                         else
													clone.setValue(854589449L, ee.argument, false);
												clone.saveEdit();
                       } else
                       	 ae.rethrow();
                     }
                   } catch (Throwable th) {
										AppUIManager.showErrorBox(th, null);
                   }
									 finally {
                    // Restores the cursor even when the update or the save fails.
                    AppCursor.setCurrent(oldc);
                   }
                 }
                }
					    }
					    break;
            case 10010:
              // Clears the incident attribute only after the user confirms with result 6.
              if( ee.attribute[0].equals(884867074L) && ent instanceof WFIncident) {
                  WFIncident incident = (WFIncident)ent;
                  try {
                    if (AppUIManager.showMessageBox(281484874481666L, 281484874481669L, 4) == 6) {
                      incident.setValue(281478535249927L, null);
                    }
                  } catch (Throwable th) {
                    AppUIManager.showErrorBox(th, null);
                  }
              }
              break;
            case 10020:
              // On confirmation, the changed entities are fetched before updateEntities(ent) runs.
              // Every open form whose entity ID matches one of them is refreshed; forms with no
              // entity are skipped.
              if (ee.argument instanceof Throwable) {
                int t = AppUIManager.showMessageBox((Throwable)ee.argument, null, 4);
                if (t == 6) {
                  IAppDataWindow[] forms = AppDataFormManager.getOpenedForms();
                  // reload the open forms of the affected predecessors
                  IAppEntity[] changedEntities = PredecessorRelUtilities.getChangedEntities();
                  PredecessorRelUtilities.updateEntities(ent);
                  for (int i = 0;i<forms.length;i++) {
                    for (int j = 0; j < changedEntities.length ; j++) {
                      if (forms[i].getEntity() != null && AppOID.equals(forms[i].getEntity().getID(), changedEntities[j].getID()) ) {
                        forms[i].getEntity().refreshEdit();
                      }
                    }
                  }
                }
              }
              break;
			  }
			  break;
			}
		} catch (Exception ex) {
			AppLog.log(ex);
		}
	}

	/**
	 * Delegates to updateViewPane for every view change on any console it is attached to.
	 */
	private void viewpaneViewChanged(Object sender, ViewEvent e) {
		updateViewPane();
	}

	static private void updateTitleBar(IAppDataWindow win, IAppEntity ent) {
		try {
			try {
				// Locks window redraw while the title changes; the outer finally always unlocks
				// with 0, even after an error.
				User32.LockWindowUpdate(win.getHandle());
				Double ltimed = (Double)ent.getValue(556335111L);
				Double lendd = (Double)ent.getValue(556335112L);
				// The banner shows only when the first timestamp is set and the second is null; in
				// every other case the title bar is hidden.
				if (ltimed != null && lendd == null) {
					AppCalendar timeStampd = new AppCalendar(ltimed.doubleValue());
					timeStampd = AppTimeZone.toLocalTime(timeStampd);
					// Both dates are in local time, and the integer division truncates toward
					// zero, so -1.5 units gives -1 and falls into the "prior one day" case.
					int diff = (int)((timeStampd.getDate().toLong(true) - AppTimeZone.getCurrentLocal().getDate().toLong(true))/864000000000L);
					switch (diff) {
						case -1://prior one day
							win.setTitle(AppUIManager.getLabelText(3641835524L));
							win.setTitleImage(AppUIManager.getIcon("SeverityWarning", 2)); //NOI18N
							break;
						case 0:  //today
							win.setTitle(AppUIManager.getLabelText(3641835526L));
							win.setTitleImage(AppUIManager.getIcon("SeverityInformative", 2)); //NOI18N
							break;
						case 1://tomorrow
							win.setTitle(AppUIManager.getLabelText(3641835525L));
							win.setTitleImage(AppUIManager.getIcon("SeverityInformative", 2)); //NOI18N
							break;
						// %1 receives the absolute day count: diff -3 gives "3" with a warning
						// icon, and diff 2 gives "2" with an informative icon.
						default: //end prior or later two or more days
							if (diff < 0) {
								win.setTitle(AppUtilities.replace(AppUIManager.getLabelText(4440522758L),"%1",""+(-diff),true));
								win.setTitleImage(AppUIManager.getIcon("SeverityWarning", 2)); //NOI18N
							} else {
								win.setTitle(AppUtilities.replace(AppUIManager.getLabelText(4440522757L),"%1",""+(diff),true));
								win.setTitleImage(AppUIManager.getIcon("SeverityInformative", 2)); //NOI18N
							}
						}
						win.setTitleBarVisible(true);
					} else {
					win.setTitleBarVisible(false);
        }
		    } catch (Throwable t) {
			  AppUIManager.showErrorBox(t);
		    }
		} finally {
			User32.LockWindowUpdate(0);
		}
	}

	/**
	 * Delegates entirely to ITSMUtilities for the given entity.
	 */
	public AppFilterInfo.AttributeItem[] getSpecialSearchFields(AppEntityInfo info) {
		return ITSMUtilities.getSpecialSearchFields(info);
  }

	/**
	 * This method returns an array of extender informations.
	 */
  public AppExtenderInfo[] getExtensions() {
  	// Returns a new array on each call with the mail, report and archive settings extenders.
  	return new AppExtenderInfo[]{
  	  new UIMailPropertySheet.ExtenderInfo(),
  	  new UIReportSettingsPropertySheet.ExtenderInfo(),
      new UIArchiveSettingsPropertySheet.ExtenderInfo()};
  }

  /**
   * Returns 0 for every data object and host.
   */
  public int supportsDataObject(Object data, Object host) {
  	return 0;
  }

	/**
	 * Detaches only the workflow handler from data windows, and the shared view handler from
	 * consoles.
	 */
	public void removeExtensions(IAppExtendable webe) {
  	if (webe instanceof IAppDataWindow) {
  	  ((IAppDataWindow)webe).removeOnFormEvent(fehWorkflow);
	  } else if (webe instanceof AppConsole) {
	  	(((AppConsole)webe).getViewPane()).removeOnViewChanged(vehViewChanged);
	  }
  }

	/**
	 * Event types 6 and 7 always refresh the banner. Type 11 with reason 1 refreshes it only when
	 * the first changed attribute is one of the two timestamps updateTitleBar reads;
	 * updateTitleBar catches its own errors.
	 */
	private final void workflowEntityEvent(Object source, FormEvent e) {
	  IAppDataWindow win = (IAppDataWindow)source;
	  IAppEntity ent = win.getEntity();
		AppEntityEvent ee = (AppEntityEvent)e.data;
		switch(e.type) {
			case 6:
			case 7:
			  updateTitleBar(win, ent);
				break;
			case 11:
		  	switch(ee.reason) {
			  	case 1:
						if (ee.attribute[0].equals(556335111L)) {
				  		updateTitleBar(win, ent);
						} else if (ee.attribute[0].equals(556335112L)) {
					  	updateTitleBar(win, ent);
						}
						break;
			  	}
			  	break;
		}
	}

	private final void notifyEntityEvent(Object source, FormEvent e) {
		try {
			AppEntityEvent ee = (AppEntityEvent)e.data;
			switch(e.type) {
				case 11:
		      switch (ee.reason) {
					case 13:
            Long l = (Long)ee.argument;
            AppMsg.create(l.longValue());
						break;
					}
				break;
			}
		} catch (Exception ex) {
			AppLog.log(ex);
		}
	}

  /**
   * Does nothing when there is no current person. Otherwise it opens that person, sets the three
   * flags as given (nulls included) and saves only if something changed.
   */
  public static void setUserOptionsGeneral(Boolean notification, Boolean displayFlashing, Boolean notificationPredApproval) {
    AppEntityHome home = AppUIManager.getSession().getEntityHome(new AppOID(555155484));
    AppOID id = ITSMUtilities.getCurrentPerson(AppUIManager.getSession());
    if(id != null) {
       IAppEntity ent = home.open(id, new AppAttributeSelection(), false);
       ent.beginEdit();
       ent.setValue(3599630340L, notification);
       ent.setValue(3599630341L, displayFlashing);
       ent.setValue(281484590120962L, notificationPredApproval);
       if(ent.isChanged())
         ent.saveEdit();
    }
  }
}
