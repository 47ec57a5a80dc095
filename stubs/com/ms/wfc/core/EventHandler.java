// Stand-in for Microsoft WFC com.ms.wfc.core.EventHandler: the one reflective delegate, calls target.methodName(sender, event).
package com.ms.wfc.core;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class EventHandler {
	private final Object target;
	private final String methodName;

	public EventHandler(Object target, String methodName) {
		this.target = target;
		this.methodName = methodName;
	}

	public void invoke(Object sender, Event e) {
		Method m = findMethod(sender, e);
		// The method is looked up by name only when an event fires, so a wrong name fails here;
		// WFC delegates are bound to a method reference when constructed.
		if (m == null)
			throw new IllegalStateException("no method " + methodName + "(Object, Event) on " + target.getClass().getName());
		try {
			m.invoke(target, new Object[] { sender, e });
		} catch (InvocationTargetException ex) {
			Throwable t = ex.getTargetException();
			if (t instanceof RuntimeException)
				throw (RuntimeException) t;
			if (t instanceof Error)
				throw (Error) t;
			throw new RuntimeException(t);
		} catch (IllegalAccessException ex) {
			throw new RuntimeException(ex);
		}
	}

	// the method of that name with two parameters that accept (sender, e), on target's class or a superclass
	private Method findMethod(Object sender, Event e) {
		for (Class c = target.getClass(); c != null; c = c.getSuperclass()) {
			Method[] ms = c.getDeclaredMethods();
			for (int i = 0; i < ms.length; i++) {
				Class[] p = ms[i].getParameterTypes();
				if (!ms[i].getName().equals(methodName) || p.length != 2)
					continue;
				if (sender != null && !p[0].isInstance(sender))
					continue;
				if (e != null && !p[1].isInstance(e))
					continue;
				ms[i].setAccessible(true);
				return ms[i];
			}
		}
		return null;
	}

	public boolean equals(Object o) {
		if (!(o instanceof EventHandler))
			return false;
		EventHandler h = (EventHandler) o;
		return h.target == target && h.methodName.equals(methodName);
	}

	public int hashCode() {
		return System.identityHashCode(target) ^ methodName.hashCode();
	}
}
