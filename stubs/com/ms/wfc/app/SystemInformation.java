// Stand-in for Microsoft WFC com.ms.wfc.app.SystemInformation: the metrics of one plain 1024x768 screen.
package com.ms.wfc.app;

import com.ms.wfc.ui.Point;
import com.ms.wfc.ui.Rectangle;

public class SystemInformation {
	private static final int SCREEN_WIDTH = 1024;
	private static final int SCREEN_HEIGHT = 768;

	/** The largest size a window can be dragged to: the screen plus the sizing frame (6 pixels each side). */
	public static Point getMaxWindowTrackSize() {
		// Fixed value; the WFC class reads this size from the system instead.
		return new Point(SCREEN_WIDTH + 12, SCREEN_HEIGHT + 12);
	}
}
