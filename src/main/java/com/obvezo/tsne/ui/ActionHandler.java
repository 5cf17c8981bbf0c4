/*
 * Dispatches named UI actions for the t-SNE output view. Help, HTML export, print and print
 * preview are handled here; any other name goes to the framework as a UI callback, and a null
 * response brings up an error dialog. HTML export gets a target path from either the application's
 * chooser callback or a Swing JFileChooser, chosen by an application property. It then writes the
 * Outputs container's entries beside that path and moves the first .html entry to the chosen name.
 * Printing hands the managed buildChartOutputDisplay element to a print callback.
 */
package com.obvezo.tsne.ui;

import com.obvezo.core.FrameworkApplicationSupportImpl;
import com.obvezo.core.application.callback.FileSystemChooserRequest;
import com.obvezo.core.application.callback.FileSystemChooserResponse;
import com.obvezo.framework.common.container.Container;
import com.obvezo.framework.common.core.Properties;
import com.obvezo.framework.ui.common.UICallbackRequest;
import com.obvezo.framework.ui.common.UIElement;
import com.obvezo.framework.ui.common.UISession;
import com.obvezo.framework.ui.swing.ExtensionObjectSwingUI;
import com.obvezo.framework.ui.swing.FrameworkSwingSupport;
import com.obvezo.framework.ui.swing.component.PrintableProvider;
import com.obvezo.tsne.util.Copyright;
import com.obvezo.ui.swing.common.SwingFeatureUI;
import com.obvezo.ui.swing.control.ModelViewerPanel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

/**
 * Handles UI actions such as help, HTML export, print and other UI callbacks.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\n")
public class ActionHandler {

	private ExtensionObjectSwingUI extensionObjectSwingUI;
	/**
	 * Prefix of the print error dialog; the generic callback branch writes the same text inline.
	 */
	String actionErrorMessage = "Error action";

	public ActionHandler(ExtensionObjectSwingUI extensionObjectSwingUI) {
		this.extensionObjectSwingUI = extensionObjectSwingUI;
	}

	public void handleAction(String actionName, String parameter) {

		// actionName must not be null, because equals is called on it.
		if (actionName.equals("helpButton")) {
			handleHelpButton();
		} else if (actionName.equals("exportHTML")) {
			handleExportHTML("HTML");
		} else if (actionName.equals("printPreview") || actionName.equals("print")) {
			// Print and print preview share one method, and the action name is passed on as the
			// callback request name.
			handlePrint(actionName);
		} else {
			// Unknown names become callback requests with no data; the parameter argument is not
			// included.
			UICallbackRequest request = extensionObjectSwingUI.newUICallbackRequest(actionName, null);
			Object response = extensionObjectSwingUI.invokeUICallback(request);
			if (response == null) {
				JOptionPane.showMessageDialog(extensionObjectSwingUI.getRootComponent(),
						"Error action " + request.getActionName());
			}
		}

	}

	private void handlePrint(String actionName) {
		// The cast requires the managed element to be a ManagedJxBrowserOutputArea. When no such
		// element exists, the null result skips printing without a message.
		ManagedJxBrowserOutputArea buildChartOutputDisplay = (ManagedJxBrowserOutputArea) extensionObjectSwingUI
				.getManagedUIElement("buildChartOutputDisplay");
		PrintableProvider printableProvider = buildChartOutputDisplay;
		if (printableProvider != null) {
			UICallbackRequest request = extensionObjectSwingUI.newUICallbackRequest(actionName, null);
			request.setProperty("printableProvider", printableProvider);
			// The first printable for page 0 becomes the component to print, so the provider must
			// return at least one.
			request.setProperty("printableComp", printableProvider.getPrintables(0, null).get(0));
			request.setProperty("forceSinglePage", true);

			Object response = extensionObjectSwingUI.invokeUICallback(request);
			if (response == null) {
				JOptionPane.showMessageDialog(extensionObjectSwingUI.getRootComponent(),
						actionErrorMessage + " " + request.getActionName());
			}
		}
	}

	private void handleExportHTML(String fileType) {
		// The filter description and suffix come from resource labels. Nothing is exported when
		// the chooser returns no path.
		String description = extensionObjectSwingUI.getSwingResourceProvider().getLabel("SaveFileDialogHTMLDescription");
		String suffix = extensionObjectSwingUI.getSwingResourceProvider().getLabel("SaveFileDialogHTMLSuffix");
		String destFileSpec = launchSaveFileChooser(description, new String[] { suffix });
		if (destFileSpec != null) {
			// The container name Outputs matches the one TSNEPeer sets as the output container.
			Container htmlOutputContainer = extensionObjectSwingUI.getExtensionObject()
					.getContainer("Outputs");
			exportToHTML(htmlOutputContainer, destFileSpec);
		}
	}

	private void exportToHTML(Container htmlOutputContainer, String destFileSpec) {
		// A missing or empty container, or a null path, returns without writing anything.
		if (htmlOutputContainer == null || htmlOutputContainer.isEmpty() || destFileSpec == null) {
			return;
		}
		File destHtmlFile = new File(destFileSpec);
		if (destHtmlFile == null) {
			return;
		}
		try {
			// Every entry is first written into the chosen file's directory under the last name
			// part of its key, overwriting existing files with those names.
			extractHTMLCompoundContainer(htmlOutputContainer, destHtmlFile.getParent(), false);
			// This writes the entries again up to the first .html entry, then that file is moved
			// to the name the user chose, replacing a file of that name; a failed move is reported.
			File htmlFile = getHTMLFile(htmlOutputContainer, destHtmlFile.getParent(), false);
			if (htmlFile != null) {
				Files.move(htmlFile.toPath(), destHtmlFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
			}
		} catch (Exception e) {
			JOptionPane.showMessageDialog(extensionObjectSwingUI.getRootComponent(),
					e.getMessage() + " " + "exportHTML");
		}
	}

		/**
		 * Rewrites entries in key order until it reaches the first key ending in .html and returns
		 * that file. It returns null if no key ends that way.
		 */
		private File getHTMLFile(Container htmlContainer, String parentDir, boolean deleteOnExit) throws IOException {
			File htmlFile = null;
			// Ensures one separator between directory and name. For example, with separator /,
			// /tmp and key a/b/page.html give /tmp/page.html.
			if (!parentDir.endsWith(File.separator)) {
				parentDir = parentDir + File.separator;
			}
			for (Iterator<Container.Key> keyIter = htmlContainer.getKeyIterator(); keyIter.hasNext();) {
				Container.Key key = keyIter.next();
				InputStream htmlInputStream = htmlContainer.getContentFromInputStream(key);
				String fileName = parentDir + new File(key.toString()).getName();

				// The 32 KB buffer is copied in chunks until read returns -1; both streams are
				// closed, also if a write throws.
				try (FileOutputStream st = new FileOutputStream(fileName)) {
					byte[] b = new byte[32768];
					int n;
					while ((n = htmlInputStream.read(b)) != -1) {
						st.write(b, 0, n);
					}
				} finally {
					htmlInputStream.close();
				}
				// The test runs after writing, so each non-HTML entry before the page is written a
				// second time.
				if (!key.toString().endsWith(".html")) {
					continue;
				}
				htmlFile = new File(fileName);
				if (deleteOnExit) {
					htmlFile.deleteOnExit();
				}
				break;
			}

			return htmlFile;
		}

	/**
	 * Writes each entry into destDir under the name part of its key. Keys that share a final name
	 * overwrite each other, and the later entry wins.
	 */
	private void extractHTMLCompoundContainer(Container htmlContainer, String destDir, boolean deleteOnExit)
			throws IOException {
		if (!destDir.endsWith(File.separator)) {
			destDir = destDir + File.separator;
		}

		Iterator<Container.Key> keyIter = htmlContainer.getKeyIterator();
		// Paths are collected only so they can be marked for deletion at JVM exit.
		List<String> fileList = new ArrayList<String>();
		while (keyIter.hasNext()) {
			Container.Key key = keyIter.next();
			InputStream htmlInputStream = htmlContainer.getContentFromInputStream(key);

			String fileName = destDir + new File(key.toString()).getName();

			fileList.add(fileName);

			try (FileOutputStream st = new FileOutputStream(fileName)) {
				byte[] b = new byte[32768];
				int n;
				while ((n = htmlInputStream.read(b)) != -1) {
					st.write(b, 0, n);
				}
			} finally {
				htmlInputStream.close();
			}
		}

		if (deleteOnExit) {
			for (Iterator<String> it = fileList.iterator(); it.hasNext();) {
				String filePath = it.next();
				File file = new File(filePath);
				file.deleteOnExit();
			}
		}
	}

	
	/**
	 * @return an indication as to whether application file choosers should be
	 *         used. If the property is not defined, application file choosers
	 *         are not used.
	 */
	private boolean useApplicationFileChoosers() {
		// The cast requires the application's framework support to be a
		// FrameworkApplicationSupportImpl.
		Properties properties = ((FrameworkApplicationSupportImpl) getUISession().getApplication()
				.getFrameworkApplicationSupport()).getApplicationProperties();
		Object o = properties.getProperty("useApplicationFileSystemChoosers"); // boolean
		// Only a Boolean TRUE turns the application choosers on; a string such as "true" does not.
		return ((o instanceof Boolean) && o.equals(Boolean.TRUE));
	}

	/**
	 * Get save dialog title
	 * 
	 * @return dialog title for save dialog
	 */
	private String getSaveDialogTitle() {
		return extensionObjectSwingUI.getSwingResourceProvider().getLabel("SaveFileDialogTitle");
	}

	private String getDefaultFileName() {
		// Stays empty when no ModelViewerPanel is found.
		String filename = "";
		ModelViewerPanel modelViewerPanel = getModelViewerPanel();
		if (modelViewerPanel != null) {
			filename = modelViewerPanel.getDefaultFileName();
		}
		return filename;
	}

	private ModelViewerPanel getModelViewerPanel() {
		ModelViewerPanel modelViewerPanel = null;
		// Scans the control manager's element IDs in iteration order and keeps the first
		// ModelViewerPanel. The result is null if the UI is not a SwingFeatureUI or holds none.
		if (extensionObjectSwingUI instanceof SwingFeatureUI) {
			for (Iterator<String> elementIds = ((SwingFeatureUI) extensionObjectSwingUI).getControlManager()
					.getUIElementIDs(); elementIds.hasNext();) {
				UIElement element = ((SwingFeatureUI) extensionObjectSwingUI).getControlManager()
						.getUIElement(elementIds.next());
				if (element instanceof ModelViewerPanel) {
					modelViewerPanel = (ModelViewerPanel) element;
					break;
				}
			}
		}
		return modelViewerPanel;
	}

	private void configureSaveChooserCallback(FileSystemChooserRequest request) {
		// Makes the callback a local chooser in save mode.
		request.setServerChooser(false);
		request.setOpenChooser(false);
		request.setApproveButtonText(getApproveButtonText());
		// Default filter is the first filter
		request.setDefaultFilterIndex(0);
		request.setFileName(getDefaultFileName());
	}

	private void configureSaveFileChooser(JFileChooser fileChooser) {
		fileChooser.setDialogTitle(getSaveDialogTitle());
		// After the reset only the accept-all filter remains. The description and suffixes given
		// to launchSaveFileChooser are used only on the application chooser path.
		fileChooser.resetChoosableFileFilters();
		fileChooser.setDialogType(JFileChooser.SAVE_DIALOG);
	}

	/**
	 * Get approve button text
	 * 
	 * @return approve button text for file save dialog
	 */
	private String getApproveButtonText() {
		return extensionObjectSwingUI.getSwingResourceProvider().getLabel("SaveFileDialogApproveText");
	}

	/**
	 * Returns the selected path, or null when the callback is not handled or the Swing dialog is
	 * not approved.
	 */
	public String launchSaveFileChooser(String description, String[] suffixes) {
		if (useApplicationFileChoosers()) {
			FileSystemChooserRequest request = new FileSystemChooserRequest(
					extensionObjectSwingUI.getRootComponent(), getSaveDialogTitle(),
					extensionObjectSwingUI.getExtensionObject());
			request.addFileFilter(description, suffixes);

			// Invoke file chooser
			FileSystemChooserResponse response = new FileSystemChooserResponse();
			// The filter is added before this call, so default index 0 refers to the HTML filter.
			configureSaveChooserCallback(request);
			if (getUISession().handleCallback(request, response)) {
				return response.getSelectedPath();
			}
		} else {
			JFileChooser fileChooser = new JFileChooser();
			configureSaveFileChooser(fileChooser);
			if (fileChooser.showDialog(extensionObjectSwingUI.getRootComponent(),
					getApproveButtonText()) == JFileChooser.APPROVE_OPTION) {
				// The absolute form keeps getParent from returning null for a bare file name in
				// exportToHTML.
				return fileChooser.getSelectedFile().getAbsolutePath();
			}
		}

		return null;
	}

	private UISession getUISession() {
		// The session is looked up through the resource provider each time and is not cached.
		return extensionObjectSwingUI.getSwingResourceProvider().getUISession();
	}

	/**
	 * Launch help
	 */
	private void handleHelpButton() {
		((FrameworkSwingSupport) getUISession().getFrameworkUISupport()).helpRequested(extensionObjectSwingUI);
	}
}
