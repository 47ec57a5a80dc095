/*
 * Describes the reply action: UIReplyAction is its command class, and ActionReply is both its icon
 * name and its command ID. isEnabled allows it only for a non-new entity that has an ID and whose
 * home allows viewing.
 */
package com.hp.itsm.common.ui;

import com.hp.ifc.rep.actions.AppAbstractActionInfo;
import com.hp.ifc.rep.actions.IAppCommand;
import com.hp.ifc.types.AppOID;
import com.hp.ifc.wf.IAppEntity;
import com.hp.itsm.common.cl.ITSMUtilities;

public class UIReplyActionInfo extends AppAbstractActionInfo
{
  private static final String commandID = "ActionReply";
  private static final String actionClassName = "com.hp.itsm.common.ui.UIReplyAction";
  public static final String REVISION = "$Revision: 3 $";

  public boolean isEnabled(IAppEntity entity)
  {
    boolean enabled;
    if ((entity == null) || (entity.getID() == null) || (!entity.getHome().viewAllowed()) || (entity.isNew()))
    {
      enabled = false;
    }
    else
    {
      // The session must also have current workgroups; a null or empty array disables the action.
      AppOID[] workgroups = ITSMUtilities.getCurrentWorkgroups(entity.getSession());
      enabled = (workgroups != null) && (workgroups.length != 0);
    }
    return enabled;
  }

  public UIReplyActionInfo()
  {
    // The numeric arguments pass straight to the base class.
    super(2877030404L, false, 555679794L, 2792685574L);
  }

  public IAppCommand getCommand()
  {
    return getCommand(actionClassName);
  }

  public String getIconName()
  {
    return commandID;
  }

  public String getCommandID()
  {
    return commandID;
  }
}
