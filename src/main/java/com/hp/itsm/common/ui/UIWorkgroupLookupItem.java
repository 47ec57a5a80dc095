/*
 * Lookup field with no members of its own; all behaviour comes from AppLookupField.
 */
package com.hp.itsm.common.ui;

import com.hp.ifc.ui.fld.AppLookupField;

public class UIWorkgroupLookupItem extends AppLookupField {
}
