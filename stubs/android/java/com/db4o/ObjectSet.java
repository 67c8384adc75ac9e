/*
 * Stand-in for db4o (not served by any registry): the result of a query, read by cursor
 * (hasNext/next), by index or by for-each.
 */
package com.db4o;

import java.util.Iterator;
import java.util.List;

public class ObjectSet<T> implements Iterable<T> {
	private final List<T> items;
	private int cursor;

	ObjectSet(List<T> items) {
		this.items = items;
	}

	public boolean hasNext() {
		return cursor < items.size();
	}

	public T next() {
		return items.get(cursor++);
	}

	public int size() {
		return items.size();
	}

	public T get(int index) {
		return items.get(index);
	}

	public Iterator<T> iterator() {
		return items.iterator();
	}
}
