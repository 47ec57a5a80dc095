// Stand-in for HP IFC com.hp.ifc.rep.AppAttributeInfo: an attribute of the schema file (owner entity, type, referenced entity, field class).
package com.hp.ifc.rep;

import com.hp.ifc.types.AppOID;

public class AppAttributeInfo extends AppAbstractInfo {

	// system types that the code compares with
	public static final int TYPE_ENTITY_REF = 372965377;
	public static final int TYPE_ENTITY_SET = 372965378;

	private final AppOID entity;		// owner; null for the common attributes (e.g. 21, the ID of every entity)
	private final String typeName;
	private final AppOID entityTo;
	private final String fieldClass;

	AppAttributeInfo(AppOID id, AppOID entity, String name, String typeName, AppOID entityTo, String fieldClass, String text) {
		super(id, name, text);
		this.entity = entity;
		this.typeName = typeName;
		this.entityTo = entityTo;
		this.fieldClass = fieldClass;
	}

	public AppEntityInfo getEntityInfo() {
		return entity == null ? null : AppObjectModel.getEntityInfo(entity);
	}

	public AppOID getEntityID() {
		return entity;
	}

	// the schema type name: String, Memo, Boolean, Integer, Long, Double, Date, AppSearchcode, Ref (or AppOID), Set, OID
	public String getTypeName() {
		return typeName;
	}

	public boolean isReference() {
		return "Ref".equals(typeName) || "AppOID".equals(typeName);
	}

	public boolean isSet() {
		return "Set".equals(typeName);
	}

	public int getSystemType() {
		if (isReference())
			return TYPE_ENTITY_REF;
		if (isSet())
			return TYPE_ENTITY_SET;
		return 0;
	}

	// the referenced entity (of a reference, or the member entity of a set)
	public AppEntityInfo getEntityToInfo() {
		return entityTo == null ? null : AppObjectModel.getEntityInfo(entityTo);
	}

	// for a set: the member's attribute that refers back to the owner (schema "X <attr> inverse <oid>"); null for a plain list of members
	public AppOID getInverseAttributeID() {
		return getPropertyAsOID("inverse");
	}

	// the class name of the field that forms use for this attribute, or null
	public String getFieldClassName() {
		return fieldClass;
	}

	public int getMaxLength() {
		String v = getProperty("maxlength");
		if (v != null)
			return Integer.parseInt(v);
		if ("AppSearchcode".equals(typeName))
			return com.hp.ifc.types.AppSearchcode.MAX_LENGTH;
		if ("String".equals(typeName))
			return 255;
		if ("Memo".equals(typeName))
			return 4000;
		return 0;
	}

	public boolean isRequired() {
		return "true".equals(getProperty("required"));
	}

	// a reference to a 1:1 dependent record (schema "X <attr> dependent true"): a new owner gets an empty one, saved with it
	public boolean isDependent() {
		return "true".equals(getProperty("dependent"));
	}

	// the typed value of a text (as a recordset field or a grid cell gives it)
	public Object toObject(com.hp.ifc.wf.AppSession session, String text) {
		if (text == null || text.length() == 0)
			return null;
		String t = typeName;
		if ("Boolean".equals(t))
			return Boolean.valueOf(text.trim());
		if ("Integer".equals(t))
			return new Integer(text.trim());
		if ("Long".equals(t))
			return new Long(text.trim());
		if ("Double".equals(t) || "Date".equals(t))
			return new Double(text.trim());
		if (isReference() || "OID".equals(t))
			return new AppOID(text.trim());
		if ("AppSearchcode".equals(t))
			return new com.hp.ifc.types.AppSearchcode(text);
		return text;
	}

	// the display text of a value (a reference shows the referenced record)
	public String valueToString(com.hp.ifc.wf.AppSession session, Object value) {
		if (value == null)
			return null;
		if (value instanceof AppOID && isReference() && session != null && com.hp.ifc.wf.AppSession.exists((AppOID)value))
			return session.openRecord((AppOID)value).toString();
		if ("Date".equals(typeName) && value instanceof Number)
			return new com.hp.ifc.types.AppCalendar(((Number)value).doubleValue()).toString();
		return value.toString();
	}

	public Class getJavaClass() {
		if ("Boolean".equals(typeName))
			return Boolean.class;
		if ("Integer".equals(typeName))
			return Integer.class;
		if ("Long".equals(typeName))
			return Long.class;
		if ("Double".equals(typeName) || "Date".equals(typeName))
			return Double.class;
		if ("AppSearchcode".equals(typeName))
			return com.hp.ifc.types.AppSearchcode.class;
		if (isReference() || "OID".equals(typeName))
			return AppOID.class;
		if (isSet())
			return com.hp.ifc.wf.IAppEntitySet.class;
		return String.class;
	}
}
