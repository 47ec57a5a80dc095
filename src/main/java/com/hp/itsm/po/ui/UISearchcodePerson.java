/*
 * Provides an editable combo box field of search-code type whose drop-down list is built from the
 * name parts of a person record referenced by the field's entity. The list is rebuilt each time
 * the box drops down and each time the field is entered. createOptions joins the name parts in
 * thirteen fixed orders through addOption. addOption truncates each candidate to the data type's
 * maximum length and stores it as a hashtable key, so identical candidates appear only once.
 * fillListBox replaces the combo box items with the result.
 */
package com.hp.itsm.po.ui;

import com.hp.ifc.types.AppDataTypes;
import com.hp.ifc.types.AppSearchcode;
import com.hp.ifc.ui.fld.AppComboBoxField;
import com.hp.ifc.wf.IAppEntity;
import com.hp.itsm.common.cl.ITSMUtilities;
import com.ms.wfc.core.Event;
import com.ms.wfc.core.EventHandler;
import com.ms.wfc.ui.ComboBox;
import com.ms.wfc.util.HashTable;

public class UISearchcodePerson extends AppComboBoxField
{

	public static final String REVISION = "$Revision: 3 $"; 

//-------------------------------------------------------------------------------
 
	protected void onFormat(Event e)
	{
	    // Only String and null values are pushed into the combo text; a value of any other type
	    // leaves the displayed text as it is.
	    Object value = this.getValue();
	    ComboBox delegate = (ComboBox) this.getDelegate();
	    
	    if(value instanceof String) 
	    {
	        delegate.setText(value.toString());
	    }
	    else if(value == null)
	    {
	        delegate.setText(null);
	    }
	       
	}
	// constructor
    public UISearchcodePerson()
    {
        super();
        
	    this.setWritable(true);
	    // The search-code data type supplies the maximum length that createOptions uses to
	    // truncate every option.
	    this.setDataType(AppDataTypes.get(AppSearchcode.class));
	    
		ComboBox comboBox = this.getComboBox();
		// The handler is bound by the method name string, so renaming comboboxDropDown silently
		// breaks the drop-down refresh.
		comboBox.addOnDropDown(new EventHandler(this, "comboboxDropDown"));
    }
    
    private void comboboxDropDown(Object sender, Event event)
    {
        // The list is rebuilt from the current person data on every drop-down, and the field is
        // then marked as changed.
        this.fillListBox();
        this.setChanged(true); 
    }
	// event handler : onEnter()
    protected void onEnter(Event e)
    {
        super.onEnter(e);

        this.fillListBox();
        this.setChanged(true); 
    }
    private String[] createOptions()
    {
        IAppEntity entity = this.getEntity();

        if (entity != null)
        {
	        // The candidates are stored as keys with null values, so different name orders that
	        // produce the same string collapse into one entry.
	        HashTable hashtable = new HashTable(12);
	        
	        // referenced person record
	        entity = (IAppEntity) entity.getValue(71227L);
	        if(entity == null)
	        {
	            return null;
	        }
	        String firstName = ITSMUtilities.toSearchcode((String) entity.getValue(71215L));
	        String lastName = ITSMUtilities.toSearchcode((String) entity.getValue(71212L));
	        String middleName = ITSMUtilities.toSearchcode((String) entity.getValue(71210L));
	        // The initial is the first character of the converted middle name, or null when there
	        // is no middle name.
	        String initial = middleName == null ? null : middleName.substring(0, 1);
	        int len = this.getDataType().getMaxLength();
	        
	        // Null parts are skipped by addOption. For example, with converted names JOHN and
	        // SMITH and no middle name, the thirteen calls yield only JOHN, JOHNSMITH and
	        // SMITHJOHN.
	        addOption(hashtable, firstName, null, null, len);
	        addOption(hashtable, firstName, initial, null, len);
	        addOption(hashtable, firstName, middleName, null, len);
	        addOption(hashtable, initial, firstName, null, len);
	        addOption(hashtable, middleName, firstName, null, len);
	        addOption(hashtable, firstName, lastName, null, len);
	        addOption(hashtable, firstName, lastName, initial, len);
	        addOption(hashtable, firstName, initial, lastName, len);
	        addOption(hashtable, firstName, lastName, middleName, len);
	        addOption(hashtable, initial, lastName, firstName, len);
	        addOption(hashtable, initial, firstName, lastName, len);
	        addOption(hashtable, middleName, lastName, firstName, len);
	        addOption(hashtable, lastName, firstName, initial, len);
	        // The returned array holds the distinct candidates, in whatever order the hashtable
	        // yields its keys.
	        return (String[]) hashtable.getKeys(String.class);
        }
        return null;
    }
    
    protected void fillListBox()
    {
        // Without a data provider, the existing items are left untouched.
        if (this.getDataProvider() == null)
            return;
        
        ComboBox comboBox = (ComboBox) this.getDelegate();
        
        String newItems[] = createOptions();
        // The items are cleared before the null check, so when there is no entity or no referenced
        // person the list ends up empty.
        comboBox.removeAll();
        
        if(newItems != null)
        {
			comboBox.beginUpdate();
			comboBox.setItems(newItems);
			comboBox.endUpdate();
        }
    }
    
    private static void addOption(HashTable hashtable, String key1, String key2, String key3, int len)
    {
        StringBuffer stringbuffer = new StringBuffer(len);
        
        if (key1 != null)
            stringbuffer.append(key1);
        if (key2 != null)
            stringbuffer.append(key2);
        if (key3 != null)
            stringbuffer.append(key3);
        
        // Candidates longer than the limit are cut. For example, with a length of 8, JOHNSMITH
        // becomes JOHNSMIT.
        if (stringbuffer.length() > len)
            stringbuffer.setLength(len);
        
        hashtable.setValue(stringbuffer.toString(), null);
    }


}
