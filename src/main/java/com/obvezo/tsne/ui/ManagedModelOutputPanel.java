package com.obvezo.tsne.ui;

import com.obvezo.framework.common.core.Properties;
import com.obvezo.framework.common.extension.interaction.InteractorEvent;
import com.obvezo.framework.common.extension.spi.InteractorListener;
import com.obvezo.framework.ui.swing.ManagedPanelContext;
import com.obvezo.framework.ui.swing.spi.ManagedPanel;
import com.obvezo.framework.ui.swing.spi.ManagedUIElement;
import com.obvezo.tsne.util.TSNEUtils;
import com.spss.shared.custom_gui.ui_builder.peers.ManagedTextOutputArea;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.List;

import javax.swing.JComponent;

/**
 * Managed panel showing the text result file.
 */
public class ManagedModelOutputPanel implements ManagedPanel, InteractorListener {

    private ManagedTextOutputArea textOutput;
    private HashMap<String, JComponent> componentMap = new HashMap<String, JComponent>();
    /** The default id assigned to the result file of the t-sne control */
    private static final String TSNE_RESULTFILE_PREFIX = "result_";

    /** Contains the files that the container stores. */
    private List<File> containerFiles;

    /**
     * initManagedPanel
     * @param panelId
     *            The name of the panel
     * @param properties
     *            Initial Properties
     * @param context
     *            ManagedPanelContext
     */
    @Override
    public void initManagedPanel(String panelId, Properties properties, ManagedPanelContext context) {
        // nothing to initialize.
    }

    /**
     * onInteractorEvent
     * 
     * @param event
     *            The interactor event.
     */
    @Override
    public void onInteractorEvent(InteractorEvent event) {
        //Nothing to do.
    }

    /**
     * Create ManagedUIElement by componentName
     * 
     * @param componentName
     *            The name of the control for which to build the user interface elements.
     * @return ManagedUIElement
     */
    @Override
    public ManagedUIElement createManagedUIElement(String componentName) {

        // Every component name gets a new text control; the name is not checked.
        return setupTextOutputControl();

    }

    /**
     * Method disposeManagedPanel
     */
    @Override
    public void disposeManagedPanel() {
        componentMap.clear();
    }

    /**
     * Creates the user interface controls for the text output.
     * 
     * @return The user interface element for displaying the text output.
     */
    private ManagedUIElement setupTextOutputControl() {
        textOutput = new ManagedTextOutputArea();
        componentMap.put(textOutput.getName(), textOutput);
        // The argument is ignored; the result file prefix is always used.
        String containerData = getTextContainerData(TSNE_RESULTFILE_PREFIX);
        // getTextContainerData returns null only when the result file cannot be read, which hides
        // the control; a missing file shows as empty text.
        if (containerData == null) {
            textOutput.setVisible(false);
        } else {
            textOutput.setData(containerData);
            // Puts the caret at the start so the view opens at the top of the text.
            textOutput.setCaretPosition(0);
        }
        return textOutput;
    }

    /**
     * Retrieves the file in the container which starts with the given key.
     * 
     * @param key
     *            the first part of a filename
     * @return the desired file
     */
    private File getFileByKey(String key) {
        if (this.containerFiles == null) {
            return null;
        }
        for (File f : this.containerFiles) {
            if (f.getName().startsWith(key)) {
                return f;
            }
        }
        return null;
    }

    /**
     * Extract the text data and package it into a <code>String</code> for display.
     * 
     * @param tsneResultfilePrefix the file name prefix; the result file prefix is always used
     * 
     * @return the content of the result file with line separators, as a <code>String</code>, or null if it
     *         cannot be read
     */
    private String getTextContainerData(String tsneResultfilePrefix) {

        String ret = "";
        // Depends on ManagedGraphOutputPanel having stored the extracted files first; otherwise
        // nothing is found.
        containerFiles = TSNEUtils.getContainerFiles();
        if (containerFiles == null) {
            return ret;
        }
        File file = getFileByKey(TSNE_RESULTFILE_PREFIX);
        if (file == null) {
            return ret;
        }
        try (InputStreamReader read = new InputStreamReader(new FileInputStream(file))) {
            BufferedReader bufferedReader = new BufferedReader(read);
            String lineTxt = null;
            while ((lineTxt = bufferedReader.readLine()) != null) {
                // Each line ends with the platform line separator, so the text keeps its lines,
                // unlike the graph panel's reader.
                ret += lineTxt + System.getProperty("line.separator");
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A file that could not be read whole hides the control rather than show part of it.
            ret = null;
        }

        return ret;

    }
}
