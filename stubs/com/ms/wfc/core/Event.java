// Stand-in for Microsoft WFC com.ms.wfc.core.Event: the base of every event object.
package com.ms.wfc.core;

public class Event {
	public static final Event EMPTY = new Event();

	public Event() {
	}
}
