// Stand-in for Microsoft com.ms.win32.User32: window calls that do nothing but keep what a caller can observe.
package com.ms.win32;

public class User32 {
	private static int lockedWindow;

	/** Locks drawing of that window (0 unlocks); only one window can be locked at a time, as in Windows. */
	public static boolean LockWindowUpdate(int hwnd) {
		if (hwnd != 0 && lockedWindow != 0 && lockedWindow != hwnd)
			return false;
		lockedWindow = hwnd;
		return true;
	}

}
