/*
 * A parameter field whose constructor binds it to the same fixed entity info that the inbound
 * email dialog's template field uses.
 */
package com.hp.itsm.common.ui;

import com.hp.ifc.rep.AppObjectModel;
import com.hp.ifc.types.AppOID;
import com.hp.ifc.ui.cpl.AppParameterField;

public class UIMailBodyField extends AppParameterField
{
    public static final String REVISION = "$Revision: 1 $";

    public UIMailBodyField() {
        this.setEntityInfo(AppObjectModel.getEntityInfo(new AppOID(563019801L)));
    }
}
