/*
 * Builds a tabbed mail-configuration property sheet. One page edits scalar mail settings, and five
 * grid pages edit entity sets. GeneralPage reads its fields from AppGeneralSettings in init() and
 * writes them back under the same keys in apply(). Each grid page queries its entity set through
 * the entity's default view and saves it in apply() only when it changed. Every page calls init()
 * from its own constructor, so the data is loaded while the sheet is being assembled. ExtenderInfo
 * describes the sheet to the extender mechanism.
 */
package com.hp.itsm.common.ui;

import com.hp.ifc.io.AppFile;
import com.hp.ifc.rep.AppEntityInfo;
import com.hp.ifc.rep.AppGeneralSettings;
import com.hp.ifc.rep.AppMailAccount;
import com.hp.ifc.rep.AppObjectModel;
import com.hp.ifc.rep.views.IAppViewInfo;
import com.hp.ifc.sys.AppSystem;
import com.hp.ifc.types.AppOID;
import com.hp.ifc.ui.AppButton;
import com.hp.ifc.ui.AppDataViewManager;
import com.hp.ifc.ui.AppDialog;
import com.hp.ifc.ui.AppExtenderInfo;
import com.hp.ifc.ui.AppPropertySheet;
import com.hp.ifc.ui.AppUIManager;
import com.hp.ifc.ui.IAppPropertyPage;
import com.hp.ifc.ui.fld.AppBooleanField;
import com.hp.ifc.ui.fld.AppEditField;
import com.hp.ifc.ui.fld.AppGridPaneField;
import com.hp.ifc.ui.fld.AppNumberField;
import com.hp.ifc.util.AppUtilities;
import com.hp.ifc.util.marshal.AppWhere;
import com.hp.ifc.wf.IAppEntitySet;
import com.ms.wfc.core.Event;
import com.ms.wfc.core.EventHandler;
import com.ms.wfc.ui.Control;
import com.ms.wfc.ui.Cursor;
import com.ms.wfc.ui.GroupBox;

/**
 * The whole sheet is assembled in this constructor; pages are added in the order listed below.
 */
public class UIMailPropertySheet extends AppPropertySheet
{
	public UIMailPropertySheet()
	{
		// This must run before any page is created: GeneralPage's constructor ends with init(),
		// which reads values through AppGeneralSettings, so moving this call after the add() calls
		// would make those reads happen first.
		AppGeneralSettings.initialize(true);
		
		setText(AppUIManager.getLabelText(77009L));
		setHelpButton( true );

		// GeneralPage is the only static nested page, so it gets the sheet explicitly to register
		// what's-this help IDs; the other pages are inner classes and hold an implicit reference
		// to the sheet.
		this.add(new GeneralPage(this));
		this.add(new InboundEmailAddresses());
		this.add(new CommandsPage());
		this.add(new TemplatesPage());
		this.add(new AccessFilter());
		this.add(new MailPriorityMapping());
		
		setHelpContextID(17);
	}
	
	/*
	 * hier kommen nun die einzelnen Eigenschaftsblätter
	 */
   
	static class GeneralPage implements IAppPropertyPage 
	{
		/**
		 * Only top-level controls are returned; bUseNewCommand and the outbound fields are shown
		 * through the two group boxes they were added to, while the three log and debug fields sit
		 * directly on the page.
		 */
		public Control[] getControls()
		{
			return new Control[] {gbInbound, gbOutbound, eEmailAddressLogMails, eEmailAddressLogWrongMails, bMailDebug };
		}
	
		private final GroupBox gbInbound;
		/**
		 * Lives inside gbInbound, so its location is relative to that group box.
		 */
		private final AppBooleanField bUseNewCommand;
		
		private final GroupBox gbOutbound;
		private final AppEditField eOutboundServer;
		private final AppNumberField iOutboundPort;
		private final AppEditField eFromAddress;
		private final AppEditField eFromAlias;
		private final AppEditField eReplyTo;
		private final AppEditField eCharacterSet;
		private final AppBooleanField bUseBase64Encoding;
		/**
		 * Opens MailForm and sends a test mail with the current settings; wired by name in the
		 * constructor.
		 */
		private final AppButton bSendMail;
		private final AppEditField eEmailAddressLogMails;
		private final AppEditField eEmailAddressLogWrongMails;
		private final AppBooleanField bMailDebug;
		
		/**
		 * Controls are stacked vertically, each placed margin below the previous one's bottom. For
		 * example, gbInbound at y=5 with height 40 ends at 45, so gbOutbound starts at 50 and ends
		 * at 260, and eEmailAddressLogMails starts at 265. Resizing an earlier control shifts
		 * every later one. init() runs last, so fields exist before values are set.
		 */
		GeneralPage(UIMailPropertySheet propertySheet)
		{
			this.gbInbound = new GroupBox();
			this.bUseNewCommand = new AppBooleanField();
			
			this.gbOutbound = new GroupBox();
			this.eOutboundServer = new AppEditField();
			this.iOutboundPort = new AppNumberField();
			this.eFromAddress = new AppEditField();
			this.eFromAlias = new AppEditField();
			this.eReplyTo = new AppEditField();
			this.eCharacterSet = new AppEditField();
			this.bUseBase64Encoding = new AppBooleanField();
			this.bSendMail = new AppButton();
			this.eEmailAddressLogMails = new AppEditField();
			this.eEmailAddressLogWrongMails = new AppEditField();
			this.bMailDebug = new AppBooleanField();

			int margin = 5;
			// Base width for page-level controls; controls inside a group box use w-25 or w-15
			// relative to the box's left edge.
			int w = IAppPropertyPage.PAGESIZE.x - 20;
			
			gbInbound.setLocation(margin, margin);
			gbInbound.setText(AppUIManager.getCaptionText(281484366446596L, false));
			gbInbound.setSize(w, 40);
			gbInbound.setAnchor(5);
			
			bUseNewCommand.setLocation(margin, 20);
			bUseNewCommand.setWidth(w - 25);
			bUseNewCommand.setAnchor(5);
			bUseNewCommand.setText(AppUIManager.getCaptionText(281484378636291L, false));

			gbInbound.add(bUseNewCommand);
			
			gbOutbound.setLocation(margin, gbInbound.getBottom() + margin);
			gbOutbound.setText(AppUIManager.getCaptionText(281484366446594L, false));
			gbOutbound.setSize(w, 210);
			gbOutbound.setAnchor(5);
			
			eOutboundServer.setLocation(margin, 15);
			eOutboundServer.setWidth(w - 15);
			eOutboundServer.setAnchor(5);
			eOutboundServer.setText(AppUIManager.getCaptionText(281484364677133L, false));
			propertySheet.setWhatsThisHelpID(this.eOutboundServer, 281484364677150L);
			gbOutbound.add(eOutboundServer);
	
			// Each following outbound field copies the left edge and width of eOutboundServer and
			// starts margin below the previous field, so moving or resizing the server field moves
			// the whole column.
			iOutboundPort.setLocation(eOutboundServer.getLeft(), eOutboundServer.getBottom() + margin);
			iOutboundPort.setWidth(eOutboundServer.getWidth());
			iOutboundPort.setAnchor(5);
			iOutboundPort.setText(AppUIManager.getCaptionText(281484364677130L, false));
			propertySheet.setWhatsThisHelpID(this.iOutboundPort, 281484364677148L);			
			gbOutbound.add(iOutboundPort);

			eFromAddress.setLocation(eOutboundServer.getLeft(), iOutboundPort.getBottom() + margin);
			eFromAddress.setWidth(eOutboundServer.getWidth());
			eFromAddress.setAnchor(5);
			eFromAddress.setText(AppUIManager.getCaptionText(281484364677136L, false));
			propertySheet.setWhatsThisHelpID(this.eFromAddress, 281484364677152L);			
			gbOutbound.add(eFromAddress);

			eFromAlias.setLocation(eOutboundServer.getLeft(), eFromAddress.getBottom() + margin);
			eFromAlias.setWidth(eOutboundServer.getWidth());
			eFromAlias.setAnchor(5);
			eFromAlias.setText(AppUIManager.getCaptionText(281484364677139L, false));
			propertySheet.setWhatsThisHelpID(this.eFromAlias, 281484364677154L);			
			gbOutbound.add(eFromAlias);

			eReplyTo.setLocation(eOutboundServer.getLeft(), eFromAlias.getBottom() + margin);
			eReplyTo.setWidth(eOutboundServer.getWidth());
			eReplyTo.setAnchor(5);
			eReplyTo.setText(AppUIManager.getCaptionText(281484364677142L, false));
			propertySheet.setWhatsThisHelpID(this.eReplyTo, 281484364677156L);			
			gbOutbound.add(eReplyTo);
			
			eCharacterSet.setLocation(eOutboundServer.getLeft(), eReplyTo.getBottom() + margin);
			eCharacterSet.setWidth(eOutboundServer.getWidth());
			eCharacterSet.setAnchor(5);
			// This field and the checkbox below use the ID overload of setText directly and get no
			// what's-this help ID, unlike the other outbound fields.
			eCharacterSet.setText(281479627014276L);
			gbOutbound.add(eCharacterSet);
			
			bUseBase64Encoding.setLocation(eOutboundServer.getLeft(), eCharacterSet.getBottom() + margin);
			// Fixed width so that bSendMail, placed 5 pixels right of this checkbox's right edge
			// with the same top, shares its row.
			bUseBase64Encoding.setWidth(268);
			bUseBase64Encoding.setAnchor(5);
			bUseBase64Encoding.setText(281479627014280L);
			gbOutbound.add(bUseBase64Encoding);
			
			bSendMail.setText(281479627014283L, true);
			bSendMail.setLocation(bUseBase64Encoding.getRight() + 5, bUseBase64Encoding.getTop());
			// The handler is bound by the method name string, so renaming sendMail means changing
			// this string as well; the compiler will not catch a mismatch.
			bSendMail.addOnClick(new EventHandler(this, "sendMail"));
			bSendMail.setWidth(110);
			
			gbOutbound.add(bSendMail);

			// Added to no group box; this field and the two below are returned by getControls and
			// positioned relative to the page.
			eEmailAddressLogMails.setLocation(margin, gbOutbound.getBottom() + margin);
			eEmailAddressLogMails.setSize(w, 40);
			eEmailAddressLogMails.setAnchor(5);
			eEmailAddressLogMails.setText(281484306677769L);
			eEmailAddressLogMails.setOrientation(1);
			propertySheet.setWhatsThisHelpID(this.eEmailAddressLogMails, 281484364677158L);			

			eEmailAddressLogWrongMails.setLocation(margin, eEmailAddressLogMails.getBottom() + margin);
			eEmailAddressLogWrongMails.setAnchor(5);
			// Takes its height from the log-mails field so both multi-line fields match.
			eEmailAddressLogWrongMails.setSize(w, eEmailAddressLogMails.getHeight());
			eEmailAddressLogWrongMails.setText(AppUIManager.getCaptionText(281484306677766L, false));
			eEmailAddressLogWrongMails.setOrientation(1);
			eEmailAddressLogWrongMails.getLabel().setWidth(w);
			propertySheet.setWhatsThisHelpID(this.eEmailAddressLogWrongMails, 281484364677160L);			

			bMailDebug.setLocation(margin, eEmailAddressLogWrongMails.getBottom() + margin);
			bMailDebug.setWidth(w);
			bMailDebug.setAnchor(5);
			bMailDebug.setText(AppUIManager.getCaptionText(281484364677124L, false));
			propertySheet.setWhatsThisHelpID(this.bMailDebug, 281484364677144L);			
			
			this.init();
		}
		
		/**
		 * Runs only when the dialog returns 1; any other result skips sending but still resets the
		 * cursor. apply() stores every field of this page as settings before the default mail
		 * account is fetched. A temporary attachment is written, sent and deleted in an inner
		 * finally, even when sending throws. Any Throwable from the dialog, saving, writing or
		 * sending ends up in an error box.
		 */
		private void sendMail(Object sender, Event e)
		{
			try 
			{
			    MailForm dlg = new MailForm(this);
			    if (dlg.showDialog() == 1) 
			    {
					Cursor.WAIT.setCurrent();
					// alle aktuellen Daten setzen
					this.apply();
					
					// Muster Anhang schreiben
					String fileName = AppSystem.getTempFolder() + "testAttachment.txt";
					// The attachment name is the temp folder string followed by a fixed file name,
					// and the same name is used for sending and deleting.
					AppUtilities.writeToFile(fileName, new StringBuffer("Attachment test"));
	 
					//  jetzt mail senden
					try
					{
						// Recipient comes from the dialog; the second argument is null, the two
						// text arguments are label texts, and the temp file is the only
						// attachment.
						AppMailAccount.getDefaultMailAccount().sendMail(dlg.getTo(), null, AppUIManager.getLabelText(281479627014286L),
								AppUIManager.getLabelText(281479627014289L), 0, new String[] { fileName });
					}
					finally
					{
						// Muster Anhang wieder loeschen
						AppFile.delete(fileName);
					}
				}
		    } 
			catch (Throwable t) 
			{
				AppUIManager.showErrorBox(t);
					
			} finally 
			{
				// The cursor is reset in the outer finally, so it returns to default after
				// success, failure or a dismissed dialog.
				Cursor.DEFAULT.setCurrent();
			}	
		}
		
		/**
		 * Writes each field under the same key init() reads it from, using the current session. It
		 * does no validation and always returns true. A new setting needs a matching line here and
		 * in init(), with identical keys.
		 */
		public boolean apply()
		{
			AppGeneralSettings.saveStringSetting(AppUIManager.getSession(), 281484364677132L, this.eOutboundServer.getValueAsString());
			// The port is stored as an int taken from the number field; the other values are
			// stored as strings or booleans.
			AppGeneralSettings.saveIntSetting(AppUIManager.getSession(), 281484364677129L, this.iOutboundPort.getValueAsInt());
			AppGeneralSettings.saveStringSetting(AppUIManager.getSession(), 281484364677135L, this.eFromAddress.getValueAsString());
			AppGeneralSettings.saveStringSetting(AppUIManager.getSession(), 281484364677138L, this.eFromAlias.getValueAsString());
			AppGeneralSettings.saveStringSetting(AppUIManager.getSession(), 281484364677141L, this.eReplyTo.getValueAsString());
			AppGeneralSettings.saveStringSetting(AppUIManager.getSession(), 281484306677768L, this.eEmailAddressLogMails.getValueAsString());
			AppGeneralSettings.saveStringSetting(AppUIManager.getSession(), 281484306677765L, this.eEmailAddressLogWrongMails.getValueAsString());
			AppGeneralSettings.saveBooleanSetting(AppUIManager.getSession(), 281484364677123L, this.bMailDebug.getValueAsBoolean());
			AppGeneralSettings.saveBooleanSetting(AppUIManager.getSession(), 281484378636290L, this.bUseNewCommand.getValueAsBoolean());
			AppGeneralSettings.saveBooleanSetting(AppUIManager.getSession(), 281479627014279L, this.bUseBase64Encoding.getValueAsBoolean());
			AppGeneralSettings.saveStringSetting(AppUIManager.getSession(), 281479627014275L, this.eCharacterSet.getValueAsString());
			return true;
		}
		
		/**
		 * Mirrors apply(): each key read here is written there. Ints and booleans are wrapped in
		 * Integer and Boolean because setValue takes objects. It is called once from the
		 * constructor and may be called again to reload the stored values.
		 */
		public void init()
		{
			this.eOutboundServer.setValue(AppGeneralSettings.getValueAsString(281484364677132L));
			this.iOutboundPort.setValue(new Integer(AppGeneralSettings.getValueAsInt(281484364677129L)));
			this.eFromAddress.setValue(AppGeneralSettings.getValueAsString(281484364677135L));
			this.eFromAlias.setValue(AppGeneralSettings.getValueAsString(281484364677138L));
			this.eReplyTo.setValue(AppGeneralSettings.getValueAsString(281484364677141L));
			this.eEmailAddressLogWrongMails.setValue(AppGeneralSettings.getValueAsString(281484306677765L));
			this.eEmailAddressLogMails.setValue(AppGeneralSettings.getValueAsString(281484306677768L));
			this.bMailDebug.setValue(new Boolean(AppGeneralSettings.getValueAsBoolean(281484364677123L)));
			this.bUseNewCommand.setValue(new Boolean(AppGeneralSettings.getValueAsBoolean(281484378636290L)));
			this.bUseBase64Encoding.setValue(new Boolean(AppGeneralSettings.getValueAsBoolean(281479627014279L)));
			this.eCharacterSet.setValue(AppGeneralSettings.getValueAsString(281479627014275L));
		}
		
		public String getText()
		{
			return AppUIManager.getLabelText(244514824L);
		}
		
		/**
		 * Minimal dialog with a single address field whose value sendMail reads through getTo()
		 * after the dialog closes.
		 */
		private static class MailForm extends AppDialog 
		{
			private final AppEditField to;
			
			public MailForm(GeneralPage generalPage) 
			{
			    this.to = new AppEditField();

			    this.setIcon("Mail");
			    this.setText("New Mail");
			    this.setResizable(true);
			    
			    this.setSize(300, 100);
			    // w is derived after setSize, so with the 300-pixel width set above the field gets
			    // 300 - 20 = 280 pixels.
			    int l = 10, t = 10, w = this.getWidth() - 20;
			    
			    to.setLocation(l , t);
			    to.setWidth(w);
			    to.setAnchor(13);
			    to.setText(AppUIManager.getCaptionText(1000111L, false));

			    this.add(to);
			}

			/**
			 * Returns the raw field text without checking it; sendMail passes it straight on as
			 * the recipient.
			 */
			public String getTo()
			{
			    return this.to.getValueAsString();
			}
			
		}
	}
	
	/**
	 * Single-grid page for one entity set; CommandsPage, TemplatesPage and MailPriorityMapping
	 * follow the same init and apply pattern with a different entity.
	 */
	class InboundEmailAddresses implements IAppPropertyPage 
	{
		public Control[] getControls()
		{
			return new Control[] {gridPaneField };
		}
	
		private final AppGridPaneField gridPaneField;
		/**
		 * Replaced on every init(); apply() dereferences it, so it relies on init() having run,
		 * which the constructor guarantees.
		 */
		private IAppEntitySet entitySet;

		InboundEmailAddresses()
		{
			this.gridPaneField = new AppGridPaneField();

			gridPaneField.setLocation(10, 5);
			gridPaneField.setSize(IAppPropertyPage.PAGESIZE.x - 25, IAppPropertyPage.PAGESIZE.y - 40);
			gridPaneField.setAnchor(5);
			
			// The entity info set on the grid here drives everything in init(): the default view,
			// the entity home and the query.
			AppEntityInfo ei = AppObjectModel.getEntityInfo(new AppOID(281484306677771L));		
			gridPaneField.setEntityInfo(ei);
			
			init();
		}

		/**
		 * Saves only when the set reports changes and returns true in either case.
		 */
		public boolean apply()
		{
			if(entitySet.isChanged())
				entitySet.saveChanges();
			return true;
		}
		
		public void init()
		{
			// Uses the entity's default view as the attribute selection and an AppWhere with no
			// conditions added. The resulting set is both shown in the grid and kept for apply().
			IAppViewInfo view = AppDataViewManager.getDefaultView(gridPaneField.getEntityInfo());	
			entitySet = AppUIManager.getEntityHome(gridPaneField.getEntityInfo().getID()).find(
				view.toAttributeSelection(), new AppWhere());

			gridPaneField.setValue(entitySet);
		}
		
		public String getText()
		{
			return AppUIManager.getLabelText(281484330532872L);
		}
	}
	
	/**
	 * Same grid page as InboundEmailAddresses, but with the grid's button row restricted.
	 */
	class CommandsPage implements IAppPropertyPage 
	{
		public Control[] getControls()
		{
			return new Control[] {gridPaneField };
		}
	
		private final AppGridPaneField gridPaneField;
		private IAppEntitySet entitySet;

		CommandsPage()
		{
			this.gridPaneField = new AppGridPaneField();

			gridPaneField.setLocation(10, 5);
			gridPaneField.setSize(IAppPropertyPage.PAGESIZE.x - 25, IAppPropertyPage.PAGESIZE.y - 40);
			gridPaneField.setAnchor(5);
			
			AppEntityInfo ei = AppObjectModel.getEntityInfo(new AppOID(281484260934366L));		
			gridPaneField.setEntityInfo(ei);
			// Only the third of the seven button flags is true; the rest are hidden.
			gridPaneField.setButtonsVisible(false, false, true, false, false, false, false);
			
			init();
		}

		public boolean apply()
		{
			if(entitySet.isChanged())
				entitySet.saveChanges();
			return true;
		}
		
		public void init()
		{
			IAppViewInfo view = AppDataViewManager.getDefaultView(gridPaneField.getEntityInfo());	
			entitySet = AppUIManager.getEntityHome(gridPaneField.getEntityInfo().getID()).find(
				view.toAttributeSelection(), new AppWhere());

			gridPaneField.setValue(entitySet);
		}
		
		public String getText()
		{
			return AppUIManager.getLabelText(281484330532870L);
		}
	}
	
	/**
	 * Same restricted-button grid page as CommandsPage, over a different entity.
	 */
	class TemplatesPage implements IAppPropertyPage 
	{
		public Control[] getControls()
		{
			return new Control[] {gridPaneField };
		}
	
		private final AppGridPaneField gridPaneField;
		private IAppEntitySet entitySet;

		TemplatesPage()
		{
			this.gridPaneField = new AppGridPaneField();

			gridPaneField.setLocation(10, 5);
			gridPaneField.setSize(IAppPropertyPage.PAGESIZE.x - 25, IAppPropertyPage.PAGESIZE.y - 40);
			gridPaneField.setAnchor(5);
			
			AppEntityInfo ei = AppObjectModel.getEntityInfo(new AppOID(281484263424002L));		
			gridPaneField.setEntityInfo(ei);
			gridPaneField.setButtonsVisible(false, false, true, false, false, false, false);
			
			init();
		}

		public boolean apply()
		{
			if(entitySet.isChanged())
				entitySet.saveChanges();
			return true;
		}
		
		public void init()
		{
			IAppViewInfo view = AppDataViewManager.getDefaultView(gridPaneField.getEntityInfo());	
			entitySet = AppUIManager.getEntityHome(gridPaneField.getEntityInfo().getID()).find(
				view.toAttributeSelection(), new AppWhere());

			gridPaneField.setValue(entitySet);
		}
		
		public String getText()
		{
			return AppUIManager.getLabelText(281484330532868L);
		}
	}
	
	/**
	 * Two stacked grids, each with its own entity set, loaded in init() and saved independently in
	 * apply().
	 */
	class AccessFilter implements IAppPropertyPage 
	{
		public Control[] getControls()
		{
			return new Control[] {oFilterAllowed, oFilterDenied};
		}
	
		private final AppGridPaneField oFilterAllowed;
		private IAppEntitySet esFilterAllowed;
		private final AppGridPaneField oFilterDenied;
		private IAppEntitySet esFilterDenied;

		AccessFilter()
		{
			this.oFilterAllowed = new AppGridPaneField();
			this.oFilterDenied = new AppGridPaneField();

			oFilterAllowed.setLocation(10, 10);
			// Integer division halves the remaining height; oFilterDenied copies this height, so
			// both grids always match.
			oFilterAllowed.setSize(IAppPropertyPage.PAGESIZE.x - 25, (IAppPropertyPage.PAGESIZE.y - 70) / 2);
			oFilterAllowed.setAnchor(5);
			
			AppEntityInfo ei = AppObjectModel.getEntityInfo(new AppOID(281484328829661L));		
			oFilterAllowed.setEntityInfo(ei);
			
			// The denied grid gets its separator and caption here, while the allowed grid gets
			// them in init(), so only the allowed grid's caption is reset when init() runs again.
			this.oFilterDenied.setShowSeparator(true);
			// Placed 15 pixels below the allowed grid's bottom, using its left edge.
			oFilterDenied.setLocation(oFilterAllowed.getLeft(), oFilterAllowed.getBottom() + 15);
			oFilterDenied.setSize(oFilterAllowed.getWidth(), oFilterAllowed.getHeight());
			oFilterDenied.setAnchor(5);
					
			ei = AppObjectModel.getEntityInfo(new AppOID(281484328829665L));		
			oFilterDenied.setEntityInfo(ei);
			oFilterDenied.setText(ei.getText());
			
			init();
		}

		/**
		 * If saving the allowed set throws, the denied set is not saved in that call, because the
		 * exception leaves the method first.
		 */
		public boolean apply()
		{
			if(esFilterAllowed.isChanged())
				esFilterAllowed.saveChanges();
			if(esFilterDenied.isChanged())
				esFilterDenied.saveChanges();
			return true;
		}
		
		public void init()
		{
			IAppViewInfo view = AppDataViewManager.getDefaultView(oFilterAllowed.getEntityInfo());	
			esFilterAllowed = AppUIManager.getEntityHome(oFilterAllowed.getEntityInfo().getID()).find(
				view.toAttributeSelection(), new AppWhere());
			oFilterAllowed.setValue(esFilterAllowed);
			oFilterAllowed.setShowSeparator(true);
			oFilterAllowed.setText(oFilterAllowed.getEntityInfo().getText());

			view = AppDataViewManager.getDefaultView(oFilterDenied.getEntityInfo());	
			esFilterDenied = AppUIManager.getEntityHome(oFilterDenied.getEntityInfo().getID()).find(
				view.toAttributeSelection(), new AppWhere());
			oFilterDenied.setValue(esFilterDenied);
		}
		
		public String getText()
		{
			return AppUIManager.getLabelText(281484330532866L);
		}
	}
	
	/**
	 * Same restricted-button grid page as CommandsPage; its entity and label use their own IDs.
	 */
	class MailPriorityMapping implements IAppPropertyPage 
	{
		public Control[] getControls()
		{
			return new Control[] {gridPaneField };
		}
	
		private final AppGridPaneField gridPaneField;
		private IAppEntitySet entitySet;

		MailPriorityMapping()
		{
			this.gridPaneField = new AppGridPaneField();

			gridPaneField.setLocation(10, 5);
			gridPaneField.setSize(IAppPropertyPage.PAGESIZE.x - 25, IAppPropertyPage.PAGESIZE.y - 40);
			gridPaneField.setAnchor(5);
			
			AppEntityInfo ei = AppObjectModel.getEntityInfo(new AppOID(80123L));		
			gridPaneField.setEntityInfo(ei);
			gridPaneField.setButtonsVisible(false, false, true, false, false, false, false);
			
			init();
		}

		public boolean apply()
		{
			if(entitySet.isChanged())
				entitySet.saveChanges();
			return true;
		}
		
		public void init()
		{
			IAppViewInfo view = AppDataViewManager.getDefaultView(gridPaneField.getEntityInfo());	
			entitySet = AppUIManager.getEntityHome(gridPaneField.getEntityInfo().getID()).find(
				view.toAttributeSelection(), new AppWhere());

			gridPaneField.setValue(entitySet);
		}
		
		public String getText()
		{
			return AppUIManager.getLabelText(80126L);
		}
	}
	

	/**
	 * Supplies the description label, label ID, icon name and target class that describe this
	 * sheet as an extender.
	 */
	public static class ExtenderInfo extends AppExtenderInfo
	{
		public String getDescription()
		{
			return AppUIManager.getLabelText(3983933467L);
		}

		public long getLabelID()
		{
			return 3983933459L;
		}

		public String getIconName()
		{
			return "Mail";
		}

		/**
		 * Points the extender at this sheet class; the sheet declares only its public no-argument
		 * constructor.
		 */
		public Class getExtenderClass()
		{
			return UIMailPropertySheet.class;
		}
	}

}
