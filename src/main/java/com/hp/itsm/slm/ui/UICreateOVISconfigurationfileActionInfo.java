/*
 * Describes the export action: it names the action class that runs it, its command ID and its
 * icon, and enables it only for an entity that has an ID and whose home allows viewing.
 */
package com.hp.itsm.slm.ui;

import com.hp.ifc.rep.actions.AppAbstractActionInfo;
import com.hp.ifc.rep.actions.IAppCommand;
import com.hp.ifc.wf.IAppEntity;

public class UICreateOVISconfigurationfileActionInfo extends AppAbstractActionInfo
{
  private static final String commandID = "CreateOVISconfigurationfile";
  private static final String actionClassName = "com.hp.itsm.slm.ui.UICreateOVISconfigurationfileAction";
  public static final String REVISION = "$Revision: 4 $";

  public boolean isEnabled(IAppEntity entity)
  {
    // A null entity or a null ID disables the action before its home is consulted.
    if ((entity != null) && (entity.getID() != null) && (entity.getHome().viewAllowed())) {
      return true;
    }
    return false;
  }

  public UICreateOVISconfigurationfileActionInfo()
  {
    super(281479324369369L, false, 281478453133419L, 281479325352419L);
  }

  public IAppCommand getCommand()
  {
    // The command comes from the class name string in actionClassName, not from a class reference.
    return getCommand(actionClassName);
  }

  public String getIconName()
  {
    return "Code";
  }

  public String getCommandID()
  {
    return commandID;
  }
}
