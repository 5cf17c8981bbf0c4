/* Stand-in for the host application's ControlEvent: which property changed. */
package com.obvezo.ui.common.control;

public class ControlEvent {

	private final String propertyName;

	public ControlEvent(String propertyName) {
		this.propertyName = propertyName;
	}

	public String getPropertyName() {
		return propertyName;
	}
}
