// Server replacement for ISrvUpdateAllPrices: applies the operator (code list 281484041126179: 1 multiply, 2 divide, 3 add, 4 subtract) with the factor to the price attributes (schema "X <attr> price true") of every item of the entity.
package com.hp.itsm.srv.ps;

import com.hp.ifc.rep.AppAttributeInfo;
import com.hp.ifc.rep.AppException;
import com.hp.ifc.types.AppOID;
import com.hp.ifc.ui.AppUIManager;
import com.hp.ifc.wf.AppEntityHome;
import com.hp.ifc.wf.IAppEntity;

public class SrvUpdateAllPrices implements ISrvUpdateAllPrices {

	// in the caller's session: its role's rights apply as on the server
	public void updatePrices(AppOID entityId, int operatorId, double factor) {
		if (operatorId < 1 || operatorId > 4)
			throw new AppException(0L, "unknown operator " + operatorId, null);
		if (operatorId == 2 && factor == 0)
			throw new AppException(0L, "division by 0", null);
		AppEntityHome home = AppUIManager.getSession().getEntityHome(entityId);
		AppAttributeInfo[] attrs = home.getEntityInfo().getAttributes();
		AppOID[] ids = home.findIDs(null);
		for (int i = 0; i < ids.length; i++) {
			IAppEntity item = home.open(ids[i]);
			boolean changed = false;
			for (int a = 0; a < attrs.length; a++) {
				Object v = "true".equals(attrs[a].getProperty("price")) ? item.getValue(attrs[a].getID().longValue()) : null;
				if (!(v instanceof Number))
					continue;
				double d = ((Number) v).doubleValue();
				d = operatorId == 1 ? d * factor : operatorId == 2 ? d / factor : operatorId == 3 ? d + factor : d - factor;
				if (!changed)
					item.beginEdit();
				item.setValue(attrs[a].getID().longValue(), new Double(d));
				changed = true;
			}
			if (changed)
				item.saveEdit();
		}
	}
}
