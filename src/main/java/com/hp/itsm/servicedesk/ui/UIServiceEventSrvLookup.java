/*
 * Adds quick-find entries to the action menu of a lookup field on a service call, and when one is
 * clicked it narrows the lookup and runs it. createActionMenu decides which entries appear and
 * whether each is enabled, by reading the call's configuration item, service or caller. Each
 * handler is bound to its entry by method name through EventHandler, and it reads the entity again
 * from getEntity when it fires. Three handlers install a one-criterium AppWhere with setWhere and
 * then call find, while the caller handler passes the call's SLAs to the call's own findService.
 */
package com.hp.itsm.servicedesk.ui;

import com.hp.ifc.types.AppOID;
import com.hp.ifc.ui.AppUIManager;
import com.hp.ifc.ui.fld.AppLookupField;
import com.hp.ifc.util.marshal.AppCriterium;
import com.hp.ifc.util.marshal.AppWhere;
import com.hp.ifc.wf.IAppEntity;
import com.hp.itsm.servicedesk.cl.WFServiceCall;
import com.hp.itsm.slm.cl.WFService;
import com.ms.wfc.core.Event;
import com.ms.wfc.core.EventHandler;
import com.ms.wfc.ui.ContextMenu;
import com.ms.wfc.ui.MenuItem;

/**
 * The UIServiceEventSrvLookup is a class to provide lookup functionality with customized where 
 * clauses for Service event row
 */
public class UIServiceEventSrvLookup extends AppLookupField
{
    public static final String REVISION = "$Revision: 6 $";
    
    /**
    * Performs a quick find of Services covered by the call's SLA.
    */   
    private void quickFindServicesUsedByCaller(Object sender, Event e)
    { 
       IAppEntity  entity = getEntity();
       if ((entity!=null) && (entity instanceof WFServiceCall))
       {
           WFServiceCall call = (WFServiceCall)entity;
           AppOID[] slas = call.retrieveSLAs(null);
           // A null or empty SLA list skips the search and leaves the lookup as it was.
           if(slas!= null && slas.length > 0)
               call.findService(slas);
       }
    }
    
    /**
     * Populate the menu
     */
    protected void createActionMenu(ContextMenu menu)
    {
        super.createActionMenu(menu);
        IAppEntity  entity = getEntity();
        // Subcontract calls get three entries at positions 1 to 3, other service calls get one
        // caller entry at position 1, and any other entity keeps only the base menu.
        if(entity instanceof WFServiceCall && ((WFServiceCall)entity).isSubcontractCall())
        {
            MenuItem  manage = AppUIManager.createMenuItem(281485044678670L,
				        new EventHandler(this, "quickFindServiceManagingCi"));
            MenuItem  support = AppUIManager.createMenuItem(281485044678674L,
			        new EventHandler(this, "quickFindServiceSupportingCi"));
            MenuItem  useService = AppUIManager.createMenuItem(281485100318736L,
                    new EventHandler(this, "quickFindServicesUsedByService")); 
            IAppEntity cmdb_ci = (IAppEntity) entity.getValue(884867074L);
            // Both configuration-item entries need a configuration item that has an ID, on a field
            // that is not read-only.
            manage.setEnabled((cmdb_ci!=null && cmdb_ci.getID() != null) && !getReadonly());
            support.setEnabled((cmdb_ci!=null && cmdb_ci.getID() != null) && !getReadonly());
            IAppEntity service = (IAppEntity) entity.getValue(281478535249927L);
			AppOID type = service!=null ? ((WFService)service).getServiceType() : null;
			// The used-by-service entry is enabled only when the service has an ID and a type, the
			// field is writable, and that type equals the one fixed constant.
			if(service!=null && service.getID()!= null  && type!= null && !getReadonly())
				useService.setEnabled(type.equals(281484180390190L));
			else
			{
				useService.setEnabled(false);	
			}
            // super.createActionMenu has already run, so index 1 places these entries, in this
            // order, right after the first base entry.
            menu.insert(1, manage);
            menu.insert(2, support);
            menu.insert(3, useService);
            
        } else if(entity instanceof WFServiceCall)
        {
            MenuItem  useCaller = AppUIManager.createMenuItem(281485156024322L,
                    new EventHandler(this, "quickFindServicesUsedByCaller"));
            IAppEntity caller = (IAppEntity)entity.getValue(70376L);
            if(caller!=null && caller.getID()!= null && !getReadonly())
                    useCaller.setEnabled(true);
            else
                useCaller.setEnabled(false);
            menu.insert(1, useCaller);
            
        }
    }
    
	private void quickFindServiceSupportingCi(Object sender, Event e)
	{
		IAppEntity  entity = getEntity();
		if (entity!=null)
		{
			//get the cmdb configuration item
			AppOID cmdb_oid = entity.getSubOID(884867074L);
			//build the where
			AppCriterium crit = new AppCriterium();
			// The criterium compares a two-step attribute path with the call's configuration item,
			// and a null OID from getSubOID is passed on unchanged.
			crit.putValue(new AppOID[]{new AppOID(281484135235629L), new AppOID(21L)}, cmdb_oid);
			AppWhere where = new AppWhere();
			where.putValue( 1, crit );
			setWhere(where);
			find();
		}	
	}

	private void quickFindServicesUsedByService(Object sender, Event e)
	{
		IAppEntity  entity = getEntity();
		if (entity!=null)
		{
			//get the service of the call
			AppOID service_oid = entity.getSubOID(281478535249927L);
			//build the where
			AppCriterium crit = new AppCriterium();
			crit.putValue(new AppOID[]{new AppOID(281484158894405L), new AppOID(281484155814206L)}, service_oid);
			AppWhere where = new AppWhere();
			where.putValue( 1, crit );
			setWhere(where);
			find();
		}	
	}

	
	private void quickFindServiceManagingCi(Object sender, Event e)
	{
		IAppEntity  entity = getEntity();
		if (entity!=null)
		{
			//get the cmdb configuration item
			AppOID cmdb_oid = entity.getSubOID(884867074L);
			//build the where
			AppCriterium crit = new AppCriterium();
			crit.putValue(new AppOID[]{new AppOID(281484135235617L), new AppOID(21L)}, cmdb_oid);
			AppWhere where = new AppWhere();
			where.putValue( 1, crit );
			setWhere(where);
			find();
		}	
	}



	
    
}
