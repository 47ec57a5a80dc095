// Stand-in for HP IFC com.hp.ifc.wf.AppEntitySet: the concrete set of store records (see AppAbstractEntitySet).
package com.hp.ifc.wf;

import com.hp.ifc.rep.AppAttributeInfo;
import com.hp.ifc.rep.AppEntityInfo;
import com.hp.ifc.types.AppOID;
import com.hp.ifc.util.marshal.AppAttributeSelection;

/**
 * Both package-private constructors pass their arguments unchanged to AppAbstractEntitySet.
 */
public class AppEntitySet extends AppAbstractEntitySet implements IAppEntitySet {

	AppEntitySet(AppSession session, AppEntityInfo info, AppAttributeSelection selection, AppOID[] members) {
		super(session, info, selection, members);
	}

	AppEntitySet(AppSession session, AppEntityInfo info, AppAttributeSelection selection, AppEntity parent, AppAttributeInfo attribute) {
		super(session, info, selection, parent, attribute);
	}
}
