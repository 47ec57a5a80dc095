package com.hp.itsm.slm.ui;

import com.hp.idk.rep.WFRecurrence;
import com.hp.ifc.rep.AppDictionary;
import com.hp.ifc.rep.AppMsg;
import com.hp.ifc.sys.AppORB;
import com.hp.ifc.sys.AppTimeZone;
import com.hp.ifc.types.AppCalendar;
import com.hp.ifc.types.AppOID;
import com.hp.ifc.ui.AppAbstractForm;
import com.hp.ifc.ui.AppCursor;
import com.hp.ifc.ui.AppDialog;
import com.hp.ifc.ui.AppGridView;
import com.hp.ifc.ui.AppUIManager;
import com.hp.ifc.ui.fld.AppAbstractDataField;
import com.hp.ifc.ui.fld.AppAbstractEntitySetRefField;
import com.hp.ifc.ui.fld.AppDateTimeField;
import com.hp.ifc.ui.fld.AppGridPaneField;
import com.hp.ifc.wf.IAppEntity;
import com.hp.itsm.srv.ps.IScheduleSLAReport;
import com.ms.wfc.core.Event;
import com.ms.wfc.core.EventHandler;
import com.ms.wfc.ui.Control;
import com.ms.wfc.ui.Cursor;
import com.ms.wfc.ui.Form;
import com.ms.wfc.ui.GroupBox;

public class UIServiceDeskMetricsField extends AppGridPaneField
{
  public static final String REVISION = "$Revision: 1 $";
  private static Class iScheduleSLAReportClass;

  protected void onUnrelateRow(Event event)
  {
    AppOID oid = ((AppGridView)super.oField).getSelectedID();

    WFRecurrence schedule1 = (WFRecurrence)((AppAbstractEntitySetRefField)this).getEntitySet().open(oid).getValueAsEntity(281478983975468L);

    if (schedule1 == null)
    {
      return;
    }

    PreRunDialog dlg = new PreRunDialog(schedule1.getPreviousDate(), schedule1.getNextDate());

    if (((Form)dlg).showDialog() == 1)
    {
      Cursor oldCursor = AppCursor.getCurrent();
      try
      {
        Cursor.WAIT.setCurrent();
        IScheduleSLAReport rtr = (IScheduleSLAReport)AppORB.proxyOf(iScheduleSLAReportClass != null ? iScheduleSLAReportClass : (iScheduleSLAReportClass = classForName("com.hp.itsm.srv.ps.IScheduleSLAReport")));

        AppOID oidContext = ((AppGridView)super.oField).getSelectedID();
        IAppEntity service = ((AppAbstractEntitySetRefField)this).getEntitySet().getParent();
        if (service.isChanged()) {
          service.saveEdit();
        }

        rtr.scheduleSLAReport(oidContext, dlg.getWhen(), dlg.getStartDate(), dlg.getEndDate());
      } catch (Throwable throwable) {
        AppUIManager.showErrorBox(throwable);
      } finally {
        oldCursor.setCurrent();
      }
    }

    ((AppAbstractForm)dlg).dispose();
  }

  public UIServiceDeskMetricsField()
  {
    ((AppGridPaneField)this).setButtonsVisible(true, false, true, true, true, false, false);
    ((AppGridPaneField)this).setTextUnRelate(281479207649756L, true);
  }

  private static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException ex) {
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }

  protected void enableButtons() {
    super.enableButtons();
    ((AppGridPaneField)this).setEnabledUnrelate(((AppGridPaneField)this).getEnabledModify());
  }

  private static class PreRunDialog extends AppDialog
  {
    private AppDateTimeField whenField = new AppDateTimeField();
    private AppDateTimeField startField = new AppDateTimeField();
    private AppDateTimeField endField = new AppDateTimeField();

    private AppDateTimeField formalStartField = new AppDateTimeField();
    private AppDateTimeField formalEndField = new AppDateTimeField();

    public PreRunDialog(Double start, Double end) {
      ((AppAbstractForm)this).setText(281479207649756L);
      ((AppAbstractForm)this).setIcon("SD");
      ((Form)this).setHelpButton(true);
      ((AppAbstractForm)this).setHelpContextID(58);

      ((Control)this).setSize(300, 250);

      ((Control)this.whenField).setLocation(10, 5);
      ((AppAbstractDataField)this.whenField).setText(281479210926555L);
      ((Control)this.whenField).setAnchor(13);
      ((AppAbstractDataField)this.whenField).setRequired(true);
      ((AppAbstractDataField)this.whenField).setValue(new Double(AppTimeZone.getCurrentUTC().toDouble()));
      ((Control)this.whenField).setWidth(((Control)this).getWidth() - 25);
      ((AppAbstractDataField)this.whenField).addOnValueChanged(new EventHandler(this, "checkFields"));
      ((Form)this).add(this.whenField);
      ((AppAbstractForm)this).setWhatsThisHelpID(this.whenField, 281479347307014L);

      GroupBox pnl = new GroupBox();
      pnl.setAnchor(13);
      pnl.setText(AppDictionary.getInstance().getLabelText(281479444366715L));
      pnl.setLocation(((Control)this.whenField).getLeft() - 5, ((Control)this.whenField).getBottom() + 5);
      pnl.setSize(((Control)this.whenField).getWidth() + 10, 70);
      ((Form)this).add(pnl);

      ((Control)this.startField).setLocation(5, 15);
      ((AppAbstractDataField)this.startField).setText(281478983975425L);
      ((Control)this.startField).setAnchor(13);
      ((AppAbstractDataField)this.startField).setRequired(true);
      ((Control)this.startField).setWidth(((Control)this.whenField).getWidth());
      ((AppAbstractDataField)this.startField).setValue(start);
      ((AppAbstractDataField)this.startField).addOnValueChanged(new EventHandler(this, "checkFields"));
      pnl.add(this.startField);
      ((AppAbstractForm)this).setWhatsThisHelpID(this.startField, 281479347307017L);

      ((Control)this.endField).setLocation(((Control)this.startField).getLeft(), ((Control)this.startField).getBottom() + 5);
      ((AppAbstractDataField)this.endField).setText(281478983975428L);
      ((Control)this.endField).setAnchor(13);
      ((AppAbstractDataField)this.endField).setRequired(true);
      ((Control)this.endField).setWidth(((Control)this.startField).getWidth());
      ((AppAbstractDataField)this.endField).setValue(((AppAbstractDataField)this.whenField).getValue());
      ((AppAbstractDataField)this.endField).addOnValueChanged(new EventHandler(this, "checkFields"));
      pnl.add(this.endField);
      ((AppAbstractForm)this).setWhatsThisHelpID(this.endField, 281479347307020L);

      // Second group sits directly below the first one
      GroupBox formalPnl = new GroupBox();
      formalPnl.setAnchor(13);
      formalPnl.setText(AppDictionary.getInstance().getLabelText(281479444366718L));
      formalPnl.setLocation(((Control)this.whenField).getLeft() - 5, pnl.getBottom() + 5);
      formalPnl.setSize(((Control)this.whenField).getWidth() + 10, 70);
      ((Form)this).add(formalPnl);

      ((Control)this.formalStartField).setLocation(5, 15);
      ((AppAbstractDataField)this.formalStartField).setText(281478983975425L);
      ((Control)this.formalStartField).setAnchor(13);
      this.formalStartField.setReadonly(true);
      ((Control)this.formalStartField).setWidth(((Control)this.whenField).getWidth());
      ((AppAbstractDataField)this.formalStartField).setValue(start);
      formalPnl.add(this.formalStartField);
      ((AppAbstractForm)this).setWhatsThisHelpID(this.formalStartField, 281479347307017L);

      ((Control)this.formalEndField).setLocation(((Control)this.startField).getLeft(), ((Control)this.formalStartField).getBottom() + 5);
      ((AppAbstractDataField)this.formalEndField).setText(281478983975428L);
      ((Control)this.formalEndField).setAnchor(13);
      this.formalEndField.setReadonly(true);
      ((Control)this.formalEndField).setWidth(((Control)this.startField).getWidth());
      ((AppAbstractDataField)this.formalEndField).setValue(end);
      formalPnl.add(this.formalEndField);
      ((AppAbstractForm)this).setWhatsThisHelpID(this.formalEndField, 281479347307020L);

      ((Form)this).setBorderStyle(4);
    }

    public Double getEndDate()
    {
      return new Double(this.endField.getValueAsDouble());
    }

    private void checkFields(Object sender, Event evt)
    {
      try {
        double when = this.whenField.getValueAsDouble();
        if ((when > 0.0D) && (when < new AppCalendar().toDouble() - 1.0D))
        {
          ((AppAbstractDataField)this.whenField).setValue(null);
          ((AppAbstractDataField)this.whenField).focusToDelegate();
          throw AppMsg.create(155878L, AppDictionary.getInstance().getLabelText(829816853L), ((AppAbstractDataField)this.whenField).getText());
        }

        double start = this.startField.getValueAsDouble();
        double end = this.endField.getValueAsDouble();
        if ((end > 0.0D) && (start > 0.0D) && (end < start))
        {
          ((AppAbstractDataField)this.endField).setValue(null);
          ((AppAbstractDataField)this.endField).focusToDelegate();
          throw AppMsg.create(155878L, ((AppAbstractDataField)this.startField).getText(), ((AppAbstractDataField)this.endField).getText());
        }

        ((Control)getButtonOK()).setEnabled((when > 0.0D) && (start > 0.0D) && (end > 0.0D));
      }
      catch (Throwable t) {
        AppUIManager.showErrorBox(t, ((Control)this).getText());
      }
    }

    public Double getWhen() {
      return new Double(this.whenField.getValueAsDouble()); }

    public Double getStartDate() {
      return new Double(this.startField.getValueAsDouble());
    }
  }
}
