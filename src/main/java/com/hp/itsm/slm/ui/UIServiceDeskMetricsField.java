/*
 * Grid pane field whose unrelate button schedules a report and does not remove a row. For the
 * selected row it reads a recurrence schedule and asks for a run time and period in PreRunDialog.
 * It then saves the parent entity if it has changes and passes the choices to the
 * IScheduleSLAReport proxy. The constructor relabels the unrelate button, and enableButtons ties
 * that button to the modify state.
 */
package com.hp.itsm.slm.ui;

import com.hp.idk.rep.WFRecurrence;
import com.hp.ifc.rep.AppDictionary;
import com.hp.ifc.rep.AppMsg;
import com.hp.ifc.sys.AppORB;
import com.hp.ifc.sys.AppTimeZone;
import com.hp.ifc.types.AppCalendar;
import com.hp.ifc.types.AppOID;
import com.hp.ifc.ui.AppCursor;
import com.hp.ifc.ui.AppDialog;
import com.hp.ifc.ui.AppUIManager;
import com.hp.ifc.ui.fld.AppDateTimeField;
import com.hp.ifc.ui.fld.AppGridPaneField;
import com.hp.ifc.wf.IAppEntity;
import com.hp.itsm.srv.ps.IScheduleSLAReport;
import com.ms.wfc.core.Event;
import com.ms.wfc.core.EventHandler;
import com.ms.wfc.ui.Cursor;
import com.ms.wfc.ui.GroupBox;

public class UIServiceDeskMetricsField extends AppGridPaneField
{
  public static final String REVISION = "$Revision: 1 $";

  /**
   * The base unrelate handler is never called, so this override decides everything the button
   * does.
   */
  protected void onUnrelateRow(Event event)
  {
    AppOID oid = oField.getSelectedID();

    // The selected row is opened in the entity set and its recurrence attribute read; a row
    // without one returns before any dialog is built.
    WFRecurrence schedule = (WFRecurrence)getEntitySet().open(oid).getValueAsEntity(281478983975468L);

    if (schedule == null)
    {
      return;
    }

    // The previous date fills both start fields; the next date fills only the read-only end, while
    // the editable end takes the current time.
    PreRunDialog dlg = new PreRunDialog(schedule.getPreviousDate(), schedule.getNextDate());

    // Only a dialog result of 1 triggers scheduling; any other result goes straight to dispose.
    if (dlg.showDialog() == 1)
    {
      Cursor oldCursor = AppCursor.getCurrent();
      try
      {
        Cursor.WAIT.setCurrent();
        IScheduleSLAReport scheduleReport = (IScheduleSLAReport)AppORB.proxyOf(IScheduleSLAReport.class);

        AppOID oidContext = oField.getSelectedID();
        IAppEntity service = getEntitySet().getParent();
        // Unsaved parent changes are stored before the server call; a failing save drops into the
        // catch, so the report is not scheduled.
        if (service.isChanged()) {
          service.saveEdit();
        }

        scheduleReport.scheduleSLAReport(oidContext, dlg.getWhen(), dlg.getStartDate(), dlg.getEndDate());
      } catch (Throwable throwable) {
        AppUIManager.showErrorBox(throwable);
      } finally {
        oldCursor.setCurrent();
      }
    }

    // Reached on every path after the dialog is created, including cancel and a caught error.
    dlg.dispose();
  }

  public UIServiceDeskMetricsField()
  {
    setButtonsVisible(true, false, true, true, true, false, false);
    setTextUnRelate(281479207649756L, true);
  }

  protected void enableButtons() {
    // The base logic runs first, so the unrelate setting made next replaces whatever it chose:
    // scheduling is enabled exactly when modify is.
    super.enableButtons();
    setEnabledUnrelate(getEnabledModify());
  }

  /**
   * Dialog with an editable group (when, start, end) and a read-only group that shows the
   * schedule's own previous and next dates.
   */
  private static class PreRunDialog extends AppDialog
  {
    private AppDateTimeField whenField = new AppDateTimeField();
    private AppDateTimeField startField = new AppDateTimeField();
    private AppDateTimeField endField = new AppDateTimeField();

    private AppDateTimeField formalStartField = new AppDateTimeField();
    private AppDateTimeField formalEndField = new AppDateTimeField();

    public PreRunDialog(Double start, Double end) {
      setText(281479207649756L);
      setIcon("SD");
      setHelpButton(true);
      setHelpContextID(58);

      setSize(300, 250);

      this.whenField.setLocation(10, 5);
      this.whenField.setText(281479210926555L);
      this.whenField.setAnchor(13);
      this.whenField.setRequired(true);
      // Defaults to the current UTC time, so a new dialog offers to run now.
      this.whenField.setValue(new Double(AppTimeZone.getCurrentUTC().toDouble()));
      this.whenField.setWidth(getWidth() - 25);
      this.whenField.addOnValueChanged(new EventHandler(this, "checkFields"));
      add(this.whenField);
      setWhatsThisHelpID(this.whenField, 281479347307014L);

      GroupBox pnl = new GroupBox();
      pnl.setAnchor(13);
      pnl.setText(AppDictionary.getInstance().getLabelText(281479444366715L));
      // The group sits 5 left of and 5 below the when field and is 10 wider, so inner fields at x
      // 5 line up with it: 5 plus 5 gives 10, the when field's left.
      pnl.setLocation(this.whenField.getLeft() - 5, this.whenField.getBottom() + 5);
      pnl.setSize(this.whenField.getWidth() + 10, 70);
      add(pnl);

      this.startField.setLocation(5, 15);
      this.startField.setText(281478983975425L);
      this.startField.setAnchor(13);
      this.startField.setRequired(true);
      this.startField.setWidth(this.whenField.getWidth());
      this.startField.setValue(start);
      this.startField.addOnValueChanged(new EventHandler(this, "checkFields"));
      pnl.add(this.startField);
      setWhatsThisHelpID(this.startField, 281479347307017L);

      this.endField.setLocation(this.startField.getLeft(), this.startField.getBottom() + 5);
      this.endField.setText(281478983975428L);
      this.endField.setAnchor(13);
      this.endField.setRequired(true);
      this.endField.setWidth(this.startField.getWidth());
      // Copies the when value, the current time, not the schedule's next date.
      this.endField.setValue(this.whenField.getValue());
      this.endField.addOnValueChanged(new EventHandler(this, "checkFields"));
      pnl.add(this.endField);
      setWhatsThisHelpID(this.endField, 281479347307020L);

      // Second group sits directly below the first one
      GroupBox formalPnl = new GroupBox();
      formalPnl.setAnchor(13);
      formalPnl.setText(AppDictionary.getInstance().getLabelText(281479444366718L));
      // Stacks under the first group: its top is that group's bottom plus 5.
      formalPnl.setLocation(this.whenField.getLeft() - 5, pnl.getBottom() + 5);
      formalPnl.setSize(this.whenField.getWidth() + 10, 70);
      add(formalPnl);

      this.formalStartField.setLocation(5, 15);
      this.formalStartField.setText(281478983975425L);
      this.formalStartField.setAnchor(13);
      this.formalStartField.setReadonly(true);
      this.formalStartField.setWidth(this.whenField.getWidth());
      this.formalStartField.setValue(start);
      formalPnl.add(this.formalStartField);
      setWhatsThisHelpID(this.formalStartField, 281479347307017L);

      this.formalEndField.setLocation(this.startField.getLeft(), this.formalStartField.getBottom() + 5);
      this.formalEndField.setText(281478983975428L);
      this.formalEndField.setAnchor(13);
      this.formalEndField.setReadonly(true);
      this.formalEndField.setWidth(this.startField.getWidth());
      this.formalEndField.setValue(end);
      formalPnl.add(this.formalEndField);
      setWhatsThisHelpID(this.formalEndField, 281479347307020L);

      setBorderStyle(4);
    }

    public Double getEndDate()
    {
      return new Double(this.endField.getValueAsDouble());
    }

    /**
     * Runs on every value change of the three editable fields; a failed check clears the offending
     * field, refocuses it and shows the message.
     */
    private void checkFields(Object sender, Event evt)
    {
      try {
        double when = this.whenField.getValueAsDouble();
        // A positive when below the current calendar value minus 1.0 is rejected: with now at
        // 100.5, 99.0 is cleared and 99.6 passes. Zero or less counts as unset and skips the
        // check.
        if ((when > 0.0D) && (when < new AppCalendar().toDouble() - 1.0D))
        {
          this.whenField.setValue(null);
          this.whenField.focusToDelegate();
          throw AppMsg.create(155878L, AppDictionary.getInstance().getLabelText(829816853L), this.whenField.getText());
        }

        double start = this.startField.getValueAsDouble();
        double end = this.endField.getValueAsDouble();
        // End before start clears end; the check is skipped while either value is zero or less.
        if ((end > 0.0D) && (start > 0.0D) && (end < start))
        {
          this.endField.setValue(null);
          this.endField.focusToDelegate();
          throw AppMsg.create(155878L, this.startField.getText(), this.endField.getText());
        }

        // Reached only when both checks pass; OK needs all three values positive. A thrown message
        // skips this line, so OK keeps its previous state.
        getButtonOK().setEnabled((when > 0.0D) && (start > 0.0D) && (end > 0.0D));
      }
      catch (Throwable t) {
        AppUIManager.showErrorBox(t, getText());
      }
    }

    public Double getWhen() {
      return new Double(this.whenField.getValueAsDouble()); }

    public Double getStartDate() {
      return new Double(this.startField.getValueAsDouble());
    }
  }
}
