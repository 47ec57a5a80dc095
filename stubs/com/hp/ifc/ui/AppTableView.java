// Stand-in for HP IFC com.hp.ifc.ui.AppTableView: a table of a view's rows (an AppGridView); the grid that grid fields and table views show. As a grid field's delegate or a list it is the set control that actions and windows run on.
package com.hp.ifc.ui;

public class AppTableView extends AppGridView implements IAppEntitySetControl {
	public AppTableView() {
	}
}
