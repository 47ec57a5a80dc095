// Stand-in for HP IFC com.hp.ifc.ui.AppUIManager: starts the host stand-in, keeps the session and the cartridges, creates windows, fields and message boxes (answered by Application.ask).
package com.hp.ifc.ui;

import java.util.Vector;

import com.hp.ifc.rep.AppAttributeInfo;
import com.hp.ifc.rep.AppDictionary;
import com.hp.ifc.rep.AppEntityInfo;
import com.hp.ifc.rep.AppObjectModel;
import com.hp.ifc.rep.forms.AppPageAttributeInfo;
import com.hp.ifc.types.AppOID;
import com.hp.ifc.ui.fld.AppBooleanField;
import com.hp.ifc.ui.fld.AppDateTimeField;
import com.hp.ifc.ui.fld.AppEditField;
import com.hp.ifc.ui.fld.AppGridPaneField;
import com.hp.ifc.ui.fld.AppLookupField;
import com.hp.ifc.ui.fld.AppNumberField;
import com.hp.ifc.util.rscman.AppResourceManager;
import com.hp.ifc.wf.AppEntityHome;
import com.hp.ifc.wf.AppSession;
import com.ms.wfc.app.Application;
import com.ms.wfc.core.EventHandler;
import com.ms.wfc.ui.Control;
import com.ms.wfc.ui.Image;
import com.ms.wfc.ui.MenuItem;
import com.ms.wfc.ui.Point;
import com.ms.wfc.ui.RadioButton;

public class AppUIManager {
	public static final Point DEFAULT_LABEL_SIZE = new Point(100, 13);

	private static AppSession session;
	private static AppResourceManager userResources;
	private static final Vector cartridges = new Vector();

	public static void init() {
		init(false);
	}

	// debug: a direct start of one form; the stand-in starts the same way
	public static void init(boolean debug) {
		if (session == null)
			session = AppSession.open();
		if (userResources == null)
			userResources = new AppResourceManager();
		com.hp.ifc.sys.AppORB.register(com.hp.itsm.srv.ps.ISrvConfigurationItem.class, new com.hp.itsm.srv.ps.SrvConfigurationItem());
		com.hp.ifc.sys.AppORB.register(com.hp.itsm.srv.ps.ISrvUpdateAllPrices.class, new com.hp.itsm.srv.ps.SrvUpdateAllPrices());
		com.hp.ifc.sys.AppORB.register(com.hp.itsm.srv.ps.IScheduleSLAReport.class, new com.hp.itsm.srv.ps.ScheduleSLAReport());
		com.hp.ifc.sys.AppORB.register(com.hp.ifc.da.ps.IAppCreateReportingViews.class, new com.hp.ifc.da.ps.AppCreateReportingViews());
		com.hp.ifc.sys.AppORB.register(com.hp.itsm.srv.reports.ps.IReportingManager.class, new com.hp.itsm.srv.reports.ps.ReportingManager());
	}

	public static AppSession getSession() {
		return session;
	}

	public static void setSession(AppSession value) {
		session = value;
	}

	public static AppEntityHome getEntityHome(AppOID entityID) {
		return session.getEntityHome(entityID);
	}

	public static AppEntityHome getEntityHome(long entityID) {
		return session.getEntityHome(new AppOID(entityID));
	}

	public static AppResourceManager getUserResources() {
		return userResources;
	}

	// --- cartridges and extensions

	public static void addCartridge(AppAbstractCartridge cartridge) {
		if (!cartridges.contains(cartridge))
			cartridges.addElement(cartridge);
	}

	public static void removeCartridge(AppAbstractCartridge cartridge) {
		cartridges.removeElement(cartridge);
	}

	public static AppAbstractCartridge[] getCartridges() {
		AppAbstractCartridge[] r = new AppAbstractCartridge[cartridges.size()];
		cartridges.copyInto(r);
		return r;
	}

	// every loaded cartridge extends the host object (a data window, the console, the general settings sheet)
	public static void addExtensions(IAppExtendable host) {
		for (int i = 0; i < cartridges.size(); i++)
			((AppAbstractCartridge) cartridges.elementAt(i)).addExtensions(host);
	}

	public static void removeExtensions(IAppExtendable host) {
		for (int i = 0; i < cartridges.size(); i++)
			((AppAbstractCartridge) cartridges.elementAt(i)).removeExtensions(host);
	}

	// --- texts and images

	public static String getLabelText(long id) {
		return AppDictionary.getInstance().getLabelText(id);
	}

	// %1 in the label is replaced by the argument
	public static String getLabelText(long id, String arg) {
		return getLabelText(id, new String[] { arg });
	}

	// %1..%n in the label are replaced by the arguments
	public static String getLabelText(long id, String[] args) {
		String s = getLabelText(id);
		for (int i = args.length; i >= 1; i--)
			s = replace(s, "%" + i, args[i - 1] == null ? "" : args[i - 1]);
		return s;
	}

	// colon: the caption ends with ':'
	public static String getCaptionText(long id, boolean colon) {
		String s = getLabelText(id);
		return colon && !s.endsWith(":") ? s + ":" : s;
	}

	private static String replace(String s, String what, String with) {
		StringBuffer b = new StringBuffer();
		int from = 0;
		int i;
		while ((i = s.indexOf(what, from)) >= 0) {
			b.append(s.substring(from, i)).append(with);
			from = i + what.length();
		}
		return b.append(s.substring(from)).toString();
	}

	// images are blank placeholders that keep their name
	public static Image getIcon(String name) {
		return new Image(name);
	}

	public static Image getIcon(String name, int size) {
		return new Image(name);
	}

	public static Image[] getImageList(int size) {
		return new Image[0];
	}

	// the custom icons are the files of the images folder, by name; their indexes follow the blank image 0; -1 when none
	public static int getCustomIconIndex(String name) {
		String[] files = new java.io.File(com.hp.ifc.sys.AppSystem.getImagesFolder()).list();
		if (files == null || name == null)
			return -1;
		java.util.Arrays.sort(files);
		for (int i = 0; i < files.length; i++)
			if (files[i].equalsIgnoreCase(name) || files[i].toLowerCase().startsWith(name.toLowerCase() + "."))
				return i + 1;
		return -1;
	}

	// a fixed-pitch estimate: 6 x 13 pixels per character
	public static Point getTextSize(String text) {
		return new Point(6 * (text == null ? 0 : text.length()), 13);
	}

	// --- message boxes: the person hook answers (buttons: Windows MB codes)

	public static int showMessageBox(long msgID, String caption) {
		return showMessageBox(msgID, caption, 0);
	}

	public static int showMessageBox(long msgID, String caption, int buttons) {
		return AppMessageBox.show(getLabelText(msgID), caption, buttons);
	}

	public static int showMessageBox(long msgID, long captionID, int buttons) {
		return AppMessageBox.show(getLabelText(msgID), getLabelText(captionID), buttons);
	}

	public static int showMessageBox(Throwable t, String caption, int buttons) {
		return AppMessageBox.show(t.getMessage(), caption, buttons);
	}

	public static void showErrorBox(Throwable t) {
		Application.ask(t, 0);
	}

	public static void showErrorBox(Throwable t, String caption) {
		Application.ask(t, 0);
	}

	public static void showErrorBox(Throwable t, long captionID) {
		Application.ask(t, 0);
	}

	// --- windows, fields, controls

	// the window class registered for the entity (or a base entity), else a default form; not opened yet
	public static IAppDataWindow createDataWindow(AppEntityInfo info) {
		Class c = AppDataFormManager.getDataWindowClass(info);
		IAppDataWindow win;
		if (c != null) {
			AppDataFormManager.setCreatingEntityInfo(info);
			try {
				win = (IAppDataWindow) c.getDeclaredConstructor().newInstance();
			} catch (java.lang.reflect.InvocationTargetException e) {
				Throwable t = e.getTargetException();
				if (t instanceof RuntimeException)
					throw (RuntimeException) t;
				throw new RuntimeException("cannot create data window " + c.getName(), t);
			} catch (Exception e) {
				throw new RuntimeException("cannot create data window " + c.getName(), e);
			} finally {
				AppDataFormManager.setCreatingEntityInfo(null);
			}
		} else {
			win = new AppDataForm(info);
		}
		if (win instanceof IAppExtendable)
			addExtensions((IAppExtendable) win);
		return win;
	}

	public static IAppDataWindow createDataWindow(AppEntityInfo info, AppOID id) {
		return createDataWindow(info);
	}

	// the schema's field class for the attribute, else a field by the attribute's type; bound to the binder
	public static Control createDataField(long attributeID, AppDataBinder binder) {
		AppAttributeInfo ai = AppObjectModel.getAttributeInfo(new AppOID(attributeID));
		if (ai == null)
			throw new IllegalArgumentException("unknown attribute " + attributeID);
		IAppDataField field = newField(ai);
		field.setAttributeInfo(ai);
		Control c = (Control) field;
		if (binder != null)
			binder.addField(field);
		return c;
	}

	private static IAppDataField newField(AppAttributeInfo ai) {
		String cn = ai.getFieldClassName();
		if (cn != null && cn.length() > 0) {
			try {
				return (IAppDataField) Class.forName(cn).getDeclaredConstructor().newInstance();
			} catch (Exception e) {
				throw new RuntimeException("cannot create field " + cn, e);
			}
		}
		if (ai.isSet())
			return new AppGridPaneField();
		if (ai.getEntityToInfo() != null)
			return new AppLookupField();
		if ("Date".equals(ai.getTypeName()))
			return new AppDateTimeField();
		Class t = ai.getJavaClass();
		if (t == Boolean.class)
			return new AppBooleanField();
		if (t != null && Number.class.isAssignableFrom(t))
			return new AppNumberField();
		return new AppEditField();
	}

	// a field per page attribute, added to the panel
	public static void createFields(Control panel, AppEntityInfo info, AppPageAttributeInfo[] fields, AppDataBinder binder) {
		for (int i = 0; i < fields.length; i++) {
			Control c = createDataField(fields[i].getAttributeID().longValue(), binder);
			((IAppDataField) c).setReadonly(fields[i].getReadonly());
			panel.add(c);
		}
	}

	public static MenuItem createMenuItem(long labelID, EventHandler onClick) {
		MenuItem m = new MenuItem(getLabelText(labelID));
		m.addOnClick(onClick);
		return m;
	}

	public static AppButton createAppButton(long labelID) {
		AppButton b = new AppButton();
		b.setText(getLabelText(labelID));
		return b;
	}

	public static AppButton createAppButton(long labelID, String suffix) {
		AppButton b = new AppButton();
		b.setText(getLabelText(labelID) + suffix);
		return b;
	}

	public static RadioButton createRadioButton(long labelID) {
		RadioButton r = new RadioButton();
		r.setText(getLabelText(labelID));
		return r;
	}
}
