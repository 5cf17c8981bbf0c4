package com.obvezo.tsne.ui;

import com.obvezo.framework.ui.swing.SwingResourceProvider;
import com.obvezo.framework.ui.swing.component.PrintableProvider;
import com.obvezo.framework.ui.swing.spi.ManagedUIElement;
import com.obvezo.tsne.util.Copyright;
import com.teamdev.jxbrowser.chromium.Browser;
import com.teamdev.jxbrowser.chromium.BrowserCore;
import com.teamdev.jxbrowser.chromium.BrowserType;
import com.teamdev.jxbrowser.chromium.swing.BrowserView;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.border.MatteBorder;

/**
 * Hosts HTML output in an embedded JxBrowser view.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\nExample Products: Shared Components\r\n\r\n\u00a9 Copyright Example Vendor Corp. 1994, 2017\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Vendor Corp.\r\n\r\n")
public class ManagedJxBrowserOutputArea extends JPanel implements ManagedUIElement, PrintableProvider {
   
    private static final long serialVersionUID = 1L;
    // panel sizes with and without navigation
    private final static Dimension NAVDIMENSION = new Dimension(1280, 1024); 
    /**
     * Navigation (grid search) output uses 1280 by 1024; otherwise 800 by 475.
     */
    private final static Dimension DEFAULTDIMENSION = new Dimension(800, 475); 

    /**
     * Defaults to the navigation size until the constructor sees nav is false.
     */
    private Dimension resolution = NAVDIMENSION;

    /** The panel used to manage the contents of the html view */
    private ManagedBasePanel containerPanel;

    /** Provider for labels and other complex resources */
    private SwingResourceProvider resources;

    /** The embedded browser and its view */
    private Browser browser = new Browser(BrowserType.LIGHTWEIGHT);
    
    /**
     * The browser and view are created as fields, before the constructor body and so before
     * BrowserCore.initialize runs.
     */
    private BrowserView view = new BrowserView(browser);
    
    /**
     * Creates a new <code>ManagedJxBrowserOutputArea</code> instance.
     */
    public ManagedJxBrowserOutputArea(boolean nav, URL data) {
        super();

        containerPanel = new ManagedBasePanel(new BorderLayout(1, 1));
        
        BrowserCore.initialize();   

        if(!nav) {
            // The resolution must be set before the container sizes are applied below.
            resolution = DEFAULTDIMENSION; 
        }
        if(data != null) {
            // Loading blocks the constructor until the page has finished loading.
            setData(data);    
        }
        
        containerPanel.add(view, BorderLayout.CENTER);
        containerPanel.setBorder(new MatteBorder(1, 1, 1, 1, Color.black));
        containerPanel.setMinimumSize(resolution);
        containerPanel.setPreferredSize(resolution);
        containerPanel.setSize(resolution);
    }

    /**
     * Maximum and minimum follow the preferred size, so layouts cannot stretch or shrink this
     * panel.
     */
    @Override
    public Dimension getMaximumSize() {
        return getPreferredSize();
    }
    
    @Override
    public Dimension getPreferredSize() {
        Insets ins = getInsets();
        // The fixed resolution plus this panel's border insets; with 1-pixel insets all round and
        // no navigation this gives 802 by 477.
        return new Dimension(resolution.width + ins.left + ins.right, 
                resolution.height + ins.top + ins.bottom);
    }

    @Override
    public Dimension getMinimumSize() {
        return getPreferredSize();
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
                browser.loadURL(data.toString());
                // Polls every 100 ms on the calling thread; a page that never finishes loading
                // blocks forever.
                while(browser.isLoading()) {
                    try {
                        // An interrupt is swallowed and the interrupt flag is not restored, so
                        // polling simply continues.
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        // no need to deal with this one.
                    }
                }
            } catch(Exception e) {
                // Any failure while loading, not only a bad URL, surfaces as this exception
                // without its cause.
                throw new UnsupportedOperationException("Invalid URL: ManagedJxBrowserOutputArea.setData()");                
            }
        } else {
            throw new UnsupportedOperationException("Unknown data format: ManagedJxBrowserOutputArea.setData()");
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

    @Override
    public String getID() {
        return this.getName();
    }


    /**
     * 
     * @return always FALSE; copy/paste is not supported.
     */
    @Override
    public boolean isCopy() {
        // Clipboard support is off for the browser view; all transfer methods agree with this.
        return false;
    }

    /**
     * This is a boolean question that answers if there is a selection present.
     * 
     * @return always false.
     */
    @Override
    public boolean hasSelection() {
        return false;
    }

    /**
     * This determines whether we can transfer information with the clipboard.
     * 
     * @param operationsList
     *            A list of operations to perform (one item = a single field name)
     * @return always false
     */
    @Override
    public boolean canTransfer(List<Object> operationsList) {
        return false;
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

    /**
     * Disposes the embedded browser, ending its native process.
     */
    public void dispose() {
        browser.dispose();
    }

    @Override
    public List<Printable> getPrintables(int printableId, PageFormat pageFormat) {
        List<Printable> printableComponents = new ArrayList<>();
        printableComponents.add(containerPanel);
        return printableComponents;
    }
} // ManagedJxBrowserOutputArea
