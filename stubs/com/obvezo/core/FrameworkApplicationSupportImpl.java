/* Stand-in for the host application's FrameworkApplicationSupportImpl: its application properties. */
package com.obvezo.core;

import com.obvezo.framework.common.core.Properties;

public class FrameworkApplicationSupportImpl {

	private static final String USE_APPLICATION_CHOOSERS = "useApplicationFileSystemChoosers";

	/**
	 * useApplicationFileSystemChoosers is the Boolean of the Java system property of that name, where it is given.
	 */
	public Properties getApplicationProperties() {
		Properties properties = new Properties();
		String value = System.getProperty(USE_APPLICATION_CHOOSERS);
		if (value != null) {
			properties.setProperty(USE_APPLICATION_CHOOSERS, Boolean.valueOf(value));
		}
		return properties;
	}
}
