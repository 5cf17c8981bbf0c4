/* Stand-in for the host application's UICallbackRequest: an action name and its properties. */
package com.obvezo.framework.ui.common;

import com.obvezo.framework.common.core.Properties;

public class UICallbackRequest {

	private final String actionName;
	private final Properties properties;

	public UICallbackRequest(String actionName, Properties properties) {
		this.actionName = actionName;
		this.properties = properties == null ? new Properties() : properties;
	}

	public String getActionName() {
		return actionName;
	}

	public void setProperty(String name, Object value) {
		properties.setProperty(name, value);
	}

	public Object getProperty(String name) {
		return properties.getProperty(name);
	}
}
