/*
 * Exports data for the entity the action was invoked on, then shows the output file path in a
 * message box and, when the reply is 6, opens that file in the shared print previewer. The wait
 * cursor is shown for the whole run and the earlier cursor is put back afterwards.
 */
package com.hp.itsm.slm.ui;

import com.hp.ifc.rep.actions.IAppActionInfo;
import com.hp.ifc.ui.AppActionsCommand;
import com.hp.ifc.ui.AppCursor;
import com.hp.ifc.ui.AppPrintPreviewer;
import com.hp.ifc.ui.AppUIManager;
import com.hp.itsm.ovisintegration.cl.AppOVIS_SDIntegration;
import com.ms.wfc.app.Application;
import com.ms.wfc.ui.Cursor;

public class UICreateOVISconfigurationfileAction extends AppActionsCommand
{
  public static final String REVISION = "$Revision: 1 $";

  public void execute(IAppActionInfo prmActionInfo)
  {
    // Saved before any work so the finally block can restore it whatever the export or the
    // previewer throws.
    Cursor oldCursor = AppCursor.getCurrent();
    try
    {
      Cursor.WAIT.setCurrent();
      AppOVIS_SDIntegration integration = new AppOVIS_SDIntegration(prmActionInfo.getParamEntity().getID(), AppUIManager.getSession());

      integration.startOVISDataExport();
      String outfile = integration.getOutputFile();
      // The output path is the message argument; any reply other than 6 ends the action without a
      // preview.
      int answer = AppUIManager.showMessageBox(281479433618811L, outfile, 4);
      if (answer == 6)
      {
    	  AppPrintPreviewer ape = AppPrintPreviewer.getInstance();
    	  
    	  ape.setText(outfile);
          ape.setURL(outfile);
          // The exported file stays on disk after the previewer closes.
          ape.setDeleteFilesOnExit(false);
          ape.show(Application.getActiveForm());
      }
    } catch (Throwable throwable) {
      AppUIManager.showErrorBox(throwable);
    }
    finally {
      oldCursor.setCurrent();
    }
  }
}
