/*
 * Dialog for an occasional outage entity, with a top group holding a date range panel, a
 * description field and a Calculate button, and a suggestion group holding two more range panels.
 * createDataPane builds both groups, and the constructor then records the suggestion group's
 * height and the dialog's height. open collapses and hides the suggestion group when the entity is
 * null or lacks a value in the attribute the description field shows; calculateClick asks the
 * entity for a planning suggestion and reveals the group, and getMaxTrackSize caps the height by
 * whether it is visible. Clicking OK runs transferSuggestion, which copies changed suggested
 * values into the two attributes UIOccasionalOutageField displays.
 */
package com.hp.itsm.servicedesk.ui;

import com.hp.ifc.rep.AppAttributeInfo;
import com.hp.ifc.rep.AppException;
import com.hp.ifc.rep.AppObjectModel;
import com.hp.ifc.types.AppOID;
import com.hp.ifc.ui.AppButton;
import com.hp.ifc.ui.AppCursor;
import com.hp.ifc.ui.AppDataBinder;
import com.hp.ifc.ui.AppDataDialog;
import com.hp.ifc.ui.AppDataPane;
import com.hp.ifc.ui.AppFormLayoutManager;
import com.hp.ifc.ui.AppUIManager;
import com.hp.ifc.ui.IAppDataField;
import com.hp.ifc.util.marshal.AppAttributeSelection;
import com.hp.ifc.wf.IAppEntity;
import com.hp.itsm.servicedesk.cl.WFOccasionalOutage;
import com.ms.wfc.app.SystemInformation;
import com.ms.wfc.core.Event;
import com.ms.wfc.core.EventHandler;
import com.ms.wfc.ui.Control;
import com.ms.wfc.ui.Cursor;
import com.ms.wfc.ui.GroupBox;
import com.ms.wfc.ui.Label;
import com.ms.wfc.ui.LayoutEvent;
import com.ms.wfc.ui.LayoutEventHandler;
import com.ms.wfc.ui.Panel;
import com.ms.wfc.ui.Point;
import com.ms.wfc.ui.Rectangle;

public class UIOccasionalOutageForm extends AppDataDialog
{

	/**
	 * Created in createDataPane; open hides it and calculateClick shows it again.
	 */
	private GroupBox gbSugg;

	/**
	 * Client height of gbSugg as built, added back to the dialog when the group is shown and
	 * subtracted from the height limit while it is hidden.
	 */
	private int initgbHeight;

	/**
	 * Dialog client height right after construction, with the suggestion group still included;
	 * getMaxTrackSize derives its limit from it.
	 */
	private int initHeight;

	/**
	 * Reported as the maximum tracking width, so getMaxTrackSize limits only the height.
	 */
	private static final int UNLIMITED_WIDTH = SystemInformation.getMaxWindowTrackSize().x;

	private void calculateClick(Object sender, Event e)
	{
		// Any AppException from the check or the calculation lands in the first catch, which tries
		// to focus the field it names; anything else only shows an error box.
		try
		{
			WFOccasionalOutage ent = (WFOccasionalOutage)getDataEntity().getEntity();
			ent.checkFieldsForPlanningSuggestion();
			// 4: Yes/No message box, 6: answer Yes
			int answer;
			// A planning period over 30 asks the user to confirm first; 30 or less proceeds as if
			// Yes had been answered.
			if (ent.getPlanningPeriod() > 30.0)
			{
				answer = AppUIManager
						.showMessageBox(281481280946205L, null, 4);
			} else answer = 6;
			if (answer == 6)
			{
				AppCursor.setCurrent(Cursor.WAIT);
				// A false result only shows a message; the suggestion group is still revealed
				// below.
				if (!ent.calculatePlanningSuggestion())
				{
					AppUIManager
							.showMessageBox(281484087590919L,
									AppUIManager
											.getLabelText(281484051022558L));
				}
				// The cursor is restored here on success, and each catch block restores it on
				// failure.
				AppCursor.setCurrent(Cursor.DEFAULT);

				// Show the Group box with suggestions
				if (!gbSugg.getVisible())
				{
					// Growing the client height by initgbHeight makes room for the group that open
					// collapsed; a client 200 high with a group 90 high becomes 290.
					Point clientSize = getClientSize();
					clientSize.y += initgbHeight;
					gbSugg.setVisible(true);
					setClientSize(clientSize);

				}

			}
		} catch (AppException ex)
		{
			AppCursor.setCurrent(Cursor.DEFAULT);
			// Focus goes to the first attribute in the exception's context; any failure while
			// doing so is ignored so the error box still appears.
			if (ex.getMessage() != null && ex.getAttributeContext() != null)
			{
				try
				{
					getDataField(ex.getAttributeContext()[0]).focusToDelegate();
				} catch (Exception ex2)
				{
				}
			}
			AppUIManager.showErrorBox(ex,
					AppUIManager.getLabelText(281484051022558L));
		} catch (Throwable t)
		{
			AppCursor.setCurrent(Cursor.DEFAULT);
			AppUIManager.showErrorBox(t);
		}
	}

	/**
	 * Open the Form.
	 * 
	 * @param entity  Entity to open
	 * @param readOnly Open in ReadOnly
	 * @return true if the form was opened
	 */
	public boolean open(IAppEntity entity, boolean readOnly)
	{
		boolean result = super.open(entity, readOnly);
		// Collapses only after a successful open, for a null entity or one with no value in the
		// description field's attribute.
		if (result && (entity == null || entity.getValue(281481180872713L) == null))
		{
			// The new client height is gbSugg's top plus the button pane's height, so the dialog
			// ends where the group began and the buttons stay in view.
			int heightWithoutSuggestion = getButtonPane().getClientSize().y
					+ gbSugg.getLocation().y;
			Point clientSize = getClientSize();
			clientSize.y = heightWithoutSuggestion;
			setClientSize(clientSize);

			//Hide group box
			gbSugg.setVisible(false);
		}
		return result;
	}

	/**
	 * Update layout of a Range Panel (changing the width of fields), in order
	 * to get it visible
	 * @param sender Panel to update layout
	 * @param e EventArgs
	 */
	private void rangePaneLayout(Object sender, LayoutEvent e)
	{
		if (sender instanceof Control)
		{
			Control panel = (Control)sender;
			Control[] controls = panel.getControls();
			// Acts only on panels with exactly three children, the layout getRangePanel builds:
			// first field, label, second field.
			if (controls != null && controls.length == 3)
			{
				// Space left after the label width, the middle label and 20 pixels of gaps is
				// halved; the first field also gets the label width. With panel 400, label 100 and
				// middle 30: (400-150)/2 = 125, widths 225 and 125, middle left 235, last left
				// 275.
				int width = panel.getWidth();
				int labelWidth = AppUIManager.DEFAULT_LABEL_SIZE.x;
				width -= (labelWidth + controls[1].getWidth() + 20);
				width /= 2;
				controls[0].setWidth(width + labelWidth);
				controls[2].setWidth(width);

				width = controls[0].getWidth() + 10;
				controls[1].setLeft(width);
				width += controls[1].getWidth() + 10;
				controls[2].setLeft(width);
			}
		}
	}

	/**
	 * UIOccasionalOutageForm constructor.
	 */
	public UIOccasionalOutageForm()
	{
		super(AppObjectModel.getEntityInfo(new AppOID(281481183297537L)), new AppAttributeSelection(),
				AppUIManager.getLabelText(281484051022558L));
		// gbSugg is read right after super, so it must already have been built by createDataPane
		// during the base constructor.
		initgbHeight = gbSugg.getClientSize().y;
		initHeight = this.getClientSize().y;

		setHelpButton(false);

		setWidth(500);
		setBorderStyle(4);
		// transferSuggestion is found by its name string, so renaming it breaks the OK handler.
		getButtonOK().addOnClick(new EventHandler(this, "transferSuggestion"));
	}

	/**
	 * @see com.hp.ifc.ui.AppDataForm#loadPreferences(boolean)
	 */
	protected void loadPreferences(boolean withDefaults)
	{
		//Do not load any information
	}

	/**
	 * Get Range panel
	 * @param id1 Attribute ID of first attribute
	 * @param id2 Attribute ID of second attribute
	 * @param labelID Label ID of Panel
	 * @param binder DataBinder that handles panel
	 * @param setFirst if true then setFirstField(...) is called with the 1st attribute
	 * @return Panel Range panel
	 */
	private Panel getRangePanel(long id1, long id2, long labelID, AppDataBinder binder,
			boolean setFirst)
	{
		// Builds first field, lowercase label and second field, each bound through binder and
		// added to the dialog's attribute selection so their values are loaded.
		Panel panel = new Panel();
		panel.setAnchor(14);
		panel.setTabStop(false);
		panel.setTabIndex(1);

		// Start Date
		Control field = AppUIManager.createDataField(id1, binder);
		AppAttributeInfo attr = AppObjectModel.getAttributeInfo(new AppOID(id1));
		((IAppDataField)field).addToSelection(getAttributeSelection(), attr);
		// Only the first range panel passes setFirst, making its first field the dialog's initial
		// focus; for a data field its delegate is used.
		if (setFirst)
		{
			if (field instanceof IAppDataField)
			{
				setFirstField(((IAppDataField)field).getDelegate());
			} else setFirstField(field);
		}
		// The label ID text becomes the first field's caption, and the second field's label is
		// cleared so only the middle label separates them.
		field.setText(AppUIManager.getLabelText(labelID) + ':');
		panel.add(field);

		// Panel height comes from the first field alone.
		panel.setHeight(field.getHeight());

		// Label
		Label lbl = new Label();
		String txt = AppUIManager.getLabelText(1000111L).toLowerCase()
				+ ':';
		Point point = AppUIManager.getTextSize(txt);
		lbl.setText(txt);
		lbl.setClientSize(point);
		panel.add(lbl);

		// End Date
		Control endField = AppUIManager.createDataField(id2, binder);
		// Initial position only; rangePaneLayout recomputes lefts and widths on every layout.
		endField.setLeft(field.getLeft() + field.getWidth()
				+ 30);
		IAppDataField dataField = (IAppDataField)endField;
		attr = AppObjectModel.getAttributeInfo(new AppOID(id2));
		dataField.addToSelection(getAttributeSelection(), attr);
		dataField.setLabel(null);
		panel.add(endField);

		panel.addOnLayout(new LayoutEventHandler(this, "rangePaneLayout"));

		return panel;
	}

	/**
	 * Limits the height depending on whether the suggestion group box is visible.
	 */
	protected Point getMaxTrackSize()
	{
		// Limit is the initial height plus 45, minus initgbHeight when the group is missing or
		// hidden; 300 and 90 give 345 shown and 255 hidden.
		int y = initHeight + 45;
		if ((gbSugg == null) || !gbSugg.getVisible()) y -= initgbHeight;
		return new Point(UNLIMITED_WIDTH, y);
	}

	private void transferSuggestion(Object sender, Event e)
	{
		IAppEntity entity = getDataEntity().getEntity();
		Object o = entity.getValue(281484064129026L);
		// Each suggested value is copied only when present and changed from its original value, so
		// an untouched suggestion never overwrites the entity's own values.
		if ((o != null) && !o.equals(entity.getOriginalValue(281484064129026L)))
		{
			// The targets are the two OIDs UIOccasionalOutageField requests and shows.
			entity.setValue(281481180872720L, o, false);
		}
		o = entity.getValue(281484064129029L);
		if ((o != null) && !o.equals(entity.getOriginalValue(281484064129029L)))
		{
			entity.setValue(281481180872727L, o, false);
		}
	}

	/**
	 * Method createDataPane
	 * @param binder AppDataBinder
	 * @return Control
	 */
	protected Control createDataPane(AppDataBinder binder)
	{
		setOrientation(0);
		Control control;

		AppDataPane p1 = new AppDataPane();
		// The pane starts at the dialog's current client size and is resizable.
		p1.setClientSize(getClientSize());
		p1.setAnchor(15);
		p1.setResizable(true);

		//Create Outer GroupBox for all visible controls
		control = new GroupBox();
		control.setAnchor(13);
		control.setLocation(7, 7);
		control.setWidth(p1.getWidth() - 14);
		control.setText(AppUIManager.getLabelText(281484050957021L));
		control.setTabStop(false);
		p1.add(control);
		control.add(
				new AppFormLayoutManager(new Rectangle(
						15, 
						5,
						10,
						10)));

		// Estimated Range for downtime/outtime
		Panel est = getRangePanel(
				281481324003330L,
				281481324003337L,
				281481205776387L,
				binder, true);
		control.add(est);

		// Description
		Control description = AppUIManager.createDataField(
				281481180872713L,
				binder);
		AppAttributeInfo ai = AppObjectModel.getAttributeInfo(new AppOID(
				281481180872713L));
		((IAppDataField)description).addToSelection(getAttributeSelection(), ai);
		control.add(description);

		//Button Calculate
		Panel pButton = new Panel();
		pButton.setAnchor(14);
		pButton.setTabStop(false);

		AppButton button = new AppButton();
		pButton.setHeight(button.getHeight());
		button.setText(AppUIManager
				.getLabelText(281484050957023L));
		button.setAnchor(4);
		button.addOnClick(new EventHandler(this, "calculateClick"));
		// The Calculate button is disabled in read-only mode.
		button.setEnabled(! getReadonly());
		pButton.add(button);
		control.add(pButton);

		// The suggestion group sits 10 pixels below the first group's bottom, with the same left
		// edge and width.
		int topGroupBox = control.getTop() + control.getHeight() + 10;

		//Create Outer GroupBox for Calculated suggestions
		gbSugg = new GroupBox();
		gbSugg.setText(AppUIManager.getLabelText(281481410052103L));
		gbSugg.setAnchor(13);
		gbSugg.setLocation(control.getLeft(), topGroupBox);
		gbSugg.setWidth(control.getWidth());
		gbSugg.add(
				new AppFormLayoutManager(new Rectangle(
						15, 
						5,
						10,
						10)));

		// Estimated Range for Planned Infrastructure outtime
		est = getRangePanel(281484064129026L,
				281484064129029L,
				281484092964869L, binder, false);
		// Its two attributes are the sources transferSuggestion copies from when OK is clicked.
		gbSugg.add(est);

		// Estimated Range for Work Items outage
		est = getRangePanel(281484064129032L,
				281484064129035L,
				281484092964870L, binder, false);
		gbSugg.add(est);

		p1.add(gbSugg);

		p1.setTabStop(false);
		return p1;
	}

}
