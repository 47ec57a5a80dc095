package com.hp.itsm.configuration.cl;

import com.hp.ifc.types.AppOID;
import com.hp.ifc.util.marshal.AppWhere;
import com.hp.ifc.wf.AppEntity;
import com.hp.ifc.wf.IAppEntity;

public class WFCiComponents extends AppEntity {

	public static final String REVISION = "$Revision: 1 $";

	public static void getWhereCiChild(AppWhere where, AppOID ci) {
		throw new UnsupportedOperationException("J27 child where");
	}

	public static void getWhereCiParent(AppWhere where, AppOID ci, Boolean isParent) {
		throw new UnsupportedOperationException("J27 parent where");
	}

	public static boolean checkParent(AppWhere where, AppOID ci, IAppEntity parentEntity, AppOID[] ids) {
		throw new UnsupportedOperationException("J27 check parent");
	}

	public void setAmount(int amount) {
		throw new UnsupportedOperationException("J9 component amount");
	}
}
