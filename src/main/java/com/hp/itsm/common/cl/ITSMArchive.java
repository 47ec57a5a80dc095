/*
 * Archives the closed items of each enabled item type and then removes them from the store.
 * startArchiving opens the run's log, builds a file-name suffix from the settings and calls
 * archiveType for each enabled type. archiveType finds the items with an actual finish, names the
 * file and has writeFile write the XML (and, if set, a DTD through writeDTD); only after a
 * complete write does it delete the items with their history lines and attachments. The log writer
 * and the error count are per-run instance state shared by the private methods, so these run only
 * inside startArchiving. ProgressMonitor passes per-item progress to its listeners.
 */
package com.hp.itsm.common.cl;

import com.hp.ifc.rep.AppAttributeInfo;
import com.hp.ifc.rep.AppEntityInfo;
import com.hp.ifc.rep.AppException;
import com.hp.ifc.rep.AppGeneralSettings;
import com.hp.ifc.rep.AppObjectModel;
import com.hp.ifc.rep.views.AppFieldInfo;
import com.hp.ifc.rep.views.AppViews;
import com.hp.ifc.rep.views.IAppViewInfo;
import com.hp.ifc.sys.AppSystem;
import com.hp.ifc.sys.IAppLoaderProgressListener;
import com.hp.ifc.types.AppOID;
import com.hp.ifc.util.marshal.AppCriterium;
import com.hp.ifc.util.marshal.AppWhere;
import com.hp.ifc.wf.AppEntityHome;
import com.hp.ifc.wf.AppSession;
import com.hp.ifc.wf.IAppEntity;
import com.hp.ifc.wf.IAppEntitySet;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

/**
 * Archives the closed items (those with an actual finish) of the item types that the archive settings
 * enable: one XML file per type and run in the archive folder, named as the settings say; the archived
 * items are removed from the store; the run is logged in a .log file of the archive folder.
 */
public class ITSMArchive {

	public static final String REVISION = "$Revision: 1 $";

	// item type: entity, "archive it" setting, view setting
	private static final long[][] TYPES = {
		{556859410L, 281479227769333L, 281479227769358L},
		{724041768L, 281479227769337L, 281479227769362L},
		{281478598230022L, 281479227769342L, 281479227769366L},
		{717488173L, 281479227769346L, 281479227769370L},
		{563019801L, 281479227769350L, 281479227769374L},
		{743309320L, 281479227769354L, 281479227769378L}
	};

	/**
	 * Set to a non-null value by WFWorkFlow.actionCloseStatus; archiveType treats any item whose
	 * value here is not null as closed.
	 */
	private static final long ACTUAL_FINISH = 556335112L;
	/**
	 * Member sets owned by the item: they can be written to the file as historyline and attachment
	 * elements, and are deleted before the item itself.
	 */
	private static final long HISTORY_LINES = 281479583498763L;
	private static final long ATTACHMENTS = 281479227769434L;
	private static final long HISTORY_TEXT = 281479583498762L;
	private static final long ATTACHMENT_FILE = 281479227769432L;
	private static final long ATTACHMENT_DATA = 281479227769433L;

	/**
	 * General settings read during each run; only ARCHIVE_NUMBER is written back.
	 */
	private static final long SUB_FOLDER = 281479227769386L;
	private static final long USE_PREFIX = 281479227769390L;
	private static final long PREFIX = 281479227769394L;
	private static final long ITEM_NAME = 281479227769398L;
	private static final long USE_NUMBER = 281479227769402L;
	private static final long USE_DATE = 281479227769406L;
	private static final long USE_TIME = 281479227769410L;
	private static final long DTD = 281479227769414L;
	private static final long ABSTRACT_FORMAT = 281479227769418L;
	private static final long WITH_ATTACHMENTS = 281479227769422L;
	private static final long WITH_HISTORY = 281479583498748L;
	private static final long WITH_RELATIONS = 281479583498752L;
	private static final long ARCHIVE_NUMBER = 281479240090084L;

	private final AppSession session;
	private final ProgressMonitor monitor = new ProgressMonitor();
	/**
	 * Opened by startArchiving and closed in its finally block, so log() works only while a run is
	 * going on.
	 */
	private PrintWriter log;
	/**
	 * Reset at the start of each run; counts failures of all types, so one failing type does not
	 * stop the others.
	 */
	private int errors;

	public ITSMArchive(AppSession session) {
		this.session = session;
	}

	public ProgressMonitor getProgressMonitor() {
		return monitor;
	}

	public void startArchiving(Object options) throws IOException {
		// The settings are initialized before any value below is read.
		AppGeneralSettings.initialize(true);
		File folder = new File(AppSystem.getUserFolder() + "Archive");
		folder.mkdirs();
		Date start = new Date();
		// Next run number, wrapping after 999: a stored 41 gives 42, formatted as "042"; a stored
		// 999 gives 1000, which becomes 1.
		int number = AppGeneralSettings.getValueAsInt(ARCHIVE_NUMBER) + 1;
		if (number > 999) {
			number = 1;
		}
		// Numbering wins over the date; with neither set the suffix stays empty and the file name
		// comes from the prefix and the item name alone.
		String suffix = "";
		if (AppGeneralSettings.getValueAsBoolean(USE_NUMBER)) {
			suffix = "_" + new DecimalFormat("000").format(number);
		} else if (AppGeneralSettings.getValueAsBoolean(USE_DATE)) {
			suffix = "_" + new SimpleDateFormat(AppGeneralSettings.getValueAsBoolean(USE_TIME) ? "yyyyMMdd_HHmmss" : "yyyyMMdd").format(start);
		}
		// Named after the start time and opened in append mode, so two runs started in the same
		// second write to one log.
		File logFile = new File(folder, "Archive_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(start) + ".log");
		log = new PrintWriter(new FileWriter(logFile, true));
		errors = 0;
		int files = 0;
		try {
			log("archiving started");
			for (int i = 0; i < TYPES.length; i++) {
				if (AppGeneralSettings.getValueAsBoolean(TYPES[i][1])) {
					files += archiveType(folder, TYPES[i], suffix);
				}
			}
			// The counter is saved only when a file was written, so a run that archives nothing
			// does not use up a number.
			if (files > 0 && AppGeneralSettings.getValueAsBoolean(USE_NUMBER)) {
				AppGeneralSettings.saveIntSetting(session, ARCHIVE_NUMBER, number);
			}
			log("archiving finished: " + files + " files, " + errors + " errors");
		} finally {
			log.close();
		}
		// Thrown only after the log is closed, so the file the message names is complete.
		if (errors > 0) {
			throw new AppException(0L, errors + " errors while archiving, see " + logFile.getPath(), null);
		}
	}

	// writes the type's closed items to one file, then removes them; 1 when a file was written
	private int archiveType(File folder, long[] type, String suffix) {
		AppEntityInfo info = AppObjectModel.getEntityInfo(type[0]);
		// A negated "equals null" criterion on the actual finish selects the items whose finish is
		// set.
		AppCriterium closed = new AppCriterium(ACTUAL_FINISH, null);
		closed.setNegator(true);
		AppWhere where = new AppWhere();
		where.putValue(1, closed);
		AppEntityHome home = session.getEntityHome(info.getID());
		AppOID[] ids = home.findIDs(where);
		// No closed items is not an error: no file, no counter step.
		if (ids.length == 0) {
			log(info.getText() + ": no closed items");
			return 0;
		}
		boolean subFolder = AppGeneralSettings.getValueAsBoolean(SUB_FOLDER);
		Vector parts = new Vector();
		if (AppGeneralSettings.getValueAsBoolean(USE_PREFIX) && AppGeneralSettings.getValueAsString(PREFIX) != null) {
			parts.addElement(AppGeneralSettings.getValueAsString(PREFIX));
		}
		// Example: prefix "P", no sub folder, entity name "N" and suffix "_007" give "P_N_007".
		// With a sub folder and no item-name setting, the name is "P_007", or "007" without a
		// prefix. The third condition adds the entity name when there is neither prefix nor
		// suffix, so the substring(1) below runs only on a suffix that begins with "_".
		if (!subFolder || AppGeneralSettings.getValueAsBoolean(ITEM_NAME) || (parts.isEmpty() && suffix.length() == 0)) {
			parts.addElement(info.getName());
		}
		String name = "";
		for (int i = 0; i < parts.size(); i++) {
			name += (i > 0 ? "_" : "") + parts.elementAt(i);
		}
		name = parts.isEmpty() ? suffix.substring(1) : name + suffix;
		// With the sub folder setting, each type gets a folder named after its entity.
		File dir = subFolder ? new File(folder, info.getName()) : folder;
		File file = new File(dir, name + ".xml");
		try {
			dir.mkdirs();
			// mkdirs returns false for a folder that already exists, so the result is checked with
			// isDirectory instead.
			if (!dir.isDirectory()) {
				throw new IOException("cannot create the folder " + dir.getPath());
			}
			// An existing file is never overwritten; with no number or date in the name, a second
			// run fails for this type.
			if (file.exists()) {
				throw new IOException(file.getPath() + " exists already");
			}
			writeFile(file, info, AppGeneralSettings.getValueAsOID(type[2]), ids);
		} catch (Exception e) {
			errors++;
			log(info.getText() + ": not archived: " + e.getMessage());
			return 0;
		}
		// Items are deleted only after the whole file was written; a failed deletion is logged and
		// the loop goes on, since the item is already in the file.
		int removed = 0;
		for (int i = 0; i < ids.length; i++) {
			try {
				IAppEntity item = home.open(ids[i]);
				// Members are deleted before the item that owns them.
				deleteMembers(item, HISTORY_LINES);
				deleteMembers(item, ATTACHMENTS);
				home.delete(ids[i]);
				removed++;
			} catch (Exception e) {
				errors++;
				log(info.getText() + " " + ids[i] + ": archived but not removed: " + e.getMessage());
			}
		}
		log(info.getText() + ": " + ids.length + " items archived to " + file.getPath() + ", " + removed + " removed");
		// Counts as one written file even when some removals failed.
		return 1;
	}

	private void writeFile(File file, AppEntityInfo info, AppOID viewID, AppOID[] ids) throws IOException {
		// Without a view the full format is used, even when the abstract format is set.
		IAppViewInfo view = viewID == null ? null : AppViews.getView(viewID);
		Vector paths = new Vector();
		// Paths are AppOID arrays: a view field's path can step through references, while the full
		// format uses one-step paths.
		if (view != null && AppGeneralSettings.getValueAsBoolean(ABSTRACT_FORMAT)) {
			AppFieldInfo[] fields = view.getFields();
			for (int i = 0; fields != null && i < fields.length; i++) {
				paths.addElement(fields[i].getPath());
			}
		} else {
			AppAttributeInfo[] as = info.getAttributes();
			for (int i = 0; i < as.length; i++) {
				// References and sets are left out here because they are written as relation
				// elements.
				if (!as[i].isReference() && !as[i].isSet()) {
					paths.addElement(new AppOID[]{as[i].getID()});
				}
			}
		}
		boolean relations = AppGeneralSettings.getValueAsBoolean(WITH_RELATIONS);
		// History and attachments are written only when the setting is on and the entity has that
		// attribute.
		boolean history = AppGeneralSettings.getValueAsBoolean(WITH_HISTORY) && info.hasAttribute(new AppOID(HISTORY_LINES));
		boolean attachments = AppGeneralSettings.getValueAsBoolean(WITH_ATTACHMENTS) && info.hasAttribute(new AppOID(ATTACHMENTS));
		String tag = info.getName();
		PrintWriter out = new PrintWriter(new OutputStreamWriter(new FileOutputStream(file), "UTF-8"));
		// Stays false if anything throws, so the finally block deletes the partial file.
		boolean complete = false;
		try {
			out.println("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
			if (AppGeneralSettings.getValueAsBoolean(DTD)) {
				// "X.xml" gives "X.dtd": the four characters of ".xml" are dropped.
				String dtd = file.getName().substring(0, file.getName().length() - 4) + ".dtd";
				out.println("<!DOCTYPE archive SYSTEM \"" + dtd + "\">");
				// The DTD goes into the same folder as the XML file, before any item is written.
				writeDTD(new File(file.getParentFile(), dtd), tag, paths);
			}
			out.println("<archive entity=\"" + tag + "\">");
			for (int i = 0; i < ids.length; i++) {
				// Progress counts from 1 to the number of items.
				monitor.progress(info.getText() + " " + ids[i], i + 1, ids.length);
				IAppEntity item = session.getEntityHome(info.getID()).open(ids[i]);
				out.println(" <" + tag + " id=\"" + ids[i] + "\">");
				for (int j = 0; j < paths.size(); j++) {
					AppOID[] path = (AppOID[])paths.elementAt(j);
					String value = pathValue(item, path);
					if (value != null) {
						// The element is named after the last attribute of the path.
						String field = AppObjectModel.getAttributeInfo(path[path.length - 1]).getName();
						out.println("  <" + field + ">" + ITSMUtilities.toXML(value) + "</" + field + ">");
					}
				}
				AppAttributeInfo[] as = info.getAttributes();
				// When relations are off, the loop condition ends the loop at once.
				for (int j = 0; relations && j < as.length; j++) {
					long a = as[j].getID().longValue();
					if (as[j].isReference() && item.getValueAsEntity(a) != null) {
						writeRelation(out, as[j], item.getValueAsEntity(a));
					} else if (as[j].isSet() && a != HISTORY_LINES && a != ATTACHMENTS) {
						IAppEntitySet set = item.getValueAsSet(a);
						AppOID[] members = set.getIdList();
						for (int k = 0; k < members.length; k++) {
							writeRelation(out, as[j], set.open(members[k]));
						}
					}
				}
				if (history) {
					IAppEntitySet set = item.getValueAsSet(HISTORY_LINES);
					AppOID[] lines = set.getIdList();
					for (int k = 0; k < lines.length; k++) {
						out.println("  <historyline>" + ITSMUtilities.toXML(set.open(lines[k]).getValueAsString(HISTORY_TEXT)) + "</historyline>");
					}
				}
				if (attachments) {
					IAppEntitySet set = item.getValueAsSet(ATTACHMENTS);
					AppOID[] files = set.getIdList();
					for (int k = 0; k < files.length; k++) {
						IAppEntity a = set.open(files[k]);
						out.println("  <attachment file=\"" + ITSMUtilities.toXML(a.getValueAsString(ATTACHMENT_FILE)) + "\">"
							+ ITSMUtilities.toXML(a.getValueAsString(ATTACHMENT_DATA)) + "</attachment>");
					}
				}
				out.println(" </" + tag + ">");
				log(info.getText() + " " + ids[i] + " archived");
			}
			out.println("</archive>");
			complete = true;
		} finally {
			out.close();
			if (!complete) {
				file.delete();
			}
		}
		// PrintWriter does not throw on write errors; checkError after closing shows them, and the
		// file is then deleted.
		if (out.checkError()) {
			file.delete();
			throw new IOException("cannot write " + file.getPath());
		}
	}

	/**
	 * Declares the elements in the order writeFile writes them: the path fields (each optional),
	 * then relations, history lines and attachments.
	 */
	private void writeDTD(File file, String tag, Vector paths) throws IOException {
		PrintWriter out = new PrintWriter(new FileWriter(file));
		try {
			out.println("<!ELEMENT archive (" + tag + "*)>");
			out.println("<!ATTLIST archive entity CDATA #REQUIRED>");
			String fields = "";
			for (int i = 0; i < paths.size(); i++) {
				AppOID[] path = (AppOID[])paths.elementAt(i);
				String field = AppObjectModel.getAttributeInfo(path[path.length - 1]).getName();
				fields += field + "?, ";
				out.println("<!ELEMENT " + field + " (#PCDATA)>");
			}
			out.println("<!ELEMENT " + tag + " (" + fields + "relation*, historyline*, attachment*)>");
			out.println("<!ATTLIST " + tag + " id CDATA #REQUIRED>");
			out.println("<!ELEMENT relation (#PCDATA)>");
			out.println("<!ATTLIST relation name CDATA #REQUIRED id CDATA #REQUIRED>");
			out.println("<!ELEMENT historyline (#PCDATA)>");
			out.println("<!ELEMENT attachment (#PCDATA)>");
			out.println("<!ATTLIST attachment file CDATA #IMPLIED>");
		} finally {
			out.close();
		}
	}

	private static void writeRelation(PrintWriter out, AppAttributeInfo attribute, IAppEntity other) {
		// The element text is the related entity's toString value, escaped.
		out.println("  <relation name=\"" + attribute.getName() + "\" id=\"" + other.getID() + "\">" + ITSMUtilities.toXML(String.valueOf(other)) + "</relation>");
	}

	// the display text at the end of the attribute path, references followed; null when empty
	private String pathValue(IAppEntity item, AppOID[] path) {
		// Follows every step but the last as a reference. For a path [R, A] this reads A of the
		// entity in R; the result is null when a step is empty.
		for (int i = 0; item != null && i < path.length - 1; i++) {
			item = item.getValueAsEntity(path[i].longValue());
		}
		AppAttributeInfo last = AppObjectModel.getAttributeInfo(path[path.length - 1]);
		// Set attributes have no single value, so they give null and no element is written.
		if (item == null || last.isSet()) {
			return null;
		}
		if (last.isReference()) {
			IAppEntity other = item.getValueAsEntity(last.getID().longValue());
			return other == null ? null : String.valueOf(other);
		}
		// The attribute formats the raw value as text for the session.
		return last.valueToString(session, item.getValue(last.getID().longValue()));
	}

	// history lines and attachments belong to the item: they go with it
	private void deleteMembers(IAppEntity item, long attribute) {
		// Entities without this set have nothing to delete.
		if (!item.getEntityInfo().hasAttribute(new AppOID(attribute))) {
			return;
		}
		IAppEntitySet set = item.getValueAsSet(attribute);
		AppOID[] ids = set.getIdList();
		for (int i = 0; i < ids.length; i++) {
			// The members are deleted through the home of their own entity.
			session.getEntityHome(set.getEntityInfo().getID()).delete(ids[i]);
		}
	}


	private void log(String line) {
		// Each line starts with the current time, to the second.
		log.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()) + " " + line);
	}

	/**
	 * Listeners are called in the order they were added, on the thread that runs the archiving.
	 */
	public static class ProgressMonitor {
		private final Vector listeners = new Vector();

		public void addProgressListener(IAppLoaderProgressListener listener) {
			listeners.addElement(listener);
		}

		void progress(String message, int value, int maximum) {
			for (int i = 0; i < listeners.size(); i++) {
				((IAppLoaderProgressListener)listeners.elementAt(i)).progress(message, value, maximum);
			}
		}
	}
}
