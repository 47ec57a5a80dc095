/*
 * Edits four view lists for one entity: restricted and full lists for support engineers, then
 * restricted and full lists for end users. createDataPane stacks them under two separators and
 * keeps the fields and the end-user separator in instance fields. On form event type 7, formEvent
 * sets up each field through setViewListFieldProperties and loads its stored value. For every
 * entity except 563019801, the end-user part is hidden and the height is cut to 150.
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
import com.hp.ifc.ui.cpl.ald.AppViewListField;
import com.hp.ifc.util.AppIntList;
import com.hp.ifc.util.marshal.AppAttributeSelection;
import com.ms.wfc.ui.Control;

public class UISPViewSettingsDialog extends AppDataDialog
{
	public static final String REVISION = "$Revision: 7 $";
	
	private AppViewListField cRestrictedListSE;
	private AppViewListField cRestrictedList;
	private AppViewListField cFullListSE;
	private AppViewListField cFullList;
	private com.hp.ifc.ui.AppSeparator sEndUser; // kept as a field so it can be hidden depending on the entity

	 
	/**
	 * Makes the views read-only, offers only view type 9, binds the field to the given entity info
	 * and loads its value from the dialog entity's sub-OID. fieldid must be the ID the field was
	 * created with in createDataPane.
	 */
	private void setViewListFieldProperties(AppViewListField cViewListField, AppEntityInfo ent, long fieldid){
		cViewListField.setViewsReadonly(true);
		cViewListField.setViewTypes(new AppIntList(new int[]{9}));
		cViewListField.setEntityInfo(ent);
		cViewListField.setValue(this.getEntity().getSubOID(fieldid));
	}
	
	public UISPViewSettingsDialog(AppEntityInfo entity)
	{
		// Caption ID 281481384558596 is shared with UISPViewSettingsViewInfo and its label text.
		super(AppObjectModel.getEntityInfo(new AppOID(102L)), new AppAttributeSelection(), AppUIManager.getCaptionText(281481384558596L, false));

		this.setSize(this.getDataPane().getWidth()+7,this.getDataPane().getHeight()+5);
		this.setStartPosition(1);
		this.setOrientation(0);
		this.setHelpContextID(50);
		this.setBorderStyle(3);
		// The handler looks up formEvent by its name string, so renaming that method breaks event
		// handling.
		this.addOnFormEvent(new FormEventHandler(this, "formEvent"));
	}

	private void formEvent(Object sender, FormEvent event) {
		if (event.type == 7) {
			AppOID entityID = this.getEntity().getID();
			AppEntityInfo thisEntity = AppObjectModel.getEntityInfo(entityID);
			// Each call pairs a field with its own attribute ID, so swapping IDs would show one
			// list's value in another field.
			this.setViewListFieldProperties(cFullList, thisEntity, 281481375055894L);
			this.setViewListFieldProperties(cFullListSE, thisEntity, 281481375055898L);
			this.setViewListFieldProperties(cRestrictedList, thisEntity, 281481375055892L);
		    
			this.setViewListFieldProperties(cRestrictedListSE, thisEntity, 281481375055896L);

			// The end-user fields are still filled above before they are hidden, so only their
			// visibility changes.
			if(entityID.longValue() != 563019801L)
			{
			// end user views only for this one entity:
				cRestrictedList.setVisible(false);
				cFullList.setVisible(false);
				sEndUser.setVisible(false);
				// Fixed height of 150, which leaves room for the separator and two
				// support-engineer fields.
				this.setHeight(150);
			}

		}
	}
	
	protected Control createDataPane(AppDataBinder dataBinder)
	{	
		AppDataForm.createBaseSelection(getAttributeSelection(),getEntityInfo());
		
		Control pane = new AppDataPane();
		int posY=10;

		Control curControl = new AppSeparator(281481384034305L);
		curControl.setAnchor(13);
		posY=addToPane(posY,pane,curControl,0L); //add separator 
		
		cRestrictedListSE = (AppViewListField)AppUIManager.createDataField(281481375055896L,dataBinder);
		// A height of 21 is the base for every other list field and for the pane height.
		cRestrictedListSE.setHeight(21);
		posY=addToPane(posY,pane,cRestrictedListSE,281481375055896L); //add field

		cFullListSE = (AppViewListField)AppUIManager.createDataField(281481375055898L,dataBinder);
		cFullListSE.setHeight(cRestrictedListSE.getHeight());
		posY=addToPane(posY,pane,cFullListSE,281481375055898L); //add field

		// Unlike the first separator, this one is kept in a field so formEvent can hide it.
		sEndUser = new AppSeparator(281481384034306L);
		
		sEndUser.setAnchor(13);
		posY=addToPane(posY,pane,sEndUser,0L); //add separator 
		
		
		cRestrictedList = (AppViewListField)AppUIManager.createDataField(281481375055892L,dataBinder);
		cRestrictedList.setHeight(cRestrictedListSE.getHeight());
		posY=addToPane(posY,pane,cRestrictedList,281481375055892L); //add next field

		cFullList = (AppViewListField)AppUIManager.createDataField(281481375055894L,dataBinder);
		cFullList.setHeight(cRestrictedListSE.getHeight());
		// The returned position is discarded because this is the last control.
		addToPane(posY,pane,cFullList,281481375055894L); //add next field
		
	    // The pane height is 150 plus 4 times the field height; with a height of 21 that gives
	    // 234, one slot per list field.
	    pane.setSize(450,150+4*cRestrictedListSE.getHeight());
		return (pane);

		
	}

}
