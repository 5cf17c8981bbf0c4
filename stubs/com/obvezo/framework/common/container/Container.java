/* Stand-in for the host application's Container: named entries kept in the order they were put. */
package com.obvezo.framework.common.container;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Container {

	/** An entry's key; its text is the entry's name. */
	public static class Key {

		private final String name;

		Key(String name) {
			this.name = name;
		}

		@Override
		public String toString() {
			return name;
		}
	}

	private final Map<String, byte[]> entries = new LinkedHashMap<String, byte[]>();

	public void put(String name, byte[] content) {
		entries.put(name, content);
	}

	public boolean isEmpty() {
		return entries.isEmpty();
	}

	public Iterator<Key> getKeyIterator() {
		List<Key> keys = new ArrayList<Key>();
		for (String name : entries.keySet()) {
			keys.add(new Key(name));
		}
		return keys.iterator();
	}

	public InputStream getContentFromInputStream(Key key) {
		return new ByteArrayInputStream(entries.get(key.toString()));
	}
}
