package com.obvezo.tsne.ui;

import com.obvezo.framework.ui.swing.SwingResourceProvider;
import com.obvezo.framework.ui.swing.component.PrintableProvider;
import com.obvezo.framework.ui.swing.spi.ManagedUIElement;
import com.obvezo.tsne.feature.peer.TSNEPeer;
import com.obvezo.tsne.util.Copyright;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JScrollPane;

/**
 * Class to host HTML output in an editor pane.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\nExample Products: Shared Components\r\n\r\n\u00a9 Copyright Example Vendor Corp. 1994, 2017\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Vendor Corp.\r\n\r\n")
public class ManagedHTMLOutputArea extends JEditorPane implements ManagedUIElement, PrintableProvider {

    /** The panel used to manage the contents of the text view */
    private ManagedBasePanel containerPanel;

    /** Provider for labels and other complex resources */
    private SwingResourceProvider resources;

    /**
     * Creates a new <code>ManagedHTMLOutputArea</code> instance.
     */
    public ManagedHTMLOutputArea() {

        super();
        JScrollPane scrollPane = new JScrollPane(this);

        containerPanel = new ManagedBasePanel(new BorderLayout(1, 1));
        // The size depends on a static flag of TSNEPeer read at construction time, not on the
        // extension object property.
        if(TSNEPeer.isGridSearch){
        // Grid search output gets a fixed large panel of 1792 by 1344; otherwise 800 by 600 with a
        // 680 by 480 minimum.
        containerPanel.setMinimumSize(new Dimension( 1792, 1344));
        containerPanel.setPreferredSize(new Dimension( 1792, 1344));
        containerPanel.setSize(new Dimension( 1792, 1344));
    }else{
        containerPanel.setMinimumSize(new Dimension( 680, 480));
        containerPanel.setPreferredSize(new Dimension( 800, 600));
        containerPanel.setSize(new Dimension( 800, 600));
        }
        containerPanel.add(scrollPane, BorderLayout.CENTER);
        // Read-only so the shown HTML cannot be edited.
        this.setEditable(false);
    }

    /**
     * Initialize this ManagedUIElement.
     * 
     * @param id
     *            The id, used as the component name
     * @param frp
     *            The SwingResourceProvider to use in the construction of this object.
     */
    @Override
    public void initUIElement(String id, SwingResourceProvider frp) {
        setName(id);
        this.resources = frp;
    }

    /**
     * This will return the Swing component to be used for layout.
     * 
     * @return The layout JComponent
     */
    @Override
    public JComponent getLayoutComponent() {
        return containerPanel;
    }

    /**
     * Get the focus list of JComponents. For most cases, the set method focus is called on the text field of the
     * component.
     * 
     * @return The list of components to manage for setting the focus.
     */
    @Override
    public List<JComponent> getFocusComponents() {
        // A mutable list is returned so callers may add to it.
        return new ArrayList<JComponent>(Collections.singletonList(this));
    }

    /**
     * Sets the object data onto the component.
     * 
     * @param data
     *            The data object for the text.
     */
    @Override
    public void setData(Object data) {

        if (data instanceof URL) {
            try {
                setPage((URL) data);
            } catch (IOException e) {
                // An IOException from loading the page is turned into an unchecked exception,
                // losing its cause.
                throw new UnsupportedOperationException("Invalid URL: ManagedHTMLOutputArea.setData()");
            }
        } else {
            throw new UnsupportedOperationException("Unknown data format: ManagedHTMLOutputArea.setData()");
        } // if
    } // setData

    /**
     * Get the actual JComponent for this object.
     * 
     * @return The JComponent that is the appearance of this ui peer.
     */
    @Override
    public JComponent getComponent() {
        return this;
    }

    /**
     * Get the resources for this object.
     * 
     * @return The SwingResourceProvider established during init.
     */
    @Override
    public SwingResourceProvider getResources() {
        return resources;
    }

    /**
     * 
     * @return always TRUE, to indicate copy/paste support to the platform (otherwise it is not available).
     */
    @Override
    public boolean isCopy() {
        // Copy is always reported as supported even though getTransferData returns null.
        return true;
    }

    /**
     * This is a boolean question that answers if there is a selection present.
     * 
     * @return always true.
     */
    @Override
    public boolean hasSelection() {
        return true;
    }

    /**
     * This determines whether we can transfer information with the clipboard.
     * 
     * @param operationsList
     *            A list of operations to perform (one item = a single field name)
     * @return always true
     */
    @Override
    public boolean canTransfer(List<Object> operationsList) {
        return true;
    }

    /**
     * Gets the data that this UI Element has/provides.
     * 
     * @param formatInfo
     *            The format identifier for the type of data desired.
     * @param commit
     *            If true, all data is committed and validation takes place if possible.
     * @return always null.
     */
    @Override
    public List<Object> getTransferData(String formatInfo, boolean commit) {
        return null;
    }

    /**
     * This method is used to send data to the riggings' clipboard. This is not implemented in this peer.
     * 
     * @param clipboardData
     *            the common clipbard data that this object has
     */
    @Override
    public void transferData(List<Object> clipboardData) {
    }

    @Override
    public List<Printable> getPrintables(int printableId, PageFormat pageFormat) {
        List<Printable> printableComponents = new ArrayList<Printable>();
        // The outer panel, not the editor, is printed, so the scroll pane wrapper is included.
        printableComponents.add(containerPanel);
        return printableComponents;
    }

    @Override
    public String getID() {
        return this.getName();
    }
} // ManagedHTMLOutputArea
