/* Stand-in for the host application's ExtensionObjectSwingUIContext. */
package com.obvezo.framework.ui.swing;

public interface ExtensionObjectSwingUIContext {
}
