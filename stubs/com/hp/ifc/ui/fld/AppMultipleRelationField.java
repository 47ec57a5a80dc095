// Stand-in for HP IFC com.hp.ifc.ui.fld.AppMultipleRelationField: a set field for a many-to-many relation; keeps the set as value.
package com.hp.ifc.ui.fld;

public class AppMultipleRelationField extends AppAbstractEntitySetRefField {
}
