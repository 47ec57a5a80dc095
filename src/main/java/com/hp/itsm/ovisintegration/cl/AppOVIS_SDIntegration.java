/*
 * Builds an XML file for one SLA record. The SLA's service levels are grouped in memory by the
 * service each level names, and only then is the file opened. It gets one Service element per
 * service, each holding one ServiceLevel element per level. getOutputFile returns the path only
 * after startOVISDataExport has finished writing it.
 */
package com.hp.itsm.ovisintegration.cl;

import com.hp.ifc.rep.AppException;
import com.hp.ifc.sys.AppSystem;
import com.hp.ifc.types.AppOID;
import com.hp.ifc.wf.AppSession;
import com.hp.ifc.wf.IAppEntity;
import com.hp.ifc.wf.IAppEntitySet;
import com.hp.itsm.common.cl.ITSMUtilities;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.Vector;

/**
 * Writes the OVIS configuration file of an SLA: its services, each with the service level targets
 * that the SLA agrees for it, as XML in the temporary folder.
 */
public class AppOVIS_SDIntegration {

	public static final String REVISION = "$Revision: 1 $";

	/**
	 * Entity and attribute IDs passed to getEntityHome and getValue, used as given.
	 */
	private static final long SLA = 281478453133419L;
	private static final long SLA_NAME = 281485140000004L;
	private static final long SLA_SERVICE_LEVELS = 281485150000008L;
	private static final long LEVEL_NAME = 281485150000011L;
	private static final long LEVEL_SERVICE = 281485150000014L;
	private static final long LEVEL_AVAILABILITY = 281485150000016L;
	private static final long LEVEL_RESOLUTION = 281485150000017L;
	private static final long SERVICE_NAME = 281485150000018L;

	private final AppOID slaId;
	private final AppSession session;
	/**
	 * Set only at the end of a successful export; a failed write keeps the earlier value.
	 */
	private String outputFile;

	public AppOVIS_SDIntegration(AppOID slaId, AppSession session) {
		this.slaId = slaId;
		this.session = session;
	}

	public void startOVISDataExport() {
		IAppEntity sla = session.getEntityHome(SLA).open(slaId);
		IAppEntitySet levels = (IAppEntitySet)sla.getValue(SLA_SERVICE_LEVELS);
		// A missing level set counts as empty, so levels is only dereferenced when ids has
		// entries.
		AppOID[] ids = levels == null ? new AppOID[0] : levels.getIdList();
		// Parallel vectors: services[i] is a service ID and serviceLevels[i] the levels naming it,
		// in first-seen order. For example, levels L1→A, L2→B, L3→A give [A, B] and [[L1, L3],
		// [L2]].
		Vector services = new Vector();
		Vector serviceLevels = new Vector();
		for (int i = 0; i < ids.length; i++) {
			IAppEntity level = levels.open(ids[i]);
			IAppEntity service = (IAppEntity)level.getValue(LEVEL_SERVICE);
			// Levels without a service do not appear in the file.
			if (service == null)
				continue;
			int index = services.indexOf(service.getID());
			if (index < 0) {
				services.addElement(service.getID());
				serviceLevels.addElement(new Vector());
				index = services.size() - 1;
			}
			((Vector)serviceLevels.elementAt(index)).addElement(level);
		}

		// The name is appended straight to the temp folder string with no separator added; SLA id
		// 42 gives "OVIS_42.xml".
		String file = AppSystem.getTempFolder() + "OVIS_" + slaId.longValue() + ".xml";
		try {
			// finally closes the writer even when a write fails.
			Writer out = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
			try {
				out.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
				out.write("<OVISConfiguration sla=\"" + ITSMUtilities.toXML(sla.getValue(SLA_NAME)) + "\" id=\"" + slaId.longValue() + "\">\n");
				for (int i = 0; i < services.size(); i++) {
					IAppEntity service = session.openRecord((AppOID)services.elementAt(i));
					out.write("\t<Service name=\"" + ITSMUtilities.toXML(service.getValue(SERVICE_NAME)) + "\" id=\"" + service.getID().longValue() + "\">\n");
					Vector targets = (Vector)serviceLevels.elementAt(i);
					for (int j = 0; j < targets.size(); j++) {
						IAppEntity level = (IAppEntity)targets.elementAt(j);
						out.write("\t\t<ServiceLevel name=\"" + ITSMUtilities.toXML(level.getValue(LEVEL_NAME))
							+ "\" availability=\"" + ITSMUtilities.toXML(level.getValue(LEVEL_AVAILABILITY))
							+ "\" resolutionHours=\"" + ITSMUtilities.toXML(level.getValue(LEVEL_RESOLUTION)) + "\"/>\n");
					}
					out.write("\t</Service>\n");
				}
				out.write("</OVISConfiguration>\n");
			} finally {
				out.close();
			}
		} catch (IOException e) {
			// Write failures become an AppException carrying the path and the cause's message.
			throw new AppException(0L, "cannot write " + file + ": " + e.getMessage(), null);
		}
		outputFile = file;
	}

	/**
	 * The file written by startOVISDataExport, null before.
	 */
	public String getOutputFile() {
		return outputFile;
	}

}
