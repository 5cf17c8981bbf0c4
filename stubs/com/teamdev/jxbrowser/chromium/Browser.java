/*
 * Stand-in for the embedded Chromium browser, which no registry we reach serves: it loads a page with
 * Swing's own HTML support and follows the page's links.
 */
package com.teamdev.jxbrowser.chromium;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;

import javax.swing.JEditorPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.html.HTMLDocument;

public class Browser {

	private final JEditorPane pane = new JEditorPane();
	private volatile boolean loading;

	public Browser(BrowserType type) {
		pane.setEditable(false);
		pane.setContentType("text/html");
		pane.addHyperlinkListener(new HyperlinkListener() {
			@Override
			public void hyperlinkUpdate(HyperlinkEvent e) {
				if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED && e.getURL() != null) {
					loadURL(e.getURL().toString());
				}
			}
		});
	}

	/** Loads the page; isLoading() is true until it has loaded. */
	public void loadURL(String url) {
		// Loads synchronously, so isLoading() is already false on return; the real Browser loads
		// in the background.
		loading = true;
		try {
			URL page = new URL(url);
			HTMLDocument document = (HTMLDocument) pane.getEditorKit().createDefaultDocument();
			document.setBase(page);
			document.putProperty("IgnoreCharsetDirective", Boolean.TRUE);
			try (InputStream in = page.openStream()) {
				pane.read(in, document);
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		} finally {
			loading = false;
		}
	}

	public boolean isLoading() {
		return loading;
	}

	/** Drops the loaded page; the stand-in has no native process to end. */
	public void dispose() {
		pane.setText("");
	}

	/** The component that shows the page, for the view. */
	public JEditorPane getPane() {
		return pane;
	}
}
