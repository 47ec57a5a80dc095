// Stand-in for HP IFC com.hp.ifc.ui.AppArrowButton: a small button with an arrow (a field's drop-down button).
package com.hp.ifc.ui;

public class AppArrowButton extends AppButton {
}
