/*
 * Connects the framework's Swing UI peer callbacks to an ActionHandler. initSwingUI builds the
 * handler around the given UI, and handleAction then passes the action name and parameter to it;
 * the Properties argument is not passed on.
 */
package com.obvezo.tsne.feature.peer;

import com.obvezo.framework.common.core.Properties;
import com.obvezo.framework.ui.swing.ExtensionObjectSwingUI;
import com.obvezo.framework.ui.swing.ExtensionObjectSwingUIContext;
import com.obvezo.framework.ui.swing.SwingUIEvent;
import com.obvezo.framework.ui.swing.spi.ExtensionObjectSwingUIPeer;
import com.obvezo.tsne.ui.ActionHandler;
import com.obvezo.tsne.util.Copyright;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\n")
public class TSNEOutputPeer implements ExtensionObjectSwingUIPeer{
	
	/**
	 * Handles UI actions.
	 */
	private ActionHandler actionHandler = null;

	@Override
	public void handleAction(String actionName, String parameter, Properties properties) {
		// Actions that arrive before initSwingUI has run are ignored, because the handler is still
		// null.
		if (actionHandler != null)
			actionHandler.handleAction(actionName, parameter);
	}

	@Override
	public void initSwingUI(ExtensionObjectSwingUI extensionObjectSwingUI, Properties properties,
			ExtensionObjectSwingUIContext peerContext) {
		// Each call replaces the handler, so it always wraps the most recently supplied UI.
		actionHandler = new ActionHandler(extensionObjectSwingUI);
	}

	@Override
	public void disposeSwingUI() {

	}

	@Override
	public void onSwingUIEvent(SwingUIEvent event) {

	}

}
