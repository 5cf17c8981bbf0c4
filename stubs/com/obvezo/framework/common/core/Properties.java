/* Stand-in for the host application's Properties (the host is not part of this project): named values. */
package com.obvezo.framework.common.core;

import java.util.HashMap;
import java.util.Map;

public class Properties {

	private final Map<String, Object> values = new HashMap<String, Object>();

	public Object getProperty(String name) {
		return values.get(name);
	}

	public void setProperty(String name, Object value) {
		values.put(name, value);
	}
}
