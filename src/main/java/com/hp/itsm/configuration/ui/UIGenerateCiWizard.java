package com.hp.itsm.configuration.ui;

import com.hp.ifc.rep.AppAttributeInfo;
import com.hp.ifc.rep.AppEntityInfo;
import com.hp.ifc.rep.AppException;
import com.hp.ifc.rep.AppGeneralSettings;
import com.hp.ifc.rep.AppMsg;
import com.hp.ifc.rep.AppObjectModel;
import com.hp.ifc.rep.templates.AppTemplateInfo;
import com.hp.ifc.rep.templates.AppTemplates;
import com.hp.ifc.sys.AppSystem;
import com.hp.ifc.types.AppDataTypes;
import com.hp.ifc.types.AppInteger;
import com.hp.ifc.types.AppOID;
import com.hp.ifc.ui.AppButton;
import com.hp.ifc.ui.AppCursor;
import com.hp.ifc.ui.AppDataDialog;
import com.hp.ifc.ui.AppListView;
import com.hp.ifc.ui.AppMessageBox;
import com.hp.ifc.ui.AppStaticText;
import com.hp.ifc.ui.AppUIManager;
import com.hp.ifc.ui.AppWizard;
import com.hp.ifc.ui.IAppDataField;
import com.hp.ifc.ui.IAppDataWindow;
import com.hp.ifc.ui.fld.AppComboBoxField;
import com.hp.ifc.ui.fld.AppEditField;
import com.hp.ifc.ui.fld.AppMemoField;
import com.hp.ifc.ui.fld.AppNumberField;
import com.hp.ifc.util.AppDebug;
import com.hp.ifc.util.AppUtilities;
import com.hp.ifc.util.marshal.AppAttributeSelection;
import com.hp.ifc.util.marshal.AppCriterium;
import com.hp.ifc.util.marshal.AppWhere;
import com.hp.ifc.wf.AppEntity;
import com.hp.ifc.wf.AppEntityHome;
import com.hp.ifc.wf.AppSession;
import com.hp.ifc.wf.IAppEntity;
import com.hp.ifc.wf.IAppEntitySet;
import com.hp.itsm.configuration.cl.WFCiComponents;
import com.hp.itsm.configuration.cl.WFConfiguration;
import com.ms.wfc.core.CancelEvent;
import com.ms.wfc.core.CancelEventHandler;
import com.ms.wfc.core.Event;
import com.ms.wfc.core.EventHandler;
import com.ms.wfc.ui.Animation;
import com.ms.wfc.ui.CheckBox;
import com.ms.wfc.ui.Color;
import com.ms.wfc.ui.ComboBox;
import com.ms.wfc.ui.ContextMenu;
import com.ms.wfc.ui.Control;
import com.ms.wfc.ui.Cursor;
import com.ms.wfc.ui.Edit;
import com.ms.wfc.ui.Label;
import com.ms.wfc.ui.ListItem;
import com.ms.wfc.ui.RadioButton;
import com.ms.wfc.util.List;

/** ****************************************************************************************************************
 * This class implements the GenerateCi Wizard.
 * The wizard is used to automatically generate one or more CIs.
 * It works like this:
 * 1. Choose a template
 * 2. Amount
 * 3. Searchcode format
 * 4. Create CIs
 *           
 *******************************************************************************************************************
 */
public final class UIGenerateCiWizard extends AppWizard{
               
	/** 
     * This constant holds the class version information.
     */
    public static final String REVISION = "$Revision: 37 $";

	/** 
	 * firstpage
	 */
	private FirstPage wpFirst;
	/** 
	 * choosetemplate
	 */
	ChooseTemplatePage wpChooseTemplate;
	/** 
	 * amount
	 */
	AmountPage wpAmount;
	/** 
	 * searchcode 
	 */
	private ChooseSearchCodePage wpChooseSearchCode;
	/** 
	 * generate
	 */
	GeneratePage wpGenerate;
	/** 
	 * completion
	 */
	CompletionPage wpCompletion;

	/** 
	 * This is the default constructor for this form.
	 */
	public UIGenerateCiWizard() {

		setHelpContextID(20);
		setWhatsThisHelpID(super.bNext, 281478270943241L);

		// set the form visible properties
		setHelpButton(true);
		setText(getWizardText(2624979031L));
		setPicture("wz_generateci.bmp");

	}
	
	/** 
	 * Initialize the form. This is where all control creation, initialization and placement takes place.
	 */
	public void	init(){
	   	
    	// Initialize the wizard pages
		wpFirst = new FirstPage(this);
		// The creation order is not the page order. addPages puts Amount before the search code
		// page, whose activate and validate read the entity and the amount.
		wpChooseTemplate = new ChooseTemplatePage(this);
		wpChooseSearchCode = new ChooseSearchCodePage(this);
		wpAmount = new AmountPage(this);
		wpGenerate = new GeneratePage(this);
		wpCompletion = new CompletionPage(this);
	    
		// Save the pages and call super.
	    addPages(new AppWizard.WizardPage[]{wpFirst, wpChooseTemplate, wpAmount, wpChooseSearchCode,wpGenerate,wpCompletion});
		
	    // The completion page disables Cancel again after a successful generation.
	    bCancel.setEnabled(true);
		
	}

	/**
	 * Invoked if the wizard completed successfully
	 */
	protected void finish(){

		// rbClose starts checked, so after a failure, when both buttons are hidden, finishing
		// still closes the wizard.
		if(wpCompletion.rbClose.getChecked())
			close();
		else if(wpCompletion.rbRestart.getChecked())
			restart();
		
	}
		
	/** 
	 * Utility class introduction
	 */
	static final class FirstPage extends WizardPage {
		
		private final UIGenerateCiWizard owner;
	
		/** 
		 * Is this the first page?
		 * @return true
		 */
		public boolean isFirstPage(){
			return true;
		}
	
		/** 
		 * Constructor
		 */
		FirstPage(UIGenerateCiWizard owner){
			super(owner);
			this.owner = owner;
						
			// Welcome text
			setWelcomeText(AppUIManager.getLabelText(3575840773L,owner.getWizardText(2624979031L)),this);
			
			// create and init a label with the middle text
			Label middle = new Label(); 
			middle.setDock(5); 
			middle.setSize(310,40);
			middle.setText(owner.getWizardText(3557556229L));
			
			// create and init a label with the correct text
			Label correct = new Label(); 
			correct.setText(owner.getWizardText(3036151816L));
			correct.setDock(2);
	
			setNewControls(new Control[]{correct,middle});
			
		}
	
		/** 
		 * Called prior to where next button shows
		 */
		public void activate(){
			owner.bNext.setEnabled(true);
		}
	
	}
	
	/** 
	 * Utility class. 
	 */
	static final class ChooseTemplatePage extends WizardPage {
		
		/** 
		 * Owner reference
		 */
		final UIGenerateCiWizard owner;

		/** 
		 * Combo box for selecting the entity whose templates are listed.
		 */
		protected final AppComboBoxField oEntities;
		private final ComboBox cb;
		/** 
		 * Templates list
		 */
		protected final AppListView oTemplates;

		/** 
		 * Button with small icons rendering
		 */
		protected final AppRadioButton rbSmallIcons;
		/** 
		 * Button with large icons rendering
		 */
		protected final AppRadioButton rbLargeIcons;
		/** 
		 * Button with report view rendering
		 */
		protected final AppRadioButton rbReport;

		/** 
		 * Fill in the list of available templates for this entity. 
		 */
		private void getTemplates() {

			// start filling
			oTemplates.beginUpdate();
			// The list is rebuilt on every entity change, so it only ever holds the current
			// entity's templates.
			oTemplates.removeAllItems();

			// return all available templates for this entity
			AppEntityInfo entityInfo = getEntityInfo();
			// Only the templates available to the session's role are listed.
			AppTemplateInfo[] templates = AppTemplates.getTemplates(entityInfo.getID(),AppUIManager.getSession().getRoleInfo());
			int resourceIndex = AppUIManager.getCustomIconIndex(entityInfo.getName());

			for(int i=0;i<templates.length;i++){

				ListItem lItem = new ListItem(); 

				lItem.setImageIndex(resourceIndex);
				lItem.setText(templates[i].toString());
				// Sub item 0 holds the template ID as text, and getSelectedTemplate parses it back
				// into an AppOID.
				lItem.setSubItem(0,templates[i].getID().toString());

				// add item
				oTemplates.addItem(lItem);

			}

			// end filling
			oTemplates.endUpdate();

		}

		private void formsViewLarge(Object sender, Event event) {
			// The views are 0 for large icons, 1 for report and 2 for small icons.
			setView((RadioButton)sender,0);
		}

		private void entitiesSelectedIndexChanged(Object sender, Event e){
			getTemplates();
		}

		/** 
		 * Constructor
		 */
		ChooseTemplatePage(UIGenerateCiWizard owner){
			super(owner);
			this.owner = owner;

			// create the description top text
			Label intro = new Label(); 
			intro.setDock(3); 
			intro.setWidth(237);
			intro.setText(owner.getWizardText(3557556230L));

			// initialize Templates list
			oTemplates = new AppListView(1);
			oTemplates.setAllowColumnReorder(false);
			oTemplates.setAutoArrange(true);
			oTemplates.setSorting(1);
			oTemplates.setSize(PAGESIZE.x-14,PAGESIZE.y-35);
			oTemplates.setSmallImageList(AppUIManager.getImageList(2));
			oTemplates.setLargeImageList(AppUIManager.getImageList(0));
			oTemplates.setDock(2);
			oTemplates.addOnClick(new EventHandler(this,"templatesClick"));
			oTemplates.addOnDoubleClick(new EventHandler(this,"templatesDoubleClick"));
			ContextMenu cMenu = new ContextMenu();
			cMenu.add(AppUIManager.createMenuItem(346751L,new EventHandler(this, "quickView")));
			oTemplates.setContextMenu(cMenu);

			// add description columns
			String columnName = AppUIManager.getSession().getDictionary().getLabelText(81690L);

			oTemplates.addColumn(columnName,200,0);


			// create the combo box
			oEntities = new AppComboBoxField();
			oEntities.setText(AppUIManager.getLabelText(1000030L));
			oEntities.setLocation(7,50);
			oEntities.setWidth(100);
			oEntities.setImageList(AppUIManager.getImageList(2));
			oEntities.setShowImages(true);
			cb = (ComboBox)oEntities.getDelegate();
			// oTemplates must exist before this handler is attached. setSelectedIndex(0) and
			// setEntity below fire it and fill the list.
			cb.addOnSelectedIndexChanged(new EventHandler(this, "entitiesSelectedIndexChanged"));

			AppEntityInfo[] entities = AppObjectModel.getAllEntities();
			for(int i=0;i<entities.length;i++){
				AppEntityInfo entity = entities[i];
				// Only master entities the session may insert into are offered.
				if(entity.isMaster() && AppUIManager.getSession().getEntityHome(entity.getID()).insertAllowed()){
					cb.addItem(new AppComboBoxField.ListItem(entity.getText(),entity,AppUIManager.getCustomIconIndex(entity.getName())));
				}
			}

			cb.setSelectedIndex(0);

			// Preselects entity 796000260 if it is in the list; otherwise the first entry stays
			// selected. The combo is then hidden, so the user cannot change the entity.
			setEntity(AppObjectModel.getEntityInfo(new AppOID(796000260L)));
			oEntities.setVisible(false);
		
			// right position for small icon button
			int left = PAGESIZE.x-70;


			// create small icons button
			rbSmallIcons = new AppRadioButton();
			rbSmallIcons.setLocation(left,0);
			rbSmallIcons.addOnCheckedChanged(new EventHandler(this, "formsViewSmall"));
			// The handler is attached first, so checking the button here applies the small icon
			// view right away.
			rbSmallIcons.setChecked(true);
			rbSmallIcons.setImage(AppUIManager.getIcon("ViewSmallIcons",2));
			owner.setToolTip(rbSmallIcons,AppUIManager.getSession().getDictionary().getLabelText(1000070L));
			left += rbSmallIcons.getWidth();

			// create large icons button
			rbLargeIcons = new AppRadioButton();
			rbLargeIcons.setLocation(left,0);
			rbLargeIcons.addOnCheckedChanged(new EventHandler(this, "formsViewLarge"));
			rbLargeIcons.setImage(AppUIManager.getIcon("ViewLargeIcons",2));
			owner.setToolTip(rbLargeIcons,AppUIManager.getSession().getDictionary().getLabelText(1000071L));
			left += rbLargeIcons.getWidth();

			// create report button
			rbReport = new AppRadioButton();
			rbReport.setLocation(left,0);
			rbReport.addOnCheckedChanged(new EventHandler(this, "formsViewReport"));
			rbReport.setImage(AppUIManager.getIcon("ViewReport",2));
			owner.setToolTip(rbReport,AppUIManager.getSession().getDictionary().getLabelText(1000072L));


			setNewControls(new Control[]{intro,oEntities,rbSmallIcons,rbLargeIcons,rbReport,oTemplates});

		}  
	
		/** 
		 * Returns the currently selected entity info in the combo box
		 * @return AppEntityInfo 
		 */
		public AppEntityInfo getEntityInfo() {
			// Requires a selected combo item. Every item is an AppComboBoxField.ListItem holding
			// an AppEntityInfo, as the constructor adds them.
			return (AppEntityInfo)((AppComboBoxField.ListItem)cb.getSelectedItem()).getValue();
		}
		private void formsViewReport(Object sender, Event event) {
			setView((RadioButton)sender,1);
		}
	
		private void templatesDoubleClick(Object sender, Event event) {
			quickView(null,null);
		}
	
		/** 
		 * Called prior to where next button shows
		 */
		public void activate(){
			// The page is validated again on every visit, and Next is only enabled while a
			// template is selected.
			setValidated(false);
			owner.bNext.setEnabled(getSelectedTemplate() != null);
			owner.bringToFront();
		}
		private void setView(RadioButton theButton, int theView){
		
			// CheckedChanged also fires on the button being unchecked, so only the checked button
			// applies its view.
			if(theButton.getChecked()) 
				oTemplates.setView(theView);
		}

		private void formsViewSmall(Object sender, Event event) {
			setView((RadioButton)sender,2);
		}

		/** 
		 * Check which template has been selected
		 */
		private void templatesClick(Object sender, Event event){
			owner.bNext.setEnabled(getSelectedTemplate() != null);
		}
	
		/** 
		 * Get the id of the selected template
		 * @return AppOID
		 */
		public AppOID getSelectedTemplate() {
			ListItem[] afSelForm = oTemplates.getSelectedItems();
	
			if (afSelForm !=null && afSelForm.length > 0){
				// Only the first selected item counts.
				return new AppOID(afSelForm[0].getSubItem(0));
			} else return null;
	
		}

		/** 
		 * Get the name of the selected template
		 * @return String
		 */
		public String getSelectedTemplateName() {
			ListItem[] afSelForm = oTemplates.getSelectedItems();
	
			if (afSelForm !=null && afSelForm.length > 0){
				return afSelForm[0].getText();
			} else return null;
	
		}
		
		public void setEntity(AppEntityInfo theEntity) {

			Object[] items = cb.getItems();

			for(int i=0;i<items.length;i++){
				
				// Stops at the first match; with no match the current selection stays.
				if(((AppEntityInfo)((AppComboBoxField.ListItem)items[i]).getValue()).equals(theEntity)){
					cb.setSelectedIndex(i);
					break;
				}

			}

		}

		/** 
		 * Show the selected template in a data window.
		 */
		private void quickView(Object sender, Event event) {

			if(getSelectedTemplate() != null){

				AppUIManager.createDataWindow(AppObjectModel.getEntityInfo(new AppOID(81687L))).open(getSelectedTemplate(),true);

			}

		}
	
	}
	
	/** 
	 * Wizard page for selecting the search code format.
	 */
	static final class ChooseSearchCodePage extends WizardPage {
		
		/** 
		 * Owner reference
		 */
		final UIGenerateCiWizard owner;
	
		/** 
		 * Field for specifying whether the prefix is to be used.
		 */
		protected final CheckBox cbPrefix;
		/** 
		 * Field for specifying the constant prefix to be used.
		 */
		protected final Edit fldPrefixConstant;
		/** 
		 * Field for specifying whether the template is to be used. 
		 */
		protected final CheckBox cbTemplate;
		/** 
		 * Field for specifying whether the suffix is to be used.
		 */
		protected final CheckBox cbSuffix;
		/** 
		 * Field for specifying that the suffix is a constant.
		 */
		protected final RadioButton rbConstant;
		/** 
		 * Field for specifying the constant suffix to be used.
		 */
		protected final Edit fldSuffixConstant;
		/** 
		 * Field for specifying that the suffix is the functional ID.
		 */
		protected final RadioButton rbID;
		/** 
		 * Field for specifying that the suffix is a number that is automatically set to the next available
		 * number in sequence.
		 */
		protected final RadioButton rbSequence;
		/** 
		 * Field for specifying the amount of digits before concatenating the (sequence) number.
		 */
		protected final AppNumberField fldDigits;
		/** 
		 * Field that displays the current search code format.
		 */
		protected final AppEditField searchCodeFormat;
		/** 
		 * Descriptive text
		 */
		protected final Control label1;

		/** 
		 * Suffix kind: 0 for a constant or no suffix, 1 to 9 for the digits of a sequence, 10 for the functional ID
		 */
		int suffixState;
		/** 
		 * Search code
		 */
		String sSearchcode;

		/** 
		 * localized strings
		 */
		String select;
		/** 
		 * localized strings
		 */
		String required;

		/** 
		 * variables
		 */
		String tmplVariable;
		/** 
		 * variables
		 */
		String fldPreConstantVariable;
		/** 
		 * variables
		 */
		String fldSuffixVariable;
		/** 
		 * variables
		 */
		String fldSufConstantVariable;
	
		/** 
		 * This is the form constructor.The constructor initializes most of the components on the form.
		 */
		ChooseSearchCodePage (UIGenerateCiWizard owner) {
			super(owner);
	    	this.owner = owner;
	    	
	    	// localized strings
	    	select = owner.getWizardText(281481364570113L);
	    	required = owner.getWizardText(281481364570119L);
	
	    	// variables
	    	tmplVariable = new String();
	    	// Starting with empty strings keeps string concatenation from producing the text
	    	// "null" before setSearchCode has run.
	    	fldPreConstantVariable = new String();
	    	fldSuffixVariable = new String();
	    	fldSufConstantVariable = new String();

	    	// descriptive text
			label1 = new Label();
			label1.setText(select);
			label1.setWidth(310);
			label1.setSize(310,40);
			label1.setDock(1);
			
			// constant checkbox
			cbPrefix = new CheckBox();
			cbPrefix.setLocation(label1.getLeft(),label1.getBottom()+10); //start checkbox below top text
			cbPrefix.addOnClick(new EventHandler(this, "prefixState"));
			cbPrefix.setText(owner.getWizardText(281481364570125L));
			
			// constant edit field
			fldPrefixConstant = new Edit();
			fldPrefixConstant.setCharacterCasing(1);
			fldPrefixConstant.setLocation(label1.getRight()-fldPrefixConstant.getWidth(),cbPrefix.getTop());
			fldPrefixConstant.addOnLeave(new EventHandler(this, "setSearchCode"));
			fldPrefixConstant.setWidth(80);
			fldPrefixConstant.addOnTextChanged(new EventHandler(this, "textChanged"));
			
			// template checkbox
			cbTemplate = new CheckBox();
			cbTemplate.setWidth(310);
			cbTemplate.setLocation(label1.getLeft(),fldPrefixConstant.getBottom()+2);
			cbTemplate.addOnClick(new EventHandler(this,"setSearchCode"));
			cbTemplate.setChecked(true);

			// suffix checkbox
			cbSuffix = new CheckBox();
			cbSuffix.setText(owner.getWizardText(71219L));
			cbSuffix.setWidth(310);
			cbSuffix.setLocation(label1.getLeft(),cbTemplate.getBottom()+2); //start checkbox above bottom text
			cbSuffix.addOnClick(new EventHandler(this, "suffixState"));
			cbSuffix.setChecked(false);

			// panel for suffix options
			Control suffixPanel = new Control();
			suffixPanel.setLocation(label1.getLeft(),cbSuffix.getBottom());
			suffixPanel.setWidth(310);
			suffixPanel.setHeight(100);
			
			// radio button for functional ID
			rbID = new RadioButton();
			rbID.setText(owner.getWizardText(281481364570132L));
			rbID.setWidth(suffixPanel.getWidth()-10);
			rbID.setAnchor(13);
			rbID.setLocation(rbID.getLeft()+5,rbID.getTop()+2); //indent the radio button 5 pixels
			rbID.addOnClick(new EventHandler(this, "rbIDHandler"));

			// radio button for counter field sequence
			rbSequence = new RadioButton();
			rbSequence.setText(owner.getWizardText(281481364570138L));
			rbSequence.setLocation(rbID.getLeft(),rbID.getBottom()+2); // under rbID
			rbSequence.addOnClick(new EventHandler(this, "rbSeqHandler"));
			rbSequence.setWidth(160);
			
			// number field
			fldDigits = new AppNumberField();
			// The range 1 to 9 keeps every sequence state below 10, the value setSearchCode uses
			// for the functional ID.
			fldDigits.setMaxValue(9);
			fldDigits.setMinValue(1);
			fldDigits.setLocation(fldPrefixConstant.getLeft(),rbID.getBottom()+2);
			fldDigits.setWidth(fldPrefixConstant.getWidth());
			fldDigits.setLabel(null);
			fldDigits.addOnValueChanged(new EventHandler(this, "rbDigitHandler"));
			
			// radio button for constant value
			rbConstant = new RadioButton();
			rbConstant.setText(owner.getWizardText(281481364570144L));
			rbConstant.setAnchor(13);
			rbConstant.setLocation(rbConstant.getLeft()+5,rbSequence.getBottom()+2); // under rbSequence, indent 5
			rbConstant.addOnClick(new EventHandler(this, "rbHandler"));

			// constant edit field
			fldSuffixConstant = new Edit();
			fldSuffixConstant.setCharacterCasing(1);
			fldSuffixConstant.setLocation(fldPrefixConstant.getLeft(),rbConstant.getTop());
			fldSuffixConstant.addOnLeave(new EventHandler(this, "setSearchCode"));
			fldSuffixConstant.setWidth(fldPrefixConstant.getWidth());
			fldSuffixConstant.addOnTextChanged(new EventHandler(this, "textChanged"));
			
			// add controls to suffix panel
			suffixPanel.setNewControls(new Control[]{rbID, rbSequence, fldDigits, rbConstant, fldSuffixConstant});

			// search code field with its label to the left of it
			searchCodeFormat = new AppEditField();
		    searchCodeFormat.setText(owner.getWizardText(281481364570150L));
			searchCodeFormat.setWidth(184);
			searchCodeFormat.setLocation(label1.getLeft(),suffixPanel.getBottom());
			searchCodeFormat.setReadonly(true);
			
	    	setNewControls(new Control[]{label1,cbPrefix,fldPrefixConstant,cbTemplate,cbSuffix,suffixPanel,searchCodeFormat});
			
		}
	
		/**
		 * Before displaying this page, the search code entered on the previous page is saved.
		 * The current number of CIs to be created is retrieved and the appropriate search code
		 * format is set up.
		 */
		public void activate(){
			setValidated(false);
			this.owner.bringToFront();
			
			// Reads from the entity built when the amount page validated. That page comes before
			// this one in addPages for exactly this reason.
			sSearchcode = owner.wpAmount.getEntity().getValueAsString(796000274L);
			
			cbTemplate.setText(owner.getWizardText(281481364570156L) + " " + sSearchcode);

			// A blank template code cannot be part of the format, so the template option is
			// unchecked and disabled.
			if (sSearchcode == null || sSearchcode.trim().length() == 0) {
				cbTemplate.setChecked(false);
				cbTemplate.setEnabled(false);
			}
			
			// Enforced uniqueness with more than one CI forces the suffix on and locks it, because
			// identical codes would clash.
			if (uniqueSearchCodeEnforced() && owner.wpAmount.getAmount()>1 ) {
				label1.setText( select + " " + required );
				cbSuffix.setEnabled(false);
				cbSuffix.setChecked(true);
				nextButtonSetStatus(); 
			} else {
				label1.setText(select);
				cbSuffix.setEnabled(true);
			}
			
			// Both calls end in setSearchCode, which rebuilds the format and the Next state from
			// the current controls.
			prefixState();
			suffixState();
		
		}
		
		/**
		 * Calculate the number of digits needed to represent i
		 * @return the amount needed
		 */
		protected int digits_needed(int i) {
			// Examples: 1 to 9 need 1 digit, 10 to 99 need 2, and 999 needs 3. Zero and negative
			// values count as 1 digit.
			if(i<=0)
				return 1;
			else
				return (int)Math.floor(java.lang.Math.log(i)/java.lang.Math.log(10.0)+1);
		}
		
		/**
		 * Return if unique search code is enforced in the general settings
		 * @return boolean
		 */
		protected boolean uniqueSearchCodeEnforced () {
			return AppGeneralSettings.getValueAsBoolean(281480808759306L);
		}

		/**
		 * Validate current input. 
		 * Make sure the search code is unique if this is enforced in the general settings and if the user asked for
		 * to generate more than one CI.
		 */
		public void validate(){

			// Backup searchcode
			Object oSearchcode = owner.wpAmount.getEntity().getValue(796000274L);
			
    		// Refreshes the prefix, template and suffix parts from the controls before they are
    		// used.
    		setSearchCode();
			String sSuffix = ""; //preset
			long messageCode = 0L;	//preset
			Object sSearchCode = new Object();

			Object[] wpAmountState = new Object[6];
			wpAmountState[0] = new Integer(owner.wpAmount.getAmount());
    		wpAmountState[1] = new Integer(suffixState);
			wpAmountState[2] = new String(fldPreConstantVariable);
			wpAmountState[3] = new String(fldSufConstantVariable);
			wpAmountState[4] = new Boolean(cbTemplate.getChecked());
			wpAmountState[5] = new Boolean(uniqueSearchCodeEnforced());
			// The six slots follow a fixed order: amount, suffix kind, prefix constant, suffix
			// constant, template flag, uniqueness flag. Whatever reads this state back depends on
			// that order.
			owner.wpAmount.getEntity().setState(wpAmountState);
			
			//test uniqueness
			if (suffixState == 0) { //constant suffix or no suffix
				// With a constant suffix or no suffix, every CI would get the same code, so the
				// first and last codes passed to existingSearchCode are identical.
				sSearchCode = fldPreConstantVariable + tmplVariable + fldSufConstantVariable;
				sSuffix = fldSufConstantVariable;
				messageCode = 281485244694560L;
			}
			else if (suffixState >= 1 && suffixState <= 9) { //rbSequence
				// For a sequence, the first code ends in the padded "1" built by setSearchCode,
				// and the last one pads the amount to the same width. For example, 3 digits and
				// amount 12 give "001" and "012", so the existence check gets
				// prefix+template+"001" and prefix+template+"012".
				sSearchCode = fldPreConstantVariable + tmplVariable + fldSuffixVariable;
				int digits = ((Integer)fldDigits.getValue()).intValue();
				int i;
				for(i=0;i<(digits-digits_needed(owner.wpAmount.getAmount()));i++)
					sSuffix += "0";
				sSuffix += owner.wpAmount.getAmount();
				messageCode = 281481417129988L;
			}
			else if (suffixState == 10) { //rbID
				// Reuses a functional ID already on the entity and only fetches a new one when
				// there is none. Storing it with setValue keeps the same ID when this page is
				// validated again.
				Long id = (Long)owner.wpAmount.getEntity().getValue(new AppOID(281480675000324L));
				if(id == null) {
					id = owner.wpAmount.getEntity().getHome().getNewFunctionalID();
					owner.wpAmount.getEntity().setValue(281480675000324L,id,false);
				}
				sSearchCode = fldPreConstantVariable + tmplVariable + (id==null?"":id.toString());
				// The last code adds the amount to the first ID. For example, ID 500 and amount 3
				// give "...500" as the first code and "...503" as the last.
				if(id != null ) {
					long lastID = id.longValue();
					lastID += owner.wpAmount.getAmount();
					sSuffix +=  "" + lastID; 
				}
				if(owner.wpAmount.getAmount()==1)
					messageCode = 281485244694560L;
				else
					messageCode = 281481417129985L;
			}		
					
			if (uniqueSearchCodeEnforced() && existingSearchCode(sSearchCode.toString(), "" + fldPreConstantVariable + tmplVariable + sSuffix)) {
				// Asks the user for a decision only for a sequence suffix, or a functional-ID
				// suffix when more than one CI is made. A constant suffix, or a single CI with a
				// functional ID, gets an information box and fails the page.
				if (suffixState >= 1 && (suffixState <= 9 || owner.wpAmount.getAmount() != 1)) { // =Sequence or ID (never disabled), or amount>1
					int button = 7;
					if (suffixState <= 9) {
						int digits = ((Integer)fldDigits.getValue()).intValue();
						StringBuffer sb = new StringBuffer();	
						int i;
						for(i=0;i<digits;i++)
							sb.append("9");
						button = AppMessageBox.show(AppMsg.create(messageCode, new Object[]{sb}), 4);
					} else {
						button = AppMessageBox.show(AppMsg.create(messageCode), 4);
					}
					// 6 accepts the generated codes and moves on; 7 keeps the user on this page.
					switch (button) {
						case 7:
							fail();
							break;
						case 6:
							try {
								// setValue runs the entity's own handling of the composed code.
								// The finally puts the value read at the top of validate back, so
								// only the trial is lost and the stored value is unchanged.
								owner.wpAmount.getEntity().setValue(796000274L, sSearchCode);
					        } finally {
								owner.wpAmount.getEntity().standardSetValue(796000274L, oSearchcode);
					        }           	
							super.validate(); 
							return;
					}
				} else {
					AppMessageBox.show(AppMsg.create(messageCode), 0);
					fail();
				}
			} else { //search code value is unique
				try {
					owner.wpAmount.getEntity().setValue(796000274L, sSearchCode);
		        } finally {
					owner.wpAmount.getEntity().standardSetValue(796000274L, oSearchcode);
		        }           	
			}

			super.validate();
		}

		/** 
		 * The rule here is:
		 * If the user asked to create more than one CI, we need to ensure that each CI gets 
		 * a different search code. We can use the constant as a prefix or the template as a prefix,
		 * but we then need to add a suffix (the number in the sequence).
		 * Sets the minimum number of digits needed for the amount of CIs.
		 */
		private void setDigitBounds() {
			// Raises the minimum and the default to the width the amount needs, and keeps a larger
			// value the user chose. For example, amount 150 gives a minimum of 3: a value of 2
			// becomes 3, and 5 stays.
			int digits = digits_needed(owner.wpAmount.getAmount());
			fldDigits.setMinValue(digits);
			fldDigits.setDefaultValue(digits);
			Object oDigits = fldDigits.getValue();
			if (oDigits == null || AppUtilities.compareTo(oDigits, new Integer(digits))<0)
				fldDigits.setValue(new Integer(digits_needed(owner.wpAmount.getAmount())));
			else
				fldDigits.setValue(oDigits);
		}

		/** 
		 * Event method called when prefix state is changed.
		 */
		protected void prefixState(Object sender, Event event) {
			prefixState();
		}			
	
		public void textChanged(Object sender, Event e) {						
	            setSearchCode();									
		}	

		/**		
		 * Checks the current state of the prefix related controls
		 */
		protected void prefixState() {

			if (!cbPrefix.getChecked()) {
				fldPrefixConstant.setEnabled(false);
				fldPrefixConstant.setBackColor(Color.CONTROL);
			} else {
				/* Selecting the prefix does nothing to the other fields. Because the user
				 * can select anything he/she wants, if there was an error, it will show up
				 * on validate and the user will have the chance to correct it */
				fldPrefixConstant.setEnabled(true);
				fldPrefixConstant.setBackColor(Color.WINDOW);
			}
			setSearchCode();
		}
		
		/** 
		 * Event method called when suffix state is changed.
		 */
		protected void suffixState(Object sender, Event event) {
			suffixState();
		}		
		
		/**
		 * Check the current state of the suffix related controls
		 */
		protected void suffixState() {
			
			// Turning the suffix off clears all kinds and the digit value. A null digit value
			// makes setSearchCode skip the sequence branch.
			if (!cbSuffix.getChecked()) {				
				rbConstant.setEnabled(false);
				rbID.setEnabled(false);
				rbSequence.setEnabled(false);
				fldSuffixConstant.setEnabled(false);
				fldSuffixConstant.setBackColor(Color.CONTROL);
				fldDigits.setEnabled(false);
				rbConstant.setChecked(false);
				rbID.setChecked(false);
				rbSequence.setChecked(false);
				fldDigits.setValue(null);
			} else {/* Suffix selected */
				rbID.setEnabled(true);
				rbSequence.setEnabled(true);
				// The amount may have changed since the last visit, so the digit bounds are
				// applied again.
				if(rbSequence.getChecked())
					setDigitBounds();
				// With enforced uniqueness and more than one CI, a constant suffix would give
				// every CI the same code, so it is unchecked and disabled.
				if (uniqueSearchCodeEnforced() && owner.wpAmount.getAmount()>1) {
					if(rbConstant.getChecked())
						rbConstant.setChecked(false);
					rbConstant.setEnabled(false);
				}
				else
					rbConstant.setEnabled(true);
				// When the suffix is on but no kind is chosen, the functional ID becomes the
				// default.
				if(rbConstant.getChecked() || rbID.getChecked() || rbSequence.getChecked()) {
					// nothing needs to be enabled or disabled
				} else { // No suffix specification enabled
					rbID.setChecked(true);
					fldDigits.setEnabled(false);
					fldSuffixConstant.setEnabled(false);
					fldSuffixConstant.setBackColor(Color.CONTROL);
				}
			}		
			setSearchCode();
		
		}

		/** 
		 * Event method called when search code is changed.
		 */
		protected void setSearchCode(Object sender, Event event) {
			setSearchCode();
		}

		/** 
		 * Sets the search code, according to the selected options.
		 * Creates the new search code value
		 */
		protected void setSearchCode() {

			// preConstant variable
			fldPreConstantVariable = "";
			if (cbPrefix.getChecked()) {
				if(fldPrefixConstant.getText()!=null)
					fldPreConstantVariable = fldPrefixConstant.getText().toUpperCase();
				else
					fldPreConstantVariable = "";
			}
				
			// template variable
			tmplVariable = "";
			if(cbTemplate.getChecked())
				tmplVariable = sSearchcode;
				
			// suffix variable
			if(cbSuffix.getChecked()) {
				// Only one radio button in the suffix panel is checked at a time. The constant
				// branch sets state 0, and the ID (10) or sequence (1 to 9) branches below
				// overwrite it.
				if(rbConstant.getChecked()) {
					String textvar = fldSuffixConstant.getText();
					if(textvar!=null)
						fldSuffixVariable = textvar.toUpperCase();
					else
						fldSuffixVariable = "";
					fldSufConstantVariable = fldSuffixVariable;
					suffixState = 0;
				}
				else {
					fldSuffixVariable = "";
					fldSufConstantVariable = "";
				}
				
				if (rbID.getChecked()) {	
					// The real functional ID is only known in validate, so the trial assignment
					// below checks this placeholder instead.
					fldSuffixVariable = "234"; // dummy value for field validation
					suffixState = 10;
				}
	
				if (rbSequence.getChecked()) {
					Object oDigits = fldDigits.getValue();
					if(oDigits!=null) {
						int digits = ((Integer)oDigits).intValue();
						fldSuffixVariable = "";
						int i;
						// Pads the first sequence number to the chosen width, e.g. 3 digits give
						// "001".
						for(i=digits;i>1;i--)
							fldSuffixVariable += "0";
						fldSuffixVariable += "1"; //automatic suffix calculated by IFC
						// The digit count doubles as the suffix state, which is why fldDigits is
						// capped at 9 and the functional ID uses 10.
						suffixState = digits;
					}
				} 
			} else {
				suffixState = 0;
				fldSuffixVariable = "";
			}
				
			// searchCode variable
			String sSearchCode = fldPreConstantVariable + tmplVariable + fldSuffixVariable;
			searchCodeFormat.setValue(sSearchCode);			

			// Enable/Disable, go to next
			nextButtonSetStatus();
			
			// verify search code
			if (owner.bNext.getEnabled()) {
				// Trial-assigns the format to the entity. A RuntimeException from setValue
				// disables Next, and the finally restores the previous value whether the value was
				// accepted or not.
				Object oSearchcode = owner.wpAmount.getEntity().getValue(796000274L);
				try {
					owner.wpAmount.getEntity().setValue(796000274L, sSearchCode);
				} catch (RuntimeException ex) {
					owner.bNext.setEnabled(false);	
				} finally {
					owner.wpAmount.getEntity().standardSetValue(796000274L, oSearchcode);
		        }	
			}
			
		}
		
		/** 
		 * Checks if a search code value has already been used.
		 */
		public boolean existingSearchCode(String oldSearch, String newSearch) {

			// Loads entities matching the first and last code on that attribute. Any record found
			// counts as a clash.
			AppEntityHome pEqptHome = owner.wpAmount.getEntity().getHome();
			AppWhere cWhere = new AppWhere();
			AppCriterium cCrit = new AppCriterium();
			long[] lMatchAttr = new long[] {796000274L};
	
			cCrit.putValue(lMatchAttr, oldSearch, newSearch);
			cWhere.putValue(1, cCrit);
			AppAttributeSelection cSelection = new AppAttributeSelection(796000274L);
			IAppEntitySet pEqptSet = pEqptHome.load(cSelection, cWhere);

			if (pEqptSet.getRecordCount() > 0)
				return true;
			else
				return false;
		}

		/**
		 * Change the wizard button status according to the settings on this page
		 */
		private void nextButtonSetStatus() {

			// An empty format always disables Next, whatever the other settings are.
			Object oSearchCode = searchCodeFormat.getValue();

			if (oSearchCode == null || ((String)oSearchCode).length() == 0) {
				owner.bNext.setEnabled(false);
				return;
			}

			// Enforced uniqueness with more than one CI needs a sequence or functional-ID suffix;
			// anything else leaves Next disabled.
			if (uniqueSearchCodeEnforced() && rbSequence.getChecked()==false && rbID.getChecked()==false && owner.wpAmount.getAmount()>1) {
				owner.bNext.setEnabled(false);
				return;
			}
			owner.bNext.setEnabled(true);
		}

		/** 
		 * Event method called when suffix is changed.
		 */
		protected void rbHandler(Object sender, Event event) {
			
			if (rbConstant.getChecked()) {
				fldSuffixConstant.setBackColor(Color.WINDOW);
				fldSuffixConstant.setEnabled(true);
				fldDigits.setEnabled(false);
			}
			setSearchCode();
		}
		
		/** 
		 * Event method called when functional ID option is changed.
		 */
		protected void rbIDHandler(Object sender, Event event) {
			/* The only suffix field selected is always the functional ID  
			 * Nothing can be selected or unselected. */
			if (rbID.getChecked()) {
				owner.bNext.setEnabled(true);
				fldSuffixConstant.setEnabled(false);
				fldSuffixConstant.setBackColor(Color.CONTROL);
				fldDigits.setEnabled(false);
			}

			setSearchCode();
		}
		
		/** 
		 * Event method called when sequence option is changed.
		 */
		protected void rbSeqHandler(Object sender, Event event) {
			/* The only suffix field selected is always the sequence 
			 * Nothing can be selected or unselected 
			 * Digits may be changed, number of digits needed may be increased */
			if(rbSequence.getChecked()) {
				owner.bNext.setEnabled(true);
				fldSuffixConstant.setEnabled(false);
				fldSuffixConstant.setBackColor(Color.CONTROL);
				fldDigits.setEnabled(true);
				setDigitBounds(); //minimum digits might have changed
				fldDigits.removeOnLeave(new EventHandler(this, "setSearchCode"));
				fldDigits.addOnLeave(new EventHandler(this, "setSearchCode"));
			}
		
			setSearchCode();
		}
		
		/** 
		 * Event method called when digit options are changed.
		 */
		protected void rbDigitHandler(Object sender, Event event) {

			setSearchCode();
		}	
	}
	
	/** 
	 * Wizard page for the amount of CIs to be generated.
	 */
	static final class AmountPage extends WizardPage {
		
		/** 
		 * Owner reference
		 */
		final UIGenerateCiWizard owner;
	
		/** 
		 * The number field
		 */
		protected final AppNumberField   oAmount;
		/** 
		 * Create button for creating record.
		 */
		private final AppButton bModify;
	
		/** 
		 * Dialog for modifying record.
		 */
		private AppDataDialog oForm;
		
		/** 
		 * Template oid number
		 */
		private long lTemplate;
	
		/** 
		 * Current entity
		 */
		private IAppEntity oEntity;

		/** 
		 * Creates the dialog for the default CI form.
		 * @return AppDataDialog
		 */
		private AppDataDialog getDialog() {
			// Uses the role's default form for entity 796000260 for both creating and modifying.
			AppDataDialog dialog = new AppDataDialog(AppUIManager.getSession().getRoleInfo().getDefaultForm(AppObjectModel.getEntityInfo(796000260L)));
			dialog.setOnlyTransferChangesWhenSave(true);
			return dialog;
		}
	
		/** 
		 * Creates the new entity if required.
		 */
		private void createEntity(){

			// check template
			if(owner.wpChooseTemplate.getSelectedTemplate()!=null && !(owner.wpChooseTemplate.getSelectedTemplate().equals(lTemplate))){
			
				// The entity is only rebuilt when the selected template differs from the one used
				// last time; rebuilding clears the validation.
				setValidated(false);
	
				lTemplate = owner.wpChooseTemplate.getSelectedTemplate().longValue();
	
				AppSession session = AppUIManager.getSession();
	
				// Without a session nothing is built and oEntity keeps its previous value.
				if(session != null){
	
					// open entity
					oEntity = session.getEntityHome(owner.wpChooseTemplate.getEntityInfo().getID()).openNew(AppUIManager.createDataWindow(owner.wpChooseTemplate.getEntityInfo()).getAttributeSelection());
	                AppDebug.println("selection new entity "+oEntity.getSelection().toStringEx());
	
					// set template values
					AppTemplates.setTemplateValues(oEntity,new AppOID(lTemplate),false);
					// Records the template OID on the new entity in attribute 25.
					oEntity.standardSetValue(25L,new AppOID(lTemplate));
	                
	                // transfer the values without validation
	                try
	                {
	                	// A failing transfer is only logged; the entity is still used.
	                	oEntity.transferWithoutValidation();
	                }
	                catch (Exception e)
	                {
	                	AppDebug.println("Exception in transferWithoutValidation "+e.toString());
	                }
				}
	
			}
	
		}

		// Recursive method. This one is for checking the reference data fields of the entity
		private List checkedEntityList = new List();
		
		/**
		 * checkedEntityList holds the IDs already visited. It stops the recursion from visiting an
		 * entity twice through cyclic references, so it must be cleared before each top-level
		 * call. attributePath only feeds the debug output.
		 */
		private void checkEntity (IAppEntity theEntity, String attributePath)
		{
			if ( (theEntity != null) && (!checkedEntityList.containsItem(theEntity.getID())) )
			{
				checkedEntityList.addItem(theEntity.getID());
            	AppDebug.println("check entity :"+theEntity.toString());
            	// Changes are transferred on each visited entity before its references are
            	// followed.
            	theEntity.transferChanges();
            	AppAttributeInfo[] attrs = theEntity.getEntityInfo().getAttributes();
            	if(attrs == null || attrs.length <= 0) 
            		return;
            	else {
            		int size = attrs.length;
					for (int idx=0; idx<size; idx++) 
					{
						if ( attrs[idx] != null )
						{
		                	int attributeType = attrs[idx].getSystemType();
			            	if(attributeType == 372965377L) // entity reference
			            	{
		            			Object oValue = theEntity.getValue(attrs[idx].getID());
		            			AppDebug.println("EntityRef value "+oValue);
		            			if(oValue instanceof AppEntity)
		            			{
		            				AppEntity oRef = (AppEntity)oValue;
		            				// Only referenced entities in state 0 are followed, both
		            				// single references and new records in entity sets.
		            				if(oRef.getEntityState() == 0)
		            				{
			            				AppDebug.println("check attr :"+attributePath+attrs[idx].getText());
			            				checkEntity(oRef,attributePath+attrs[idx].getText());
		            				}
		            			}		            			
			            	}
			            	else if(attributeType == 372965378L) // entity set reference
			            	{
			            		Object oValue = theEntity.getValue(attrs[idx].getID());
		            			AppDebug.println("EntitySetRef value "+oValue);
		            			if(oValue instanceof IAppEntitySet)
		            			{
		            				IAppEntitySet oSet = (IAppEntitySet)oValue;
		            				if ((oSet != null) && (oSet.getNewRecords() != null) )
		            				{
		                				AppOID[] oIDs = oSet.getNewRecords();
		                				for (int i=0; i < oIDs.length; i++)
		                				{
		                					AppDebug.println(" new records detected ");
			                				IAppEntity oRef = oSet.open(oIDs[i], false);		                					
			                				if(oRef.getEntityState() == 0)
			                				{
			                					AppDebug.println(" new entity within entityset detected ");
			                					AppDebug.println("check attr :"+attributePath+attrs[idx].getText());
			                					checkEntity(oRef,attributePath+attrs[idx].getText());
			                				}
		                				}
		            				}
		            			}
			            	}			            	
						}
					}
            	}
			}
		}

		/** 
		 * Constructor
		 */
		AmountPage(UIGenerateCiWizard owner){
			super(owner);
			this.owner = owner;

			// create modify button
			bModify = AppUIManager.createAppButton(2245L,"...");
			bModify.setLocation(190,0);
			bModify.setWidth(120);
			bModify.addOnClick(new EventHandler(this, "modifyClick"));
	
			// create description top text
			Label label1 = new Label(); 
			// 190 minus 5 gives a 185-pixel label next to the button.
			label1.setSize(bModify.getLocation().x - 5,40); // -5 for the small gap from modify button to text
			label1.setText(owner.getWizardText(3557556231L));
	
			// create the edit field
			oAmount = new AppNumberField();
			oAmount.setDataType(AppDataTypes.get(AppInteger.class));
			oAmount.setLabel(null);
			oAmount.setLocation(bModify.getLeft(),150);
			oAmount.setWidth(10);
			// Amounts run from 1 to 999 with at most three characters. digits_needed(999) is 3, so
			// a sequence never needs more than 3 of the 9 allowed digits.
			oAmount.setMinValue(1);
			oAmount.setMaxValue(999);
			oAmount.setMaxLength(3);
			oAmount.setValue(new Integer(1));

			// descriptive text bottom middle
			Label label2 = new Label(); 
			label2.setLocation(0,oAmount.getLocation().y); // start right after edit field Y-wise
			label2.setSize(oAmount.getLocation().x - 5,95);
			label2.setText(owner.getWizardText(3557556232L));
			setNewControls(new Control[]{label1,bModify,label2,oAmount});
			
		}
	
		/** 
		 * Open modify call
		 */
		private void modifyClick(Object sender, Event e)
	    {	
	    	// Reads as (a template is selected and it differs from the last one) or no entity
	    	// exists yet. Otherwise the existing entity is opened in the form.
	    	if(owner.wpChooseTemplate.getSelectedTemplate() != null && !(owner.wpChooseTemplate.getSelectedTemplate().equals(lTemplate)) || (oEntity == null) ){	    	
	    		// open the create dialog
	    		oForm = getDialog();
	    		oForm.addOnClosing(new CancelEventHandler(this, "openNewFormClosing"));
	    		
	    		oForm.openNew(null, owner.wpChooseTemplate.getSelectedTemplate());
	    	} else {
	    		openForm(null);
	    	}
	    }
	
	    /** 
	     * Takes over the entity of a saved data window.
	     */
	    private void openNewFormClosing(Object sender, CancelEvent e)
	    {
	
	    	if(sender instanceof IAppDataWindow){
	
	    		try {
	
	    			IAppDataWindow dataWindow = (IAppDataWindow)sender;
	
	    			// Only a saved window's entity is adopted. Updating lTemplate stops
	    			// createEntity from replacing it with a fresh one.
	    			if (dataWindow.getEntity() != null && dataWindow.isSaved() == true){
		    			lTemplate = owner.wpChooseTemplate.getSelectedTemplate().longValue();
	    				oEntity   = dataWindow.getEntity();
	    				setValidated(false);
	    			}
	
				} catch (Throwable t){
					AppUIManager.showErrorBox(t);
	    		}
	
	    	}
	
	    }
	
	    
	    /** 
	     * Get amount to be created
	     * @return int 
	     */
		public int getAmount(){
			return oAmount.getValueAsInt();
		}
	
		/** 
		 * Called prior to where next button shows
		 */
		public void activate(){
			setValidated(false);
			owner.setActiveControl(bModify);
			if(owner.wpChooseTemplate.getSelectedTemplate()!=null && !(owner.wpChooseTemplate.getSelectedTemplate().equals(lTemplate))){
				setValidated(false);
			}
		}
	
		/** 
		 * Create and switch on generation
		 */
		public void validate(){
	
			try {
				Cursor.WAIT.setCurrent();
	
				// Create template
				createEntity();
				
	            // Getting the component amounts for this template
	            IAppEntitySet pSet = (IAppEntitySet)oEntity.getValue(801767444L);
	
	            if (pSet != null)
	            {
	                    // Walking the component amounts and setting the Quantity.
	                    AppOID[] oIDs = pSet.getIdList();
	
	                    for (int i = 0; i < oIDs.length; i++)
	                    {
	                            // Every component gets the current amount on each validation, so
	                            // changing the amount and validating again updates all of them.
	                            AppAttributeSelection pSelectionWfCompDef = new AppAttributeSelection(801767438L, new AppAttributeSelection());
	                            IAppEntity pComp = pSet.open(oIDs[i], pSelectionWfCompDef, false);
	                            if(pComp instanceof WFCiComponents)
	                            	((WFCiComponents)pComp).setAmount(getAmount());
	
	                    }
	            }			
	
				// The guard list is a field and survives between validations, so it is emptied
				// before every walk.
				checkedEntityList.removeAllItems();
				checkEntity(oEntity,"");
				
				super.validate();
			
			} catch (AppException e){
				String sMessage = e.getMessage(AppUIManager.getSession().getDictionary());
				// With buttons 4, answering 6 opens the CI form on the first attribute named by
				// the exception. In every case the page fails and stays.
				int button = AppUIManager.showMessageBox(AppMsg.create(2624979026L, null, null, sMessage), owner.getText(), 4);
				switch (button) {
					case 6:
						openForm(e);
						break;
					default:
				}
				fail();
			} finally {
				Cursor.DEFAULT.setCurrent();
			}
		}
	
		/** 
		 * Open details of the CI.
		 */
		private void openForm(AppException initException){
	    	Cursor.WAIT.setCurrent();
	
			// create the form with the required new data
			createEntity();
			oForm = getDialog();
			oForm.addOnClosing(new CancelEventHandler(this, "dialogClosed"));
	
			IAppDataField initField = null;
	
			// Focus goes to the first attribute named in the exception context.
			if(initException != null && initException.getAttributeContext()!=null){
	
				AppOID oidInitField = initException.getAttributeContext()[0];
	
				// init the form with a preset attribute 
				initField = oForm.getDataField(oidInitField);
	
			}
	
			if(initField!=null)
				oForm.setFirstField(initField.getDelegate());
			
			oForm.open(oEntity,false);
	    	Cursor.DEFAULT.setCurrent();
		}
	
	
	    /** 
	     * Dialog called when closing.
	     */
	    private void dialogClosed(Object sender, CancelEvent e){
	
	    	// A save in the dialog may change the entity, so the page must be validated again.
	    	if(sender instanceof IAppDataWindow && ((IAppDataWindow)sender).isSaved())
	    		setValidated(false);
	
	    }
	
		/** 
		 * Get the CI template entity
		 * @return IAppEntity
		 */
		public IAppEntity getEntity(){
			return oEntity;
		}

	}
	
	/** 
	 * Wizard page for making the actual generation
	 */
	static final class GeneratePage extends WizardPage {
		
		/** 
		 * Owner reference
		 */
		final UIGenerateCiWizard owner;
	
		/** 
		 * Text for CI (ci=Configuration Item), singular or plural.
		 */
		private String ciString;
	
		/** 
		 * Label
		 */
		final Control amountLabel;

		/** 
		 * Animation
		 */
		final Animation animation;

		/** 
		 * Label
		 */
		private Control label3;
	
		/** 
		 * Constructor
		 */
		GeneratePage(UIGenerateCiWizard owner){
			super(owner);
			this.owner = owner;

			ciString = new String();
			amountLabel = new Label();
			animation = new Animation();
			label3 = new Label();
		
			// Set up animation
			animation.setVisible(false);
			animation.setAutoPlay(true);
			animation.setCentered(true);
			animation.setTransparent(true);
			String path = AppSystem.getImagesFolder();
			path += "\\";
			animation.setFileName(path + "GenerateCi.avi");
			animation.setDock(5);
			animation.setClientSize(260,100); //size fit to the image
			
			// label1 (above animation)
			amountLabel.setDock(1);
			amountLabel.setSize(310,40);

			// label2
			Label label2 = new Label(); 
			label2.setSize(310,40);
			label2.setDock(2);
			label2.setText(owner.getWizardText(3036151870L));

			// label 3 (below animation)
			label3.setDock(2);
			label3.setWidth(310);
			
			setNewControls(new Control[]{amountLabel,animation,label2,label3});
		}
	
		/** 
		 * Return text for "Configuration Item(s)"
		 * @return String 
		 */
		public String getCiString(){
	    	return ciString;
	    }
	
		/** 
		 * Called prior to where next button shows. Focus is on button "Create"
		 */
		public void activate(){
			setValidated(false);
			// Uses the singular text only for an amount of exactly 1.
			ciString = 	(owner.wpAmount.getAmount() == 1) ?	owner.getWizardText(796000265L):	
								owner.getWizardText(797704234L);
			amountLabel.setText(AppUIManager.getLabelText(3575840775L,new String[]{new Integer(owner.wpAmount.getAmount()).toString(),ciString}));
			label3.setText(AppUIManager.getLabelText(3575840776L,ciString));
		}
		
		/** 
		 * Generate the number of CIs.
		 */
		public void validate(){
	
			try {
	
				// The wait cursor, the animation and the uniqueness check switched off in
				// WFConfiguration are all restored in finally, on success and on both failure
				// paths.
				Cursor.WAIT.setCurrent();
	
				// Starting Animation
				animation.setVisible(true);
				// The animation keeps running until the finally block stops and hides it.
				animation.start(-1, 0, -1);
				
				//Do not check for unique search code value
				WFConfiguration.setCheckUniqueSearchCode(false);
				
				// Generate the CIs.
	            owner.wpAmount.getEntity().saveEdit();

	            // Success is recorded only after the save has returned.
	            owner.wpCompletion.setSuccess(true);

	            super.validate();
	            
			} catch (AppException e){
				// An AppException shows an error box and keeps the user on this page.
				AppUIManager.showErrorBox(e,1000075L);
				fail();

			} catch (Throwable t){
				// Any other failure still moves on, so the completion page shows the stack trace
				// in the error field.
				String ErrorMessage = "";
				if (t instanceof AppException)
					ErrorMessage = ((AppException)t).getLocalizedMessage();
				else
					ErrorMessage = AppUtilities.getStackTrace(t);
				
				owner.wpCompletion.setSuccess(false, ErrorMessage);
	        	super.validate();
	
			} finally {
				
				// Allow for check unique search code value again
				WFConfiguration.setCheckUniqueSearchCode(true);

				// Stopping the animation. Hiding the animation
				animation.stop();
				animation.setVisible(false);
	
				Cursor.DEFAULT.setCurrent();
			}
		}
	
	}
	
	/** 
     * Wizard page for completed wizard and error handling.
	 */
	static final class CompletionPage extends WizardPage {
		
		/** 
		 * Owner reference
		 */
		final UIGenerateCiWizard owner;
	
		/** 
		 * Radio button that indicates that the wizard should close.
		 */
		protected final RadioButton rbClose;
		/** 
		 * Radio button that indicates that the wizard should restart.
		 */
		protected final RadioButton rbRestart;
	
		/** 
		 * Indicates if generation has succeeded.
		 */
		private boolean generationSucceeded;
		/** 
		 * Message succeeded result
		 */
		final Control label2;
		/** 
		 * Message title
		 */
		final Control label1;
		/** 
		 * Instruction below controls
		 */
		final Control label3;
		/** 
		 * Message error result
		 */
		final Control label4;
		/** 
		 * Static text field for instruction
		 */
		final AppStaticText labelYouCanCreate;
		/** 
		 * Show report button
		 */
		final AppButton buttonShowReport;
		/** 
		 * Edit field for error text.
		 */
		final AppMemoField errorText;
		
		/** 
		 * Constructor
		 */
		CompletionPage(UIGenerateCiWizard owner){
			super(owner);
			this.owner = owner;

			// Starts as successful; GeneratePage sets the real result before this page is shown.
			generationSucceeded = true;
		
			label2 = new Label();
			label1 = new Label();
			label3 = new Label();
			label4 = new Label();

			labelYouCanCreate = new AppStaticText();
			buttonShowReport = new AppButton();			

			// label1 top
			label1.setDock(1);

			// label2 for success
			label2.setLocation(0,95); // below label1
			label2.setWidth(310);
			
			label4.setSize(310,40);
			label4.setDock(2); //Error messages

			// label3 very bottom
			label3.setDock(2);

			// labelYouCanCreate success
			labelYouCanCreate.setLocation(0,40); // under label 1, same height as button
			labelYouCanCreate.setSize(220,50);
			labelYouCanCreate.setText(281484248154858L);
	    	    	
	    	// buttonShowReport success
			buttonShowReport.setText(281484248154856L, true);
			// 310 minus the 220 of the label gives 90, so the label and button together fill the
			// 310-pixel width.
			buttonShowReport.setWidth(310 - labelYouCanCreate.getWidth());
			buttonShowReport.setLocation(labelYouCanCreate.getRight(), labelYouCanCreate.getTop()); // under label 1	    	    	
			buttonShowReport.addOnClick(new EventHandler(this, "showReport"));

			// radio button for closing
			rbClose = AppUIManager.createRadioButton(2861498473L);
			rbClose.setLocation(0, 115); // slightly below label 2
			rbClose.setWidth(300);
			rbClose.setChecked(true);

			// radio button for restart
			rbRestart = AppUIManager.createRadioButton(2861498474L);
			rbRestart.setLocation(0, 135); // slightly below rbClose
			rbRestart.setWidth(300);
	
			// error text
	    	errorText = new AppMemoField();
			errorText.setLabel(new Control());
			errorText.setDock(5);
			errorText.setVisible(false);

			setNewControls(new Control[]{label1,label2,labelYouCanCreate,buttonShowReport,label4,label3,errorText,rbClose,rbRestart});

		}
	
		/** 
		 * Called before page becomes visible
		 */
		public void activate(){

	    	setValidated(false);

	    	if(generationSucceeded) {
	        	label1.setText(AppUIManager.getLabelText(3575840777L,owner.wpGenerate.getCiString()));
	        	label2.setText(owner.getWizardText(3557556233L));
	        	label3.setText(owner.getWizardText(3036151869L));
	
	        	rbClose.setVisible(true);
	        	rbRestart.setVisible(true);
	        	
	        	// After a successful generation the CIs are saved, so Cancel is disabled.
	        	owner.bCancel.setEnabled(false);
	        	
	    	} else {
	        	label1.setText(owner.getWizardText(3557556234L));
	        	label3.setText(owner.getWizardText(3557556235L));
	        	label4.setText(AppUIManager.getLabelText(3575840798L,owner.getWizardText(796000265L))+" "+owner.getWizardText(3575840804L));
	
	        	rbClose.setVisible(false);
	        	rbRestart.setVisible(false);
	    	}

	    	// Back is disabled on both outcomes, so generation cannot be started again from this
	    	// page.
	    	owner.bBack.setEnabled(false);
	    }
	
		/** 
		 * Set success and no error message.
		 */
		public void setSuccess(boolean theSuccess){
			// Succeeding with an empty error message.
			setSuccess(theSuccess,new String());
		}
	    
		/** 
		 * Set success or not.
		 */
		public void setSuccess(boolean theSuccess, String theErrorMessage){
			generationSucceeded = theSuccess;
			// The error field shows only on failure and the success label only on success.
			errorText.setVisible(!generationSucceeded);
			label2.setVisible(generationSucceeded);
			if (!generationSucceeded) {
				errorText.setValue(theErrorMessage);
			}
    	}
		
		/** 
		 * Is this the last page?
		 * @return true
		 */
		public boolean isLastPage(){
			return true;
		}

		/** 
		 * Show report.
		 */
		private void showReport(Object sender, Event event) {

			// The cursor that was active before is restored, not the default one.
			Cursor previousCursor = AppCursor.getCurrent();

			try {

				Cursor.WAIT.setCurrent();

				UIGenerateCIReport report = new UIGenerateCIReport();
				report.preview();

			} catch (Throwable t){

				AppUIManager.showErrorBox(t);

			} finally {
				previousCursor.setCurrent();
			}

		}
		
	}
	
}
