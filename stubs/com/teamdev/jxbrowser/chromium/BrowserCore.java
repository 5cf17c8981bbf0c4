/* Stand-in for the embedded browser's BrowserCore; Swing's HTML support has nothing to set up. */
package com.teamdev.jxbrowser.chromium;

public class BrowserCore {

	public static void initialize() {
	}
}
