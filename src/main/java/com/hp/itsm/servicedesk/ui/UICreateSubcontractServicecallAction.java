/*
 * Opens a new service call as a subcontract of the selected service call or incident and keeps
 * both records linked. execute opens the new call, points the new call's subcontract record back
 * at the source, and copies the source's attributes into the new call. It then fills in the
 * current person and organization and registers this object as a listener on the new call.
 * entityEvent later adds the new call to the source's subcontract set when an event with reason 2
 * arrives. sourceEntity is shared state between execute and these later events.
 */
package com.hp.itsm.servicedesk.ui;

import com.hp.ifc.rep.AppObjectModel;
import com.hp.ifc.rep.actions.IAppActionInfo;
import com.hp.ifc.types.AppOID;
import com.hp.ifc.ui.AppActionsCommand;
import com.hp.ifc.ui.AppUIManager;
import com.hp.ifc.ui.IAppDataWindow;
import com.hp.ifc.wf.AppEntity;
import com.hp.ifc.wf.AppEntityEvent;
import com.hp.ifc.wf.IAppEntity;
import com.hp.ifc.wf.IAppEntityListener;
import com.hp.ifc.wf.IAppEntitySet;
import com.hp.itsm.common.cl.ITSMUtilities;
import com.hp.itsm.servicedesk.cl.WFIncident;
import com.hp.itsm.servicedesk.cl.WFServiceCall;
import com.hp.itsm.servicedesk.cl.WFSupportedEvents;

public class UICreateSubcontractServicecallAction extends AppActionsCommand implements IAppEntityListener
{
	private WFSupportedEvents  sourceEntity    = null;
	private AppOID      subcontractCallId = null;
	public static final String  REVISION = "$Revision: 7 $";

	public void execute( IAppActionInfo argActionInfo )
	{
      	// Creates a new service call
      	IAppDataWindow haw = AppUIManager.createDataWindow( AppObjectModel.getEntityInfo( new AppOID( 563019801L ) ) );

		if( haw != null )
		{
			try
			{
				// When opening the new form fails, the error is shown and nothing else runs, so no
				// listener is registered.
				haw.openNew();
			}
			catch( Throwable t )
			{
       			AppUIManager.showErrorBox( t );
       			return;
       		}
		}
        IAppEntity       servicecall   = haw == null ? null : haw.getEntity();
        subcontractCallId                  = servicecall == null ? null : servicecall.getID();
		sourceEntity                       = (WFSupportedEvents)argActionInfo.getParamEntity();

		// the source record may be a service call or an incident
		if( ( servicecall != null ) && ( servicecall instanceof WFServiceCall ) )
		{
	        AppEntity servicecallBase = (WFServiceCall)servicecall;
			Object subcontractValue = servicecall.getValue( 281484269453314L );

    		// The back-link is written on the subcontract record of the new call and saved at once
    		// without validation. A source that is neither a service call nor an incident gets no
    		// link, but the record is still transferred.
    		if ( subcontractValue != null && subcontractValue instanceof IAppEntity )
            {
				IAppEntity subcontract = (IAppEntity)subcontractValue;

				// link the source record to the subcontract
	        	if( sourceEntity instanceof WFServiceCall )
				{
					subcontract.setValue( 281484269453330L, (WFServiceCall)sourceEntity, false);
				}
				else if( sourceEntity instanceof WFIncident )
				{
					subcontract.setValue( 281484269453332L, (WFIncident)sourceEntity, false );
				}
				subcontract.transferWithoutValidation();
            }
	        // The listener is registered before the attribute values are copied and defaulted, so
	        // the events those changes raise also reach entityEvent.
	        servicecallBase.addEntityListener( this );


			servicecallBase.copyAttributeValues( sourceEntity );
			AppOID personId = ITSMUtilities.getCurrentPerson( servicecall.getSession() );

			// Person and organization are set only when a current person exists. A missing
			// organization is written explicitly as null.
			if( personId != null )
			{
				AppOID organization = ITSMUtilities.getCurrentOrganization( servicecall.getSession() );

				if( organization == null )
			    {
					servicecallBase.standardSetValue( new AppOID( 70378L ), null, true );
			    }
			    else
			    {
					servicecallBase.standardSetValue( new AppOID( 70378L ), organization, true );
			    }

				servicecallBase.setValue( 70376L, personId );
			}
		}
	}

	public void entityEvent( IAppEntity argSource, AppEntityEvent argEvent )
	{

		// Only reason 2 is handled. Service call sources use one set attribute and every other
		// source uses the other.
		if (argEvent.reason == 2 )
		{
			IAppEntitySet targetRelation = null;

			// subcontract members of the source record
			if( sourceEntity instanceof WFServiceCall )
			{
				targetRelation = sourceEntity.getValueAsSet(281484269453322L);
			}
			else
			{
				targetRelation = sourceEntity.getValueAsSet(281484468748297L);
			}

			// The ID check keeps repeated events from adding the same call to the set twice.
			if( (targetRelation != null) && (targetRelation.containsOID( argSource.getID() ) == false) )
			{
				targetRelation.addEntity( argSource );
			}
		}
	}
}
