/*
 * A data dialog built on the session role's default form for a fixed entity. After construction it
 * looks up one data field. If that field is a template chooser, the dialog requires a filled
 * template and limits the choice to the same fixed entity that UIMailBodyField uses.
 */
package com.hp.itsm.common.ui;

import com.hp.ifc.rep.AppObjectModel;
import com.hp.ifc.types.AppOID;
import com.hp.ifc.ui.AppDataDialog;
import com.hp.ifc.ui.AppUIManager;
import com.hp.ifc.ui.IAppDataField;
import com.hp.ifc.ui.cpl.ald.AppChooseTemplateField;

public class UIInboundEmailAddressDialog
    extends AppDataDialog
{

    public static final String REVISION = "$Revision: 1 $";

    public UIInboundEmailAddressDialog()
    {
        super(
            AppUIManager.getSession().getRoleInfo().getDefaultForm(
                AppObjectModel.getEntityInfo(new AppOID(281484306677771L)
                )
            )
        );
        IAppDataField filledEmailTemplateField = getDataField(
            new AppOID(281484306677777L));
        // When the field is absent or of another type, the instanceof check fails and the field is
        // left as it is.
        if(filledEmailTemplateField instanceof AppChooseTemplateField)
        {
            AppChooseTemplateField cmpFilledEmailTemplateField = (AppChooseTemplateField)filledEmailTemplateField;
            cmpFilledEmailTemplateField.setFilledTemplateRequired(true);
            cmpFilledEmailTemplateField.setEntityInfo(AppObjectModel.getEntityInfo(new AppOID(563019801L)));
        }

    }

}
