package com.obvezo.tsne.ui;

import com.obvezo.framework.common.container.Container;
import com.obvezo.framework.common.core.Properties;
import com.obvezo.framework.common.extension.ExtensionObject;
import com.obvezo.framework.common.extension.interaction.InteractorEvent;
import com.obvezo.framework.common.extension.spi.InteractorListener;
import com.obvezo.framework.ui.swing.ManagedPanelContext;
import com.obvezo.framework.ui.swing.spi.ManagedPanel;
import com.obvezo.framework.ui.swing.spi.ManagedUIElement;
import com.obvezo.tsne.util.Copyright;
import com.obvezo.tsne.util.TSNEUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.swing.JComponent;

/**
 * The panel manager for the graph tab page.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\nExample Products: Shared Components\r\n\r\n\u00a9 Copyright Example Vendor Corp. 1994, 2017\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Vendor Corp.\r\n\r\n")
public class ManagedGraphOutputPanel implements ManagedPanel, InteractorListener {

    /** The id assigned to each graph(html) of the t-sne control */
    public static final String TSNE_CHART_PREFIX = "tsne_chart_";

    /** The id assigned to the model chart */
    public static final String TSNE_MODELINFO_CHART_PREFIX = "tsne_modelinfo_chart_";

    /** The default id assigned to the result file of the t-sne control */
    public static final String TSNE_RESULTFILE_PREFIX = "result_";

    /** The name of the user interface component */
    public static final String BUILD_CHART_OUTPUT = "buildChartOutputDisplay";
    public static final String BUILD_MODELINFO_OUTPUT = "buildModelInfoOutputDisplay";

    /** The name of the container holding the build outputs. */
    public static final String BUILD_OUTPUT_CONTAINER_NAME = "Outputs";

    /** Contains the files that the container stores. */
    private List<File> containerFiles;

    /** The components managed by this managed panel. **/
    private HashMap<String, JComponent> componentMap = new HashMap<String, JComponent>();

    /** The managed panel context specifying the context of this managed panel **/
    private ManagedPanelContext managedPanelContext = null;

    /**
     * Constructor
     */
    public ManagedGraphOutputPanel() {
    }

    /**
     * Initializes the managed panel.
     * 
     * @param panelId
     *            The name of the managed panel.
     * @param properties
     *            Configuration properties.
     * @param context
     *            The managed panel context specifying the context of this managed panel.
     * 
     */
    @Override
    public void initManagedPanel(String panelId, Properties properties, ManagedPanelContext context) {
        // The context must be stored before extraction, since extractOutputsContainer reads the
        // extension object through it.
        managedPanelContext = context;
        try {
            containerFiles = extractOutputsContainer();
            // The file list is shared through TSNEUtils so that ManagedModelOutputPanel can find
            // the result file without extracting the container again.
            TSNEUtils.setContainerFiles(containerFiles);
        } catch (IOException e) {
            // Nothing could be extracted, so both panels show no files.
            containerFiles = new ArrayList<File>();
            TSNEUtils.setContainerFiles(containerFiles);
        }
    }

    /**
     * Creates a ManagedUIElement for the specified id.
     * 
     * @param id
     *            The id of the control.
     * @return the ManagedUIElement.
     */
    @Override
    public ManagedUIElement createManagedUIElement(String id) {
        ManagedUIElement component = null;
        // Only the chart output id gets a control; any other id, including BUILD_MODELINFO_OUTPUT,
        // yields null.
        if (BUILD_CHART_OUTPUT.equals(id)) {
            component = setupChartOutputControl();
        }

        return component;
    }

    /**
     * Disposes the managed panel.
     */
    @Override
    public void disposeManagedPanel() {
        // componentMap holds only the chart outputs, each with its own browser.
        for (JComponent component : componentMap.values()) {
            ((ManagedJxBrowserOutputArea) component).dispose();
        }
        componentMap.clear();
    }

    /**
     * Does nothing.
     * 
     * @param containerName
     *            The name of the container to update.
     * 
     */
    public void updateConsoleOutputControl(String containerName) {

    }

    /**
     * onInteractorEvent: Handle updates of panel interaction events.
     * 
     * @param event
     */
    @Override
    public void onInteractorEvent(InteractorEvent event) {
        // do nothing when event occured
    }

    /**
     * Creates the user interface element for the browser chart output.
     * 
     * @return The user interface element for displaying the browser chart output.
     */
    private ManagedUIElement setupChartOutputControl() {
        ExtensionObject extensionObj = managedPanelContext.getExtensionObjectUI().getExtensionObject();
        // The cast unboxes the property, so a missing "isGridSearch" value throws a
        // NullPointerException here.
        boolean hasNav = (Boolean) extensionObj.getProperty("isGridSearch");

        ManagedJxBrowserOutputArea chartOutput = null;
        // The browser shows the model info chart file, not a file with the plain chart prefix.
        File file = getFileByKey(TSNE_MODELINFO_CHART_PREFIX);
        URL url = null;
        if (file != null) {
            try {
                url = file.toURI().toURL();
            } catch (MalformedURLException e) {
                // if the URL is unexpectedly malformed just pass out a blank page
            }
        } 
        
        // A null url leaves the browser empty instead of failing.
        chartOutput = new ManagedJxBrowserOutputArea(hasNav, url);
        chartOutput.setName(BUILD_CHART_OUTPUT);
        componentMap.put(chartOutput.getName(), chartOutput);
        return chartOutput;
    }

    /**
     * Retrieves the file in the container which starts with the given key
     * 
     * @param key the first part of a filename
     * @return the desired file
     */
    private File getFileByKey(String key) {
        // The first file in container key order whose name starts with the key wins, so two
        // matching files give no error and only one is used.
        for (File f : containerFiles) {
            if (f.getName().startsWith(key)) {
                return f;
            }
        }
        return null;
    }

    /**
     * Extracts the filename portion of a given string, by removing any file path information (e.g. folder names) if
     * present.
     * 
     * @param fileName the string to extract the filename from
     * @return the extracted filename
     */
    public static String parseFileName(String fileName) {
        // Null, empty and blank input all give an empty string.
        if (fileName == null || fileName.trim().isEmpty()) {
            return "";
        }
        fileName = fileName.trim();
        // Both separator kinds are stripped in turn, so "a\\b/c.html" and "a/b\\c.html" both give
        // "c.html".
        int p = fileName.lastIndexOf('/');
        if (p > -1) {
            fileName = fileName.substring(p + 1);
        }
        p = fileName.lastIndexOf('\\');
        if (p > -1) {
            fileName = fileName.substring(p + 1);
        }

        return fileName;
    }

    /**
     * Extract the files from the outputs container and return them in a
     * <code>List<File></code>.
     * 
     * @return the list of extracted files.
     * @throws IOException
     *             a file output error
     */
    private List<File> extractOutputsContainer() throws IOException {

        List<File> fileList = new ArrayList<File>();
        ExtensionObject extensionObj = managedPanelContext.getExtensionObjectUI().getExtensionObject();
        // indicate which container it uses
        Container outputContainer = extensionObj.getContainer(BUILD_OUTPUT_CONTAINER_NAME);

        // An absent or empty container gives an empty list, never null.
        if (null != outputContainer && !outputContainer.isEmpty()) {
            fileList = getFileListFromOutputContainer(outputContainer);
            return fileList;
        } else {

            return fileList;
        }
    }

    /**
     * Extract the stored files from the given container, save them to a temp location, and return them in a
     * <code>List<File></code>.
     * 
     * @param outputContainer
     *            container from which to extract the files
     * @return a list containing the temp files
     * @throws IOException
     *             a file output error
     * @throws FileNotFoundException
     *             no input file
     */
    private List<File> getFileListFromOutputContainer(Container outputContainer) throws IOException,
            FileNotFoundException {
        // A throwaway temp file is created only to find the system temp directory; it is deleted
        // at once.
        File tmpZipFile = File.createTempFile("html_output_zip", "tmp");
        File tempDir = tmpZipFile.getParentFile();
        tmpZipFile.delete();

        // Files are written straight into the shared temp directory under their container names,
        // so a file of the same name there is overwritten.
        tempDir.mkdir(); // make sure the temp folder exists

        // deleteOnExit on the directory has effect only if it is empty at exit.
        tempDir.deleteOnExit();

        List<File> fileList = new ArrayList<File>();

        Iterator<Container.Key> keyIter = outputContainer.getKeyIterator();

        while (keyIter.hasNext()) {

            Container.Key key = keyIter.next();
            String fileName = parseFileName(key.toString());
            InputStream chartInputStream = outputContainer.getContentFromInputStream(key);

            // A key that parses to an empty name maps to the temp directory itself, and opening it
            // for output would throw.
            File tmpFile = new File(tempDir, fileName);
            fileList.add(tmpFile);
            try (FileOutputStream outputStream = new FileOutputStream(tmpFile)) {
                byte[] b = new byte[10240];
                int n;
                // Reading stops on a return of 0 or -1; data is copied in 10240-byte chunks.
                while ((n = chartInputStream.read(b)) > 0) {
                    outputStream.write(b, 0, n);
                }
            } finally {
                // Both streams are closed, also when copying throws.
                chartInputStream.close();
            }

        }

        // Deletion is registered after all files are written, so a failure midway registers none
        // of them.
        for (File file : fileList) {
            file.deleteOnExit();
        }
        return fileList;
    }

	/**
	 * Reads the model info chart file into one string, dropping the line breaks.
	 * 
	 * @return the file content, or an empty string if there is no such file
	 */
	public String getTSNEResult() {
		String ret = "";
		if (this.containerFiles == null) {
			return ret;
		}
		File file = getFileByKey(TSNE_MODELINFO_CHART_PREFIX);
		if (file == null) {
			return ret;
		}
		// Closing the reader also closes the wrapped file stream, also when reading throws.
		try (InputStreamReader read = new InputStreamReader(
					new FileInputStream(file))) {
			BufferedReader bufferedReader = new BufferedReader(read);
			String lineTxt = null;
			while ((lineTxt = bufferedReader.readLine()) != null) {
				// Lines are joined with no separator, so the result carries no line breaks.
				ret += lineTxt;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}
}
