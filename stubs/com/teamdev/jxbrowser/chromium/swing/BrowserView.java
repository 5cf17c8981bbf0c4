/* Stand-in for the embedded browser's Swing view: shows the browser's page in a scroll pane. */
package com.teamdev.jxbrowser.chromium.swing;

import com.teamdev.jxbrowser.chromium.Browser;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class BrowserView extends JPanel {

	private static final long serialVersionUID = 1L;

	public BrowserView(Browser browser) {
		super(new BorderLayout());
		add(new JScrollPane(browser.getPane()), BorderLayout.CENTER);
	}
}
