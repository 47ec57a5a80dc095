// Server replacement for com.hp.itsm.srv.ps.ISrvConfigurationItem (registered with AppORB by AppUIManager.init): works on the in-memory store.
package com.hp.itsm.srv.ps;

import java.io.UnsupportedEncodingException;

import com.hp.ifc.rep.AppObjectModel;
import com.hp.ifc.types.AppOID;
import com.hp.ifc.wf.AppSession;
import com.hp.ifc.wf.IAppEntity;
import com.hp.itsm.configuration.cl.WFConfiguration;

public class SrvConfigurationItem implements ISrvConfigurationItem {

	// a table of the CIs that the session generated (that still exist): ID and search code
	public byte[] getGenerateCIReport(Integer sessionId) {
		AppOID[] ids = WFConfiguration.getGeneratedCIs(sessionId.intValue());
		AppSession server = new AppSession();
		StringBuffer b = new StringBuffer("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<table entity=\"796000260\">\n <columns><column>");
		b.append(escape(AppObjectModel.getAttributeInfo(21L).getText())).append("</column><column>");
		b.append(escape(AppObjectModel.getAttributeInfo(796000274L).getText())).append("</column></columns>\n");
		for (int i = 0; i < ids.length; i++) {
			if (!AppSession.exists(ids[i]))
				continue;
			IAppEntity ci = server.openRecord(ids[i]);
			b.append(" <row><value>").append(ids[i]).append("</value><value>").append(escape(ci.getValueAsString(796000274L))).append("</value></row>\n");
		}
		b.append("</table>\n");
		try {
			return b.toString().getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
	}

	private static String escape(String s) {
		return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
