/* Stand-in for the host application's UIElement. */
package com.obvezo.framework.ui.common;

public interface UIElement {

	String getID();
}
