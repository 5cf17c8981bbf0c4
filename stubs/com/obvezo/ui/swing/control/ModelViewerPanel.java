/* Stand-in for the host application's model viewer panel, which the host may place among a node's UI elements. */
package com.obvezo.ui.swing.control;

import com.obvezo.framework.ui.common.UIElement;

public interface ModelViewerPanel extends UIElement {

	String getDefaultFileName();
}
