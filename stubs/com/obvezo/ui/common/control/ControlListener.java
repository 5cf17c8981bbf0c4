/* Stand-in for the host application's ControlListener. */
package com.obvezo.ui.common.control;

public interface ControlListener {

	void controlValueChanged(ControlEvent event);

	void controlSelectionChanged(ControlEvent event);
}
