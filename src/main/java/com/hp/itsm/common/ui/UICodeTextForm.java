package com.hp.itsm.common.ui;

import com.hp.ifc.rep.AppAttributeInfo;
import com.hp.ifc.types.AppOID;
import com.hp.ifc.ui.AppDataBinder;
import com.hp.ifc.ui.AppFormLayoutManager;
import com.hp.ifc.ui.AppUIManager;
import com.hp.ifc.ui.IAppDataField;
import com.hp.ifc.ui.fld.AppComboBoxField;
import com.hp.ifc.ui.local.AppApplicationTextForm;
import com.hp.ifc.ui.local.AppLocalizableItemField;
import com.hp.ifc.util.marshal.AppAttributeSelection;
import com.hp.ifc.wf.IAppEntity;
import com.ms.wfc.core.Event;
import com.ms.wfc.core.EventHandler;
import com.ms.wfc.ui.Control;
import com.ms.wfc.ui.Edit;
import com.ms.wfc.ui.GroupBox;
import com.ms.wfc.ui.Panel;
import com.ms.wfc.ui.Rectangle;

/**
 * UICodeTextForm
 */
public class UICodeTextForm extends AppApplicationTextForm {
    public final static String REVISION = "$Revision: 3 $";
    private AppComboBoxField oSampleList;

    protected static class AppCodeField extends AppLocalizableItemField {

        public AppCodeField() {
            setHeight(90);
        }
        protected Panel createDataPanel(AppDataBinder ad) {
            Panel oPanel = new Panel();
            oPanel.setDock(5);
            oPanel.add(new AppFormLayoutManager(new Rectangle(0, 0, 0 , 0)));
            oPanel.add(AppUIManager.createDataField(28L, ad));
            oPanel.add(AppUIManager.createDataField(79057L, ad));
            return oPanel;
        }

        /**
         * Also loads 79057, which the second field in createDataPanel displays.
         */
        public AppAttributeSelection getSubSelection(AppAttributeInfo ai) {
            AppAttributeSelection as = super.getSubSelection(ai);
            as.putValue(79057L);
            return as;
        }

    }

    protected IAppDataField getLocalizableItem() {
        return new AppCodeField();
    }

    protected void addSample(Control oLeftPanel, Control oRightPanel, int yPos, Edit edtLabel) {
        Control oOptionGroup = new GroupBox();

        // The handler names viewSample as a string, so renaming that method silently unbinds it.
        edtLabel.addOnTextChanged(new EventHandler(this, "viewSample"));

        oOptionGroup.setAnchor(13);
        // Width minus 14 with a left offset of 7 leaves a 7 px margin on each side.
        oOptionGroup.setSize(oRightPanel.getWidth() - 14, 40);
        oOptionGroup.setLocation(7, yPos);
        oRightPanel.add(oOptionGroup);

        oSampleList = new AppComboBoxField();
        oSampleList.setLocation(7, 14);
        oSampleList.setWidth(oOptionGroup.getWidth() - 14);

        oSampleList.setReadonly(true);
        
        // Shows a fixed label until the first text change replaces the items.
        oSampleList.setText(AppUIManager.getLabelText(1000090L)); //$NON-NLS-1$
        oOptionGroup.add(oSampleList);
    }

    /**
     * 
     * @param sender Object
     * @param e com.ms.wfc.core.Event
     */
    protected void viewSample(Object sender, Event e) {
        // Only text changes from an Edit, such as the label wired in addSample, rebuild the
        // sample.
        if(sender instanceof Edit) {
            String label = ((Edit)sender).getText();
            IAppEntity codeEntity = (IAppEntity)getEntity().getValue(281478465716323L);
            String icon = codeEntity != null ? (String)codeEntity.getValue(79057L) : null;
            // A missing code entity, or an empty icon name, gives -1, so the sample shows with no
            // image.
            int iconImageIndex = (icon != null && icon.length() > 0) ? AppUIManager.getCustomIconIndex(icon) : -1; 
            // Clearing the selection and setting a different value first means the final setValue
            // is always a change from the current value.
            oSampleList.getComboBox().setSelectedIndex(-1);
            oSampleList.setValue(new AppOID(2L));
            AppOID newValue = new AppOID(1L);
            AppComboBoxField.ListItem oListItem = new AppComboBoxField.ListItem(label, newValue, iconImageIndex);

            oSampleList.setListItems(new AppComboBoxField.ListItem[] {oListItem});
            // Images are turned on only for an icon index above 0.
            oSampleList.setShowImages(iconImageIndex > 0);
            oSampleList.setValue(newValue);
        }
    }

}
