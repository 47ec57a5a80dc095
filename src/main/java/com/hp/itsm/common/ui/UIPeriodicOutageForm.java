/*
 * Dialog for editing an entity's recurrence, built from three group boxes stacked vertically plus
 * a remove button in the button pane. open sets the weekly flag when neither of the two flags
 * UIPeriodicOutageField reads as bWeek and bYear is set. It also enables remove only when a
 * recurrence already existed and the dialog is editable. createDataPane lays out fields by passing
 * a running vertical offset through addToPane and sizing each box from the result.
 * removeRecurrence clears the recurrence on the bound entity, sets the dialog result and closes.
 */
package com.hp.itsm.common.ui;

import com.hp.ifc.rep.AppObjectModel;
import com.hp.ifc.types.AppOID;
import com.hp.ifc.ui.AppButton;
import com.hp.ifc.ui.AppDataBinder;
import com.hp.ifc.ui.AppDataDialog;
import com.hp.ifc.ui.AppDataPane;
import com.hp.ifc.ui.AppUIManager;
import com.hp.ifc.ui.IAppDataField;
import com.hp.ifc.util.marshal.AppAttributeSelection;
import com.hp.ifc.wf.IAppEntity;
import com.hp.itsm.common.cl.WFPeriodicOutage;
import com.ms.wfc.core.Event;
import com.ms.wfc.core.EventHandler;
import com.ms.wfc.ui.Control;
import com.ms.wfc.ui.GroupBox;

public class UIPeriodicOutageForm extends AppDataDialog
{
  /**
   * The button is created at field initialisation; the constructor body then gives it its text and
   * click handler and adds it to the button pane.
   */
  private final AppButton bRemove = AppUIManager.createAppButton(281481410052103L);

    public boolean open(IAppEntity entity, boolean readonly)
    {
        // This is read before super.open and before the default is applied, so it reflects the
        // entity as passed in.
        boolean hasRecurrence = entity.getValueAsBoolean(281481516941318L) || entity.getValueAsBoolean(281481516941322L);
        boolean open = super.open(entity,readonly);
        if(open)
        {
            // default to a weekly recurrence
            if(!hasRecurrence)
                entity.setValue(281481516941318L, Boolean.TRUE, false);

            // For an entity with both flags false, the weekly flag gets set but remove stays
            // disabled, since hasRecurrence was computed beforehand.
            bRemove.setEnabled(hasRecurrence && !readonly);
        }
        return open;
    }


    public UIPeriodicOutageForm()
    {
        // The same entity info is looked up twice, once as the dialog's entity type and once for
        // its caption text.
        super(AppObjectModel.getEntityInfo(new AppOID(281481408479234L)),new AppAttributeSelection(), AppObjectModel.getEntityInfo(new AppOID(281481408479234L)).getText());

        bRemove.setText(AppUIManager.getLabelText(1000037L));
        bRemove.addOnClick(new EventHandler(this, "removeRecurrence"));
        getButtonPane().add(bRemove);
        setClientSize(350, 450);
        // The data pane is 10 pixels narrower and 5 pixels shorter than the dialog.
        getDataPane().setClientSize(getWidth() - 10, getHeight() - 5);
        super.setHelpButton(false);
    }


  /**
   * Left empty, so this dialog neither loads nor saves preferences.
   */
  protected void loadPreferences(boolean savePreferences)
  {
  }

  /**
   * The bound entity must be a WFPeriodicOutage for this cast; the result is set before close so
   * the caller can read it after closing.
   */
  private void removeRecurrence(Object sender, Event event)
  {
    ((WFPeriodicOutage)getDataEntity().getEntity()).removeRecurrence();
    iDialogResult = 1;
    close();
  }

  /**
   * addToPane returns the next free vertical offset, and each group box's height is set from the
   * final offset once its fields are placed.
   */
  protected Control createDataPane(AppDataBinder binder)
  {
    setOrientation(0);

    int leftStart = 20;
    int indent = leftStart + 0;
    AppDataPane pane = new AppDataPane();
    pane.setSize(365,600);
    pane.setAnchor(15);
    pane.setResizable(true);

    Control outageBox = new GroupBox();
    outageBox.setAnchor(13);
    outageBox.setLocation(7, 7);
    outageBox.setWidth(pane.getWidth() - 14);
    outageBox.setText(AppUIManager.getLabelText(281484129468425L));
    pane.add(outageBox);
    // Each box starts its offset at 20 so that the first field sits below the box caption.
    int i = 20;
    i = addToPane(i, outageBox, 281484064129038L, binder);
    i = addToPane(i, outageBox, 281484064129042L, binder);
    outageBox.setHeight(i);

    Control recurrenceBox = new GroupBox();
    recurrenceBox.setText(AppUIManager.getLabelText(281484129468429L));
    recurrenceBox.setAnchor(13);
    recurrenceBox.setLocation(outageBox.getLeft(), outageBox.getBottom() + 5);
    recurrenceBox.setWidth(outageBox.getWidth());
    i = 20;
    i = addToPane(i, recurrenceBox, 281481516941318L , binder);


        // The day fields are created here instead of by addToPane so that each can be shifted
        // right by indent and narrowed by the same amount, keeping its right edge where it was.
        Control dayField1 = AppUIManager.createDataField(281481516941330L,binder) ;

        i = addToPane(i, recurrenceBox, dayField1, 281481516941330L);
        dayField1.setLeft(indent);
        dayField1.setWidth(dayField1.getWidth() - indent);


        Control dayField2 = AppUIManager.createDataField(281481550037008L ,binder);
        i = addToPane(i, recurrenceBox, dayField2, 281481550037008L);
        dayField2.setLeft(indent);
        dayField2.setWidth(dayField2.getWidth() - indent);
        Control dayField3 = AppUIManager.createDataField(281481550037009L ,binder);
        i = addToPane(i, recurrenceBox,dayField3, 281481550037009L);
        dayField3.setLeft(indent);
        dayField3.setWidth(dayField3.getWidth() - indent);
        Control dayField4 = AppUIManager.createDataField(281481550037010L ,binder);
        i = addToPane(i, recurrenceBox, dayField4, 281481550037010L);
        dayField4.setLeft(indent);
        dayField4.setWidth(dayField4.getWidth() - indent);
        Control dayField5 = AppUIManager.createDataField(281481550037011L ,binder);
        i = addToPane(i, recurrenceBox, dayField5, 281481550037011L);
        dayField5.setLeft(indent);
        dayField5.setWidth(dayField5.getWidth() - indent);
        Control dayField6 = AppUIManager.createDataField(281481550037022L ,binder);
        i = addToPane(i, recurrenceBox, dayField6, 281481550037022L);
        dayField6.setLeft(indent);
        dayField6.setWidth(dayField6.getWidth() - indent);
        Control dayField7 = AppUIManager.createDataField(281481550037023L ,binder);
        i = addToPane(i, recurrenceBox, dayField7, 281481550037023L);
        dayField7.setLeft(indent);
        dayField7.setWidth(dayField7.getWidth() - indent);


    // An extra 10 pixels separates the weekly day fields from the yearly fields.
    i += 10;
    i = addToPane(i, recurrenceBox, 281481516941322L, binder);
    Control yearlyField = AppUIManager.createDataField(281483068899576L, binder);
    i = addToPane(i, recurrenceBox, yearlyField, 281483068899576L);
    // The cast requires createDataField to return an IAppDataField; only the label is indented,
    // and only when one exists.
    Control yearlyLabel = ((IAppDataField)yearlyField).getLabel();
    if (yearlyLabel != null)
    {
      yearlyLabel.setLeft(indent);
      yearlyLabel.setWidth(yearlyLabel.getWidth() - indent);
    }
    recurrenceBox.setHeight(i);
    pane.add(recurrenceBox);

    Control rangeBox = new GroupBox();
    rangeBox.setText(AppUIManager.getLabelText(281484129468427L));
    rangeBox.setAnchor(13);
    // Each box is placed 5 pixels below the one above, which relies on that box's height having
    // been set first.
    rangeBox.setLocation(outageBox.getLeft(), recurrenceBox.getBottom() + 5);
    rangeBox.setWidth(outageBox.getWidth());
    i = 20;
    i = addToPane(i, rangeBox, 281481708961806L, binder);
    i = addToPane(i, rangeBox,281481708961807L, binder);
    rangeBox.setHeight(i);
    pane.add(rangeBox);

        return pane;


  }
}
