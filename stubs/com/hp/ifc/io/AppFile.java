// Stand-in for HP IFC com.hp.ifc.io.AppFile: file helpers.
package com.hp.ifc.io;

import java.io.File;

public class AppFile {

	public static boolean delete(String fileName) {
		return new File(fileName).delete();
	}
}
