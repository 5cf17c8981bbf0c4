/* Stand-in for the host application's ExtensionObjectPeer, which the node's peer implements. */
package com.obvezo.framework.common.extension.spi;

import com.obvezo.framework.common.core.Properties;
import com.obvezo.framework.common.extension.ExtensionObject;
import com.obvezo.framework.common.extension.ExtensionObjectContext;
import com.obvezo.framework.common.extension.ExtensionObjectEvent;

public interface ExtensionObjectPeer {

	void initExtensionObject(ExtensionObject feature, Properties properties, ExtensionObjectContext context);

	void disposeExtensionObject();

	void onExtensionObjectEvent(ExtensionObjectEvent event);
}
