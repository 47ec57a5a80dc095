/*
 * Describes the close action: its command class, icon name, command ID, and whether it is enabled
 * for a given entity. The action is enabled only for a saved, viewable entity with an ID. It reads
 * the entity's assignment and reloads the entity when that value is absent. It then compares the
 * assigned person, or failing that the assigned workgroup, with the current session's person and
 * workgroups. getCommand passes the UICloseAction class name to the base class.
 */
package com.hp.itsm.common.ui;

import com.hp.ifc.rep.actions.AppAbstractActionInfo;
import com.hp.ifc.rep.actions.IAppCommand;
import com.hp.ifc.types.AppOID;
import com.hp.ifc.util.marshal.AppAttributeSelection;
import com.hp.ifc.wf.IAppEntity;
import com.hp.ifc.wf.IAppEntitySet;
import com.hp.itsm.common.cl.ITSMUtilities;

public class UICloseActionInfo extends AppAbstractActionInfo {
    private final static String commandID = "ActionClose";
    private final static String actionClassName = "com.hp.itsm.common.ui.UICloseAction";
    public final static String REVISION = "$Revision: 4 $";

    public boolean isEnabled(IAppEntity entity) {
        // If any of these checks fails, the action is disabled before the assignment is read, so
        // new or unsaved entities never trigger a reload.
        if(entity == null || entity.getID() == null || !entity.getHome().viewAllowed() || entity.isNew())
            return false;
        
        // See if logged in user is the assigned person or in the assigned workgroup
        IAppEntity assignment = (IAppEntity)entity.getValue(665649208L);
        if(assignment == null) {
            // Load the assignment with its person and workgroup
            AppAttributeSelection assigneeSelection = new AppAttributeSelection(665649185L, new AppAttributeSelection());
            assigneeSelection.putValue(665649183L, new AppAttributeSelection());
            AppAttributeSelection selection = new AppAttributeSelection(665649208L, assigneeSelection);
            Object p = entity.getParent();
            // The entity is reopened by the same ID with a selection naming the assignment and its
            // two sub-attributes, through the containing set when there is one, otherwise through
            // the home.
            if(p instanceof IAppEntitySet) {
                assignment = (IAppEntity)((IAppEntitySet)p).open(entity.getID(), selection).getValue(665649208L);
            }
            else {
                assignment = (IAppEntity)entity.getHome().open(entity.getID(), selection).getValue(665649208L);
            }
        }
        // If even the reload yields no assignment, the action stays disabled.
        if(assignment != null) {
            AppOID person = assignment.getSubOID(665649185L);
            AppOID workgroup = assignment.getSubOID(665649183L);

            AppOID loggedInPerson = ITSMUtilities.getCurrentPerson(entity.getSession());
            AppOID[] workgroups = ITSMUtilities.getCurrentWorkgroups(entity.getSession());

            // Without a current person the action is disabled, even when a workgroup would match.
            if(loggedInPerson != null) {
                // An assigned person decides alone: a mismatch returns false without checking the
                // workgroup.
                if(person != null) {
                    return loggedInPerson.longValue() == person.longValue();
                }
                else if(workgroup != null && workgroups != null && workgroups.length != 0){
                    for(int i = 0; i < workgroups.length; i++)
                        if(workgroup.longValue() == workgroups[i].longValue())
                            return true;
                    return false;
                }
            }
        }
        return false;
    }

    public UICloseActionInfo() {
        super(2877030405L, false, 555679794L, 2827747338L);
    }


    public IAppCommand getCommand() {
        return super.getCommand(actionClassName);
    }

    public String getIconName() {
        return "ActionApproved";
    }

    public String getCommandID() {
        return commandID;
    }
}
