/*
 * Shows the configuration items linked to a parent item as either its parent components or its
 * child components, picking the side by the ID of the attribute the field is bound to (801767442L
 * or 801767444L). Adding creates a new item in a data window; a closing handler then links the
 * saved item as a new row. Relating picks existing items through an advanced-find chooser filtered
 * by WFCiComponents and adds one row per pick. Modifying opens the linked item. Each of these
 * actions ends by calling enableButtons, which recomputes the toolbar from rights, row count and
 * the parent's flag attribute 796000273L.
 */
package com.hp.itsm.configuration.ui;

import com.hp.ifc.rep.AppAttributeInfo;
import com.hp.ifc.rep.AppObjectModel;
import com.hp.ifc.types.AppOID;
import com.hp.ifc.ui.AppAdvancedFind;
import com.hp.ifc.ui.AppCommandBar;
import com.hp.ifc.ui.AppConsole;
import com.hp.ifc.ui.AppTableView;
import com.hp.ifc.ui.AppUIManager;
import com.hp.ifc.ui.IAppChooser;
import com.hp.ifc.ui.IAppDataWindow;
import com.hp.ifc.ui.IAppEntitySetControl;
import com.hp.ifc.ui.IAppWindow;
import com.hp.ifc.ui.ViewUtils;
import com.hp.ifc.ui.fld.AppGridPaneField;
import com.hp.ifc.ui.grid._JSColumn;
import com.hp.ifc.util.marshal.AppAttributeSelection;
import com.hp.ifc.util.marshal.AppWhere;
import com.hp.ifc.wf.AppEntityHome;
import com.hp.ifc.wf.IAppEntity;
import com.hp.itsm.configuration.cl.WFCiComponents;
import com.ms.com.Variant;
import com.ms.wfc.core.CancelEvent;
import com.ms.wfc.core.CancelEventHandler;
import com.ms.wfc.core.Event;
import com.ms.wfc.ui.Control;
import com.ms.wfc.ui.Cursor;
import com.ms.wfc.ui.Font;

public class UICiComponent extends AppGridPaneField
{
 /**
  * Chooser reused across relate calls; it is kept only while the console form cache is on,
  * otherwise it is disposed and reset to null after each use.
  */
 private IAppChooser oAdvancedFind;
 /**
  * Bound by method name, so renaming addRowFormClosing breaks it; the same instance is added and
  * removed, which lets removeOnClosing detach it.
  */
 private final CancelEventHandler addRowFormClosing = new CancelEventHandler(this, "addRowFormClosing");

 public static final String REVISION = "$Revision: 11 $";

    protected void onModifyRow(Event event)
    {
        // Nothing happens when no grid row is selected.
        AppOID entityID = oField.getSelectedID();
        if (entityID != null)
        {
            try
            {
                Cursor.WAIT.setCurrent();
 
                long componentID = getAttributeInfo().getID().longValue();                            
                int componentEntityNAME = 2;
                // Grid column 2 holds the linked item's ID as a number, read as a double and cast
                // to long.
                Variant vValue = oField.getValue((short) componentEntityNAME);
                AppOID componentEntityID = new AppOID((long) vValue.toDouble());

				if (componentEntityID != null)
                {
                    IAppDataWindow wndCiComponent = AppUIManager.createDataWindow(AppObjectModel.getEntityInfo(new AppOID(796000260L)));
                    if (wndCiComponent != null)
                    {
                        IAppEntity entityComponent = oEntitySet.open(entityID);
                        IAppEntity entity = null;
                        // The attribute read from the link row depends on the collection:
                        // 801767440L for 801767442L, 801767438L for 801767444L.
                        if (componentID == 801767442L)
                            entity = (IAppEntity)entityComponent.getValue(801767440L);
                        else if (componentID == 801767444L)
                            entity = (IAppEntity)entityComponent.getValue(801767438L);
                        // A referenced entity in state 0 is opened as that same instance;
                        // otherwise the window loads the item by the ID read from the grid.
                        if ((entity != null) && (entity.getEntityState() == 0))
                            wndCiComponent.open(entity, getReadonly());
                        else
                            wndCiComponent.open(componentEntityID, getReadonly());
                    }
                }
            }
            catch (Throwable cause)
            {
                AppUIManager.showErrorBox(cause, getText());
            }
            finally
            {
                Cursor.DEFAULT.setCurrent();
            }
        }
    }

	protected void onUnrelateRow(Event event)
	{
		// Unrelating reuses the base class's remove behaviour.
		super.onRemoveRow(event);
	}

	public UICiComponent()
	{
		super(new CiRelationView());
		setUseDefaultView(false);
		oField.setShowContextMenu(false);
		// Double-click goes to the modify handler; CiRelationView turns off its own double-click
		// and context menu, so this is the only double-click action.
		oField.addOnDblClick(ehModifyRow);
		setButtonsVisible(true, true, true, false, true, false, false);            
	}

	protected void onAddRow(Event event) 
	{
		Cursor.WAIT.setCurrent();
		// The window type 796000260L is the same entity type the chooser and enableButtons use.
		IAppDataWindow wndCi = AppUIManager.createDataWindow(AppObjectModel.getEntityInfo(new AppOID(796000260L)));
		if (wndCi != null)
		{
			wndCi.setOnlyTransferChangesWhenSave(true);
			try
			{
				Control control = AppConsole.getInstance().getActiveControl();
				IAppEntitySetControl intfSetControl = control instanceof IAppEntitySetControl?(IAppEntitySetControl)control:null;
				// When the active console control is a set of the same entity type with a loaded
				// set, the new record opens against that set; otherwise it opens standalone.
				if(intfSetControl != null && intfSetControl.getEntitySet() != null && intfSetControl.getEntityInfo().getID().longValue() == 796000260L)
					wndCi.openNew(intfSetControl);
				else
					wndCi.openNew();
				IAppEntity entityCi = wndCi.getEntity();
	                
				long lComponentID = getAttributeInfo().getID().longValue();
				// In the 801767442L collection the new item's flag 796000273L is forced true and
				// locked; in 801767444L it is forced false and locked only when the parent's own
				// flag is false.
				if (lComponentID == 801767442L)
				{
					entityCi.setValue(796000273L, new Boolean(true));
					entityCi.setEnabled(new AppOID(796000273L), false); //Parent component, Is Parent = true    
				}
				else if (lComponentID == 801767444L)
				{
					if(!isParentUnique())
					{
						entityCi.setValue(796000273L, new Boolean(false));
						entityCi.setEnabled(new AppOID(796000273L), false); //Child component and Parent is not unique, Is Parent = false    
					}
				}
				// Linking happens later in addRowFormClosing, once the window is closed after
				// saving.
				wndCi.addOnClosing(addRowFormClosing);
			}
			catch (Throwable cause)
			{
				AppUIManager.showErrorBox(cause);
			}
		}  
		// Runs even when no window could be created, so the buttons always reflect the current
		// state.
		enableButtons();
		Cursor.DEFAULT.setCurrent();
	}

	protected void onRelateRow(Event event)
	{
		long lComponentID = getAttributeInfo().getID().longValue();                            
		Cursor.WAIT.setCurrent();
		try
		{
			if (oAdvancedFind == null) 
				oAdvancedFind = new AppAdvancedFind();
			// WFCiComponents fills this filter for the chooser; checkParent later receives the
			// same filter.
			AppWhere where = new AppWhere(3, 1);
			IAppEntity entityParent = oEntitySet.getParent();
			AppOID parentID = entityParent.getID();
			// Cast to Boolean; the value is passed to the parent-side filter.
			Boolean bIsParent = (Boolean)entityParent.getValue(796000273L);
			if (lComponentID == 801767444L)
				WFCiComponents.getWhereCiChild(where, parentID);
			else if (lComponentID == 801767442L)
				WFCiComponents.getWhereCiParent(where, parentID, bIsParent);

			oAdvancedFind.setWhere(where);
			oAdvancedFind.setEntityInfo(AppObjectModel.getEntityInfo(new AppOID(796000260L)));
			oAdvancedFind.setMultiSelect(true);
			// Only a dialog result of 1 adds rows; any other result just falls through to cleanup.
			if (((IAppWindow)oAdvancedFind).showDialog() == 1)
			{                                
				AppOID[] itemsID = oAdvancedFind.getSelectedItems();
				if (itemsID != null)
				{
					// Rows are added only when checkParent accepts the whole selection.
					if (WFCiComponents.checkParent(where, parentID, entityParent, itemsID))
					{
						for (int i = 0; i < itemsID.length; i++)
						{
							// One new link row per picked ID; a failure cancels just that row and
							// shows an error, and the loop goes on with the rest.
							IAppEntity entity = oEntitySet.addNew(oEntitySet.getAttributeSelection());            
							try
							{
								if (lComponentID == 801767442L)
									entity.setValue(801767440L, itemsID[i]);
								else if (lComponentID == 801767444L)
									entity.setValue(801767438L, itemsID[i]); 
								entity.transferChanges();
							}
							catch (Throwable cause)
							{
								entity.cancelEdit();
								AppUIManager.showErrorBox(cause, getText());
							}
						}
					}
				}
			}
			// Without the form cache the chooser is disposed here, and the next relate builds a
			// new one.
			if (!AppConsole.getFormCache())
			{
				((IAppWindow)oAdvancedFind).dispose();
				oAdvancedFind = null;
			}         
			enableButtons();
		}
		catch (Throwable cause)
		{
			AppUIManager.showErrorBox(cause, 796000265L);
		} 
		finally
		{
			Cursor.DEFAULT.setCurrent();
		}
	}

	private boolean isParentUnique()
	{
		IAppEntity entityParent = oEntitySet.getParent();
		// Reads the parent's flag 796000273L; true means the 801767442L collection may hold at
		// most one row.
		return entityParent.getValueAsBoolean(796000273L);
	}
    
	protected void enableButtons()
	{         
		// Nothing to update before the set is bound.
		if (oEntitySet == null)
			return;

		// get the current modes
		boolean bReadOnly = getReadonly();
		AppEntityHome entityHome = AppUIManager.getSession().getEntityHome(new AppOID(796000260L));
		boolean bInsertAllowed = entityHome.insertAllowed();
		boolean bViewAllowed = entityHome.viewAllowed();

		// check if the Set is empty
		boolean bColHasRows = oEntitySet.getIdList().length > 0;

		// check if is allowed to create a new entry
		boolean bAddNewOk = true;
		// Only the 801767442L collection is limited; for example, with the parent flag true and
		// one existing row, bAddNewOk is false and both New and Relate are disabled.
		if (getAttributeInfo().getID().longValue() == 801767442L)
			bAddNewOk = !(bColHasRows && isParentUnique());

		// set Buttons
		setEnabledNew(bAddNewOk && bInsertAllowed && !bReadOnly);


		// check if is allowed to modify the current selected entry
		// this situation only occurre whene we have a child collection
		// and the entity modify operation is not allowed
		boolean bEntryModifyOk = true;

		try
		{
			AppOID selectedID = oField.getSelectedID();
			if (selectedID != null)
			{        
				// For the selected row, missing modify rights count as read-only and missing
				// delete rights disable Unrelate; if either lookup throws, the earlier values
				// stand.
				bReadOnly = bReadOnly || !oEntitySet.getProperties(selectedID).modifyAllowed();
				bEntryModifyOk = oEntitySet.getProperties(selectedID).deleteAllowed();
			}
		}
		catch (Exception ignore) {}
        
		setEnabledUnrelate(bColHasRows && !bReadOnly && bEntryModifyOk && bViewAllowed);               
		setEnabledRemove(bColHasRows && bViewAllowed && this.getEnabled());              
		setEnabledModify(bColHasRows && bViewAllowed && this.getEnabled());
		setEnabledRelate(bAddNewOk && !bReadOnly && this.getEnabled());
		// The modify button's text switches between resource IDs 2244L and 2245L on the read-only
		// state.
		setTextModify(bReadOnly ? 2244L : 2245L, true);
	}

	protected void addRowFormClosing(Object sender, CancelEvent cancelEvent)
	{
		if(sender instanceof IAppDataWindow)
	            try
	            {
	                IAppDataWindow dataWindow = (IAppDataWindow)sender;
	                // The handler runs on every closing attempt; it detaches itself only once
	                // closing is allowed, so linking happens at most once per window.
	                if(dataWindow.getAllowClosing())
	                {
	                    dataWindow.removeOnClosing(addRowFormClosing);
	                    IAppEntity ciEntity = dataWindow.getEntity();
	                    // An unsaved or cancelled window adds no row; leftover changes on a saved
	                    // entity are saved before it is linked.
	                    if(ciEntity != null && dataWindow.isSaved())
	                    {
	                        if(ciEntity.isChanged())
	                            ciEntity.saveEdit();
	                        // The new link row refers to the CI on the attribute matching this
	                        // collection, then is handed to the set with transferChanges.
	                        IAppEntity entity = oEntitySet.addNew(oEntitySet.getAttributeSelection());
	                        long lComponentID = getAttributeInfo().getID().longValue();
	                        if(lComponentID == 801767442L)
	                            entity.setValue(801767440L, ciEntity);
	                        else
	                        if(lComponentID == 801767444L)
	                            entity.setValue(801767438L, ciEntity);
	                        entity.transferChanges();
	                    }
	                }
	            }
	            catch(Throwable cause)
	            {
	                AppUIManager.showErrorBox(cause);
	            }
	}

 public AppAttributeSelection getSubSelection(AppAttributeInfo attributeInfo)
 {
  // Chooses the attribute to load from the attribute being displayed, not from the field's own
  // binding.
  long lComponentID = attributeInfo.getID().longValue();
  
  AppAttributeSelection attributeSelection = new AppAttributeSelection(); 

  // Attribute 21L is always loaded on the link row; the nested CI attributes are added only for
  // the two known collections.
  attributeSelection.putValue(21L);
 
  AppAttributeSelection subAttributeSelection = new AppAttributeSelection(); 

  subAttributeSelection.putValue(21L); //ID
  subAttributeSelection.putValue(796000274L); //Description
  subAttributeSelection.putValue(797704214L); //Item Type
  subAttributeSelection.putValue(797704216L); //Sub Type
  subAttributeSelection.putValue(80059L); // Status
  subAttributeSelection.putValue(796000273L); // Parent or Child
  subAttributeSelection.putValue(80462L); //Vendor


  if (lComponentID == 801767442L)
   attributeSelection.putValue(801767440L, subAttributeSelection);
  else
   if (lComponentID == 801767444L)
    attributeSelection.putValue(801767438L, subAttributeSelection);
  return attributeSelection;
 }

 /**
  * Table view shared with UICiRelation: no double-click, no context menu, and one conditional
  * format.
  */
 protected static class CiRelationView extends AppTableView 
	{
		CiRelationView()
		{
			setDoubleClick(false);
		}

		protected AppCommandBar createContextMenu()
		{
			return null;
		}

		public void preLoadAutoFormat()
		{
			super.preLoadAutoFormat();
			_JSColumn col = getColumns().getItem(new Variant(1));
			// Adds a condition keyed "key1" tied to column 1 and the value false, and gives its
			// style the character set of the default GUI font.
			getFmtConditions().Add((short) 1, 1, new Variant(new Boolean(false)), ViewUtils.toVariant(col, null), "key" + 1)
				.getFormatStyle().setFontCharset((short) Font.DEFAULT_GUI.getCharacterSet());
		}
	}
};
