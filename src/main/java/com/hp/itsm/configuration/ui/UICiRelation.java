/*
 * Shows relations from one configuration item to others, each row carrying a relation type
 * (attribute 1137770515L) and a related item (attribute 1137770506L). Rows come from the Relate
 * button, which starts a new inline grid item, or from dropping items of type 796000260L onto the
 * grid, which asks for one relation type and adds one row per dropped ID. Modify opens the related
 * item in a data window, and enableButtons recomputes the toolbar after these actions. The table
 * view, the flag attribute and the CI sub-selection are the same as in UICiComponent.
 */
package com.hp.itsm.configuration.ui;

import com.hp.ifc.rep.AppAttributeInfo;
import com.hp.ifc.rep.AppObjectModel;
import com.hp.ifc.rep.templates.AppTemplates;
import com.hp.ifc.types.AppOID;
import com.hp.ifc.ui.AppCursor;
import com.hp.ifc.ui.AppDataObject;
import com.hp.ifc.ui.AppDialog;
import com.hp.ifc.ui.AppUIManager;
import com.hp.ifc.ui.IAppDataWindow;
import com.hp.ifc.ui.fld.AppComboBoxField;
import com.hp.ifc.ui.fld.AppGridPaneField;
import com.hp.ifc.util.marshal.AppAttributeSelection;
import com.hp.ifc.wf.AppEntityHome;
import com.hp.ifc.wf.IAppEntity;
import com.hp.ifc.wf.IAppEntitySet;
import com.ms.com.Variant;
import com.ms.wfc.core.Event;
import com.ms.wfc.ui.Control;
import com.ms.wfc.ui.Cursor;
import com.ms.wfc.ui.DragEvent;
import com.ms.wfc.ui.DragEventHandler;

public class UICiRelation extends AppGridPaneField
{
    public static final String REVISION = "$Revision: 11 $";

    /**
     * Unrelating runs the base class's remove handler.
     */
    protected void onUnrelateRow(Event event)
    {
        super.onRemoveRow(event);
    }

	protected void onModifyRow(Event event)
	{
		AppOID entityID = oField.getSelectedID();
        if(entityID != null)
            try
            {
                Cursor.WAIT.setCurrent();
                
                
                // Grid column 3 holds the related item's ID; it is read as a double and cast to
                // long.
                int componentEntityNAME = 3;
                Variant vValue = oField.getValue((short)componentEntityNAME);
                AppOID componentEntityID = new AppOID((long) vValue.toDouble());
                
		if(componentEntityID != null)
                {
                    IAppDataWindow wndCiComponent = AppUIManager.createDataWindow(AppObjectModel.getEntityInfo(new AppOID(796000260L)));
                    if(wndCiComponent != null)
                    {
                        IAppEntity entityComponent = oEntitySet.open(entityID);
                        // A related entity in state 0 is opened as that instance; otherwise the
                        // window loads the item by the ID read from the grid.
                        IAppEntity entity = (IAppEntity)entityComponent.getValue(1137770506L);
                        if((entity != null) && (entity.getEntityState() == 0))
                            wndCiComponent.open(entity, getReadonly());
                        else
                            wndCiComponent.open(componentEntityID, getReadonly());
                    }
                }
            }
            catch(Throwable cause)
            {
                AppUIManager.showErrorBox(cause, getText());
            }
            finally
            {
                Cursor.DEFAULT.setCurrent();
            }
	}
    
    public UICiRelation()
    {
		super(new UICiComponent.CiRelationView());
		setUseDefaultView(false);
		setTextRemove(281478889996752L, true);
		oField.setShowContextMenu(false);
		oField.addOnDblClick(ehModifyRow);
		// Unlike UICiComponent, the first button flag is false and the fourth is true.
		setButtonsVisible(false, true, true, true, true, false, false);  
		Control gridControl = oField;
		gridControl.setAllowDrop(true);
		// Both drag handlers are bound by method name, so fieldDragDrop and fieldDragOver must
		// keep their names even though nothing calls them directly.
		gridControl.addOnDragDrop(new DragEventHandler(this, "fieldDragDrop"));
		gridControl.addOnDragOver(new DragEventHandler(this, "fieldDragOver"));
    }
	protected void onRelateRow(Event event)
    {
		Cursor.WAIT.setCurrent();
		try
		{
            // Relating starts a new inline row in the grid instead of opening a chooser.
            oField.newItem();
			enableButtons();
        }
		catch(Throwable cause)
		{
		    AppUIManager.showErrorBox(cause, 796000265L);
        }
		finally
		{
			Cursor.DEFAULT.setCurrent();
		}
    }

    
     protected AppDataObject checkForDrag(DragEvent dragEvent)
     {
      // Only data stored under the "WFCPersistentObject" format that is an AppDataObject is
      // considered.
      Object data = dragEvent.data.getData("WFCPersistentObject");
      if(!(data instanceof AppDataObject))
       return null;
	  AppDataObject dataobject = (AppDataObject)data;
      IAppEntitySet entitySet = dataobject.getEntitySet();
      // A drop is accepted only if the source set holds entities of type 796000260L and this field
      // is editable; anything else returns null.
      if(entitySet != null && !getReadonly() && entitySet.getEntityInfo().getID().longValue() == 796000260L)
       return dataobject;
      else
       return null;
     }

     protected void onRemoveRow(Event event)
     {
       // The Remove button runs the base class's modify handler.
       super.onModifyRow(event);	
     }	
     
	protected void enableButtons()
	{         
		if (oEntitySet == null)
			return;

		// get the current modes
		boolean bReadOnly = getReadonly();
		AppEntityHome entityHome = AppUIManager.getSession().getEntityHome(new AppOID(796000260L));
		boolean bViewAllowed = entityHome.viewAllowed();

		// check if the Set is empty
		boolean bColHasRows = oEntitySet.getIdList().length > 0;

		// check if is allowed to modify the current selected entry
		// this situation only occurre whene we have a child collection
		// and the entity modify operation is not allowed
		boolean bEntryModifyOk = true;

		try
		{
			AppOID selectedID = oField.getSelectedID();
			if (selectedID != null)
			{        
				bReadOnly = bReadOnly || !oEntitySet.getProperties(selectedID).modifyAllowed();
				bEntryModifyOk = oEntitySet.getProperties(selectedID).deleteAllowed();
			}
		}
		catch (Exception ignore) {}
        
		setEnabledUnrelate(bColHasRows && !bReadOnly && bEntryModifyOk && bViewAllowed);                    
		setEnabledModify(bColHasRows && bViewAllowed && this.getEnabled());
		setEnabledRemove(bColHasRows && bViewAllowed && this.getEnabled());
		// Relate depends only on the read-only state and whether the field is enabled, since there
		// is no insert right or row limit to check here.
		setEnabledRelate(!bReadOnly && this.getEnabled());
		setTextModify(bReadOnly ? 2244L : 2245L, true);
	}
    private void fieldDragDrop(Object obj, DragEvent ev)
    {
        onFieldDragDrop(ev);
    }
    
    protected void onFieldDragDrop(DragEvent dragEvent)
	{	
	    // The cursor in place before the drop is saved and restored in finally, so the caller's
	    // cursor comes back even after an error.
	    Cursor current = AppCursor.getCurrent();
	    try
	    {
	        Cursor.WAIT.setCurrent();
	            AppDataObject dataObject = checkForDrag(dragEvent);
	        if(dataObject != null && dataObject.getEntitySet() != null)
	        {
	            AppOID dropObjectID[] = dataObject.getIDs();
	            AppAttributeSelection selection = new AppAttributeSelection();
                ChooseRelationTypeDialog dlg = new ChooseRelationTypeDialog();
                // If the dialog is not confirmed with 1, no rows are added.
                if(dlg.showDialog() == 1)
                {
                    AppOID relationTypeID = dlg.getRelationType();
	            // Every dropped ID gets the same relation type; for example, dropping three items
	            // makes three new rows that share the chosen type.
	            for(int i = 0; i < dropObjectID.length; i++)
	            {
	                IAppEntity newItem = getEntitySet().addNew(selection);
	                newItem.beginEdit();
                    newItem.setValue(1137770515L, relationTypeID);
                    newItem.setValue(1137770506L, dropObjectID[i]);	                
	                newItem.transferChanges();
	    	     	}
                // The grid is re-sorted once, after all rows are added.
                oField.RefreshSort();
                return;
                }
	        }
	    }
	    catch(Throwable cause)
        {
            AppUIManager.showErrorBox(cause);
        }
	    finally
	    {
		  current.setCurrent();
		}
	}
        
    private void fieldDragOver(Object obj, DragEvent ev)
    {
        onFieldDragOver(ev);
    }

	protected void onFieldDragOver(DragEvent dragEvent)
	{	
		if(checkForDrag(dragEvent) != null)
			dragEvent.effect = 2;
		else
			dragEvent.effect = 0;
	}
    
    public AppAttributeSelection getSubSelection(AppAttributeInfo attributeInfo)
    {
        AppAttributeSelection attributeSelection = new AppAttributeSelection();
        attributeSelection.putValue(21L);
        AppAttributeSelection subAttributeSelectionCI = new AppAttributeSelection();
        subAttributeSelectionCI.putValue(21L);
        subAttributeSelectionCI.putValue(796000274L);
        subAttributeSelectionCI.putValue(797704214L);
        subAttributeSelectionCI.putValue(797704216L);
        subAttributeSelectionCI.putValue(80059L);
        subAttributeSelectionCI.putValue(796000273L);
        subAttributeSelectionCI.putValue(80462L);
        
        
        // The relation type is loaded with a predefined selection built from its ID; the related
        // CI gets the same attribute list as in UICiComponent.
        AppAttributeSelection subAttributeSelectionType = new AppAttributeSelection(281478465519712L);
        
        attributeSelection.putValue(1137770515L, subAttributeSelectionType);
        attributeSelection.putValue(1137770506L, subAttributeSelectionCI);
        
        return attributeSelection;
    }
    
    /**
     * Small dialog with one required combo box listing entities of type 1137770510L.
     */
    private static class ChooseRelationTypeDialog extends AppDialog
    {

        private AppComboBoxField relationTypes;
        
        public ChooseRelationTypeDialog()
        {
            setSize(300, 100);
            relationTypes = new AppComboBoxField();
            relationTypes.setLocation(10, 5);
            relationTypes.setText(923336714L);
            relationTypes.setWidth(getWidth() - 20);
            relationTypes.setAnchor(13);
            relationTypes.setEntityInfo(AppObjectModel.getEntityInfo(new AppOID(1137770510L)));
            relationTypes.setRequired(true);
            add(relationTypes);
            setIcon("Relation");
            setBorderStyle(4);
            setText(281478889996755L);
            // When the user's role has a default template for entity type 1137770499L, that
            // template's 1137770515L value preselects the relation type.
            AppOID defaultTemplate =
                    (AppUIManager.getSession().getRoleInfo().getDefaultTemplate(
                                 AppObjectModel.getEntityInfo(new AppOID(1137770499L))));
            if(defaultTemplate != null)
            {
                Object relationType = AppTemplates.getTemplate(defaultTemplate).getValue(1137770515L);
                relationTypes.setValue(relationType);
            }
        }
        
        public AppOID getRelationType()
        {
            // Returns whatever the combo box holds when the dialog closes, read as an OID.
            return relationTypes.getValueAsOID();
        }
        
    }


}
