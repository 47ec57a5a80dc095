/*
 * Shows configuration items as a tree whose branches are filled only when needed. load finds the
 * filtered entity set and selects and expands the first node. Each select or expand runs
 * queryNode, which loads composition and relation children up to two levels below the node. It
 * records each new node by item ID in mAddedNodes, and fillAddedNodes then loads the display
 * values for all those IDs in one query and clears the map. Dragging one item onto the selected
 * item moves its composition or relation link from its current parent to that item and saves the
 * change.
 */
package com.hp.itsm.configuration.ui;

import com.hp.ifc.rep.AppEntityInfo;
import com.hp.ifc.rep.AppObjectModel;
import com.hp.ifc.rep.views.AppFieldInfo;
import com.hp.ifc.types.AppOID;
import com.hp.ifc.ui.AppCursor;
import com.hp.ifc.ui.AppDataObject;
import com.hp.ifc.ui.AppTreeNode;
import com.hp.ifc.ui.AppTreeView;
import com.hp.ifc.ui.AppUIManager;
import com.hp.ifc.ui.ViewUtils;
import com.hp.ifc.util.marshal.AppAttributeSelection;
import com.hp.ifc.util.marshal.AppWhere;
import com.hp.ifc.util.marshal.recordset.AppField;
import com.hp.ifc.util.marshal.recordset.AppRecordset;
import com.hp.ifc.wf.AppAbstractEntitySet;
import com.hp.ifc.wf.AppEntitySet;
import com.hp.ifc.wf.IAppEntity;
import com.hp.ifc.wf.IAppEntitySet;
import com.ms.wfc.app.DataObject;
import com.ms.wfc.ui.Control;
import com.ms.wfc.ui.Cursor;
import com.ms.wfc.ui.DragEvent;
import com.ms.wfc.ui.MouseEvent;
import com.ms.wfc.ui.Point;
import com.ms.wfc.ui.TreeNode;
import com.ms.wfc.ui.TreeViewEvent;
import com.ms.wfc.ui.TreeViewEventHandler;
import com.ms.wfc.util.HashTable;
import com.ms.wfc.util.IEnumerator;

import java.util.Vector;

/**
 * Tree view of configuration items with their compositions and relations.
 */
public class UICITreeView extends AppTreeView
{
	/**
	 * Icon names returned by getIconName; sIconRelation marks relation children created in
	 * queryNode.
	 */
	private static String sIconNonUniqueCI = "NotUnique";
	private static String sIconUniqueCI = "Unique";
	private static String sIconRelation = "Relation";

	/**
	 * Nodes already queried by queryNode, so reselecting a node does not add its children twice;
	 * cleared when top-level nodes are rebuilt.
	 */
	private Vector vQueriedNodes = new Vector();
	/**
	 * Maps an item ID to a Vector of every node created for it but not yet labelled, because one
	 * item can appear under several parents.
	 */
	private HashTable mAddedNodes = new HashTable();
	/**
	 * While false, afterSelect does nothing; load and onTreeDragDrop clear it so selection changes
	 * they make do not start lazy queries.
	 */
	private boolean bAfterSelect = true;

	/**
	 * The drop target is the currently selected node, read before the drag data is checked, not
	 * the node under the mouse.
	 */
	protected void onTreeDragDrop( DragEvent evt )
	{
		Cursor oOldCursor = AppCursor.getCurrent();
		bAfterSelect = false;
		try
		{
			AppOID selectedID = getSelectedID();
			AppDataObject dobj = checkForDrag(evt);
			if(dobj != null && dobj.getData() instanceof AppTreeNode)
			{
				AppOID dragID = dobj.getIDs()[0];
				AppTreeNode dragNode = (AppTreeNode)dobj.getData();
				// A top-level dragged node has no AppTreeNode parent, so idParent stays null and
				// the drop is handled as the root case.
				AppTreeNode parent = dragNode.getParent() instanceof AppTreeNode ? (AppTreeNode)dragNode.getParent() : null;
				AppOID idParent = parent == null ? null : parent.getID();
				// check if correct node
				if(dragNode != null && !dragID.equals(selectedID))
				{
					// wait
					Cursor.WAIT.setCurrent();					
					// get old entity
					AppAttributeSelection selectionParent = new AppAttributeSelection();
					selectionParent.putValue(801767440L);
					AppAttributeSelection selectionRel = new AppAttributeSelection();
					selectionRel.putValue(1137770506L);
					selectionRel.putValue(1137770515L);
					// make selection
					AppAttributeSelection selection = new AppAttributeSelection();
					// Opens the dragged entity with only its composition set (801767442) and
					// relation set (1137770517) and the attributes used to re-link them.
					selection.putValue(801767442L, selectionParent);
					selection.putValue(1137770517L, selectionRel);
					// get entity
					IAppEntity entity = AppUIManager.getEntityHome(getEntityInfo().getID()).open(dragID, selection);
					entity.beginEdit();
					// get sets
					AppAbstractEntitySet compositionSet = (AppEntitySet)entity.getValue(801767442L);
					AppAbstractEntitySet relationSet = (AppEntitySet)entity.getValue(1137770517L);
					// drop on root
					if(idParent == null)
					{
						// create
						IAppEntity childEntity = compositionSet.addNew(selectionParent);
						childEntity.beginEdit();
						childEntity.setValue(801767440L, selectedID);
						childEntity.transferChanges();
					}
					// drop on another child
					else
					{
						// check in parent
						AppOID parentChildID = compositionSet.getRecordID(new AppOID(801767440L), idParent);
						if(parentChildID != null)
						{
							// delete
							compositionSet.delete(parentChildID);
							// create
							IAppEntity childEntity = compositionSet.addNew(selectionParent);
							childEntity.beginEdit();
							childEntity.setValue(801767440L, selectedID);
							childEntity.transferChanges();	
						}
						// otherwise in relations
						else
						{
							// If the parent came from a relation, the relation record is replaced
							// and its old role value (1137770515) is copied to the new one.
							AppOID parentRelID = relationSet.getRecordID(new AppOID(1137770506L), idParent);
							if(parentRelID !=null)
							{
								// old type
								Object oidRole = relationSet.open(parentRelID).getValue(1137770515L);
								// delete
								relationSet.delete(parentRelID);
								// create
								IAppEntity childRel = relationSet.addNew(selectionRel);
								childRel.beginEdit();
								childRel.setValue(1137770506L, selectedID);
								childRel.setValue(1137770515L, oidRole);
								childRel.transferChanges();									
							}							
						}
					}
					// check for changes
					if(entity.isChanged())
					{
						// Saves and reloads only when a record was actually replaced, then
						// reselects and expands the target.
						entity.saveEdit();
						reload();
						//update
						moveToID(selectedID);
						getSelectedNode().expand();
					}
				}
			}
		}
		catch (Throwable ex)
		{
			AppUIManager.showErrorBox(ex);
		}
		finally
		{
			// Restored in finally so an error shown by showErrorBox still resets the cursor and
			// re-enables afterSelect.
			oOldCursor.setCurrent();
			bAfterSelect = true;
		}
	}
	
	// constructor
	public UICITreeView()
	{
		super();
		// Both events go to afterSelect, so expanding a node also fills its children.
		addOnAfterSelect( new TreeViewEventHandler( this, "afterSelect"));
		addOnAfterExpand( new TreeViewEventHandler( this, "afterSelect"));
	}

	/**
	 * Loads children to a depth of two levels. For example, selecting an unqueried node N at level
	 * 0 queries N's children, each child is queried at level 1, and the calls at level 2 do
	 * nothing, so grandchildren are present before they are expanded.
	 */
	private void queryNode( AppTreeNode node, int iLevel )
	{
		Cursor oOldCursor = AppCursor.getCurrent();
		try
		{
			// wait
			Cursor.WAIT.setCurrent();
			// check
			if(node != null && iLevel < 2 )
			{
				// A level-0 node that already has children is not queried again; instead its
				// children are queried at level 1 to fill the next level.
				if(iLevel == 0 && node.getNodeCount() > 0)
				{
					TreeNode[] subNodes = node.getNodes();
					for(int i = 0; i < subNodes.length; i++)
						queryNode((AppTreeNode)subNodes[i], iLevel + 1 );
				}
				// check if already queried
				else if(!vQueriedNodes.contains(node))
				{
					AppOID oid = node.getID();
					// make selection
					AppAttributeSelection selection = new AppAttributeSelection();
					selection.putValue( 801767438L );
					// make where
					AppWhere where = new AppWhere( 801767440L, oid );
					// load the data
					AppRecordset recordset = AppUIManager.getEntityHome(new AppOID(801767433L)).load(selection, where);
					// check
					if(recordset.getRecordCount() > 0)
					{
						AppField ef = recordset.getField(0);
						//process rows
						while (!recordset.getEOF())
						{
							// Composition nodes start with empty text and icon; fillAddedNodes
							// fills both later.
							AppTreeNode newNode = createNode(new AppOID(ef.getLong()), "", "");
							// save it
							Vector v = (Vector)mAddedNodes.getValue(newNode.getID());
							if(v == null)
							{
								v = new Vector();
								mAddedNodes.setValue(newNode.getID(), v);
							}
							v.addElement(newNode);
							node.addNode(newNode);
							// query 
							queryNode( newNode, iLevel + 1 );
							recordset.moveNext();
						}
					}
					/// then get the relations
					AppAttributeSelection selectionRel = new AppAttributeSelection();
					selectionRel.putValue( 1137770506L );
					selectionRel.putValue( 1137770515L, new AppAttributeSelection(281478465519712L) );
					// make where
					AppWhere whereRel = new AppWhere( 1137770502L, oid );
					// load the data
					AppRecordset recordsetRel = AppUIManager.getEntityHome(new AppOID(1137770499L)).load(selectionRel, whereRel);
					// check
					if(recordsetRel.getRecordCount() > 0)
					{
						AppField ef = recordsetRel.getField(0);
						AppField nf = recordsetRel.getField(1);
						//process rows
						while (!recordsetRel.getEOF())
						{
							// Relation nodes keep the role text, so fillAddedNodes appends the
							// item's label after it, as in "role: label".
							AppTreeNode newNode = createNode(new AppOID(ef.getLong()), nf.getString(), sIconRelation);
							// save it
							Vector v = (Vector)mAddedNodes.getValue(newNode.getID());
							if(v == null)
							{
								v = new Vector();
								mAddedNodes.setValue(newNode.getID(), v);
							}
							v.addElement(newNode);
							node.addNode(newNode);
							// query 
							queryNode( newNode, iLevel + 1 );
							recordsetRel.moveNext();
						}
					}
				}
				// save it.
				vQueriedNodes.addElement(node);
			}
		}
		catch (Throwable ex)
		{
			AppUIManager.showErrorBox(ex);
		}
		finally
		{
			oOldCursor.setCurrent();
		}
	}
	
	/**
	 * With view fields, the label joins each field's value as text with " / ", skipping 796000273;
	 * for example values "A" and "B" give "A / B". ears[i] is read at the same index as fields[i],
	 * which relies on getSelection putting view fields first and in view order.
	 */
	protected String getShowCurrent( AppEntityInfo eInfo, AppField[] ears, int iDefShow, AppOID id )
	{
		if(super.getViewInfo() == null || super.getViewInfo().getFields() == null)
		{
			return ears[iDefShow].getValue().toString();
		}
		AppFieldInfo[] fields = super.getViewInfo().getFields();
		String sValue = "";
		Object o = null;
		for(int i = 0; i < fields.length; i++)
		{			
			if(fields[i].getAttributeInfo().getID().longValue() != 796000273L)
			{
				o = fields[i].getAttributeInfo().toObject( AppUIManager.getSession(), ears[i].getString() );
				String sNew = fields[i].getAttributeInfo().valueToString( AppUIManager.getSession(), o );	
				if(i == 0)
					sValue = sNew;
				else if(sNew != null)
					sValue += " / " + sNew;
			}
		}
		return sValue;
	}

	protected void onTextMouseMove(MouseEvent evt)
	{
		AppEntityInfo eInfo = super.getEntityInfo();
		// Dragging starts only for an editable tree with a parent attribute and the mouse-button
		// state 1048576.
		if (eInfo != null && eInfo.getParentAttributeID() != null && !super.getReadOnly() &&  Control.getMouseButtons() == 1048576)
		{
			if (!super.dragged)
			{
				super.dragged = true;
				// The first move with the button down records where the drag began; later moves
				// compare against it.
				super.startPos = Control.getMousePosition();
			}
			Point pt = Control.getMousePosition();
			// The drag starts once the pointer has moved more than DRAG_SIZE from the start along
			// either axis.
			if (Math.abs(super.startPos.x - pt.x) > DRAG_SIZE.x
					|| Math.abs(super.startPos.y - pt.y) > DRAG_SIZE.y)
			{
				DataObject dobj = getSelectedDataObject();
				if (dobj != null)
				{
					doDragDrop(dobj, 2);
				}
			}
		}
	}
	
	private void fillAddedNodes()
	{
		// Collects every pending item ID so all labels are loaded in a single query instead of one
		// per node.
		AppOID[] ids = new AppOID[mAddedNodes.getSize()];
		int i = 0;
		IEnumerator keys = mAddedNodes.getKeyEnumerator();
		while(keys.hasMoreItems())
			ids[i++] = (AppOID)keys.nextItem();
		// create a where and load
		AppWhere where = new AppWhere( 21L, ids );
		// eInfo
		AppEntityInfo eInfo = super.getViewInfo().getEntityInfo();
		// load the data
		AppRecordset recordset = AppUIManager.getSession().getEntityHome(eInfo.getID()).load(getSelection(), where);
		AppOID[] all = getSelection().getAttributesArray();
		int iPK = AppTreeView.getIndexForAttribute(all, eInfo.getPrimaryKeyID());
		int iDefShow = AppTreeView.getIndexForAttribute(all, eInfo.getDefaultShowAttributeID());
		int iPic = AppTreeView.getIndexForAttribute(all, new AppOID(796000273L));
		// fill the nodes
		AppField[] ears = recordset.getFields();
		if(recordset != null && recordset.getRecordCount() > 0)
		{
			recordset.moveFirst();
			//process rows
			while (!recordset.getEOF())
			{
				AppOID id = new AppOID(ears[iPK].getLong());
				String sDef = getShowCurrent( eInfo, ears, iDefShow, id );
				String sIcon = ViewUtils.getShowPicturesInViews() ? getIconName( eInfo, ears, iPic, id ) : null;
				// Each returned row labels every node recorded for that ID.
				Vector v = (Vector)mAddedNodes.getValue(id);
				for (int i1 = 0; i1 < v.size(); i1++)
				{
					AppTreeNode node = (AppTreeNode)v.elementAt(i1);
					// Relation nodes already have role text and keep their relation icon;
					// composition nodes get the label and the item's icon.
					if(node.getText() != null && node.getText().length() > 0)
						node.setText(node.getText() + ": " + sDef);
					else
					{
						node.setText(sDef);
						node.setIcon(sIcon);
					}
				}
				// next
				recordset.moveNext();
			}
		}
		// Cleared so the next fill only touches nodes added after this call.
		mAddedNodes.removeAllValues();
	}
	
	/**
	 * load.
	 */
	public void load()
	{
		// save, and wait
		Cursor oOldCursor = AppCursor.getCurrent();
		Cursor.WAIT.setCurrent();
		try
		{
			// Kept false while the entity set is replaced so rebuilding does not trigger
			// afterSelect.
			bAfterSelect = false;
			AppWhere where = new AppWhere();
			if( super.getWhere() != null )
				where.merge( super.getWhere() );
			if( super.getViewInfo().getFilterInfo() != null )
				where.merge( super.getViewInfo().getFilterInfo().getWhere(AppUIManager.getSession()) );
			super.setEntitySet( AppUIManager.getSession().getEntityHome(super.getViewInfo().getEntityInfo().getID()).find( this.getSelection(), where ) );
			updateStatus();
			// populate
			TreeNode root = super.getFirstNode();
			if(root != null)
			{
				// Re-enabled just before selecting the root so that selection queries the root's
				// children.
				bAfterSelect = true;
				super.setSelectedNode(root);
				root.expand();
			}	
		}
		catch (Throwable ex)
		{
			AppUIManager.showErrorBox(ex);
		}
		finally
		{
			AppCursor.setCurrent(oOldCursor);
			bAfterSelect = true;
		}
	}
	
	/**
	 * Returns the drag data only for an editable tree with a parent attribute, when it holds
	 * exactly one non-null ID of the same entity; otherwise null.
	 */
	protected AppDataObject checkForDrag( DragEvent evt )
	{
		AppEntityInfo einfo = super.getEntityInfo();
		if(einfo == null || super.getReadOnly() || einfo.getParentAttributeID() == null)
			return null;
		// dragged object
		Object dragged = evt.data.getData("WFCPersistentObject");
		if (dragged instanceof AppDataObject)
		{
			AppDataObject dobj = (AppDataObject)dragged;
			// check entityset
			IAppEntitySet eset = dobj.getEntitySet();
			if(eset == null || !eset.getEntityInfo().getID().equals(einfo.getID()))
				return null;
			// check only one
			if(dobj.getIDs() == null || dobj.getIDs().length != 1 || dobj.getIDs()[0] == null)
				return null;
			// return
			return dobj;
		}
		return null;
	}

	private AppAttributeSelection getSelection()
	{
		// entity info
		AppEntityInfo eInfo = super.getViewInfo().getEntityInfo();
		// fields
		AppAttributeSelection selection = new AppAttributeSelection();
		// get all the fields
		AppFieldInfo[] fields = super.getViewInfo().getFields();
		// View fields come first and in view order, matching the indices used by getShowCurrent.
		for( int nCount = 0; nCount < fields.length; nCount++ )
			selection.putValue( fields[nCount].getAttribute() );
		// add the primary key
		selection.putValue( eInfo.getPrimaryKeyID() );
		// Ensures 796000273 is loaded for getIconName, which also reads the field right after it,
		// so the order of these additions decides that field.
		selection.putValueIfNotExists( new AppOID(796000273L) );
		// add the parent, unless it has the excluded system type
		if( eInfo.getParentAttributeID() != null
				&& AppObjectModel.getAttributeInfo(eInfo.getParentAttributeID()).getSystemType() != 372965378L )
		{
			selection.putValue( eInfo.getParentAttributeID() );
		}
		AppOID[] aoidAttrs = new AppOID[] { new AppOID(801767462L), new AppOID(281480895201285L) };
		selection.putValueIfNotExists(aoidAttrs);
		// add the order for load
		if(eInfo.getOrderingAttributeID() != null)
			selection.putValue( eInfo.getOrderingAttributeID() );
		// return
		return selection;				
	} 
	/**
	 * Icon name of a node.
	 */
	protected String getIconName( AppEntityInfo eInfo, AppField[] ears, int iPic, AppOID id )
	{
		// Returns sIconUniqueCI when the flag field is absent, sIconNonUniqueCI when the flag is
		// false, and otherwise the name in the next field, falling back to sIconUniqueCI when it
		// is empty.
		if(iPic == -1)
			return sIconUniqueCI;
		else
		{
			boolean bUni = !ears[iPic].getBoolean();
			// no
			if(bUni)
				return sIconNonUniqueCI;
			else
			{
				String sIconName = ears[iPic + 1].getString();
				if(sIconName != null && sIconName.length() > 0)
					return sIconName;
				else
					return sIconUniqueCI;
			}
		}
	}
	
	/**
	 * Refreshing reloads the whole tree.
	 */
	public synchronized void refresh()
	{
		load();
	}
	/**
	 * Builds the top level nodes.
	 */
	protected void buildMultipleParentTree( AppEntityInfo eInfo, AppRecordset recordset )
	{
		// clear all
		vQueriedNodes.removeAllElements();
		// Both caches are cleared because the old nodes are discarded when top-level nodes are
		// rebuilt.
		mAddedNodes.removeAllValues();
		AppOID[] all = super.oEntitySet.getAttributeSelection().getAttributesArray();
		int iPK = AppTreeView.getIndexForAttribute(all, eInfo.getPrimaryKeyID());
		int iDefShow = AppTreeView.getIndexForAttribute(all, eInfo.getDefaultShowAttributeID());
		int iPic = AppTreeView.getIndexForAttribute(all, new AppOID(796000273L));
		// create the nodes
		AppField[] ears = recordset.getFields();
		recordset.moveFirst();		
		//process rows
		while (!recordset.getEOF())
		{
			AppOID id = new AppOID(ears[iPK].getLong());
			String sDef = getShowCurrent( eInfo, ears, iDefShow, id );
			String sIcon = ViewUtils.getShowPicturesInViews() ? getIconName( eInfo, ears, iPic, id ) : null;
			AppTreeNode node = createNode(id, sDef, sIcon);
			// Top-level items go under the top node when one is shown, otherwise directly into the
			// tree.
			if(super.getIncludeTopNode())
				getTopNode().addNode(node);
			else
				addNode(node);
			// next
			recordset.moveNext();
		}
	}
	/**
	 *	Title of the tree.
	 */
	public String getText()
	{
		// The title comes from a label looked up by ID.
		return AppUIManager.getLabelText( 281479002587137L );
	}

    private void afterSelect( Object sender, TreeViewEvent evt )
    {
		// Querying must come before filling, since fillAddedNodes labels only nodes that queryNode
		// has just recorded.
		if(bAfterSelect && evt.node instanceof AppTreeNode)
		{
			// load nodes first.
			queryNode((AppTreeNode)evt.node, 0);
			// fill them in
			fillAddedNodes();
		}
    }
}
