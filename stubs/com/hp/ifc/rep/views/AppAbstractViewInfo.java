// Stand-in for HP IFC com.hp.ifc.rep.views.AppAbstractViewInfo: keeps a view's entity, fields, order and filter; its viewer comes from the nested TypeInfo.
package com.hp.ifc.rep.views;

import com.hp.ifc.rep.AppEntityInfo;
import com.hp.ifc.rep.AppObjectModel;
import com.hp.ifc.types.AppOID;
import com.hp.ifc.util.marshal.AppAttributeSelection;

public class AppAbstractViewInfo implements IAppViewInfo {
	private AppOID id;
	private AppOID baseEntity;
	private Object roleInfo;
	private String text;
	private AppFieldInfo[] fields = new AppFieldInfo[0];
	private AppOrderInfo[] sortKeys = new AppOrderInfo[0];
	private AppFilterInfo filterInfo;

	// Describes a kind of view; a view info class names its viewer in a nested static class TypeInfo extending this one.
	public static class TypeInfo {
		public TypeInfo() {
		}

		public Class getViewerClass() {
			return null;
		}
	}

	public AppAbstractViewInfo() {
	}

	public AppAbstractViewInfo(AppOID baseEntity, AppOID id, Object roleInfo) {
		this.baseEntity = baseEntity;
		this.id = id;
		this.roleInfo = roleInfo;
	}

	public AppOID getID() {
		return id;
	}

	public AppOID getBaseEntity() {
		return baseEntity;
	}

	public AppEntityInfo getEntityInfo() {
		return baseEntity == null ? null : AppObjectModel.getEntityInfo(baseEntity);
	}

	public Object getRoleInfo() {
		return roleInfo;
	}

	public int getType() {
		return 0;
	}

	public String getText() {
		if (text != null)
			return text;
		AppEntityInfo info = getEntityInfo();
		return info == null ? null : info.getText();
	}

	public void setText(String text) {
		this.text = text;
	}

	public AppFieldInfo[] getFields() {
		return fields;
	}

	public void setFields(AppFieldInfo[] fields) {
		this.fields = fields == null ? new AppFieldInfo[0] : fields;
	}

	public AppOrderInfo[] getSortKeys() {
		return sortKeys;
	}

	public void setSortKeys(AppOrderInfo[] sortKeys) {
		this.sortKeys = sortKeys == null ? new AppOrderInfo[0] : sortKeys;
	}

	public AppFilterInfo getFilterInfo() {
		return filterInfo;
	}

	public void setFilterInfo(AppFilterInfo filterInfo) {
		this.filterInfo = filterInfo;
	}

	// the nested TypeInfo of this class or of the nearest superclass that declares one
	public TypeInfo getTypeInfo() {
		for (Class c = getClass(); c != null; c = c.getSuperclass()) {
			Class[] nested = c.getDeclaredClasses();
			for (int i = 0; i < nested.length; i++) {
				if (nested[i].getSimpleName().equals("TypeInfo") && TypeInfo.class.isAssignableFrom(nested[i])) {
					try {
						java.lang.reflect.Constructor k = nested[i].getDeclaredConstructor(new Class[0]);
						k.setAccessible(true);
						return (TypeInfo) k.newInstance(new Object[0]);
					} catch (Exception ex) {
						throw new RuntimeException(ex);
					}
				}
			}
		}
		return new TypeInfo();
	}

	public Class getViewerClass() {
		return getTypeInfo().getViewerClass();
	}

	// the fields' attribute paths and the primary key, as a selection to load the view's rows with
	public AppAttributeSelection toAttributeSelection() {
		AppAttributeSelection sel = new AppAttributeSelection();
		for (int i = 0; i < fields.length; i++) {
			AppOID[] path = fields[i].getPath();
			if (path == null || path.length == 0)
				continue;
			if (path.length == 1)
				sel.putValueIfNotExists(path[0]);
			else
				sel.putValueIfNotExists(path);
		}
		AppEntityInfo info = getEntityInfo();
		if (info != null && info.getPrimaryKeyID() != null)
			sel.putValueIfNotExists(info.getPrimaryKeyID());
		return sel;
	}

	public String toString() {
		return getClass().getName() + "[id=" + id + ", entity=" + baseEntity + ", viewer="
				+ (getViewerClass() == null ? null : getViewerClass().getName()) + "]";
	}
}
