/*
 * Two-button radio group that holds a Boolean: the receiver button stands for TRUE and the
 * provider button for FALSE. getValue reads the receiver button, setValue records a baseline in
 * oldValue and checks the matching button, and isChanged compares that baseline with the current
 * value.
 */
package com.hp.itsm.slm.ui;

import com.hp.ifc.ui.AppUIManager;
import com.hp.ifc.ui.fld.AppRadioGroupField;
import com.hp.ifc.util.AppUtilities;
import com.ms.wfc.ui.RadioButton;

public class UITimeZoneForDeadline
  extends AppRadioGroupField
{
  private RadioButton oProviderButton;
  private RadioButton oReceiverButton;
  public static final String REVISION = "$Revision: 4 $";

  public Object getValue()
  {
    // Reports FALSE while the receiver button has not been created yet.
    return this.oReceiverButton == null ? Boolean.FALSE : new Boolean(this.oReceiverButton.getChecked());
  }

  public void setValue(Object value) {
    // Input that is not a Boolean, null included, is stored as FALSE and selects the provider
    // button, so isChanged is false straight after any setValue.
    this.oldValue = value instanceof Boolean ? value : Boolean.FALSE;
    if ((value instanceof Boolean)) {
      this.oReceiverButton.setChecked(((Boolean)value).booleanValue());
      // The provider button is set from the receiver's state, so exactly one of the two is
      // checked.
      this.oProviderButton.setChecked(!this.oReceiverButton.getChecked()); } else {
      this.oProviderButton.setChecked(true);
      this.oReceiverButton.setChecked(false);
    }
  }

  public boolean isChanged()
  {
    return !AppUtilities.equals(this.oldValue, getValue());
  }

  public UITimeZoneForDeadline()
  {
    // The provider button starts checked, matching the FALSE default.
    this.oProviderButton = createRadioButton(AppUIManager.getLabelText(281484013862914L), Boolean.FALSE);
    this.oProviderButton.setChecked(true);
    this.oField.add(this.oProviderButton);
    this.oReceiverButton = createRadioButton(AppUIManager.getLabelText(281484013862915L), Boolean.TRUE);
    this.oReceiverButton.setChecked(false);
    this.oField.add(this.oReceiverButton);
    setHeight(40);
  }
}
