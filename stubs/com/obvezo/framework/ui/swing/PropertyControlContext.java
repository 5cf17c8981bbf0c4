/* Stand-in for the host application's PropertyControlContext. */
package com.obvezo.framework.ui.swing;

public interface PropertyControlContext {

	ExtensionObjectSwingUI getExtensionObjectUI();
}
