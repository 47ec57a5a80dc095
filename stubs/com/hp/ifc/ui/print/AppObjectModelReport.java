// Stand-in for HP IFC com.hp.ifc.ui.print.AppObjectModelReport: the data dictionary (entities and their attributes) as a report.
package com.hp.ifc.ui.print;

import java.io.IOException;
import java.io.OutputStream;

import com.hp.ifc.rep.AppAttributeInfo;
import com.hp.ifc.rep.AppEntityInfo;
import com.hp.ifc.rep.AppObjectModel;

public class AppObjectModelReport extends AppAbstractReport {
	public void toXML(OutputStream out, AppPrintInfo printInfo) throws IOException {
		StringBuffer b = new StringBuffer("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<datadictionary");
		if (getTitle() != null)
			b.append(" title=\"").append(escape(getTitle())).append('"');
		b.append(">\n");
		AppEntityInfo[] es = AppObjectModel.getAllEntities();
		for (int i = 0; es != null && i < es.length; i++) {
			b.append(" <entity id=\"").append(es[i].getID()).append("\" name=\"").append(escape(es[i].getName()))
				.append("\" text=\"").append(escape(es[i].getText())).append("\">\n");
			AppAttributeInfo[] as = es[i].getAttributes();
			for (int j = 0; as != null && j < as.length; j++)
				b.append("  <attribute id=\"").append(as[j].getID()).append("\" name=\"").append(escape(as[j].getName()))
					.append("\" type=\"").append(escape(as[j].getTypeName())).append("\" text=\"").append(escape(as[j].getText())).append("\"/>\n");
			b.append(" </entity>\n");
		}
		b.append("</datadictionary>\n");
		out.write(b.toString().getBytes("UTF-8"));
	}

	private static String escape(String s) {
		return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
