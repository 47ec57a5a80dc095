/*
 * Serves as the base for actions that create a related record from an open data window. execute
 * creates a new entity of the requested type from the role's default template and copies the
 * original record's attributes into it. It then opens the new entity in its own form and attaches
 * a closing handler. When that form closes after a save, closeForm calls addRelation, which opens
 * a relation window linking the new record to the original through the set attribute that matches
 * the original's entity type. dataWindowOriginal and targetAttributeID carry state from execute to
 * the later close event, and a new execute call overwrites them.
 */
package com.hp.itsm.servicedesk.ui;

import com.hp.ifc.rep.AppEntityInfo;
import com.hp.ifc.rep.AppObjectModel;
import com.hp.ifc.rep.actions.IAppActionInfo;
import com.hp.ifc.types.AppOID;
import com.hp.ifc.ui.AppActionsCommand;
import com.hp.ifc.ui.AppCursor;
import com.hp.ifc.ui.AppUIManager;
import com.hp.ifc.ui.IAppDataField;
import com.hp.ifc.ui.IAppDataWindow;
import com.hp.ifc.ui.IAppEntitySetControl;
import com.hp.ifc.util.marshal.AppAttributeSelection;
import com.hp.ifc.wf.IAppEntity;
import com.ms.wfc.core.CancelEvent;
import com.ms.wfc.core.CancelEventHandler;
import com.ms.wfc.ui.Cursor;

public abstract class UIAbstractCreateAction extends AppActionsCommand
{
	/**
	 * This single handler instance is both added in execute and removed in closeForm, and it is
	 * bound to closeForm by name.
	 */
	private final CancelEventHandler ehCloseForm = new CancelEventHandler( this, "closeForm" );
	private IAppDataWindow dataWindowOriginal;
	private long targetAttributeID;

	public static final String  REVISION = "$Revision: 7 $";

	public void execute( IAppActionInfo argActionInfo, long argNewEntityID, long argTargetAttribID )
	{
		// The wait cursor is shown for the whole operation, and the finally block restores the
		// previous cursor even on failure.
		Cursor oldCursor = AppCursor.getCurrent();
        Cursor.WAIT.setCurrent();
        try
        {
	        // When the action is not invoked from a data window, nothing is created and the fields
	        // keep their earlier values.
	        if( argActionInfo.getParamParentControl() instanceof IAppDataWindow)
			{
				dataWindowOriginal = (IAppDataWindow)argActionInfo.getParamParentControl();
				targetAttributeID = argTargetAttribID;

				AppEntityInfo ei = AppObjectModel.getEntityInfo( new AppOID( argNewEntityID ) );
				IAppDataWindow form = AppUIManager.createDataWindow( ei );

				if( form != null )
				{
					AppAttributeSelection attrSel = form.getAttributeSelection();
					// get the default template of the current role
					AppOID tmplKey = AppUIManager.getSession().getRoleInfo().getDefaultTemplate( ei );
					// create new entity
					IAppEntity copy = AppUIManager.getEntityHome( argNewEntityID ).openNew( tmplKey, attrSel );
					// copy attributes to new object
					IAppEntity original =  dataWindowOriginal.getEntity();
					// The new record starts from the template and is then overwritten by the
					// attribute values of the original record.
					copy.copyAttributeValues( original );
					// open data window
					form.open( copy, false );
					//as we are interested in creation of a new object we have to add an on closing handler
					form.addOnClosing( ehCloseForm );
				}
			}
        }
        catch (Throwable t)
        {
            // Any failure is reported in an error box and is not rethrown to the caller.
            AppUIManager.showErrorBox(t);
        }
        finally
        {
            oldCursor.setCurrent();
        }
	}

	/**
	 * Maps the original record's entity ID to the attribute holding its related-record set. Any
	 * entity not listed returns -1.
	 */
	private static long getServiceEventRelationAttribute( AppEntityInfo argEntityInfo )
	{
		long entityID = argEntityInfo.getID().longValue();

		if (entityID == 563019801L)
			return 923336732L; // Service call

		if (entityID == 717488173L)
			return 929955900L; // Problem

		if (entityID == 743309320L)
			return 929955870L; // Incident

		if (entityID == 724041768L)
			return 166009L; // Change

		return -1;
	}

	private void closeForm( Object argSender, CancelEvent argE )
	{
		if( argSender instanceof IAppDataWindow )
		{
			IAppDataWindow window = (IAppDataWindow)argSender;
			// Removing the handler first means each opened form triggers at most one relation
			// attempt.
			window.removeOnClosing( ehCloseForm );

			// A form closed without saving creates no relation.
			if( window.isSaved() )
			{
				addRelation( window.getEntity() );
			}
		}
	}

	private void addRelation( IAppEntity argNewlyCreatedEntity )
	{
		Cursor oldCursor = AppCursor.getCurrent();
        Cursor.WAIT.setCurrent();
        try
        {
        	if( dataWindowOriginal != null )
			{
				long attrRelation    = getServiceEventRelationAttribute( dataWindowOriginal.getEntityInfo() );
			    IAppDataField       fadSet = dataWindowOriginal.getDataField( new AppOID( attrRelation ) );

				fadSet.focusToDelegate();
				IAppEntitySetControl delegateSet = (IAppEntitySetControl)fadSet.getDelegate();

				// link the newly created record to the original one through the relation attribute
				if( dataWindowOriginal.getEntity().getValueAsSet( attrRelation ) != null )
				{
					AppEntityInfo entityInfo = AppObjectModel.getEntityInfo( new AppOID( 923336728L ) );
					IAppDataWindow win = AppUIManager.createDataWindow( entityInfo );
					win.setOnlyTransferChangesWhenSave( true );

					// The new relation record is tied to the original's set control and points at
					// the newly created record's ID through the target attribute chosen by the
					// subclass.
					win.openNew( delegateSet, new AppOID( targetAttributeID ), argNewlyCreatedEntity.getID(), null, null );
				}
			}
        }
        catch (Throwable t)
        {
            AppUIManager.showErrorBox(t);
        }
        finally
        {
            oldCursor.setCurrent();
        }
	}
}
