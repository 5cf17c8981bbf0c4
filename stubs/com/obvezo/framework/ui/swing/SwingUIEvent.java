/* Stand-in for the host application's SwingUIEvent. */
package com.obvezo.framework.ui.swing;

public class SwingUIEvent {
}
