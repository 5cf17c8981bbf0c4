/* Stand-in for the host application's SwingResourceProvider: resources from the node's messages. */
package com.obvezo.framework.ui.swing;

import com.obvezo.framework.common.extension.ExtensionObject;
import com.obvezo.framework.ui.common.UISession;

public class SwingResourceProvider {

	private final ExtensionObject extensionObject;
	private final UISession uiSession;

	public SwingResourceProvider(ExtensionObject extensionObject, UISession uiSession) {
		this.extensionObject = extensionObject;
		this.uiSession = uiSession;
	}

	public String getLabel(String key) {
		return extensionObject.getLocalizedMessage(key);
	}

	public String getTooltip(String key) {
		return extensionObject.getLocalizedMessage(key + ".tooltip");
	}

	public String getDescription(String key) {
		return extensionObject.getLocalizedMessage(key + ".description");
	}

	/** The key code of the mnemonic's letter, or null where there is none. */
	public Integer getAccessKey(String key) {
		String mnemonic = extensionObject.getLocalizedMessage(key + ".mnemonic");
		if (mnemonic == null || mnemonic.isEmpty()) {
			return null;
		}
		return Integer.valueOf(Character.toUpperCase(mnemonic.charAt(0)));
	}

	public UISession getUISession() {
		return uiSession;
	}
}
