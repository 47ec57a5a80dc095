// Stand-in for Microsoft WFC com.ms.wfc.ui.DragEvent: the dragged data, the allowed and chosen effect, the mouse position.
package com.ms.wfc.ui;

import com.ms.wfc.app.DataObject;
import com.ms.wfc.core.Event;

public class DragEvent extends Event {
	public DataObject data;
	public int keyState;
	public int x;
	public int y;
	public int allowedEffect;
	public int effect;

	public DragEvent(DataObject data, int keyState, int x, int y, int allowedEffect, int effect) {
		this.data = data;
		this.keyState = keyState;
		this.x = x;
		this.y = y;
		this.allowedEffect = allowedEffect;
		this.effect = effect;
	}
}
