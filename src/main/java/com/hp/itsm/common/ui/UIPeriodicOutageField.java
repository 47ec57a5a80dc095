/*
 * Displays a referenced entity as a button plus a read-only, multi-line summary text, and opens a
 * data window on that entity when the button is clicked or focus arrives. onFormat moves this
 * field's entity listener from the binder's previous entity to the current value, then rebuilds
 * the summary through updateText. entityEvent handles later changes by either refreshing the text
 * or re-running onFormat. updateText picks a weekly or a yearly block from two boolean flags on
 * the entity and adds optional lines before and after it. dispose unhooks the listener and tears
 * down the binder, leaving the binder field null.
 */
package com.hp.itsm.common.ui;

import com.hp.ifc.rep.AppAttributeInfo;
import com.hp.ifc.rep.AppObjectModel;
import com.hp.ifc.sys.AppTimeZone;
import com.hp.ifc.sys.IAppTimeZoneListener;
import com.hp.ifc.types.AppOID;
import com.hp.ifc.ui.AppButton;
import com.hp.ifc.ui.AppDataBinder;
import com.hp.ifc.ui.AppUIManager;
import com.hp.ifc.ui.IAppDataWindow;
import com.hp.ifc.ui.fld.AppAbstractEntityRefField;
import com.hp.ifc.util.AppUtilities;
import com.hp.ifc.wf.AppEntityEvent;
import com.hp.ifc.wf.IAppEntity;
import com.ms.wfc.core.CancelEvent;
import com.ms.wfc.core.Event;
import com.ms.wfc.core.EventHandler;
import com.ms.wfc.ui.Color;
import com.ms.wfc.ui.Control;
import com.ms.wfc.ui.Edit;

public class UIPeriodicOutageField extends AppAbstractEntityRefField implements IAppTimeZoneListener
{
  /**
   * Tracks the entity last bound so that onFormat and dispose can find it to unregister from;
   * dispose sets it to null, which onFormat checks before use.
   */
  private AppDataBinder binder;
  private final AppButton bRecurrence;
  /**
   * Summary box filled by updateText; the constructor also makes it the field's delegate control.
   */
  private final Edit reText;
  public static final String REVISION = "$Revision: 8 $";


    /**
     * Tab order puts the button first and the summary text second.
     */
    public Control[] getTabFields() {
        Control[] retVal = {bRecurrence, reText };
        return retVal;
    }

    
    //no validation for this field
  protected void onValidate(CancelEvent e)
    throws Exception
  {
  }

    /**
     * The listener is always removed from the old entity and then added to the new one, so
     * rebinding the same entity leaves exactly one registration rather than two.
     */
    protected void onFormat(Event e) {
        IAppEntity entity = (IAppEntity)getValue();

        if ( binder != null ) {
            IAppEntity oldEntity = binder.getEntity();
            // Without this removal, events from a previously shown entity would keep rewriting
            // this field's summary.
            if ( oldEntity != null )
                oldEntity.removeEntityListener(this);
            // The binder and its fields take this field's read-only state on every format, so a
            // change to read-only is applied here.
            binder.setEntity(entity, getReadonly() );
            binder.setFieldsReadonly(getReadonly());
        }

        // On a null value no listener is added and updateText is skipped, so the summary keeps
        // whatever text it showed last.
        if ( entity != null ) {
            entity.addEntityListener(this);
            updateText();
        }
    }


    public UIPeriodicOutageField() {
        binder = new AppDataBinder();
        bRecurrence = new AppButton();
        // The button caption is a label text with "..." appended, and the button also serves as
        // the field's label at the top-left corner.
        bRecurrence.setText(AppUIManager.getLabelText(281481410052104L) + "...");
        bRecurrence.addOnClick(new EventHandler(this, "buttonClick"));
        bRecurrence.setTextFormat(0);
        setLabel(bRecurrence);
        getLabel().setTop(0);
        getLabel().setLeft(0);
        // The height is five text lines: if "ABC" measures 16 pixels high, the client height
        // becomes 80.
        int height = AppUIManager.getTextSize("ABC").y * 5;
        setClientSize(getWidth(), height);

        reText = new Edit();
        reText.setBackColor(Color.CONTROL);
        reText.setMultiline(true);
        reText.setAcceptsReturn(false);
        reText.setAcceptsTab(false);
        reText.setWordWrap(false);
        reText.setReadOnly(true);
        reText.setTabStop(false);
        reText.setScrollBars(2);
        reText.setAnchor(15);
        // The text box starts 5 pixels right of the button and takes the remaining width and the
        // full height.
        reText.setLocation(bRecurrence.getWidth() + 5, 0);
        reText.setSize(getWidth() - reText.getLeft(), getHeight());

        setDelegate(reText);
    }

  /**
   * Marks the field changed and reruns validation; onValidate in this class does nothing.
   */
  public void timeZoneChanged()
  {
    setChanged(true);
    validate();
  }

  /**
   * Focusing the field opens the data window straight away, but only when a delegate is set; the
   * constructor always sets reText as the delegate.
   */
  public void focusToDelegate()
  {
    if (getDelegate() != null)
    {
      super.focusToDelegate();
      onButtonClick(Event.EMPTY);
    }
  }

    /**
     * The text falls back to a fixed label unless the value is non-null and at least one of the
     * two flags is true.
     */
    protected final void updateText() {
        if ( reText != null ) {
            String rec = AppUIManager.getLabelText(281484129468423L);
            IAppEntity entity = (IAppEntity)getValue();
            if ( entity != null )
            {
                // When both flags are true, only the weekly block is written, because the yearly
                // branch is the else of the weekly test.
                boolean bWeek = entity.getValueAsBoolean(281481516941318L);
                boolean bYear = entity.getValueAsBoolean(281481516941322L);

                if(bWeek || bYear)
                {

                    StringBuffer strB = new StringBuffer();
                    AppAttributeInfo ai = AppObjectModel.getAttributeInfo(new AppOID(281484064129038L));
                    // Each leading attribute line appears only when its info is found and its
                    // string value is neither null nor the text "null".
                    if (ai != null){
                        String s = entity.getValueAsString(ai.getID());
                        if (s != null && !s.equals("null") )
                            strB.append("" + ai.getText() + ": " + s + "\r\n");
                        }

                    AppAttributeInfo ai1 = AppObjectModel.getAttributeInfo(new AppOID(281484064129042L));
                    if (ai1 != null){
                         String s1 = entity.getValueAsString(ai1.getID());
                        if (s1 != null && !s1.equals("null") )
                            strB.append("" + ai1.getText() + ": " + s1 + "\r\n");
                        }

                    if(bWeek) //check if it is week
                    {
                        // Each of the seven attributes below that is true adds its caption on a
                        // new line after this header, so two true attributes give the header
                        // followed by two lines.
                        String s="Occurs every week on :";
                        AppAttributeInfo attInfo = AppObjectModel.getAttributeInfo(new AppOID(281481516941330L));

                        StringBuffer strB1 = new StringBuffer();
                        if (entity.getValueAsBoolean(attInfo.getID().longValue()))
                            strB1.append("\r\n" + attInfo.getText());

                        attInfo = AppObjectModel.getAttributeInfo(new AppOID(281481550037008L));
                        if (entity.getValueAsBoolean(attInfo.getID().longValue()))
                            strB1.append("\r\n" + attInfo.getText());

                        attInfo = AppObjectModel.getAttributeInfo(new AppOID(281481550037009L));
                        if (entity.getValueAsBoolean(attInfo.getID().longValue()))
                            strB1.append("\r\n" + attInfo.getText());

                        attInfo = AppObjectModel.getAttributeInfo(new AppOID(281481550037010L));
                        if (entity.getValueAsBoolean(attInfo.getID().longValue()))
                            strB1.append("\r\n" + attInfo.getText());

                        attInfo = AppObjectModel.getAttributeInfo(new AppOID(281481550037011L));
                        if (entity.getValueAsBoolean(attInfo.getID().longValue()))
                            strB1.append("\r\n" + attInfo.getText());

                        attInfo = AppObjectModel.getAttributeInfo(new AppOID(281481550037022L));
                        if (entity.getValueAsBoolean(attInfo.getID().longValue()))
                            strB1.append("\r\n" + attInfo.getText());

                        attInfo = AppObjectModel.getAttributeInfo(new AppOID(281481550037023L));
                        if (entity.getValueAsBoolean(attInfo.getID().longValue()))
                            strB1.append("\r\n" + attInfo.getText());

                        strB.append(s);
                        strB.append(strB1);
                        strB.append("\r\n");

                    }

                    else //if it is year
                    {
                        // The yearly block is the header followed by the string form of a single
                        // attribute.
                        String s = "Occurs every year on :";
                        strB.append(s);
                        strB.append("\r\n");
                        s = entity.getValueAsString(new AppOID(281483068899576L));
                        strB.append(s);
                        strB.append("\r\n");

                    }
                    // The closing block is written when either attribute has a value: a heading,
                    // then each caption with its value, leaving the value out where it is null.
                    if(entity.getValue(281481708961806L) != null ||
                       entity.getValue(281481708961807L) != null)  {
                        AppAttributeInfo attid1 = AppObjectModel.getAttributeInfo(new
                            AppOID(281481708961806L));

                        strB.append(AppUIManager.getLabelText(281484129468427L));

                        strB.append(": ");
                        strB.append("\r\n");

                        strB.append(AppUtilities.toCaptionWithoutAmpersand(attid1.
                            getText()));
                        strB.append(": ");
                        if (entity.getValue(attid1.getID()) != null) {
                            String s = entity.getValueAsString(attid1.getID());
                            strB.append(s);
                        }
                        attid1 = AppObjectModel.getAttributeInfo(new AppOID(281481708961807L));
                        strB.append("\r\n");

                        strB.append(attid1.getText());
                        strB.append(": ");
                        if (entity.getValue(attid1.getID()) != null) {
                            String s = entity.getValueAsString(attid1.getID());
                            strB.append(s);
                        }
                    }
                    // rec is replaced only on this path; every other path shows the default label.
                    rec = strB.toString();
                }
            }
            reText.setText(rec);
        } // reText != null
    }

  /**
   * The constructor's EventHandler names this method as a string, so its name and parameters must
   * stay in step with that string.
   */
  private void buttonClick(Object sender, Event event)
  {
    onButtonClick(event);
  }

    /**
     * Reason 1 only refreshes the text; reasons 2 and 4 rerun onFormat, which rebinds and
     * re-registers the listener; any other reason is left to the superclass.
     */
    public void entityEvent(IAppEntity source, AppEntityEvent e) {
        super.entityEvent(source, e);
        switch ( e.reason ) {
            case 1:
            updateText();
            break;

            case 2:
            case 4:
            onFormat(Event.EMPTY);
        }
    }

  /**
   * The listener comes off before the binder's entity is cleared, because after that the binder
   * can no longer return it; binder is null afterwards.
   */
  public void dispose()
  {
    IAppEntity entity = this.binder.getEntity();
    if (entity != null)
      entity.removeEntityListener(this);
    this.binder.setEntity(null, true);
    this.binder.clear();
    this.binder.dispose();
    this.binder = null;
    AppTimeZone.removeListener(this);
    super.dispose();
  }

  /**
   * Does nothing in this field.
   */
  public void activateList()
  {
  }

  /**
   * Nothing opens when there is no entity info; the window opens on the current value with this
   * field's read-only state and transfers changes only on save.
   */
  protected void onButtonClick(Event event)
  {
    if (getEntityInfo() != null)
    {
      IAppDataWindow window = AppUIManager.createDataWindow(getEntityInfo());
      window.setOnlyTransferChangesWhenSave(true);
      window.open((IAppEntity)getValue(), getReadonly());
    }
  }
}
