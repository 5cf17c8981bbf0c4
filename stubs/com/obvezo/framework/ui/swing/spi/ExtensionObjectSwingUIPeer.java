/* Stand-in for the host application's ExtensionObjectSwingUIPeer, which the node's UI peers implement. */
package com.obvezo.framework.ui.swing.spi;

import com.obvezo.framework.common.core.Properties;
import com.obvezo.framework.ui.swing.ExtensionObjectSwingUI;
import com.obvezo.framework.ui.swing.ExtensionObjectSwingUIContext;
import com.obvezo.framework.ui.swing.SwingUIEvent;

public interface ExtensionObjectSwingUIPeer {

	void initSwingUI(ExtensionObjectSwingUI extensionObjectSwingUI, Properties properties,
			ExtensionObjectSwingUIContext context);

	void handleAction(String actionName, String parameter, Properties properties);

	void disposeSwingUI();

	void onSwingUIEvent(SwingUIEvent event);
}
