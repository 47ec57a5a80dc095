/*
 * Multiple-relation field that adds only a public revision string.
 */
package com.hp.itsm.slm.ui;

import com.hp.ifc.ui.fld.AppMultipleRelationField;

public class UIAgreementReceiverField
  extends AppMultipleRelationField
{
	public static final String REVISION = "$Revision: 1 $";
}
