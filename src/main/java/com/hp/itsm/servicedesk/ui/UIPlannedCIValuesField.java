/*
 * Configures the generic attribute-values field for planned CI values by returning fixed attribute
 * and entity OIDs and the column position of each attribute. Each derived position is the
 * attribute's place in WFPlannedCIValue's selection plus one, and getSubSelection returns that
 * same selection, so loaded columns and positions line up. The object-ID and template-value
 * positions are fixed at -1, and the template-value attribute is null.
 */
package com.hp.itsm.servicedesk.ui;

import com.hp.ifc.rep.AppAttributeInfo;
import com.hp.ifc.types.AppOID;
import com.hp.ifc.ui.cpl.ald.AppAttributeValuesField;
import com.hp.ifc.util.marshal.AppAttributeSelection;
import com.hp.itsm.servicedesk.cl.WFPlannedCIValue;

public class UIPlannedCIValuesField extends AppAttributeValuesField {

	/**
	 * Revision of source file
	 */
	public static final String REVISION = "$Revision: 3 $";

	/**
	 * @return long
	 */
	protected long getAttrIDAttribute() {
		// Same OID whose position getPositionAttribute looks up, so the ID and its column must
		// change together.
		return 281484190089490L;
	}

	/**
	 * @return long
	 */
	protected long getAttrIDValue() {
		// Same OID that getPositionValue looks up.
		return 281484187009030L;
	}

	/**
	 * @return long
	 */
	protected long getEntIDValues() {
		return 281484187009027L;
	}

	/**
	 * @see com.hp.ifc.ui.cpl.ald.AppAttributeValuesField#getAttrIDTemplateValue()
	 * @return null
	 */
	protected AppOID getAttrIDTemplateValue() {
		return null;
	}

	/**
	 * getSubSelection
	 * @return AppAttributeSelection
	 */
	public AppAttributeSelection getSubSelection(AppAttributeInfo ai) {
		// Ignores its argument and returns the very selection the position methods index into.
		return WFPlannedCIValue.getAttributeSelection();
	}

	/**
	 * @see com.hp.ifc.ui.cpl.ald.AppAttributeValuesField#getAttrIDMakeEmpty()
	 * @return AppOID
	 */
	protected AppOID getAttrIDMakeEmpty() {
		// Same OID that getPositionMakeEmpty looks up.
		return new AppOID(281484260737654L);
	}

	/**
	 * @see com.hp.ifc.ui.cpl.ald.AppAttributeValuesField#getAttrIDUseRelativeDate()
	 * @return AppOID
	 */
	protected AppOID getAttrIDUseRelativeDate() {
		return new AppOID(281484290818050L);
	}

	/**
	 * getAttrIDRequired
	 * @return AppOID
	 */
	protected AppOID getAttrIDRequired() {
		return new AppOID(281484260737653L);
	}

	/**
	 * getPositionAttribute
	 * @return short
	 */
	protected short getPositionAttribute() {
		// Positions are one-based: an attribute at place 2 in the selection gives position 3.
		return (short)(WFPlannedCIValue.getAttributeSelection().getPlace(
				new AppOID(281484190089490L)) + 1);
	}

	/**
	 * getPositionAttributeAggr
	 * @return short
	 */
	protected short getPositionAttributeAggr() {
		return (short)(WFPlannedCIValue.getAttributeSelection().getPlace(
				new AppOID(281484265914370L)) + 1);
	}

	/**
	 * getPositionMakeEmpty
	 * @return short
	 */
	protected short getPositionMakeEmpty() {
		return (short)(WFPlannedCIValue.getAttributeSelection().getPlace(
				new AppOID(281484260737654L)) + 1);
	}

	/**
	 * getPositionObjectID
	 * @return short
	 */
	protected short getPositionObjectID() {
		// Fixed rather than derived from the selection, as is the template-value position.
		return -1;
	}

	/**
	 * getPositionRequired
	 * @return short
	 */
	protected short getPositionRequired() {
		return (short)(WFPlannedCIValue.getAttributeSelection().getPlace(
				new AppOID(281484260737653L)) + 1);
	}

	/**
	 * getPositionShowAttribute
	 * @return short
	 */
	protected short getPositionShowAttribute() {
		return (short)(WFPlannedCIValue.getAttributeSelection().getPlace(
				new AppOID(281484191072258L)) + 1);
	}

	/**
	 * getPositionShowValue
	 * @return short
	 */
	protected short getPositionShowValue() {
		return (short)(WFPlannedCIValue.getAttributeSelection().getPlace(
				new AppOID(281484191072259L)) + 1);
	}

	/**
	 * getPositionTemplateValue
	 * @return short
	 */
	protected short getPositionTemplateValue() {
		return -1;
	}

	/**
	 * @see com.hp.ifc.ui.cpl.ald.AppAttributeValuesField#getPositionUseRelativeDate()
	 * @return short
	 */
	protected short getPositionUseRelativeDate() {
		return (short)(WFPlannedCIValue.getAttributeSelection().getPlace(
				new AppOID(281484290818050L)) + 1);
	}

	/**
	 * getPositionValue
	 * @return short
	 */
	protected short getPositionValue() {
		return (short)(WFPlannedCIValue.getAttributeSelection().getPlace(
				new AppOID(281484187009030L)) + 1);
	}
}
