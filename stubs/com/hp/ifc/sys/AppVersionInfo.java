// Stand-in for HP IFC com.hp.ifc.sys.AppVersionInfo: a product/cartridge version record.
package com.hp.ifc.sys;

public class AppVersionInfo {

	private final int major;
	private final int minor;
	private final int build;
	private final String productName;
	private final String companyName;
	private final String description;
	private final String copyright;

	public AppVersionInfo(int major, int minor, int build, String productName, String companyName, String description, String copyright) {
		this.major = major;
		this.minor = minor;
		this.build = build;
		this.productName = productName;
		this.companyName = companyName;
		this.description = description;
		this.copyright = copyright;
	}

	public String getProductName() {
		return productName;
	}

	public String getCompanyName() {
		return companyName;
	}

	public String getDescription() {
		return description;
	}

	public String getCopyright() {
		return copyright;
	}

	public String toString() {
		return productName + " " + major + "." + minor + "." + build;
	}
}
