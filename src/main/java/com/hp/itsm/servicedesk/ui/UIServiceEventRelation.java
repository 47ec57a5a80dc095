/*
 * Shows the relations between the parent record and other records as a grid, and lets the user
 * open, add (by drag and drop) or remove those relations. The outer field keeps the relation
 * entity set in oEntitySet and in the grid (oField), and routes double-click, Enter, Delete and
 * drop events to its row handlers. RelationView reads each row straight from the grid's recordset
 * and works out which of four entity types sits on the far side of the relation. On a drop,
 * ChooseRelationTypeDialog asks for a relation type, and then one relation entity is added for
 * each dropped object.
 */
package com.hp.itsm.servicedesk.ui;

import com.hp.ifc.rep.AppAttributeInfo;
import com.hp.ifc.rep.AppObjectModel;
import com.hp.ifc.rep.templates.AppTemplates;
import com.hp.ifc.types.AppOID;
import com.hp.ifc.ui.AppCommandBar;
import com.hp.ifc.ui.AppCursor;
import com.hp.ifc.ui.AppDataForm;
import com.hp.ifc.ui.AppDataObject;
import com.hp.ifc.ui.AppDialog;
import com.hp.ifc.ui.AppTableView;
import com.hp.ifc.ui.AppUIManager;
import com.hp.ifc.ui.IAppDataWindow;
import com.hp.ifc.ui.ViewUtils;
import com.hp.ifc.ui.fld.AppComboBoxField;
import com.hp.ifc.ui.fld.AppGridPaneField;
import com.hp.ifc.ui.grid.GridEX.FetchDataEvent;
import com.hp.ifc.ui.grid.GridEX.FetchDataHandler;
import com.hp.ifc.ui.grid.GridEX.FetchIconEvent;
import com.hp.ifc.ui.grid.GridEX.FetchIconHandler;
import com.hp.ifc.ui.grid.GridEX.KeyDownEvent;
import com.hp.ifc.ui.grid._JSColumn;
import com.hp.ifc.ui.grid._JSColumns;
import com.hp.ifc.ui.grid._JSFmtConditions;
import com.hp.ifc.util.AppUtilities;
import com.hp.ifc.util.marshal.AppAttributeSelection;
import com.hp.ifc.wf.IAppEntity;
import com.hp.ifc.wf.IAppEntitySet;
import com.ms.com.Variant;
import com.ms.wfc.core.Event;
import com.ms.wfc.core.EventHandler;
import com.ms.wfc.ui.Cursor;
import com.ms.wfc.ui.DragEvent;
import com.ms.wfc.ui.DragEventHandler;
import com.ms.wfc.ui.Font;
import com.ms.wfc.util.Value;

import java.math.BigDecimal;

public class UIServiceEventRelation extends AppGridPaneField {

public static final String REVISION = "$Revision: 13 $";

// ===================================================================
public AppAttributeSelection getSubSelection(AppAttributeInfo ai) {
    // Builds the attributes loaded for each relation row. Attributes 923336769 and 78187 each get
    // a nested selection of the same attribute. The four side attributes each get their own copy
    // of the 21/749535233/556335107 sub-selection; clones are used so that they do not share one
    // subSel instance.
    AppAttributeSelection sel = new AppAttributeSelection();
    sel.putValue(923336769L, new AppAttributeSelection(281478465519712L));
    sel.putValue(78187L, new AppAttributeSelection(281478465519712L));
    sel.putValue(78191L);
    AppAttributeSelection subSel = new AppAttributeSelection();
    subSel.putValue(21L);
    subSel.putValue(749535233L);
    subSel.putValue(556335107L);
    sel.putValue(936837135L, subSel);
    sel.putValue(166265L, (AppAttributeSelection) subSel.clone());
    sel.putValue(936837133L, (AppAttributeSelection) subSel.clone());
    sel.putValue(936837137L, (AppAttributeSelection) subSel.clone());
    sel.putValue(21L);
    return sel;
}
// ===================================================================
protected void onRelateRow(Event e) {
    onAddRow(e);
}
// ===================================================================
protected void onRemoveRow(Event e) {
    super.onModifyRow(e);
}
// ===================================================================
protected void onUnrelateRow(Event e) {
    if (!getReadonly()) {
        // Each OID in the returned list is removed separately. A failure is shown in an error box
        // and the loop goes on with the next OID, so one bad row does not stop the others from
        // being removed.
        AppOID[] ri = oField.getItems(2);
        if (ri != null) {
            try {
                Cursor.WAIT.setCurrent();
                for (int i = 0; i < ri.length; i++) {
                    try {
                        AppDataForm.removeEntity(oField.getEntitySet(), ri[i]);
                    } catch (Throwable ex) {
                        AppUIManager.showErrorBox(ex, null);
                    }
                }
            } finally {
                // Runs in finally so the wait cursor is reset even if the loop throws.
                Cursor.DEFAULT.setCurrent();
            }
        }
    }
    // Runs even when the field is read-only or nothing was selected, so the buttons always match
    // the current grid state.
    updateControls();
}
// ===================================================================
protected void onModifyRow(Event e) {
    AppOID oid = oField.getSelectedID();
    if (oid != null) {
        try {
            Cursor.WAIT.setCurrent();
            // Loads only the four side attributes; these are the only values read from the opened
            // entity below.
            AppAttributeSelection sel = new AppAttributeSelection();
            sel.putValue(936837135L);
            sel.putValue(166265L);
            sel.putValue(936837133L);
            sel.putValue(936837137L);
            IAppEntity ne = oEntitySet.open(oid, sel);
            // The parent's ID identifies which side of the relation is the parent itself. That
            // side is skipped so the form opens the record at the other end.
            long id = oEntitySet.getParent().getID().longValue();
            // get relation id for attribute to open form with
            AppOID oidProblem = ne.getSubOID(936837135L);
            AppOID oidChange = ne.getSubOID(166265L);
            AppOID oidService = ne.getSubOID(936837133L);
            AppOID oidIncident = ne.getSubOID(936837137L);
            IAppEntity entProblem = ne.getValueAsEntity(936837135L);
            IAppEntity entChange = ne.getValueAsEntity(166265L);
            IAppEntity entService = ne.getValueAsEntity(936837133L);
            IAppEntity entIncident = ne.getValueAsEntity(936837137L);
            // show relation entity in dataform window
            if (oidProblem != null && id != oidProblem.longValue()) {
                showForm(717488173L, oidProblem, entProblem);
            } else if (oidChange != null && id != oidChange.longValue()) {
                showForm(724041768L, oidChange, entChange);
            } else if (oidIncident != null && id != oidIncident.longValue()) {
                showForm(743309320L, oidIncident, entIncident);
            } else if (oidService != null && id != oidService.longValue()) {
                showForm(563019801L, oidService, entService);
            }
        } catch (Throwable ex) {
            AppUIManager.showErrorBox(ex, getText());
        } finally {
            Cursor.DEFAULT.setCurrent();
        }
    }
}
// ===================================================================
public void setValue(Object o) {
    // When the field sits less than 10 units from the top of its container, its caption text is
    // cleared.
    if (getTop() < 10) setText(null);
    if (o instanceof IAppEntitySet) {
        // An entity set value is kept in oEntitySet, which onModifyRow opens rows from, and is
        // also handed to the grid; any other value goes to the base class.
        oField.setPreAutoFormat(false);
        this.oEntitySet = (IAppEntitySet) o;
        oField.setEntitySet(oEntitySet);
    } else {
        super.setValue(o);
    }
    // Called after both branches, so the button state always follows the new value.
    enableButtons();
}
// ===================================================================
public Object getValue() {
    // Returns the set held by the grid, which is the one that onUnrelateRow removes rows from.
    return oField.getEntitySet();
}
// ===================================================================
/**
 * Creates a new <code>UIServiceEventRelation</code> instance.
 */
public UIServiceEventRelation() {
    super(new RelationView());

    setTextRemove(281478889996752L, true);
    oField.addOnDblClick(new EventHandler(this, "modify"));
    // The grid's own Enter-to-open and Delete-to-delete are switched off; keyDown maps these keys
    // to onModifyRow and onUnrelateRow instead.
    oField.setOpenOnKeyEnter(false);
    oField.setDeleteOnKeyDelete(false);
    oField.setShowContextMenu(false);
    setButtonsVisible(false, true, true, true, true, false, false);

    // Drops are accepted only for objects that pass checkForDrag, which is the same test run
    // during drag-over.
    oField.setAllowDrop(true);
    oField.addOnDragDrop(new DragEventHandler(this, "fieldDragDrop"));
    oField.addOnDragOver(new DragEventHandler(this, "fieldDragOver"));
}
// ===================================================================
private void fieldDragDrop(Object pe, DragEvent e) {
    onFieldDragDrop(e);
}
// ===================================================================
protected void onFieldDragDrop(DragEvent e) {
    // Saves the cursor that was current before the drop and restores it in finally, rather than
    // resetting to the default cursor.
    Cursor oldCursor = AppCursor.getCurrent();
    try {
        Cursor.WAIT.setCurrent();
        AppDataObject dobj = checkForDrag(e);
        if (dobj != null && dobj.getEntitySet() != null) {
            // Maps the dragged entity type to the relation attribute that will hold the dropped
            // OIDs; checkForDrag has already limited the type to the four ids that this mapping
            // knows.
            long attr = getRelationToAttribute(dobj.getEntitySet().getEntityInfo().getID());
            AppOID[] oids = dobj.getIDs();
            // An empty selection is reused for every addNew call in the loop.
            AppAttributeSelection sel = new AppAttributeSelection();
            ChooseRelationTypeDialog dlg = new ChooseRelationTypeDialog();
            // Relations are created only when the dialog returns 1. Any other result leaves the
            // set unchanged.
            if (dlg.showDialog() == 1) {
                AppOID type = dlg.getRelationType();
                for (int i = 0; i < oids.length; i++) {
                    // Each dropped OID becomes its own new relation. The chosen type goes into
                    // attribute 923336769 and the dropped OID into the attribute for its side.
                    // With two dropped objects, two relation entities are added before the grid is
                    // re-sorted once.
                    IAppEntity ent = getEntitySet().addNew(sel);
                    ent.beginEdit();
                    ent.setValue(923336769L, type);
                    ent.setValue(attr, oids[i]);
                    ent.transferChanges();
                }
                oField.RefreshSort();
            }
        }
    } catch (Throwable t) {
        AppUIManager.showErrorBox(t);
    } finally {
        oldCursor.setCurrent();
    }
}
// ===================================================================
private void fieldDragOver(Object pe, DragEvent e) {
    onFieldDragOver(e);
}
// ===================================================================
protected void onFieldDragOver(DragEvent e) {
    AppDataObject dobj = checkForDrag(e);
    // A non-zero effect lets the drop happen; 0 refuses it.
    e.effect = (dobj != null) ? 2 : 0;
}
// ===================================================================
/**
 * Returns the dragged data object if it can be related to this field,
 * otherwise <code>null</code>.
 */
protected AppDataObject checkForDrag(DragEvent e) {
    // Only objects stored under the "WFCPersistentObject" format and of type AppDataObject are
    // considered.
    Object obj = e.data.getData("WFCPersistentObject");
    if (obj instanceof AppDataObject) {
        AppDataObject dobj = (AppDataObject) obj;
        IAppEntitySet set = dobj.getEntitySet();
        if (set != null && !getReadonly()) {
            // Rejects a drop when the dragged entity type equals the value getEntity() returns for
            // the parent. It also rejects drops on a read-only field and any type other than the
            // four related entity ids.
            if (set.getEntityInfo().getID().longValue() != getEntitySet().getParent().getEntity().longValue()) {
                long id = set.getEntityInfo().getID().longValue();
                if (id == 563019801L || id == 717488173L || id == 724041768L ||
                    id == 743309320L) return dobj;
            }
        }
    }
    return null;
}
// ===================================================================
private void showForm(long id, AppOID oid, IAppEntity ne) {
    IAppDataWindow form = AppUIManager.createDataWindow(AppObjectModel.getEntityInfo(new
        AppOID(id)));
    if (form != null) {
        // A related entity that is still new is opened from the in-memory object, and its changes
        // are only transferred on save. Any other entity is reopened by OID. The form's read-only
        // state follows this field's.
        if (ne != null && ne.isNew()) {
            form.setOnlyTransferChangesWhenSave(true);
            form.open(ne, getReadonly());
        } else {
            form.open(oid, getReadonly());
        }
    }
}
// ===================================================================
private static long getRelationToAttribute(AppOID eid) {
    // Pairs each related entity id with the relation attribute that points to it. These are the
    // same pairs onModifyRow uses in reverse. Any other id gives -1.
    if (eid.longValue() == 563019801L) return 936837133L;
    if (eid.longValue() == 743309320L) return 936837137L;
    if (eid.longValue() == 724041768L) return 166265L;
    if (eid.longValue() == 717488173L) return 936837135L;
    return -1;
}
// ===================================================================
private void modify(Object pe, Event e) {
    onModifyRow(e);
}
// ===================================================================
/**
 * Handles Enter (open) and Delete (unrelate) keys in the grid.
 */
protected final void keyDown(KeyDownEvent event) {
    // Key code 13 is Enter and 46 is Delete. Other keys are ignored.
    switch (event.KeyCode[0]) {
    case 13:
        // special treatment for grouped grids
        if (!oField.IsGroupItem(oField.getRow())) {
            onModifyRow(event);
        }
        return;
    case 46:
        onUnrelateRow(event);
        return;
    }
}
// ===================================================================
// ===================================================================
// ===================================================================
private static class RelationView extends AppTableView {

/**
 * The column handles are set in gridCreateHandle, once the grid handle exists.
 */
private _JSColumn cType;
private _JSColumn cToEntity;
private _JSColumn cId;
private _JSColumn cDescription;
private _JSColumn cOID;
// ===================================================================
/**
 * Creates a new <code>RelationView</code> instance.
 */
RelationView() {
    // Columns and images are set up in gridCreateHandle because they need the grid's handle. The
    // fetch handlers fill cells on demand from the recordset.
    super();
    setDoubleClick(false);
    addOnCreateHandle(new EventHandler(this, "gridCreateHandle"));
    // The icon handler is attached only when views show pictures, so gridFetchIcon never runs
    // otherwise.
    if (ViewUtils.getShowPicturesInViews()) {
        addOnFetchIcon(new FetchIconHandler(this, "gridFetchIcon"));
    }
    addOnFetchData(new FetchDataHandler(this, "gridFetchData"));
}

private void gridCreateHandle(Object pe, Event e) {
    addGridImage("Problem");
    addGridImage("Change");
    addGridImage("Servicecall");
    addGridImage("Incident");

    // Every column has FetchData on, so cell values come from gridFetchData by column position 1
    // to 5, not from bound recordset fields.
    _JSColumns cols = getColumns();
    cols.Clear();
    cType = cols.Add("Type", 0, 0, "Type");
    cType.setColPosition((short) 1);
    cType.setFetchData(true);
    cType.setWidth(1800);
    cType.setCaption(AppUtilities.toCaptionWithoutAmpersand(AppUIManager.getSession().getDictionary().getLabelText(20740L)));
    cToEntity = cols.Add("ToEntity", 2, 0, "ToEntity");
    cToEntity.setColPosition((short) 2);
    cToEntity.setFetchData(true);
    cToEntity.setFetchIcon(true);
    cToEntity.setWidth(1200);
    cToEntity.setCaption(AppUtilities.toCaptionWithoutAmpersand(AppUIManager.getSession().getDictionary().getLabelText(1000111L)));
    cId = cols.Add("Id", 0, 0, "Id");
    cId.setColPosition((short) 3);
    cId.setFetchData(true);
    cId.setWidth(1000);
    cId.setCaption(AppUtilities.toCaptionWithoutAmpersand(AppUIManager.getSession().getDictionary().getLabelText(739246081L)));
    cDescription = cols.Add("Description", 0, 0, "Description");
    cDescription.setColPosition((short) 4);
    cDescription.setFetchData(true);
    cDescription.setWidth(8000);
    cDescription.setCaption(AppUtilities.toCaptionWithoutAmpersand(AppUIManager.getSession().getDictionary().getLabelText(20220L)));
    cOID = cols.Add("Oid", 0, 0, "OID");
    cOID.setColPosition((short) 5);
    cOID.setFetchData(true);
    cOID.setVisible(false);
    // The hidden grid column 5 holds the row OID, which is read from recordset field 15.
    nGridOIDColumnIndex = 5;
    nRecordsetOIDColumnIndex = 15;

    _JSFmtConditions fmt = getFmtConditions();
    fmt.Clear();

    // Adds a format condition on the description column, keyed "key0", whose style uses the
    // default GUI font's character set.
    fmt.Add((short) 4, 1, new Variant(new Boolean(true)), ViewUtils.toVariant(cDescription, null), "key0")
        .getFormatStyle().setFontCharset((short) Font.DEFAULT_GUI.getCharacterSet());
}
// ===================================================================
private void gridFetchIcon(Object pe, FetchIconEvent e) {
    // Icon 0 is used when the far-side entity id matches none of the four known ids.
    int icon = 0;
    long id = getToEntityId(e.RowBookmark);
    if (id == 717488173L) {
        icon = 1;
    } else if (id == 724041768L) {
        icon = 2;
    } else if (id == 563019801L) {
        icon = 3;
    } else if (id == 743309320L) {
        icon = 4;
    }
    e.IconIndex.setValue((short) icon);
}
// ===================================================================
private void gridFetchData(Object pe, FetchDataEvent e) {
    // The cases follow the column positions set in gridCreateHandle: type, far-side entity name,
    // id, description and the hidden OID.
    switch (e.ColIndex) {
    case 1:
        e.Value.setValue(new Variant(getType(e.RowBookmark)));
        break;
    case 2:
        e.Value.setValue(new Variant(getToEntity(e.RowBookmark)));
        break;
    case 3:
        e.Value.setValue(new Variant(getId(e.RowBookmark)));
        break;
    case 4:
        e.Value.setValue(new Variant(getDescription(e.RowBookmark)));
        break;
    case 5:
        e.Value.setValue(new Variant(getValue(15, e.RowBookmark)));
        break;
    }
}
// ===================================================================
private String getType(Variant rowBM) {
    int col = 0;
    // Reads the type text from recordset field 0 when the parent is the relation's "from" entity,
    // and from field 1 otherwise. This way the label shown matches the relation's direction as
    // seen from the parent.
    if (getParentEntity() == getFromEntity(rowBM)) {
        col = 0;
    } else {
        col = 1;
    }
    Object o = getValue(col, rowBM);
    return (o instanceof String) ? (String) o : "";
}
// ===================================================================
private long getFromEntity(Variant rowBM) {
    // Uses recordset field 2 when it holds a BigDecimal. Otherwise it falls back to the parent
    // entity, so that getType then reads field 0.
    Object o = getValue(2, rowBM);
    if (o instanceof BigDecimal) {
        return ((BigDecimal) o).longValue();
    }
    return getParentEntity();
}
// ===================================================================
/**
 * Sums the entity ids of all filled relation sides and subtracts the
 * parent entity, leaving the entity on the other side of the relation.
 */
private long getToEntityId(Variant rowBM) {
    long parentEntity = getParentEntity();

    // Recordset fields 9, 3, 6 and 12 each hold one side's value; a null, including a failed read,
    // counts as an empty side.
    int service = (getValue(9, rowBM) == null) ? 0 : 1;
    int problem = (getValue(3, rowBM) == null) ? 0 : 1;
    int change = (getValue(6, rowBM) == null) ? 0 : 1;
    int incident = (getValue(12, rowBM) == null) ? 0 : 1;

    // Worked example: the parent is entity 717488173 and a row has its problem (field 3) and
    // change (field 6) sides set. The sum is 717488173 + 724041768, and subtracting the parent
    // leaves 724041768.
    long l = 563019801L * service + 717488173L * problem + 724041768L * change + 743309320L * incident;
    return (l - parentEntity);
}
// ===================================================================
private String getToEntity(Variant rowBM) {
    long id = getToEntityId(rowBM);

    // A result of zero or less cannot be an entity id, so it is shown as a not-found message and
    // not looked up.
    if (id > 0L) {
        return AppObjectModel.getEntityInfo(new AppOID(id)).getText();
    } else {
        return ("entity id " + id + " not found");
    }
}
// ===================================================================
private Object getId(Variant rowBM) {
    long id = getToEntityId(rowBM);

    Object obj = null;
    // Each far-side entity type reads its id from its own recordset field: 4, 7, 10 or 13.
    if (id == 717488173L) {
        obj = getValue(4, rowBM);
    } else if (id == 724041768L) {
        obj = getValue(7, rowBM);
    } else if (id == 563019801L) {
        obj = getValue(10, rowBM);
    } else if (id == 743309320L) {
        obj = getValue(13, rowBM);
    }
    if (obj instanceof Number) {
        // Numeric ids are turned into Long, so the grid shows a whole number whatever numeric type
        // the recordset returned.
        obj = new Long(((Number) obj).longValue());
    }
    return obj;
}
// ===================================================================
private Object getDescription(Variant rowBM) {
    long id = getToEntityId(rowBM);
    // Descriptions follow the same layout, one field after the id: 5, 8, 11 or 14. An unknown type
    // gives an empty string.
    if (id == 717488173L) {
        return getValue(5, rowBM);
    } else if (id == 724041768L) {
        return getValue(8, rowBM);
    } else if (id == 563019801L) {
        return getValue(11, rowBM);
    } else if (id == 743309320L) {
        return getValue(14, rowBM);
    }
    return "";
}
// ===================================================================
private long getParentEntity() {
    // This is the entity type id of the parent record, not the parent record's own OID.
    return getEntitySet().getParent().getEntityInfo().getID().longValue();
}
// ===================================================================
private Object getValue(int field, Variant rowBM) {
    try {
        // Moves the shared recordset to the row's bookmark on every call, so each read repositions
        // it. Any failure gives null, which callers treat as an empty value.
        oAdoRs.setBookmark(rowBM);
        return Value.toObject(oAdoRs.getField(field).getValue());
    } catch (Exception ex) {
        return null;
    }
}
// ===================================================================
protected AppCommandBar createContextMenu() {
    // Returns null so the relation grid has no context menu. The outer field also turns the
    // context menu off.
    return null;
}
} // END INNER CLASS RelationView

// ===================================================================
// ===================================================================
// ===================================================================

private static class ChooseRelationTypeDialog extends AppDialog {
private AppComboBoxField relationTypes;
// ===================================================================
public ChooseRelationTypeDialog() {
    super();
    // The combo box spans the dialog's width less 20, which leaves a 10-unit margin on each side
    // when it is placed at x = 10.
    setSize(300, 100);
    relationTypes = new AppComboBoxField();
    relationTypes.setLocation(10, 5);
    relationTypes.setText(923336714L);
    relationTypes.setWidth(getWidth() - 20);
    relationTypes.setAnchor(13);
    relationTypes.setEntityInfo(AppObjectModel.getEntityInfo(new AppOID(77401L)));
    // Marking the combo as required makes the user choose a relation type.
    relationTypes.setRequired(true);
    add(relationTypes);

    setIcon("Relation");
    setBorderStyle(4);
    setText(281478889996755L);

    // Picks the starting value from the role's default template for entity 923336728. That
    // template's attribute 923336769 is the same attribute that onFieldDragDrop fills with the
    // chosen type. With no default template, the combo starts empty.
    AppOID boid = AppUIManager.getSession().getRoleInfo().getDefaultTemplate(AppObjectModel.getEntityInfo(new
        AppOID(923336728L)));
    if (boid != null) {
        Object relType = AppTemplates.getTemplate(boid).getValue(923336769L);
        relationTypes.setValue(relType);
    }
}
// ===================================================================
public AppOID getRelationType() {
    // Returns the selected type as an OID; onFieldDragDrop reads it only after the dialog returns
    // 1.
    return relationTypes.getValueAsOID();
}
} // END INNER CLASS ChooseRelationTypeDialog
} // END CLASS UIServiceEventRelation
