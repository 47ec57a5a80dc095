/*
 * Lookup field whose Create New action opens a data window for a new item, preset from the parent
 * window's entity where possible. Both methods choose the same attribute pair by entity-info ID:
 * one pair for 724041768, another for every other ID. onNewItem opens the new item under the
 * referenced entity's sub OID when there is one, and getNewItemAllowed hides the action when the
 * entity reached through that pair is still new.
 */
package com.hp.itsm.servicedesk.ui;

import com.hp.ifc.types.AppOID;
import com.hp.ifc.ui.AppUIManager;
import com.hp.ifc.ui.IAppDataWindow;
import com.hp.ifc.ui.fld.AppLookupField;
import com.hp.ifc.wf.IAppEntity;
import com.ms.wfc.core.Event;
import com.ms.wfc.ui.Form;

public class UIPredecessorLookup extends AppLookupField
{
	/**
	 * Revision of source file
	 */
	public static final String REVISION = "$Revision: $";

	/**
	 * @see com.hp.ifc.ui.fld.AppLookupField#onNewItem(Event)
	 */
	protected void onNewItem(Event e)
	{
		try
		{

			IAppDataWindow form = AppUIManager.createDataWindow(getEntityInfo());

			if (form != null)
			{
				// Passes false where UIOccasionalOutageField.onButtonClick passes true.
				form.setOnlyTransferChangesWhenSave(false);

				form.addOnClosing(getNewFormClosingEventHandler());

				//Get Parent Entity
				Form parent = getForm();
				IAppEntity ent = null;

				// Only a parent that is a data window supplies an entity; otherwise a plain new
				// item opens.
				if (parent instanceof IAppDataWindow)
				{
					ent = ((IAppDataWindow)parent).getEntity();
				}

				if (ent != null)
				{
					AppOID subformAttr = null;
					IAppEntity ref = null;

					if (getEntityInfo().getID().longValue() == 724041768L)
					{
						subformAttr = new AppOID(281478669139976L);
						ref = ent.getValueAsEntity(281478685130759L);
					} else
					{
						subformAttr = new AppOID(724041792L);
						ref = ent.getValueAsEntity(281478685589509L);
					}

					Object indexValues = null;
					if (ref != null)
					{
						indexValues = ref.getSubOID(subformAttr.longValue());
					}

					// Falls back to a plain openNew when the reference or its sub OID is missing;
					// the cast assumes getSubOID returns an AppOID.
					if (indexValues != null)
					{
						form.openNew(null, subformAttr, (AppOID)indexValues, null, null);
					} else
					{
						form.openNew();
					}
				} else
				{
					form.openNew();
				}

			}

		} catch (Throwable t)
		{
			// Any failure shows an error box titled with the field's text instead of propagating.
			AppUIManager.showErrorBox(t, getText());
		}
	}

	/**
	 * Should a &quot;Create New ...&quot; menu item added?
	 * @return true if new items may be created
	 */
	protected boolean getNewItemAllowed()
	{
		boolean flag = super.getNewItemAllowed();
		if (flag)
		{
			//Get Parent Entity
			Form parent = getForm();
			IAppEntity ent = null;

			if (parent instanceof IAppDataWindow)
			{
				ent = ((IAppDataWindow)parent).getEntity();
			}

			if (ent != null)
			{
				IAppEntity ref = null;
				AppOID subAttr;

				if (getEntityInfo().getID().longValue() == 724041768L)
				{
					subAttr = new AppOID(281478669139976L);
					ref = ent.getValueAsEntity(281478685130759L);
				} else
				{
					subAttr = new AppOID(724041792L);
					ref = ent.getValueAsEntity(281478685589509L);
				}

				if (ref != null)
				{
					ref = ref.getValueAsEntity(subAttr.longValue());
				}

				if (ref != null)
				{
					// Allowed unless the entity two references away is new; a missing link keeps
					// the base class's answer.
					flag = !ref.isNew();
				}
			}

		}

		return flag;
	}
}
