/* Stand-in for the host application's ManagedPanelContext. */
package com.obvezo.framework.ui.swing;

public interface ManagedPanelContext {

	ExtensionObjectSwingUI getExtensionObjectUI();
}
