/*
 * Connects the framework's Swing UI peer callbacks to an ActionHandler. initSwingUI builds the
 * handler around the given UI object, and handleAction then passes each action name and parameter
 * to it, dropping the properties. Actions that arrive before initSwingUI are ignored, and the
 * dispose and event callbacks do nothing.
 */
package com.obvezo.tsne.ui;

import com.obvezo.framework.common.core.Properties;
import com.obvezo.framework.ui.swing.ExtensionObjectSwingUI;
import com.obvezo.framework.ui.swing.ExtensionObjectSwingUIContext;
import com.obvezo.framework.ui.swing.SwingUIEvent;
import com.obvezo.framework.ui.swing.spi.ExtensionObjectSwingUIPeer;
import com.obvezo.tsne.util.Copyright;

/**
 *         This is an implementation of the peer for the {@link ExtensionObjectSwingUI}
 */
@Copyright(value = "\r\n" +
						   "\r\n" +
						   "Licensed Materials - Property of Example\r\n" +
						   "\r\n" +
						   "Example Products: Modeler Common\r\n" +
						   "\r\n" +
						   "© Copyright Example Corp. 1994, 2017\r\n" +
						   "\r\n" +
						   "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
						   "Schedule Contract with Example Corp.\r\n" + 
						   "\r\n")
public class TSNEUIPeer implements ExtensionObjectSwingUIPeer {
	
	/**
	 * Stays null until initSwingUI runs and is the peer's only state.
	 */
	private ActionHandler actionHandler = null;
	
	@Override
	public void disposeSwingUI() {
	}
	
	@Override
	public void handleAction(String actionName, String parameter, Properties properties) {
		// Calls that arrive before initSwingUI are silently dropped here.
		if (actionHandler != null) {
			actionHandler.handleAction(actionName, parameter);
		}
	}
	
	@Override
	public void initSwingUI(ExtensionObjectSwingUI extensionObjectSwingUI, Properties properties, ExtensionObjectSwingUIContext context) {
		// Calling initSwingUI again replaces the handler, and disposeSwingUI never clears it.
		actionHandler = new ActionHandler(extensionObjectSwingUI);
	}
	
	@Override
	public void onSwingUIEvent(SwingUIEvent event) {
		// Do nothing.
		
	}
	
}
