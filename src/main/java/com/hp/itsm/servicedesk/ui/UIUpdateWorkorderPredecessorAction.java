package com.hp.itsm.servicedesk.ui;

import com.hp.ifc.rep.actions.IAppActionInfo;
import com.hp.ifc.types.AppOID;
import com.hp.ifc.ui.AppActionsCommand;
import com.hp.ifc.ui.AppCursor;
import com.hp.ifc.ui.AppUIManager;
import com.hp.ifc.util.marshal.AppAttributeSelection;
import com.hp.ifc.util.marshal.AppWhere;
import com.hp.ifc.wf.AppEntityHome;
import com.hp.ifc.wf.IAppEntity;
import com.hp.ifc.wf.IAppEntitySet;
import com.hp.itsm.servicedesk.cl.PredecessorRelUtilities;
import com.ms.wfc.ui.Cursor;

/**
 * This is the Update page action main class
 */
public class UIUpdateWorkorderPredecessorAction extends AppActionsCommand
{
    public static final String REVISION = "$Revision:  $";

	/**
	 * Class constructor
	 */
	public UIUpdateWorkorderPredecessorAction()
	{
	}
	

    /**
     * This method runs every time the user has clicked on a menu item
     */
    public void execute(IAppActionInfo actInfo)
    {
        // The previous cursor is restored in finally, so it comes back on the early return and on
        // errors too.
        Cursor cur = AppCursor.getCurrent();
        Cursor.WAIT.setCurrent();
        try
        {
            if (actInfo.getParamEntity() != null)
            {
                IAppEntity curWorkorder = actInfo.getParamEntity();

                IAppEntitySet predecessorset = curWorkorder
                        .getValueAsSet(281478691291141L);
                // If the predecessor links are not in the selection, they are
                // retrieved from the server unless the workorder is new.
                if (predecessorset != null)
                {
                    // The attribute is in the selection
                    /**
                     * this is the set of links from this workorder entity as
                     * source (successor to) to other objects (predeccesors)
                     */

                    AppOID[] idList = predecessorset.getIdList();
                    // loop trough the links
                    for (int i = 0; i < idList.length; i++)
                    {
                        // Only a Boolean TRUE is reset. Null or non-Boolean values are left as
                        // they are.
                        Object currentIsAvailableValue = predecessorset
                                .getAttributeValue(idList[i],
                                        281478921453733L);
                        /**
                         * if the link's attribute is set to TRUE then it shound
                         * be changed to FALSE and the link re-saved
                         */
                        if (currentIsAvailableValue instanceof Boolean
                                && ((Boolean) currentIsAvailableValue)
                                        .booleanValue())
                        {
                            // Links from the loaded set are sent back with transferChanges instead
                            // of being saved one by one, unlike the server branch, which calls
                            // saveEdit.
                            IAppEntity linkObjRel = predecessorset.open(
                                    idList[i], false);
                            linkObjRel.beginEdit(false);
                            linkObjRel.setValue(
                                    281478921453733L,
                                    Boolean.FALSE, false);
                            linkObjRel.transferChanges();
                        } // End if
                    }// end for
                    // Returning here skips the read-only and enabled update below. That update
                    // runs only after links are fetched from the server.
                    return;
                }
                else
                {
                    // A new workorder with no links in its selection has nothing stored yet, so
                    // nothing is done.
                    if (!curWorkorder.isNew())
                    {
                        /**
                         * The predecessor link is not in the current selection
                         * so we have to retreive it.
                         */
                        // get the entity home for the workorder association
                        // entity type
                        AppEntityHome linkObjRelHome = curWorkorder.getSession()
                                .getEntityHome(281478685589508L);

                        // build the criterium
                        AppWhere predecessorsWhere = new AppWhere(
                                281478685589509L,
                                curWorkorder.getID());
                        /**
                         * The attributes that should be retreived with the
                         * find. Other attributes will be retreived on demand
                         */
                        AppAttributeSelection linkObjRelAttributeSel = new AppAttributeSelection(
                                281478685589511L);
                        /**
                         * add the successor workorder to the selection
                         */
                        linkObjRelAttributeSel.putValue(281478685589509L);
                        /**
                         * add the "is availables" attribute to the seltion
                         * because we need it to modify
                         */
                        linkObjRelAttributeSel.putValue(281478921453733L);

                        /**
                         * find using the criterium, selection, transitive
                         * <b>false</b> and rellaxedLoad <b> false </b>
                         */
                        IAppEntitySet linkObjRelset = linkObjRelHome.find(
                                linkObjRelAttributeSel, predecessorsWhere,
                                false, false);
                        /** all links retreived */
                        AppOID[] relations = linkObjRelset.getIdList();
                        // Each link is saved on its own. If one save fails, the links already
                        // saved stay saved and the error box is shown.
                        for (int i = 0; i < relations.length; i++)
                        {
                            Object currentIsAvailableValue = linkObjRelset
                                    .getAttributeValue(
                                            relations[i],
                                            281478921453733L);
                            /**
                             * if the attribute is true, then all it should be
                             * set to false and link re-saved
                             */
                            if (currentIsAvailableValue instanceof Boolean
                                    && ((Boolean) currentIsAvailableValue)
                                            .booleanValue())
                            {
                                    IAppEntity linkObjRel = linkObjRelset.open(
                                            relations[i], false);
                                    linkObjRel.beginEdit(false);
                                    linkObjRel
                                            .setValue(
                                                    281478921453733L,
                                                    Boolean.FALSE, false);
                                    linkObjRel.saveEdit();
                                
                            } // End if
                        }// end for

                        // The field becomes read-only only when links exist and the predecessors
                        // are still open. Otherwise it is both editable and enabled.
                        if (relations.length > 0 && PredecessorRelUtilities.getPredecessorsAreOpen(curWorkorder))
                            curWorkorder.setReadOnly(new AppOID(854589449L), true);
                        else{
                            curWorkorder.setReadOnly(new AppOID(854589449L), false);
                            curWorkorder.setEnabled(new AppOID(854589449L), true);
                        }
                    }
                }
            }
        } catch (Throwable e)
        {
            // Every failure, including Errors, ends here as an error box and is not rethrown.
            AppUIManager.showErrorBox(e);
        }finally
		{
			cur.setCurrent();
		}
    }
}
