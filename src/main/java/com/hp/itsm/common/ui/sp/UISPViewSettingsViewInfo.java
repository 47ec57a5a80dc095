/*
 * Defines a table view over entity 102 that lists the entities with view settings the current role
 * may view. Five entity IDs qualify. getEntityListForSPViews returns those five, but ItemTableView
 * checks its own copy of the literals, so the two lists must be edited together. ItemTableView
 * builds the where clause and opens a UISPViewSettingsDialog for the selected entity. The dialog
 * shows end-user views only for 563019801.
 */
package com.hp.itsm.common.ui.sp;

import com.hp.ifc.rep.AppEntityInfo;
import com.hp.ifc.rep.AppObjectModel;
import com.hp.ifc.rep.views.AppAbstractViewInfo;
import com.hp.ifc.rep.views.AppFieldInfo;
import com.hp.ifc.rep.views.AppOrderInfo;
import com.hp.ifc.rep.views.AppTableViewInfo;
import com.hp.ifc.types.AppOID;
import com.hp.ifc.ui.AppDataForm;
import com.hp.ifc.ui.AppUIManager;
import com.hp.ifc.ui.cpl.AppIconsViewInfo;
import com.hp.ifc.util.marshal.AppWhere;

import java.util.Vector;

public class UISPViewSettingsViewInfo extends AppTableViewInfo
{
    /**
     * $Revision: 3 $
     */
    public static final String REVISION = "$Revision: 3 $";

    /**
     * Creates a new <code>UISPViewSettingsViewInfo</code>.
     */
    public UISPViewSettingsViewInfo()
    {
        // Uses the same caption ID as UISPViewSettingsDialog and getText.
        super(new AppOID(102L), new AppOID(281481384558596L), AppUIManager.getSession().getRoleInfo());

        AppFieldInfo[] fields =
        {
            new AppFieldInfo(new AppOID[] { new AppOID(281478647382017L)}),
            new AppFieldInfo(new AppOID[] { new AppOID(236781569L), new AppOID(281478465519712L) })
        };
        setFields(fields);
        // Sorts on fields[1], the field reached through the two-OID path.
        setSortKeys(new AppOrderInfo[] { new AppOrderInfo(fields[1], 1, 0) });
    }

    /**
     * Returns the type of view that this representation corresponds to.
     */
    public int getType()
    {
        return 8;
    }

    
    public static long[] getEntityListForSPViews() {
		// A new array is built on each call, so a caller that changes it does not affect other
		// callers.
		return new long[]{
				563019801L,
				717488173L,
				743309320L,
				724041768L,
				556859410L
		};     
    }
    
    /** Stores information about this class. */
    public static class TypeInfo extends AppAbstractViewInfo.TypeInfo
    {
        public Class getViewerClass()
        {
            return ItemTableView.class;
        }
    }

    /**
     * Shows a table view of the viewable entities that have view settings.
     */
    protected static class ItemTableView extends AppIconsViewInfo.ItemTableView
    {
        public int getHelpContextID()
        {
            return 50;
        }
        
        public ItemTableView()
        {
            AppEntityInfo[] all_ents = AppObjectModel.getAllEntities();
            Vector Ids = new Vector();

            for (int i = 0; i < all_ents.length; i++)
            {
                AppEntityInfo info = all_ents[i];
                // The role check runs first, so the view can list anywhere from zero to five
                // entities.
                if (!AppUIManager.getSession().getRoleInfo().viewAllowed(info)) continue;
                // These must match getEntityListForSPViews; adding an entity in one place and not
                // the other makes them disagree.
                if (
                	info.getID().longValue() == 563019801L
                	|| info.getID().longValue() == 717488173L
                	|| info.getID().longValue() == 743309320L
                	|| info.getID().longValue() == 724041768L
                	|| info.getID().longValue() == 556859410L
                	)           	
                Ids.addElement(info.getID());
            }

            AppOID[] oids = new AppOID[Ids.size()];
            Ids.copyInto(oids);

            // Limits attribute 21 to the collected entity OIDs.
            setWhere(new AppWhere(21L, oids));
        }

        public void openItems(int flags)
        {
	        // Any Throwable from the lookup, the dialog constructor or open is shown in an error
	        // box and does not propagate.
	        try {
		            AppEntityInfo info = AppObjectModel.getEntityInfo(getSelectedID());
		            // A selection with no entity info opens nothing.
		            if(info != null) {
		            	AppDataForm dlg = new UISPViewSettingsDialog(info);
		                dlg.open(this, false);
		            }
	        } catch (Throwable ex){
		            AppUIManager.showErrorBox(ex);
		     }
        }

        public String getText()
        {
            return AppUIManager.getLabelText(281481384558596L);
        }
    }
}
