package com.hp.itsm.servicedesk.cl;

import com.hp.ifc.wf.IAppEntity;

public class PredecessorRelUtilities {

	public static final String REVISION = "$Revision: 1 $";

	public static IAppEntity[] getChangedEntities() {
		throw new UnsupportedOperationException("J26 changed predecessors");
	}

	public static void updateEntities(IAppEntity entity) {
		throw new UnsupportedOperationException("J26 update predecessors");
	}

	public static boolean getPredecessorsAreOpen(IAppEntity workorder) {
		throw new UnsupportedOperationException("J7 open predecessors");
	}
}
