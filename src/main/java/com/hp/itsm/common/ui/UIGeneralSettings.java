/*
 * A property page that edits six general settings: a free-text hostname and five booleans, three
 * of which are radio buttons inside a group box. The constructor lays the controls out from top to
 * bottom and then calls init, which loads the stored values through AppGeneralSettings. apply
 * writes the same six settings back with the current session. It returns true only when every save
 * succeeds; otherwise it shows the error and returns false. init and apply must use matching
 * setting keys field by field, or a page would load one setting and save another.
 */
package com.hp.itsm.common.ui;

import com.hp.ifc.rep.AppDictionary;
import com.hp.ifc.rep.AppGeneralSettings;
import com.hp.ifc.ui.AppPropertySheet;
import com.hp.ifc.ui.AppUIManager;
import com.hp.ifc.ui.IAppPropertyPage;
import com.hp.ifc.ui.fld.AppBooleanField;
import com.hp.ifc.ui.fld.AppMemoField;
import com.hp.ifc.ui.fld.AppRadioButtonField;
import com.ms.wfc.ui.Control;
import com.ms.wfc.ui.GroupBox;

public final class UIGeneralSettings
    implements IAppPropertyPage
{

    private final AppBooleanField oTimeDependencies = new AppBooleanField();
    private final AppBooleanField oUniqueSearchCodeCI = new AppBooleanField();
    private final AppMemoField oSPServerHostname = new AppMemoField();
    /**
     * The three radio buttons sit inside oPlanningCalculation and are reached only through it, not
     * through getControls.
     */
    private final AppRadioButtonField oUse24X7Calendar = new AppRadioButtonField();
    private final AppRadioButtonField oUseServiceLevel = new AppRadioButtonField();
    private final AppRadioButtonField oUseOpeningHours = new AppRadioButtonField();
    private final GroupBox oPlanningCalculation = new GroupBox();

    /**
     * Only the four top-level controls are returned; the radio buttons come along as children of
     * the group box.
     */
    public Control[] getControls()
    {
        return (new Control[] {
            oSPServerHostname, oTimeDependencies, oUniqueSearchCodeCI, oPlanningCalculation
        });
    }

    /**
     * The page title comes from the dictionary label, not a fixed string.
     */
    public String getText()
    {
        return AppDictionary.getInstance().getLabelText(415964L);
    }

    /**
     * Each top-level control is placed at x 10, with width PAGESIZE.x minus 25 and anchor 5, and
     * 13 pixels below the previous control's bottom. Reordering these blocks therefore changes the
     * layout.
     */
    public UIGeneralSettings(final AppPropertySheet sheet)
    {
        oSPServerHostname.setText(AppUIManager.getCaptionText(281484601720836L, false));
        oSPServerHostname.setLocation(10, 13);
        oSPServerHostname.setWidth(IAppPropertyPage.PAGESIZE.x - 25);
        oSPServerHostname.setAnchor(5);
        oSPServerHostname.setRequired(false);
        // The hostname is capped at 255 characters.
        oSPServerHostname.setMaxLength(255);
        oTimeDependencies.setText(AppUIManager.getCaptionText(281479366180867L, false));
        oTimeDependencies.setLocation(10, oSPServerHostname.getBottom() + 13);
        oTimeDependencies.setWidth(IAppPropertyPage.PAGESIZE.x - 25);
        oTimeDependencies.setAnchor(5);
        oTimeDependencies.setRequired(true);
        // What's-this help IDs are registered with the owning sheet, per control.
        sheet.setWhatsThisHelpID(oTimeDependencies, 281479539654657L);
        oUniqueSearchCodeCI.setText(AppUIManager.getCaptionText(281480808759301L, false));
        oUniqueSearchCodeCI.setLocation(10, oTimeDependencies.getBottom() + 13);
        oUniqueSearchCodeCI.setWidth(IAppPropertyPage.PAGESIZE.x - 25);
        oUniqueSearchCodeCI.setAnchor(5);
        oUniqueSearchCodeCI.setRequired(true);
        sheet.setWhatsThisHelpID(oUniqueSearchCodeCI, 281480823963837L);
        // The group box width must be set before the radio buttons, because their widths are
        // computed from it.
        oPlanningCalculation.setText(AppUIManager.getCaptionText(281479324958841L, false));
        oPlanningCalculation.setLocation(10, oUniqueSearchCodeCI.getBottom() + 13);
        oPlanningCalculation.setWidth(IAppPropertyPage.PAGESIZE.x - 25);
        oPlanningCalculation.setAnchor(5);
        oUse24X7Calendar.setText(AppUIManager.getCaptionText(281479316832379L, false));
        // Radio button positions are relative to the group box: x 7, the first at y 23, the next
        // ones 5 pixels apart.
        oUse24X7Calendar.setLocation(7, 23);
        oUse24X7Calendar.setWidth(oPlanningCalculation.getWidth() - 15);
        oUse24X7Calendar.setAnchor(5);
        oUse24X7Calendar.setRequired(true);
        sheet.setWhatsThisHelpID(oUse24X7Calendar, 281479324958845L);
        oUseServiceLevel.setText(AppUIManager.getCaptionText(281479316832382L, false));
        oUseServiceLevel.setLocation(7, oUse24X7Calendar.getBottom() + 5);
        oUseServiceLevel.setWidth(oPlanningCalculation.getWidth() - 15);
        oUseServiceLevel.setAnchor(5);
        oUseServiceLevel.setRequired(true);
        sheet.setWhatsThisHelpID(oUseServiceLevel, 281479324958843L);
        oUseOpeningHours.setText(AppUIManager.getCaptionText(281479316832376L, false));
        oUseOpeningHours.setLocation(7, oUseServiceLevel.getBottom() + 5);
        oUseOpeningHours.setWidth(oPlanningCalculation.getWidth() - 15);
        oUseOpeningHours.setAnchor(5);
        oUseOpeningHours.setRequired(true);
        sheet.setWhatsThisHelpID(oUseOpeningHours, 281479324958847L);
        // The height is taken from the last radio button's bottom plus 5, so it has to come after
        // all three are placed.
        oPlanningCalculation.setHeight(oUseOpeningHours.getBottom() + 5);
        oPlanningCalculation.setNewControls(new Control[] {
            oUse24X7Calendar, oUseServiceLevel, oUseOpeningHours
        });
        // init runs last so stored values land in fully configured fields.
        init();
    }

    /**
     * The saves run in order and are not rolled back. If the third save throws, the first two stay
     * stored, the remaining ones are skipped, and false is returned.
     */
    public boolean apply()
    {
        try
        {
            // Caption IDs and setting keys are different numbers; this key must match the one read
            // in init.
            AppGeneralSettings.saveStringSetting(AppUIManager.getSession(), 281484601720835L, oSPServerHostname.getValueAsString());
            AppGeneralSettings.saveBooleanSetting(AppUIManager.getSession(), 281479366639617L, oTimeDependencies.getValueAsBoolean());
            AppGeneralSettings.saveBooleanSetting(AppUIManager.getSession(), 281480808759306L, oUniqueSearchCodeCI.getValueAsBoolean());
            AppGeneralSettings.saveBooleanSetting(AppUIManager.getSession(), 281479316832378L, oUse24X7Calendar.getValueAsBoolean());
            AppGeneralSettings.saveBooleanSetting(AppUIManager.getSession(), 281479316832381L, oUseServiceLevel.getValueAsBoolean());
            AppGeneralSettings.saveBooleanSetting(AppUIManager.getSession(), 281479316832375L, oUseOpeningHours.getValueAsBoolean());
            return true;
        }
        catch(final Throwable e)
        {
            AppUIManager.showErrorBox(e);
        }
        return false;
    }

    /**
     * init reads the same six keys that apply writes, wrapping the booleans for setValue.
     */
    public void init()
    {
        oSPServerHostname.setValue(AppGeneralSettings.getValueAsString(281484601720835L));
        oTimeDependencies.setValue(new Boolean(AppGeneralSettings.getValueAsBoolean(281479366639617L)));
        oUniqueSearchCodeCI.setValue(new Boolean(AppGeneralSettings.getValueAsBoolean(281480808759306L)));
        oUse24X7Calendar.setValue(new Boolean(AppGeneralSettings.getValueAsBoolean(281479316832378L)));
        oUseServiceLevel.setValue(new Boolean(AppGeneralSettings.getValueAsBoolean(281479316832381L)));
        oUseOpeningHours.setValue(new Boolean(AppGeneralSettings.getValueAsBoolean(281479316832375L)));
    }
}
