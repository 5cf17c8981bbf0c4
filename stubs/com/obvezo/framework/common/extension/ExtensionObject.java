/* Stand-in for the host application's ExtensionObject: the node's settings, containers and messages. */
package com.obvezo.framework.common.extension;

import com.obvezo.framework.common.container.Container;
import com.obvezo.framework.common.core.Properties;

import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

public class ExtensionObject {

	private final String name;
	private final Properties properties;
	private final ResourceBundle messages;
	private final Map<String, Container> containers = new HashMap<String, Container>();

	public ExtensionObject(String name, Properties properties, ResourceBundle messages) {
		this.name = name;
		this.properties = properties;
		this.messages = messages;
	}

	public String getName() {
		return name;
	}

	public void setProperty(String name, Object value) {
		properties.setProperty(name, value);
	}

	public Object getProperty(String name) {
		return properties.getProperty(name);
	}

	public Properties getProperties() {
		return properties;
	}

	/** The message of the node's bundle, or null where the bundle has no such key. */
	public String getLocalizedMessage(String key) {
		return messages.containsKey(key) ? messages.getString(key) : null;
	}

	public Container getContainer(String name) {
		return containers.get(name);
	}

	public void setContainer(String name, Container container) {
		containers.put(name, container);
	}
}
