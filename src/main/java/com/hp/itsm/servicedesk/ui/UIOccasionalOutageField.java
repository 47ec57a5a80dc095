/*
 * Shows a referenced entity as an embedded panel of two bound data fields and a button, in place
 * of a single edit control. updateControl builds that panel from two fixed attribute OIDs through
 * the shared binder, and getSubSelection requests the same two OIDs so their values are loaded
 * with the reference. onFormat rebinds the binder to the current value, moves this field's entity
 * listener from the old entity to the new one and calls beginEdit on it; entityEvent reruns
 * onFormat for reasons 2 and 4. The button and focusToDelegate both open the referenced entity in
 * its own data window. dispose detaches the listener, releases the binder and leaves the binder
 * field null.
 */
package com.hp.itsm.servicedesk.ui;

import com.hp.ifc.rep.AppAttributeInfo;
import com.hp.ifc.rep.AppEntityInfo;
import com.hp.ifc.rep.forms.AppPageAttributeInfo;
import com.hp.ifc.sys.AppTimeZone;
import com.hp.ifc.sys.IAppTimeZoneListener;
import com.hp.ifc.types.AppOID;
import com.hp.ifc.ui.AppArrowButton;
import com.hp.ifc.ui.AppButton;
import com.hp.ifc.ui.AppDataBinder;
import com.hp.ifc.ui.AppUIManager;
import com.hp.ifc.ui.IAppDataField;
import com.hp.ifc.ui.IAppDataWindow;
import com.hp.ifc.ui.fld.AppAbstractEntityRefField;
import com.hp.ifc.util.marshal.AppAttributeSelection;
import com.hp.ifc.wf.AppEntityEvent;
import com.hp.ifc.wf.IAppEntity;
import com.ms.wfc.core.CancelEvent;
import com.ms.wfc.core.Event;
import com.ms.wfc.core.EventHandler;
import com.ms.wfc.ui.Control;
import com.ms.wfc.ui.Edit;
import com.ms.wfc.util.List;
import com.ms.wfc.util.Utils;

public class UIOccasionalOutageField extends AppAbstractEntityRefField
        implements IAppTimeZoneListener {
    /**
     * Revision of source file
     */
    public static final String REVISION = "$Revision: 11 $";

    /**
     * Container built by updateControl and installed as the delegate; while it is null no panel
     * exists, which getTrickyDelegate and getFields both test.
     */
    private com.ms.wfc.ui.Control panel;

    /**
     * Binds the two panel fields to the referenced entity; onFormat swaps its entity and dispose
     * releases it.
     */
    private AppDataBinder binder = new AppDataBinder();

    /**
     * Null until updateControl runs, so setEnabled checks it before use.
     */
    private AppButton bSuggestion;

    protected void onFormat(Event arg) {
        // The field's value is the referenced entity itself; the cast fails on any other value
        // type.
        IAppEntity ent = (IAppEntity)getValue();
        if (binder != null) {
            IAppEntity binderEnt = binder.getEntity();
            if (binderEnt != null) {
                // The listener leaves the previously bound entity before rebinding, so an entity
                // no longer shown stops sending events to this field.
                binderEnt.removeEntityListener(this);
            }
            // The read-only flag goes both to the binding and to the fields, so the panel fields
            // follow this field's own read-only state.
            binder.setEntity(ent, getReadonly());
            binder.setFieldsReadonly(getReadonly());
        }
        if (ent != null) {
            ent.addEntityListener(this);
            // beginEdit runs on every format, including each reformat that entityEvent triggers.
            ent.beginEdit();
        }
    }

    protected void onValidate(CancelEvent arg) throws Exception {
        //no validation to be done for the field itself.
    }

    /**
     * @see com.hp.ifc.sys.IAppTimeZoneListener#timeZoneChanged()
     */
    public void timeZoneChanged() {
        // Marking the field changed before validate makes validation run again after a time-zone
        // change; onValidate here adds no check, so any effect comes from the base class.
        setChanged(true);
        validate();
    }

    /**
     * @see com.hp.ifc.ui.fld.AppAbstractDataField#focusToDelegate()
     */
    public void focusToDelegate() {
        if (getDelegate() != null) {
            super.focusToDelegate();
            // Taking focus also opens the entity window, the same action as the button; nothing
            // happens while there is no delegate.
            onButtonClick(Event.EMPTY);
        }
    }

    public com.ms.wfc.ui.Control getTrickyDelegate() {
        // Returns the delegate only once updateControl has built the panel, otherwise null.
        if (panel != null) return getDelegate();
        return null;
    }

    public AppAttributeSelection getSubSelection(AppAttributeInfo info) {
        AppAttributeSelection as = super.getSubSelection(info);
        if (as == null) {
            as = new AppAttributeSelection();
        }
        // A missing base selection is replaced by an empty one, and putValueIfNotExists adds the
        // two OIDs updateControl displays without duplicating any the base selection already
        // holds.
        as.putValueIfNotExists(new AppOID(
                281481180872720L));
        as.putValueIfNotExists(new AppOID(
                281481180872727L));

        return as;
    }

    /**
     * @see com.hp.ifc.ui.fld.AppAbstractEntityRefField#setEntityInfo(com.hp.ifc.rep.AppEntityInfo)
     */
    public void setEntityInfo(AppEntityInfo entityInfo) {
        // The panel is rebuilt only when the entity info really changes, because updateControl
        // creates a new panel, clears the binder and replaces the delegate.
        if (!Utils.equals(getEntityInfo(), entityInfo)) {
            super.setEntityInfo(entityInfo);
            updateControl();
        }
    }

    /**
     * Target of the EventHandler made in updateControl, which names it by the string
     * "buttonClick"; renaming it breaks the button.
     */
    private void buttonClick(Object sender, Event e) {
        onButtonClick(e);
    }

    /**
     * This method returns a list of fields in the control 
     * tabfocus using recursion.
     * @return List
     */
    private List getFields(Control container) {
        // Stays null when the container has no tab children, so callers must check for null.
        List dataFieldList = null;
        Control[] allControls = container.getTabList();
        if (allControls.length > 0) {
            dataFieldList = new List(allControls.length);
            for (int i = 0; i < allControls.length; i++) {
                if (allControls[i] != null) {
                    // Buttons, arrow buttons, data fields other than nested fields of this class,
                    // and plain Edit controls when no panel exists are kept as leaves; every other
                    // child is searched recursively.
                    if (allControls[i] instanceof AppButton
                            || (allControls[i] instanceof IAppDataField && 
                                !(allControls[i] instanceof
                                        UIOccasionalOutageField))
                            || (allControls[i] instanceof AppArrowButton)
                            || (panel == null && 
                                    allControls[i] instanceof Edit)) {
                        dataFieldList.addItem(allControls[i]);
                    } else {
                        List list = getFields(allControls[i]);
                        // A child with no tab children returns null and adds nothing.
                        if (list != null) dataFieldList.addItems(list);
                    }
                }
            }
        }
        return dataFieldList;
    }

    public Control[] getTabFields() {
        List fieldList = getFields(this);
        // With nothing collected, the base class's own tab fields are used.
        if (fieldList == null || fieldList.getSize() == 0) {
            return super.getTabFields();
        }
        Control[] tabFields = new Control[fieldList.getSize()];
        for (int i = 0; i < fieldList.getSize(); i++) {
            tabFields[i] = (Control)fieldList.getItem(i);
        }
        return tabFields;
    }

    public void entityEvent(IAppEntity appEntity, AppEntityEvent e) {
        super.entityEvent(appEntity, e);
        switch (e.reason) {
            // Only reasons 2 and 4 reformat; every reason is first passed to the base handler
            // above.
            case 2:
            case 4:
                onFormat(Event.EMPTY);
                break;
        }
    }

    protected void updateControl() {
        if (getEntityInfo() != null) {
            // Each page attribute passes the same OID in both OID slots; these are the two OIDs
            // getSubSelection adds.
            AppPageAttributeInfo attributeInfoStart = new AppPageAttributeInfo(
                    new AppOID(281481180872720L), null,
                    new AppOID(281481180872720L),
                    false, false, false);

            AppPageAttributeInfo attributeInfoEnd = new AppPageAttributeInfo(
                    new AppOID(281481180872727L), null,
                    new AppOID(281481180872727L), false,
                    false, false);

            AppPageAttributeInfo fields[] = { attributeInfoStart,
                    attributeInfoEnd };

            // A fresh panel replaces any earlier one, and binder.clear drops the old bindings
            // before createFields binds the new fields.
            panel = new Control();
            binder.clear();
            AppUIManager.createFields(panel, getEntityInfo(),
                    fields, binder);
            // Children 0 and 1 are the two fields just created; both are moved to the left edge.
            panel.getControl(0).setLeft(0);
            panel.getControl(1).setLeft(0);
            bSuggestion = new AppButton();
            bSuggestion
                    .setTextFormat(32768);
            bSuggestion.setText(AppUIManager
                    .getLabelText(281481410052103L) + "...");
            bSuggestion.setWidth(AppUIManager.DEFAULT_LABEL_SIZE.x);
            // The button sits at y 45 below the two fields, and the height of 90 leaves room for
            // it.
            bSuggestion.setLocation(0, 45);
            bSuggestion.setAnchor(4);
            bSuggestion.addOnClick(new EventHandler(this, "buttonClick"));
            panel.add(bSuggestion);
            setDelegate(panel);
            setHeight(90);
        }
    }

    public void dispose() {
        // The listener is removed from whatever entity the binder last held, then the binder is
        // emptied and disposed before the time-zone listener is dropped and the base class
        // disposes the rest.
        IAppEntity ent = binder.getEntity();
        if (ent != null) ent.removeEntityListener(this);
        binder.setEntity(null, true);
        binder.clear();
        binder.dispose();
        binder = null;
        AppTimeZone.removeListener(this);
        super.dispose();
    }

    public void activateList() {
    }

    protected void onButtonClick(Event e) {
        //This is a replacement for the open in edit field.
        if (getEntityInfo() == null || getValue() == null) return;
        IAppDataWindow window = AppUIManager.createDataWindow(getEntityInfo());
        window.setOnlyTransferChangesWhenSave(true);
        IAppEntity entity = (IAppEntity)getValue();
        entity.transferWithoutValidation();
        window.open(entity, getReadonly());
    }

    public void setEnabled(boolean enable) {
        super.setEnabled(enable);
        if (bSuggestion != null) {
            // Keeps the button in step with the field; before updateControl there is no button to
            // update.
            bSuggestion.setEnabled(enable);
        }
    }
}
