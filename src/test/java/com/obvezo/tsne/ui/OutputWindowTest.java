/*
 * Builds the output window as the host would, without showing it. The node's "Outputs" container
 * holds the given entries, the SwingFeatureUI records each callback request instead of printing,
 * and both output panels are registered under the chart and model-info ids. A custom UISession
 * answers the file chooser with a given path and approval, and it records which UI asked for help.
 * The tests read what the panels show, call the output peer's exportHTML and print actions and the
 * UI peer's help action, and check what reached the host or the disk.
 */
package com.obvezo.tsne.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.obvezo.core.application.callback.FileSystemChooserRequest;
import com.obvezo.core.application.callback.FileSystemChooserResponse;
import com.obvezo.framework.common.container.Container;
import com.obvezo.framework.common.core.Properties;
import com.obvezo.framework.common.extension.ExtensionObject;
import com.obvezo.framework.ui.common.UICallbackRequest;
import com.obvezo.framework.ui.common.UISession;
import com.obvezo.framework.ui.swing.ExtensionObjectSwingUI;
import com.obvezo.framework.ui.swing.FrameworkSwingSupport;
import com.obvezo.tsne.feature.peer.TSNEOutputPeer;
import com.obvezo.ui.swing.common.SwingFeatureUI;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ResourceBundle;

import javax.swing.JEditorPane;
import javax.swing.JTextArea;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The output window as the host opens it: its two panels and the output peer's actions. */
public class OutputWindowTest {

	/**
	 * getTSNEResult returns this page with the newline inside the paragraph removed, while the
	 * chart page still shows the text.
	 */
	private static final String CHART = "<html><body><p>chart of\nthe model</p></body></html>";
	/**
	 * Stored with \n; the model text area shows it with the platform line separator instead.
	 */
	private static final String RESULT = "line 1\nline 2\n";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/** What the host's callbacks were handed. */
	private UICallbackRequest printRequest;
	/**
	 * Both fields start null in each test, since JUnit creates a new instance for every test
	 * method.
	 */
	private ExtensionObjectSwingUI helpAskedBy;

	@BeforeClass
	public static void useTheHostsChooser() {
		System.setProperty("useApplicationFileSystemChoosers", "true");
	}

	/** The host's own chooser, answered by the test: the chosen path, and whether it was approved. */
	private UISession session(final String chosenPath, final boolean approved) {
		return new UISession() {
			@Override
			public boolean handleCallback(FileSystemChooserRequest request, FileSystemChooserResponse response) {
				response.setSelectedPath(chosenPath);
				// false stands for a cancelled dialog, even though a path was set.
				return approved;
			}

			@Override
			public Object getFrameworkUISupport() {
				// Gives a new support object on each call, whose helpRequested records the UI
				// instead of opening help.
				return new FrameworkSwingSupport() {
					@Override
					public void helpRequested(ExtensionObjectSwingUI ui) {
						helpAskedBy = ui;
					}
				};
			}
		};
	}

	/**
	 * entries alternate name and content, so entries[i] is a name and entries[i + 1] its text; an
	 * odd count throws ArrayIndexOutOfBoundsException on the last name.
	 */
	private SwingFeatureUI outputWindow(UISession session, String... entries) {
		Properties settings = new Properties();
		settings.setProperty("isGridSearch", Boolean.FALSE);
		ExtensionObject node = new ExtensionObject("tsne", settings, ResourceBundle.getBundle("com.obvezo.tsne.messages"));
		Container outputs = new Container();
		for (int i = 0; i < entries.length; i += 2) {
			outputs.put(entries[i], entries[i + 1].getBytes(StandardCharsets.UTF_8));
		}
		node.setContainer("Outputs", outputs);
		// Every callback request is kept in printRequest and answered with Boolean.TRUE, so no
		// print dialog appears.
		SwingFeatureUI ui = new SwingFeatureUI(node, session) {
			@Override
			public Object invokeUICallback(UICallbackRequest request) {
				printRequest = request;
				return Boolean.TRUE;
			}
		};
		ManagedGraphOutputPanel graphPanel = new ManagedGraphOutputPanel();
		graphPanel.initManagedPanel("graph", null, ui);
		ManagedModelOutputPanel modelPanel = new ManagedModelOutputPanel();
		modelPanel.initManagedPanel("model", null, ui);
		// The panels are initialised first and registered afterwards, so getManagedUIElement finds
		// them under these two ids.
		ui.addManagedUIElement(ManagedGraphOutputPanel.BUILD_CHART_OUTPUT, graphPanel);
		ui.addManagedUIElement(ManagedGraphOutputPanel.BUILD_MODELINFO_OUTPUT, modelPanel);
		return ui;
	}

	private SwingFeatureUI sampleOutputWindow(UISession session) {
		// The chart page sits under the folder prefix "out/" while the result text has none;
		// exportHTML still writes both into the one chosen folder.
		return outputWindow(session, "result_iris.txt", RESULT, "out/tsne_modelinfo_chart_iris.html", CHART);
	}

	/**
	 * Depth-first search for the first JEditorPane; every Swing child is a java.awt.Container, so
	 * the cast holds, and null means none was found.
	 */
	private static JEditorPane page(java.awt.Container parent) {
		for (java.awt.Component child : parent.getComponents()) {
			JEditorPane found = child instanceof JEditorPane ? (JEditorPane) child : page((java.awt.Container) child);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private static String text(SwingFeatureUI ui, String id) {
		return ((JTextArea) ui.getManagedUIElement(id)).getText();
	}

	@Test
	public void panelsShowTheChartPageAndTheResultText() {
		SwingFeatureUI ui = sampleOutputWindow(new UISession());
		String page = page(ui.getManagedUIElement(ManagedGraphOutputPanel.BUILD_CHART_OUTPUT).getLayoutComponent()).getText();
		assertTrue(page, page.contains("chart of"));
		String nl = System.getProperty("line.separator");
		assertEquals("line 1" + nl + "line 2" + nl, text(ui, ManagedGraphOutputPanel.BUILD_MODELINFO_OUTPUT));

		// A second panel over the same UI reads the chart from the node's outputs again.
		ManagedGraphOutputPanel graphPanel = new ManagedGraphOutputPanel();
		graphPanel.initManagedPanel("graph", null, ui);
		assertEquals("<html><body><p>chart ofthe model</p></body></html>", graphPanel.getTSNEResult());
	}

	@Test
	public void emptyOutputsGiveNoPageAndNoText() {
		// No entries, and a folder entry that cannot be extracted as a file.
		for (SwingFeatureUI ui : new SwingFeatureUI[] { outputWindow(new UISession()),
				outputWindow(new UISession(), "out/", "") }) {
			String page = page(ui.getManagedUIElement(ManagedGraphOutputPanel.BUILD_CHART_OUTPUT).getLayoutComponent()).getText();
			assertFalse(page, page.contains("chart of"));
			assertEquals("", text(ui, ManagedGraphOutputPanel.BUILD_MODELINFO_OUTPUT));
		}
	}

	@Test
	public void noResultFileGivesEmptyText() {
		// Only the chart page is present, so the model text stays empty.
		SwingFeatureUI ui = outputWindow(new UISession(), "tsne_modelinfo_chart_iris.html", CHART);
		assertEquals("", text(ui, ManagedGraphOutputPanel.BUILD_MODELINFO_OUTPUT));
	}

	@Test
	public void parseFileNameStripsBothSeparators() {
		// Both slash kinds count as separators and surrounding spaces are trimmed, so " a\b/c.html
		// " gives "c.html", and blank input gives "".
		assertEquals("c.html", ManagedGraphOutputPanel.parseFileName(" a\\b/c.html "));
		assertEquals("c.html", ManagedGraphOutputPanel.parseFileName("a/b\\c.html"));
		assertEquals("", ManagedGraphOutputPanel.parseFileName("  "));
	}

	@Test
	public void exportHTMLWritesEveryEntryAndRenamesTheChartPage() throws Exception {
		File chosen = new File(folder.getRoot(), "chosen.html");
		TSNEOutputPeer peer = new TSNEOutputPeer();
		peer.initSwingUI(sampleOutputWindow(session(chosen.getPath(), true)), null, null);
		peer.handleAction("exportHTML", null, null);
		// The chart page is written under the chosen name, chosen.html, and not as
		// tsne_modelinfo_chart_iris.html.
		assertEquals(CHART, new String(Files.readAllBytes(chosen.toPath()), StandardCharsets.UTF_8));
		assertEquals(RESULT, new String(Files.readAllBytes(new File(folder.getRoot(), "result_iris.txt").toPath()),
				StandardCharsets.UTF_8));
		// Two files only: the "out/" prefix of the chart entry made no subfolder.
		assertEquals(2, folder.getRoot().list().length);
	}

	@Test
	public void cancelledChooserWritesNothing() {
		TSNEOutputPeer peer = new TSNEOutputPeer();
		peer.initSwingUI(sampleOutputWindow(session(new File(folder.getRoot(), "chosen.html").getPath(), false)),
				null, null);
		peer.handleAction("exportHTML", null, null);
		// With the chooser returning false, the folder stays empty.
		assertEquals(0, folder.getRoot().list().length);
	}

	@Test
	public void printHandsTheChartsPrintableToTheHost() {
		SwingFeatureUI ui = sampleOutputWindow(new UISession());
		TSNEOutputPeer peer = new TSNEOutputPeer();
		peer.initSwingUI(ui, null, null);
		peer.handleAction("print", null, null);
		// The chart element is a ManagedJxBrowserOutputArea; its first printable for page 0 must
		// be the very object put into the request.
		ManagedJxBrowserOutputArea chart = (ManagedJxBrowserOutputArea) ui
				.getManagedUIElement(ManagedGraphOutputPanel.BUILD_CHART_OUTPUT);
		assertEquals("print", printRequest.getActionName());
		assertSame(chart.getPrintables(0, null).get(0), printRequest.getProperty("printableComp"));
		// forceSinglePage must be Boolean.TRUE.
		assertEquals(Boolean.TRUE, printRequest.getProperty("forceSinglePage"));
	}

	@Test
	public void helpButtonAsksTheHostForHelp() {
		// session(null, false): no chooser takes part in help.
		SwingFeatureUI ui = sampleOutputWindow(session(null, false));
		TSNEUIPeer peer = new TSNEUIPeer();
		peer.initSwingUI(ui, null, null);
		peer.handleAction("helpButton", null, null);
		// helpRequested must receive the same UI the peer was initialised with.
		assertSame(ui, helpAskedBy);
	}

	@Test
	public void htmlOutputAreaLoadsAURLAndRefusesOtherData() throws Exception {
		File page = folder.newFile("page.html");
		Files.write(page.toPath(), CHART.getBytes(StandardCharsets.UTF_8));
		ManagedHTMLOutputArea area = new ManagedHTMLOutputArea();
		area.setData(page.toURI().toURL());
		// setData may return before the page is loaded, so the text is polled every 20 ms for up
		// to 5000 ms before the assert.
		long end = System.currentTimeMillis() + 5000;
		while (!area.getText().contains("chart of") && System.currentTimeMillis() < end) {
			Thread.sleep(20);
		}
		assertTrue(area.getText(), area.getText().contains("chart of"));
		// Plain String data, unlike a URL, throws UnsupportedOperationException.
		assertThrows(UnsupportedOperationException.class, () -> area.setData("chart of the model"));
	}
}
