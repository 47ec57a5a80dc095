/*
 * A combo-box field listing the countries and regions found under the Windows telephony country
 * list key in the local machine registry. The constructor captures that key's subkey names.
 * fillListBox sorts those names by each subkey's Name value and adds one list item per name, so
 * the list shows names rather than key names. getValue and setValue work through the combo box
 * text. The val field keeps the last value set, and the list filling uses it to decide whether to
 * select the blank entry.
 */
package com.hp.itsm.common.ui;

import com.hp.ifc.ui.AppUIManager;
import com.hp.ifc.ui.fld.AppComboBoxField;
import com.hp.ifc.util.AppArrays;
import com.hp.ifc.util.IAppComparator;
import com.ms.wfc.app.Registry;
import com.ms.wfc.app.RegistryKey;
import com.ms.wfc.ui.ComboBox;
import com.ms.wfc.ui.Cursor;

import java.text.Collator;

public class UICountryRegionListItem extends AppComboBoxField
{

    /**
     * The key is opened once per instance, when the field is created; the constructor reads
     * subkeys only when this key is non-null.
     */
    final RegistryKey regKey = Registry.LOCAL_MACHINE.getSubKey("SOFTWARE\\Microsoft\\Windows\\CurrentVersion\\Telephony\\Country List", false);
    /**
     * This is the last value passed to setValue; fillListBox selects the blank first entry only
     * while this is null.
     */
    private String val;
    /**
     * These are the subkey names read in the constructor; they stay null when the key is null, and
     * fillListBox then leaves the list untouched.
     */
    private String subKeys[];
    public static final String REVISION = "$Revision: 4 $";

    public Object getValue()
    {
        // The text is trimmed first, so both "" and "   " come back as null.
        String valStr = getDelegate().getText().trim();
        if(valStr.equals("") || valStr.length() == 0)
            valStr = null;
        return valStr;
    }

    /**
     * Before initialization, a String clears the list and only sets the text. After it, the text
     * is replaced only when the trimmed new value differs from the old one: old "Spain" and new "
     * Spain " gives "Spain" equals "Spain", so nothing changes. A null value blanks the text, and
     * other types are ignored.
     */
    public void setValue(final Object value)
    {
        ComboBox delegate = (ComboBox)getDelegate();
        try
        {
            if(value instanceof String)
            {
                if(!getInitialized())
                {
                    val = (String)value;
                    delegate.removeAll();
                    delegate.setText(val);
                } else
                {
                    // A null or blank previous value counts as "" for the comparison below.
                    String old = val == null || val.trim().equals("") ? "" : val;
                    val = value.toString();
                    if(val == null)
                        delegate.setSelectedIndex(0);
                    else
                    if(!val.trim().equals(old))
                        delegate.setText(val);
                }
            } else
            if(value == null)
                delegate.setText("");
        }
        finally
        {
            // endUpdate runs on every path, including the ignored cases.
            delegate.endUpdate();
        }
    }

    /**
     * The sort works on subKeys in place, so the sorted order stays for later calls. Any failure
     * is shown in an error box captioned with the field text, and the wait cursor is always
     * restored.
     */
    protected void fillListBox()
    {
        if(subKeys != null)
            try
            {
                Cursor.WAIT.setCurrent();
                AppArrays.sort(subKeys, new CompareKeys());
                fillListBox(subKeys, val);
            }
            catch(final Throwable e)
            {
                AppUIManager.showErrorBox(e, getText());
            }
            finally
            {
                Cursor.DEFAULT.setCurrent();
            }
    }

    /**
     * The combo box is rebuilt between beginUpdate and endUpdate. Each key's Name becomes both the
     * text and the value, and a key without a Name becomes a single space. A non-required field
     * gets a leading null entry, so two keys give three entries.
     */
    protected void fillListBox(final String items[], final String currentItem)
    {
        ComboBox delegate = (ComboBox)getDelegate();
        try
        {
            delegate.beginUpdate();
            delegate.removeAll();
            if(!getRequired())
                delegate.addItem(null);
            boolean bImages = false;
            for(int i = 0; i < items.length; i++)
            {
                // Each subkey is opened and closed per item, so an open handle is not kept for
                // every country.
                RegistryKey key = regKey.getSubKey(items[i]);
                String item = (String)key.getValue("Name");
                key.close();
                if(item != null)
                    delegate.addItem(new ListItem(item, item));
                else
                    delegate.addItem(new ListItem(" ", " "));
            }

            // bImages is never set to true, so images are always turned off here.
            setShowImages(bImages);
            if(val == null && !getRequired())
                delegate.setSelectedIndex(0);
        }
		finally {
			delegate.endUpdate();
		}
    }

    public UICountryRegionListItem()
    {
        val = null;
        subKeys = null;
        setWritable(true);
        if(regKey != null)
            subKeys = regKey.getSubKeyNames();
    }

    /**
     * Mode 1 forces the field to be optional and editable, even if it was set required or
     * read-only before.
     */
    public void setMode(final int mode)
    {
        super.setMode(mode);
        if(getMode() == 1)
        {
            setRequired(false);
            setReadonly(false);
        }
    }

    /**
     * This orders subkey names by their Name values using the default-locale Collator; a missing
     * Name compares as " ". If either argument is not a String, the pair is reported as equal.
     * Each comparison opens and closes both subkeys.
     */
    class CompareKeys
        implements IAppComparator
    {

        public int compare(final Object o1, final Object o2)
        {
            if((o1 instanceof String) && (o2 instanceof String))
            {
                RegistryKey key1 = regKey.getSubKey((String)o1);
                RegistryKey key2 = regKey.getSubKey((String)o2);
                String o1String = (String)key1.getValue("Name", " ");
                String o2String = (String)key2.getValue("Name", " ");
                key1.close();
                key2.close();
                Collator collator = Collator.getInstance();
                return collator.compare(o1String, o2String);
            } else
            {
                return 0;
            }
        }

    }

}
