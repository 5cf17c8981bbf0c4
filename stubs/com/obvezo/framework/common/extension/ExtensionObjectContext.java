/* Stand-in for the host application's ExtensionObjectContext. */
package com.obvezo.framework.common.extension;

public interface ExtensionObjectContext {
}
