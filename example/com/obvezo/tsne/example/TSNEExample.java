/*
 * Turns a Java properties file into typed node settings and lets TSNEPeer handle one pre-execution
 * event that the peer itself sends. It then prints the script the peer stored in the node's
 * "pythonbuild.build_syntax" property. Next it loads every file of the outputs folder into a
 * Container and attaches it to the node, and only after that builds the two windows on the Swing
 * event thread. The output window and the node dialog each get their own SwingFeatureUI and
 * UISession, but they share the one ExtensionObject, so both see the same settings and the same
 * outputs container.
 */
package com.obvezo.tsne.example;

import com.obvezo.framework.common.container.Container;
import com.obvezo.framework.common.core.Properties;
import com.obvezo.framework.common.extension.ExtensionObject;
import com.obvezo.framework.common.extension.ExtensionObjectEvent;
import com.obvezo.framework.ui.common.UISession;
import com.obvezo.framework.ui.swing.spi.ExtensionObjectSwingUIPeer;
import com.obvezo.tsne.feature.peer.TSNEOutputPeer;
import com.obvezo.tsne.feature.peer.TSNEPeer;
import com.obvezo.tsne.ui.ManagedGraphOutputPanel;
import com.obvezo.tsne.ui.ManagedModelOutputPanel;
import com.obvezo.tsne.ui.OutputFileChooserControl;
import com.obvezo.tsne.ui.TSNEUIPeer;
import com.obvezo.ui.swing.common.SwingFeatureUI;

import java.awt.BorderLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileReader;
import java.io.Reader;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

/**
 * Plays the host's part so that the node runs: builds the node's script from its settings, then opens the
 * node's output window on the outputs folder and the output file control of its dialog.
 * <p>
 * Usage: TSNEExample &lt;node-settings.properties&gt; &lt;outputs-folder&gt;
 */
public class TSNEExample {

	/**
	 * Both arguments are required: with fewer than two, args[0] or args[1] throws
	 * ArrayIndexOutOfBoundsException before any window opens.
	 */
	public static void main(String[] args) throws Exception {
		java.util.Properties file = new java.util.Properties();
		// FileReader reads with the platform's default charset, and try-with-resources closes it
		// even when load fails.
		try (Reader in = new FileReader(args[0])) {
			file.load(in);
		}
		Properties settings = new Properties();
		// Each value passes through toValue, so a line "n_iter=1000" is stored as Integer 1000 and
		// "enable_random_seed=true" as Boolean.TRUE rather than as text.
		for (String name : file.stringPropertyNames()) {
			settings.setProperty(name, toValue(file.getProperty(name)));
		}
		final ExtensionObject node = new ExtensionObject("tsne", settings,
				ResourceBundle.getBundle("com.obvezo.tsne.messages"));

		TSNEPeer peer = new TSNEPeer();
		// The peer is bound to the node together with the same Properties object the node wraps,
		// and with no context.
		peer.initExtensionObject(node, settings, null);
		// The event's data is this same peer; the tests show that an event carrying another peer
		// stores no script, and the next line would then print null.
		peer.onExtensionObjectEvent(new ExtensionObjectEvent(ExtensionObjectEvent.EventType.serverPreExecution, peer));
		System.out.println(node.getProperty("pythonbuild.build_syntax"));

		// In the host, the server sends these back once it has run the script.
		Container outputs = new Container();
		// listFiles gives null when args[1] is not a directory, and the sort below then throws
		// NullPointerException; a subfolder inside it makes readAllBytes throw.
		File[] outputFiles = new File(args[1]).listFiles();
		// Sorting by path puts the entries into the container in name order, so that order does
		// not depend on the file system's listing.
		Arrays.sort(outputFiles);
		for (File outputFile : outputFiles) {
			// Entries are keyed by the bare file name, e.g. "result_iris.txt", without the folder.
			outputs.put(outputFile.getName(), Files.readAllBytes(outputFile.toPath()));
		}
		// Set before invokeLater, so the container is already in place when the panels are built.
		node.setContainer(ManagedGraphOutputPanel.BUILD_OUTPUT_CONTAINER_NAME, outputs);

		// Every Swing component below is created on the event dispatch thread.
		SwingUtilities.invokeLater(() -> {
			showOutputWindow(node);
			showNodeDialog(node);
		});
	}

	/** true and false become Boolean, whole numbers Integer, the rest String, as the host stores them. */
	private static Object toValue(String text) {
		// Only the exact lowercase words match: "True" or "TRUE" stays a String.
		if (text.equals("true") || text.equals("false")) {
			return Boolean.valueOf(text);
		}
		// "2000" and "-7" become Integer, while "30.0" and "0.5" stay String; a digit string
		// beyond int range, such as "3000000000", makes Integer.valueOf throw
		// NumberFormatException.
		return text.matches("-?\\d+") ? (Object) Integer.valueOf(text) : text;
	}

	/**
	 * The output peer and both panels are initialised on one SwingFeatureUI, and each panel is
	 * registered with that UI under the chart or the model-info id; the buttons then call the
	 * output peer's actions by name.
	 */
	private static void showOutputWindow(ExtensionObject node) {
		SwingFeatureUI ui = new SwingFeatureUI(node, new UISession());
		TSNEOutputPeer outputPeer = new TSNEOutputPeer();
		outputPeer.initSwingUI(ui, null, null);
		final ManagedGraphOutputPanel graphPanel = new ManagedGraphOutputPanel();
		graphPanel.initManagedPanel("graphPanel", null, ui);
		final ManagedModelOutputPanel modelPanel = new ManagedModelOutputPanel();
		modelPanel.initManagedPanel("modelPanel", null, ui);

		JTabbedPane tabs = new JTabbedPane();
		tabs.addTab("Chart", ui.addManagedUIElement(ManagedGraphOutputPanel.BUILD_CHART_OUTPUT, graphPanel)
				.getLayoutComponent());
		tabs.addTab("Model", ui.addManagedUIElement(ManagedGraphOutputPanel.BUILD_MODELINFO_OUTPUT, modelPanel)
				.getLayoutComponent());
		JPanel buttons = new JPanel();
		buttons.add(actionButton("Export HTML", outputPeer, "exportHTML"));
		buttons.add(actionButton("Print", outputPeer, "print"));
		buttons.add(actionButton("Print preview", outputPeer, "printPreview"));
		ui.getRootComponent().add(tabs, BorderLayout.CENTER);
		ui.getRootComponent().add(buttons, BorderLayout.SOUTH);
		// Frames use DISPOSE_ON_CLOSE, so closing this window disposes it, which fires
		// windowClosed and lets both panels be disposed.
		show("t-SNE output", ui.getRootComponent()).addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosed(WindowEvent e) {
				graphPanel.disposeManagedPanel();
				modelPanel.disposeManagedPanel();
			}
		});
	}

	/**
	 * The file type combo writes its selection into the control manager under
	 * TEXT_OUTPUT_FILE_TYPE, where the file name control picks it up; the tests show a type change
	 * swapping the name's extension, e.g. "out.html" to "out.txt".
	 */
	private static void showNodeDialog(ExtensionObject node) {
		final SwingFeatureUI ui = new SwingFeatureUI(node, new UISession());
		TSNEUIPeer uiPeer = new TSNEUIPeer();
		uiPeer.initSwingUI(ui, null, null);
		final JComboBox<String> fileType = new JComboBox<String>(new String[] { OutputFileChooserControl.OUTPUT_FILE_TYPE_HTML,
				OutputFileChooserControl.OUTPUT_FILE_TYPE_TEXT, OutputFileChooserControl.OUTPUT_FILE_TYPE_COU });
		// The first item is stored before initControl runs, so the control starts with a type
		// already set.
		ui.getControlManager().setControlValue(OutputFileChooserControl.TEXT_OUTPUT_FILE_TYPE, fileType.getSelectedItem());
		fileType.addActionListener(e -> ui.getControlManager()
				.setControlValue(OutputFileChooserControl.TEXT_OUTPUT_FILE_TYPE, fileType.getSelectedItem()));
		OutputFileChooserControl fileControl = new OutputFileChooserControl();
		fileControl.initControl("output_file_name", null, ui);

		JPanel controls = new JPanel();
		controls.add(fileType);
		controls.add(fileControl.getUIComponent());
		controls.add(actionButton("Help", uiPeer, "helpButton"));
		ui.getRootComponent().add(controls, BorderLayout.CENTER);
		show("t-SNE node", ui.getRootComponent());
	}

	/**
	 * The button passes only the action name; both further arguments of handleAction are null.
	 */
	private static JButton actionButton(String label, final ExtensionObjectSwingUIPeer peer, final String action) {
		JButton button = new JButton(label);
		button.addActionListener(e -> peer.handleAction(action, null, null));
		return button;
	}

	/**
	 * pack sizes the frame to its content's preferred size, and DISPOSE_ON_CLOSE closes only this
	 * window, not the other one.
	 */
	private static JFrame show(String title, JComponent content) {
		JFrame frame = new JFrame(title);
		frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		frame.setContentPane(content);
		frame.pack();
		frame.setVisible(true);
		return frame;
	}
}
