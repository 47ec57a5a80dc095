// Stand-in for HP IFC com.hp.ifc.rep.AppEntityInfo: an entity of the schema file (base entity, WF class, attributes).
package com.hp.ifc.rep;

import com.hp.ifc.types.AppOID;
import java.util.Vector;

public class AppEntityInfo extends AppAbstractInfo {

	private final AppOID base;
	private final String className;
	final Vector ownAttributes = new Vector();	// AppAttributeInfo, filled by AppObjectModel

	AppEntityInfo(AppOID id, String name, AppOID base, String className, String text) {
		super(id, name, text);
		this.base = base;
		this.className = className;
	}

	public AppEntityInfo getBaseEntityInfo() {
		return base == null ? null : AppObjectModel.getEntityInfo(base);
	}

	// the class the store instantiates for this entity: its own, else its base's, else null (AppEntity)
	public String getClassName() {
		if (className != null)
			return className;
		AppEntityInfo b = getBaseEntityInfo();
		return b == null ? null : b.getClassName();
	}

	// true when this entity is the given one or derives from it (a service call "is assignable from" workflow item)
	public boolean isAssignableFrom(AppOID other) {
		for (AppEntityInfo e = this; e != null; e = e.getBaseEntityInfo())
			if (e.getID().equals(other))
				return true;
		return false;
	}

	public boolean isAssignableFrom(AppEntityInfo other) {
		return other != null && isAssignableFrom(other.getID());
	}

	// own, inherited and common attributes
	public AppAttributeInfo[] getAttributes() {
		Vector v = new Vector();
		AppAttributeInfo[] common = AppObjectModel.getCommonAttributes();
		for (int i = 0; i < common.length; i++)
			v.addElement(common[i]);
		Vector chain = new Vector();
		for (AppEntityInfo e = this; e != null; e = e.getBaseEntityInfo())
			chain.insertElementAt(e, 0);
		for (int i = 0; i < chain.size(); i++)
			v.addAll(((AppEntityInfo)chain.elementAt(i)).ownAttributes);
		AppAttributeInfo[] r = new AppAttributeInfo[v.size()];
		v.copyInto(r);
		return r;
	}

	public AppAttributeInfo getAttributeInfo(AppOID attribute) {
		AppAttributeInfo[] a = getAttributes();
		for (int i = 0; i < a.length; i++)
			if (a[i].getID().equals(attribute))
				return a[i];
		return null;
	}

	public boolean hasAttribute(AppOID attribute) {
		return getAttributeInfo(attribute) != null;
	}

	public AppOID getPrimaryKeyID() {
		return new AppOID(AppObjectModel.ID_ATTRIBUTE);
	}

	// schema "X <entity> parent <attr>", "order", "show", "icon", "master"
	public AppOID getParentAttributeID() {
		return inherited("parent");
	}

	public AppOID getOrderingAttributeID() {
		return inherited("order");
	}

	public AppOID getDefaultShowAttributeID() {
		return inherited("show");
	}

	private AppOID inherited(String key) {
		for (AppEntityInfo e = this; e != null; e = e.getBaseEntityInfo())
			if (e.getProperty(key) != null)
				return e.getPropertyAsOID(key);
		return null;
	}

	public String getIconName() {
		String icon = getProperty("icon");
		return icon != null ? icon : name;
	}

	public boolean isMaster() {
		return "true".equals(getProperty("master"));
	}
}
