/* Stand-in for the host application's control manager: the UI elements, the control values and their listeners. */
package com.obvezo.ui.common.control;

import com.obvezo.framework.common.core.Properties;
import com.obvezo.framework.ui.common.UIElement;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ControlManager {

	private final Properties controlValues;
	private final Map<String, UIElement> elements = new LinkedHashMap<String, UIElement>();
	private final List<ControlListener> listeners = new ArrayList<ControlListener>();

	public ControlManager(Properties controlValues) {
		this.controlValues = controlValues;
	}

	public void addUIElement(String id, UIElement element) {
		elements.put(id, element);
	}

	public Iterator<String> getUIElementIDs() {
		return elements.keySet().iterator();
	}

	public UIElement getUIElement(String id) {
		return elements.get(id);
	}

	public void addAllControlListener(ControlListener listener) {
		listeners.add(listener);
	}

	/** Stores a control's new value and tells every listener. */
	public void setControlValue(String propertyName, Object value) {
		controlValues.setProperty(propertyName, value);
		ControlEvent event = new ControlEvent(propertyName);
		for (ControlListener listener : listeners) {
			listener.controlValueChanged(event);
		}
	}
}
