// Stand-in for Microsoft WFC com.ms.wfc.util.HashTable: a hash table that allows null values; keys keep their insertion order.
package com.ms.wfc.util;

import java.lang.reflect.Array;
import java.util.Hashtable;
import java.util.Vector;

public class HashTable {
	private static final Object NULL = new Object();

	private final Hashtable map;
	private final Vector keys = new Vector();

	public HashTable() {
		map = new Hashtable();
	}

	public HashTable(int capacity) {
		map = new Hashtable(Math.max(1, capacity));
	}

	public void setValue(Object key, Object value) {
		if (!map.containsKey(key))
			keys.addElement(key);
		map.put(key, value == null ? NULL : value);
	}

	public Object getValue(Object key) {
		Object v = map.get(key);
		return v == NULL ? null : v;
	}

	public boolean containsKey(Object key) {
		return map.containsKey(key);
	}

	public void removeAllValues() {
		map.clear();
		keys.removeAllElements();
	}

	public int getSize() {
		return keys.size();
	}

	public Object[] getKeys() {
		return keys.toArray();
	}

	/** The keys in an array of that component type (e.g. String[] for String.class). */
	public Object[] getKeys(Class type) {
		Object[] a = (Object[]) Array.newInstance(type, keys.size());
		keys.copyInto(a);
		return a;
	}

	public IEnumerator getKeyEnumerator() {
		return new ArrayEnumerator(getKeys());
	}

}

// walks a snapshot array
class ArrayEnumerator implements IEnumerator {
	private final Object[] items;
	private int next;

	ArrayEnumerator(Object[] items) {
		this.items = items;
	}

	public boolean hasMoreItems() {
		return next < items.length;
	}

	public Object nextItem() {
		return items[next++];
	}

	public void reset() {
		next = 0;
	}
}
