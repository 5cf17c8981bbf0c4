/* Stand-in for the embedded browser's BrowserType. */
package com.teamdev.jxbrowser.chromium;

public enum BrowserType {
	LIGHTWEIGHT
}
