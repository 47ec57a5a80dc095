// Stand-in for Microsoft WFC com.ms.wfc.app.Registry: the root keys of an in-memory registry that a test fills.
package com.ms.wfc.app;

public class Registry {
	public static final RegistryKey CLASSES_ROOT = new RegistryKey("HKEY_CLASSES_ROOT");
	public static final RegistryKey CURRENT_USER = new RegistryKey("HKEY_CURRENT_USER");
	public static final RegistryKey LOCAL_MACHINE = new RegistryKey("HKEY_LOCAL_MACHINE");
	public static final RegistryKey USERS = new RegistryKey("HKEY_USERS");
}
