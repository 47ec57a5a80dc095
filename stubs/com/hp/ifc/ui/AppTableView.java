// Stand-in for HP IFC com.hp.ifc.ui.AppTableView: a table of a view's rows (an AppGridView); the grid that grid fields and table views show.
package com.hp.ifc.ui;

public class AppTableView extends AppGridView {
	public AppTableView() {
	}
}
