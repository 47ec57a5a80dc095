// Stand-in for HP IFC com.hp.ifc.sys.AppSystem: host version info and folders (under java.io.tmpdir, with a trailing separator).
package com.hp.ifc.sys;

import java.io.File;

public class AppSystem {

	private static AppVersionInfo versionInfo = new AppVersionInfo(0, 0, 0, "Service Desk stand-in host", "stand-in", "headless host stand-in", "");
	private static String baseFolder = System.getProperty("java.io.tmpdir") + File.separator + "ifc-standin";

	public static AppVersionInfo getVersionInfo() {
		return versionInfo;
	}

	// lets a test or run move the folders elsewhere
	public static void setBaseFolder(String folder) {
		baseFolder = folder;
	}

	private static String folder(String name) {
		File f = new File(baseFolder, name);
		f.mkdirs();
		return f.getPath() + File.separator;
	}

	public static String getTempFolder() {
		return folder("temp");
	}

	public static String getUserFolder() {
		return folder("user");
	}

	public static String getImagesFolder() {
		return folder("images");
	}
}
