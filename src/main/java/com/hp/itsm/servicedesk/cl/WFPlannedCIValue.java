package com.hp.itsm.servicedesk.cl;

import com.hp.ifc.util.marshal.AppAttributeSelection;
import com.hp.ifc.wf.AppEntity;

/**
 * A value planned for an attribute of the work order's configuration item, applied by the CMDB update
 */
public class WFPlannedCIValue extends AppEntity {

	public static final String REVISION = "$Revision: 1 $";

	static final long WORKORDER = 281485160000001L;
	static final long ATTRIBUTE = 281484190089490L;
	static final long ATTRIBUTE_AGGR = 281484265914370L;
	static final long SHOW_ATTRIBUTE = 281484191072258L;
	static final long VALUE = 281484187009030L;
	static final long SHOW_VALUE = 281484191072259L;
	static final long MAKE_EMPTY = 281484260737654L;
	static final long USE_RELATIVE_DATE = 281484290818050L;
	static final long REQUIRED = 281484260737653L;

	/**
	 * The attributes a planned CI value is loaded with; their places are the columns of its grid
	 * @return AppAttributeSelection
	 */
	public static AppAttributeSelection getAttributeSelection() {
		// The order of the attributes here is the column order of the grid. Inserting or moving
		// one shifts every later column. The work order's queries load planned values with this
		// selection too.
		AppAttributeSelection sel = new AppAttributeSelection(ATTRIBUTE);
		sel.putValue(ATTRIBUTE_AGGR);
		sel.putValue(SHOW_ATTRIBUTE);
		sel.putValue(VALUE);
		sel.putValue(SHOW_VALUE);
		sel.putValue(MAKE_EMPTY);
		sel.putValue(USE_RELATIVE_DATE);
		sel.putValue(REQUIRED);
		return sel;
	}
}
