/*
 * Lets a user pick two templates for one entity: one for support engineers and one for end users.
 * createDataPane stacks a separator and a template field for each group and keeps both fields in
 * instance fields. When formEvent receives event type 7, it binds both fields to the dialog
 * entity's info and loads their current values from that entity's sub-OIDs. For entity 743309320,
 * the end-user field and its separator are hidden instead, and the dialog is shortened.
 */
package com.hp.itsm.common.ui.sp;

import com.hp.ifc.rep.AppEntityInfo;
import com.hp.ifc.rep.AppObjectModel;
import com.hp.ifc.types.AppOID;
import com.hp.ifc.ui.AppDataBinder;
import com.hp.ifc.ui.AppDataDialog;
import com.hp.ifc.ui.AppDataForm;
import com.hp.ifc.ui.AppDataPane;
import com.hp.ifc.ui.AppSeparator;
import com.hp.ifc.ui.AppUIManager;
import com.hp.ifc.ui.FormEvent;
import com.hp.ifc.ui.FormEventHandler;
import com.hp.ifc.ui.cpl.ald.AppChooseTemplateField;
import com.hp.ifc.util.marshal.AppAttributeSelection;
import com.ms.wfc.ui.Control;

public class UISPTemplateSettingsDialog extends AppDataDialog{
	
	/**
	 * Both fields are created in createDataPane and filled in formEvent, so createDataPane must
	 * have run before event type 7 arrives.
	 */
	private AppChooseTemplateField cSupportEngineer;
	private AppChooseTemplateField cEndUser;
	public static final String REVISION = "$Revision: 5 $";

	
	public UISPTemplateSettingsDialog(AppEntityInfo entity)
	{
		super(AppObjectModel.getEntityInfo(new AppOID(102L)), new AppAttributeSelection(), AppUIManager.getCaptionText(281481384558595L, false));

		// Sizes the dialog from the data pane plus a margin of 7 by 5, so the pane must already
		// exist when this line runs.
		this.setSize(this.getDataPane().getWidth()+7,this.getDataPane().getHeight()+5);
		this.setStartPosition(1);
		this.setOrientation(0);
		this.setHelpContextID(49);
		this.setBorderStyle(3);
		// The handler finds formEvent by its name string, so renaming that private method breaks
		// event delivery.
		this.addOnFormEvent(new FormEventHandler(this, "formEvent"));
	}

	private void formEvent(Object sender, FormEvent event) {
		// Only event type 7 does the setup; every other event type passes through with no effect.
		if (event.type == 7) {

			AppOID entityID = this.getEntity().getID();
			AppEntityInfo thisEntity = AppObjectModel.getEntityInfo(entityID);
			cSupportEngineer.setEntityInfo(thisEntity);
			// Reads the value with the same attribute ID the field was created with in
			// createDataPane, so the field shows what the binder edits.
			cSupportEngineer.setValue(this.getEntity().getSubOID(281481376301068L));
			cEndUser.setEntityInfo(thisEntity);
			
			// For entity 743309320 the end-user field gets entity info but no value, and it is
			// hidden.
			if(entityID.longValue() == 743309320L){
			// no end user templates for this entity:
				cEndUser.setVisible(false);
				// Finds the separator whose text equals the label for ID 281481375055877, the same
				// ID createDataPane gives the end-user separator. It hides only the first match
				// and sets the height to 130. If no separator matches, the height is left
				// unchanged.
				Control controls[] = this.getDataPane().getControls();
				for (int i=0; i < this.getDataPane().getControlCount(); i++){
				    if (controls[i] instanceof com.hp.ifc.ui.AppSeparator) {
				    	if (controls[i].getText().equals(AppUIManager.getLabelText(281481375055877L))){
				    		controls[i].setVisible(false);
				    		this.setHeight(130);
				    		break;
				    	}
				    }
				}
			} else {
				cEndUser.setValue(this.getEntity().getSubOID(281481376301070L));
			}

		}
	}

	protected Control createDataPane(AppDataBinder dataBinder)
	{	
		AppDataForm.createBaseSelection(getAttributeSelection(),getEntityInfo());
		
		Control pane = new AppDataPane();
		// Fixed pane size of 450 by 170; the dialog size in the constructor is derived from it.
		pane.setSize(450,170);
		// posY is the next free vertical position; each addToPane call returns the position below
		// the control it added.
		int posY=10;

		Control curControl = new AppSeparator(281481375055874L);
		curControl.setAnchor(13);
		// Separators are added with attribute ID 0L, while each data field is added with its own
		// attribute ID.
		posY=addToPane(posY,pane,curControl,0L); //add separator
		
		cSupportEngineer = (AppChooseTemplateField)AppUIManager.createDataField(281481376301068L,dataBinder);
		cSupportEngineer.setFilledTemplateRequired(false);
		posY=addToPane(posY,pane,cSupportEngineer,281481376301068L); //add field
		
		curControl = new AppSeparator(281481375055877L);
		curControl.setAnchor(13);
		posY=addToPane(posY,pane,curControl,0L); //add separator
		
		cEndUser = (AppChooseTemplateField)AppUIManager.createDataField(281481376301070L,dataBinder);
		cEndUser.setFilledTemplateRequired(false);
		// The returned position is discarded because no control follows the end-user field.
		addToPane(posY,pane,cEndUser,281481376301070L); //add next field		
		
		return (pane);
	}


}
