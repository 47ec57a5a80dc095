/*
 * Builds a configuration item report by asking the server for its XML bytes for the current
 * session and writing them to the XML file that AppPrintUtilities names; the "view" folder's
 * "table" stylesheet is selected when the report is constructed.
 */
package com.hp.itsm.configuration.ui;

import com.hp.ifc.sys.AppORB;
import com.hp.ifc.ui.AppUIManager;
import com.hp.ifc.ui.print.AppAbstractReport;
import com.hp.ifc.ui.print.AppPrintInfo;
import com.hp.ifc.ui.print.AppPrintUtilities;
import com.hp.itsm.srv.ps.ISrvConfigurationItem;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class UIGenerateCIReport extends AppAbstractReport
{

    public UIGenerateCIReport()
    {
        setCurrentStyleSheetFolder("view");
        setCurrentStyleSheet("table");
    }

    public void toXML(OutputStream xmlOut, AppPrintInfo xPrintInfo) throws IOException
    {
        // The server is reached through an ORB proxy, and the session ID tells it which session
        // the report is for.
        ISrvConfigurationItem srvCI = (ISrvConfigurationItem)AppORB.proxyOf(ISrvConfigurationItem.class);
        
        int nSessionId = AppUIManager.getSession().getID();
        byte[] xmlByteArray = srvCI.getGenerateCIReport(new Integer(nSessionId));
        
        String tmpFileName = AppPrintUtilities.getXMLFileName();
        // The file is created before the null check, so a null reply leaves an empty file.
        FileOutputStream outStream = new FileOutputStream(tmpFileName);
      BufferedOutputStream bufOutStream = new BufferedOutputStream(outStream);
        try
        {
            if(xmlByteArray != null)
            {
                bufOutStream.write(xmlByteArray);
                bufOutStream.flush();
            }
        }
        finally
        {
            // The stream is closed in finally, so the file is released even if the write fails.
            bufOutStream.close();
        }
    }

    public static final String REVISION = "$Revision: 3 $";
}
