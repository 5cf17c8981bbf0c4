/* Stand-in for the host application's FrameworkSwingSupport; there is no help system here. */
package com.obvezo.framework.ui.swing;

public class FrameworkSwingSupport {

	/** Tells which node's help was asked for. */
	public void helpRequested(ExtensionObjectSwingUI ui) {
		System.out.println("Help asked for node " + ui.getExtensionObject().getName() + " (no help system here)");
	}
}
