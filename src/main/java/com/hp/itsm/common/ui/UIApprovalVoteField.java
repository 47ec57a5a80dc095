/*
 * Declares a grid pane field subclass adding only a revision constant.
 */
package com.hp.itsm.common.ui;

import com.hp.ifc.ui.fld.AppGridPaneField;

/**
 * UIApprovalVoteField
 */
public class UIApprovalVoteField extends AppGridPaneField {
    public final static String REVISION = "$Revision: 1 $";
}
