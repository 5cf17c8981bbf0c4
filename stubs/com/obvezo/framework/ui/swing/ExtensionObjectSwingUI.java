/* Stand-in for the host application's ExtensionObjectSwingUI, the UI that it hands to the node's peers. */
package com.obvezo.framework.ui.swing;

import com.obvezo.framework.common.core.Properties;
import com.obvezo.framework.common.extension.ExtensionObject;
import com.obvezo.framework.ui.common.UICallbackRequest;
import com.obvezo.framework.ui.swing.spi.ManagedUIElement;

import javax.swing.JComponent;

public interface ExtensionObjectSwingUI {

	UICallbackRequest newUICallbackRequest(String actionName, Properties properties);

	Object invokeUICallback(UICallbackRequest request);

	JComponent getRootComponent();

	ManagedUIElement getManagedUIElement(String id);

	SwingResourceProvider getSwingResourceProvider();

	ExtensionObject getExtensionObject();

	Properties getControlValues();
}
