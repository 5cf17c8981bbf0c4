/* Stand-in for the host application itself, as far as the node reaches it. */
package com.obvezo.core;

public class Application {

	private final FrameworkApplicationSupportImpl frameworkApplicationSupport = new FrameworkApplicationSupportImpl();

	public Object getFrameworkApplicationSupport() {
		return frameworkApplicationSupport;
	}
}
