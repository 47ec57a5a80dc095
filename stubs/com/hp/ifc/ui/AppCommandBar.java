// Stand-in for HP IFC com.hp.ifc.ui.AppCommandBar: a bar of command items (a context menu of a view or field).
package com.hp.ifc.ui;

import com.ms.wfc.ui.Control;

public class AppCommandBar extends Control {
}
