/*
 * Extends a lookup field with context-menu actions that search for configuration items related to
 * the entity the field is shown on. When the menu is built, createActionMenu adds one action for
 * service calls and three for entities with a related service, enabling each by the entity's state
 * and the field's read-only flag. Each action runs a one-off search: it builds a criterion from an
 * identifier held by the entity, installs it as the field's where clause, calls find and then
 * clears the clause.
 */
package com.hp.itsm.servicedesk.ui;

import com.hp.ifc.types.AppOID;
import com.hp.ifc.ui.AppUIManager;
import com.hp.ifc.ui.fld.AppLookupField;
import com.hp.ifc.util.marshal.AppCriterium;
import com.hp.ifc.util.marshal.AppWhere;
import com.hp.ifc.wf.IAppEntity;
import com.hp.itsm.servicedesk.cl.WFServiceCall;
import com.hp.itsm.servicedesk.cl.WFSupportedEvents;
import com.hp.itsm.slm.cl.WFService;
import com.ms.wfc.core.Event;
import com.ms.wfc.core.EventHandler;
import com.ms.wfc.ui.ContextMenu;
import com.ms.wfc.ui.MenuItem;

/**
 * Lookup field for configuration items that adds context menu actions
 * for finding related configuration items.
 */
public class UIServiceEventCILookup extends AppLookupField {
    public static final String REVISION = "$Revision: 5 $";

    /**
     * Runs after the inherited menu is built, so inserted items land right after its first entry;
     * each item's enabled state is fixed here and not rechecked when clicked.
     */
    protected void createActionMenu(ContextMenu menu) {
        super.createActionMenu(menu);

        IAppEntity entity = getEntity();

        if (entity instanceof WFServiceCall) {
            // The handler is bound by method name, so the private method must keep this name and
            // its (Object, Event) signature.
            MenuItem menuItem = AppUIManager.createMenuItem(161257L, new EventHandler(this, "quickFindCiUser"));
            menuItem.setEnabled(entity.getSubOID(70376L) != null && !getReadonly());
            // If the entity also passes the second check below, the three items later inserted at
            // positions 1 to 3 push this one down to position 4.
            menu.insert(1, menuItem);
        }
     
        if (entity instanceof WFSupportedEvents) {
            MenuItem usedMenuItem = AppUIManager.createMenuItem(281485044678658L, new EventHandler(this, "quickFindCisUsedByService"));
            MenuItem managedMenuItem = AppUIManager.createMenuItem(281485044678662L, new EventHandler(this, "quickFindCisManagedByService"));
            MenuItem supportedMenuItem = AppUIManager.createMenuItem(281485044678666L, new EventHandler(this, "quickFindCisSupportedByService"));

            AppOID relatedServiceTypeOID = null;
                // The three service items are added only when the entity has a related service;
                // with none, the menu gets none of them.
                IAppEntity relatedService = entity.getValueAsEntity(281478535249927L);
                if (relatedService != null) {
                    relatedServiceTypeOID = ((WFService) relatedService).getServiceType();
                    // Each action is only enabled for the matching service type
                    if (!((relatedService.getID() == null) || (relatedServiceTypeOID == null) || getReadonly())) {
                        // A service type equal to the second constant, for example, enables only
                        // the managed item and leaves the other two disabled.
                        usedMenuItem.setEnabled(relatedServiceTypeOID.equals(281484180390190L));
                        managedMenuItem.setEnabled(relatedServiceTypeOID.equals(281484180390192L));
                        supportedMenuItem.setEnabled(relatedServiceTypeOID.equals(281484180390194L));
                    } else {
                        usedMenuItem.setEnabled(false);
                        managedMenuItem.setEnabled(false);
                        supportedMenuItem.setEnabled(false);
                    }

                    // Items go in used, managed, supported order directly after the first
                    // inherited entry.
                    menu.insert(1, usedMenuItem);
                    menu.insert(2, managedMenuItem);
                    menu.insert(3, supportedMenuItem);
                }
            }
        }
    
    /**
     * Keys the criterion by a two-OID array with the related service's sub-OID as value, unlike
     * the single-attribute keys of the other two service finders.
     */
    private void quickFindCisUsedByService(Object sender, Event event) {
   	 IAppEntity entity = getEntity();      
        // With no entity the action does nothing; every finder here has this guard.
        if (entity != null) {
            AppOID serviceCiRelOID = entity.getSubOID(281478535249927L);
            AppCriterium relCrit = new AppCriterium();
           
            AppOID usedByOID = new AppOID(281479051083796L);
            AppOID serviceOID = new AppOID(281478419251389L);
            relCrit.putValue(new AppOID[] {usedByOID,serviceOID}, serviceCiRelOID);

            AppWhere relatedCriteria = new AppWhere();
            relatedCriteria.putValue(1, relCrit);
            // The where clause is set only around find and cleared afterwards, so later lookups on
            // this field are not restricted by this search.
            setWhere(relatedCriteria);
            find();
            setWhere(null);
        }
    }
    
    private void quickFindCisSupportedByService(Object sender, Event event) {
    	 IAppEntity entity = getEntity();    	  
         if (entity != null) {
             AppOID serviceCiRelOID = entity.getSubOID(281478535249927L);
             AppCriterium relCrit = new AppCriterium();            
             // Same flow as the used-by finder, but keyed by a single attribute OID.
             relCrit.putValue(281484135235646L, serviceCiRelOID);
              
             AppWhere relatedCriteria = new AppWhere();
             relatedCriteria.putValue(1, relCrit);
             setWhere(relatedCriteria);
             find();
             setWhere(null);
         }
     }

    private void quickFindCisManagedByService(Object sender, Event event) {
   	 IAppEntity entity = getEntity();      
        if (entity != null) {
            AppOID serviceCiRelOID = entity.getSubOID(281478535249927L);
            AppCriterium relCrit = new AppCriterium();
            relCrit.putValue(281484135235639L, serviceCiRelOID);
            
            AppWhere relatedCriteria = new AppWhere();
            relatedCriteria.putValue(1, relCrit);
            setWhere(relatedCriteria);
            find();
            setWhere(null);
        }
    }

    private void quickFindCiUser(Object sender, Event event) {
        IAppEntity entity = getEntity();   
        if (entity != null) {
            // Reads the same identifier whose presence enabled this item in createActionMenu.
            AppOID ciOID = entity.getSubOID(70376L);
            AppCriterium relCrit = new AppCriterium();
            
            relCrit.putValue(new AppOID[] {new AppOID(79722L), new AppOID(79707L)}, ciOID);

            AppWhere relatedCriteria = new AppWhere();
            relatedCriteria.putValue(1, relCrit);
            setWhere(relatedCriteria);
            find();
            setWhere(null);
        }
    }
}
