// Stand-in for HP IFC com.hp.ifc.ui.AppConsole: the console main window; its main loads a cartridge and prints what it registered.
package com.hp.ifc.ui;

import com.hp.ifc.rep.AppObjectModel;
import com.hp.ifc.rep.actions.AppActions;
import com.hp.ifc.rep.actions.IAppActionInfo;
import com.hp.ifc.rep.views.AppViews;
import com.hp.ifc.rep.views.IAppViewInfo;
import com.ms.wfc.ui.Control;
import com.ms.wfc.ui.Form;

public class AppConsole extends AppAbstractForm implements IAppExtendable {
	// the console's view pane: shows one view at a time and fires viewChanged
	public static class ViewPane extends Control {
		private IAppViewInfo view;

		public void addOnViewChanged(ViewEventHandler h) {
			addHandler("viewChanged", h);
		}

		public void removeOnViewChanged(ViewEventHandler h) {
			removeHandler("viewChanged", h);
		}

		public IAppViewInfo getView() {
			return view;
		}

		public void setView(IAppViewInfo value) {
			view = value;
			fire("viewChanged", new ViewEvent(value));
		}
	}

	private static AppConsole instance;
	private static boolean formCache;
	private final ViewPane viewPane = new ViewPane();
	private final String[][] controlPanel;	// {class, text}, from the repository

	public AppConsole() {
		instance = this;
		add(viewPane);
		controlPanel = AppObjectModel.getControlPanelItems();
	}

	// the texts of the control panel's items
	public String[] getControlPanelItems() {
		String[] r = new String[controlPanel.length];
		for (int i = 0; i < r.length; i++)
			r[i] = controlPanel[i][1];
		return r;
	}

	// opens the control panel item of that text: a view in its viewer (returned loaded), a dialog with showDialog (returned closed)
	public Object openControlPanelItem(String text) throws Exception {
		for (int i = 0; i < controlPanel.length; i++) {
			if (!controlPanel[i][1].equals(text))
				continue;
			Object item = Class.forName(controlPanel[i][0]).getDeclaredConstructor().newInstance();
			if (item instanceof IAppViewInfo) {
				IAppDataViewer viewer = AppDataViewManager.createViewer((IAppViewInfo)item);
				viewer.refresh();
				return viewer;
			}
			((Form)item).showDialog();
			return item;
		}
		return null;
	}

	public static AppConsole getInstance() {
		return instance;
	}

	public ViewPane getViewPane() {
		return viewPane;
	}

	// whether closed data windows are kept for reuse
	public static boolean getFormCache() {
		return formCache;
	}

	// starts the host, loads the cartridge named in args[0] and lists what it registered
	public static void main(String[] args) throws Exception {
		if (args.length < 1) {
			System.out.println("usage: AppConsole <cartridge class>");
			return;
		}
		AppUIManager.init();
		AppConsole console = new AppConsole();
		AppAbstractCartridge cartridge = (AppAbstractCartridge) Class.forName(args[0]).getDeclaredConstructor().newInstance();
		AppUIManager.addCartridge(cartridge);
		cartridge.addExtensions(console);
		console.show();

		System.out.println("cartridge " + cartridge.getClass().getName());
		IAppActionInfo[] actions = AppActions.getActions();
		System.out.println("actions: " + actions.length);
		for (int i = 0; i < actions.length; i++)
			System.out.println("  " + actions[i].getCommandID() + " -> " + actions[i].getClass().getName());
		long[] entities = AppDataFormManager.getRegisteredEntities();
		System.out.println("data windows: " + entities.length);
		for (int i = 0; i < entities.length; i++)
			System.out.println("  " + entities[i] + " -> " + AppDataFormManager.getDataWindowClass(entities[i]).getName());
		IAppViewInfo[] views = AppViews.getViews();
		System.out.println("views: " + views.length);
		for (int i = 0; i < views.length; i++)
			System.out.println("  " + views[i].getID() + " -> " + views[i].getClass().getName());
		AppExtenderInfo[] ext = cartridge.getExtensions();
		System.out.println("extenders: " + (ext == null ? 0 : ext.length));
		for (int i = 0; ext != null && i < ext.length; i++)
			System.out.println("  " + ext[i].getClass().getName() + " -> " + ext[i].getExtenderClass().getName());
		System.out.println("control panel: " + console.controlPanel.length);
		for (int i = 0; i < console.controlPanel.length; i++)
			System.out.println("  " + console.controlPanel[i][1] + " -> " + console.controlPanel[i][0]);
	}
}
