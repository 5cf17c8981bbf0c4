/*
 * Stand-in for the host application's feature UI: the UI handed to the node's peers and the context
 * handed to its panels and controls. Printing goes to a PNG in the temp folder instead of a printer.
 */
package com.obvezo.ui.swing.common;

import com.obvezo.framework.common.core.Properties;
import com.obvezo.framework.common.extension.ExtensionObject;
import com.obvezo.framework.ui.common.UICallbackRequest;
import com.obvezo.framework.ui.common.UISession;
import com.obvezo.framework.ui.swing.ExtensionObjectSwingUI;
import com.obvezo.framework.ui.swing.ManagedPanelContext;
import com.obvezo.framework.ui.swing.PropertyControlContext;
import com.obvezo.framework.ui.swing.SwingResourceProvider;
import com.obvezo.framework.ui.swing.spi.ManagedPanel;
import com.obvezo.framework.ui.swing.spi.ManagedUIElement;
import com.obvezo.ui.common.control.ControlManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.JComponent;
import javax.swing.JPanel;

public class SwingFeatureUI implements ExtensionObjectSwingUI, ManagedPanelContext, PropertyControlContext {

	private final ExtensionObject extensionObject;
	private final SwingResourceProvider resourceProvider;
	private final Properties controlValues = new Properties();
	private final ControlManager controlManager = new ControlManager(controlValues);
	private final JPanel rootComponent = new JPanel(new BorderLayout());

	public SwingFeatureUI(ExtensionObject extensionObject, UISession uiSession) {
		this.extensionObject = extensionObject;
		this.resourceProvider = new SwingResourceProvider(extensionObject, uiSession);
	}

	/** Creates the element through its panel, initialises and registers it. */
	public ManagedUIElement addManagedUIElement(String id, ManagedPanel panel) {
		ManagedUIElement element = panel.createManagedUIElement(id);
		element.initUIElement(id, resourceProvider);
		controlManager.addUIElement(id, element);
		return element;
	}

	public ControlManager getControlManager() {
		return controlManager;
	}

	@Override
	public UICallbackRequest newUICallbackRequest(String actionName, Properties properties) {
		return new UICallbackRequest(actionName, properties);
	}

	/**
	 * print and printPreview paint page 0 of the request's printableComp into a PNG in the temp folder and
	 * return that file; the host has no other callback here, and answers null.
	 */
	@Override
	public Object invokeUICallback(UICallbackRequest request) {
		String action = request.getActionName();
		if (!action.equals("print") && !action.equals("printPreview")) {
			return null;
		}
		PageFormat page = new PageFormat();
		BufferedImage image = new BufferedImage((int) page.getWidth(), (int) page.getHeight(),
				BufferedImage.TYPE_INT_RGB);
		Graphics2D graphics = image.createGraphics();
		graphics.setColor(Color.WHITE);
		graphics.fillRect(0, 0, image.getWidth(), image.getHeight());
		try {
			((Printable) request.getProperty("printableComp")).print(graphics, page, 0);
			File file = File.createTempFile(action + "_", ".png");
			ImageIO.write(image, "png", file);
			System.out.println(action + ": page 0 written to " + file);
			return file;
		} catch (PrinterException | IOException e) {
			System.err.println(action + " failed: " + e);
			return null;
		} finally {
			graphics.dispose();
		}
	}

	@Override
	public JComponent getRootComponent() {
		return rootComponent;
	}

	@Override
	public ManagedUIElement getManagedUIElement(String id) {
		return (ManagedUIElement) controlManager.getUIElement(id);
	}

	@Override
	public SwingResourceProvider getSwingResourceProvider() {
		return resourceProvider;
	}

	@Override
	public ExtensionObject getExtensionObject() {
		return extensionObject;
	}

	@Override
	public Properties getControlValues() {
		return controlValues;
	}

	@Override
	public ExtensionObjectSwingUI getExtensionObjectUI() {
		return this;
	}
}
