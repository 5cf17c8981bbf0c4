package com.obvezo.tsne.util;

import com.obvezo.framework.ui.swing.SwingResourceProvider;

import java.io.File;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

@Copyright(value = "\r\n" +
						   "\r\n" +
						   "Licensed Materials - Property of Example\r\n" +
						   "\r\n" +
						   "Example Products: Modeler Common\r\n" +
						   "\r\n" +
						   "© Copyright Example Corp. 1994, 2017\r\n" +
						   "\r\n" +
						   "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
						   "Schedule Contract with Example Corp.\r\n" + 
						   "\r\n")
public class TSNEUtils {
	
	/**
	 * Static state shared by every caller. It is null until setContainerFiles is called.
	 */
	private static List<File> containerFiles = null;
	
	/**
	 * Escape the special characters in the string.
	 *
	 * @param py string to escape
	 * @return escaped string
	 */
	public static String escapePython(String py) {
		// Null becomes an empty string, so callers never embed the literal text "null".
		if (py == null) {
			return "";
		}
		// Backslashes must be doubled first; otherwise the backslashes added before quotes would
		// be doubled too. For example, a"b\c becomes a\"b\\c.
		return py.replace("\\", "\\\\").replace("\"", "\\\"").replace("'", "\\'");
	}
	
	/**
	 * append a parameter followed by a comma
	 *
	 * @param sb stringBuffer for method
	 * @param s  parameter string
	 */
	public static void addPara(StringBuffer sb, String s) {
		// A comma is always added, including after the last parameter. Python accepts a trailing
		// comma in an argument list.
		sb.append(s);
		sb.append(",");
	}
	
	/**
	 * create "key:value" of python dict
	 *
	 * @param name  key
	 * @param value value
	 * @return python dict entry
	 */
	public static String getDefinition(String name, String value) {
		// The value is quoted but not escaped here. Pass it through escapePython first if it may
		// hold quotes or backslashes.
		return wrapperName(name) + " : \"" + value + "\"";
	}
	
	/**
	 * create "key:value" of python dict
	 *
	 * @param name  key
	 * @param value value
	 * @return python dict entry
	 */
	public static String getDefinition(String name, Integer value) {
		// A null value prints as the text null. A value of 5 gives "n" : 5.
		return wrapperName(name) + " : " + value;
	}
	
	/**
	 * create "key:value" of python dict
	 *
	 * @param name  key
	 * @param value value
	 * @return python dict entry
	 */
	public static String getDefinition(String name, Double value) {
		// Uses Java's double formatting. For example, 0.0001 prints as 1.0E-4, which Python also
		// parses.
		return wrapperName(name) + " : " + value;
	}
	
	/**
	 * create "key:value" of python dict
	 *
	 * @param name  key
	 * @param value value
	 * @return python dict entry
	 */
	public static String getDefinition(String name, Boolean value) {
		// A null Boolean throws NullPointerException when unboxed.
		return wrapperName(name) + " : " + (value ? "True" : "False");
	}
	
	/**
	 * wrap key
	 *
	 * @param name key
	 * @return wrapped key
	 */
	public static String wrapperName(String name) {
		return "\"" + name + "\"";
	}
	
	/**
	 * Set the value for field : containerFiles
	 *
	 * @param values container files
	 */
	public static void setContainerFiles(List<File> values) {
		// The list is stored by reference, so later changes by the caller are visible here.
		containerFiles = values;
	}
	
	/**
	 * Get the value for field : containerFiles
	 *
	 * @return List<File>
	 */
	public static List<File> getContainerFiles() {
		return containerFiles;
	}
	
	/**
	 * create button
	 *
	 * @param resourceProvider resource provider
	 * @param resourceKey      key to get resource
	 * @return created button
	 */
	public static JButton createButton(final SwingResourceProvider resourceProvider, final String resourceKey) {
		final AbstractButton button = new JButton();
		button.setFocusable(true);
		button.setText(resourceProvider.getLabel(resourceKey));
		// The resource key becomes the action command, which lets listeners tell buttons apart.
		button.setActionCommand(resourceKey);
		addAccessKey(button, resourceProvider, resourceKey);
		addTooltip(button, resourceProvider, resourceKey);
		// The cast holds because addDescription returns the same component it was given.
		return (JButton) addDescription(button, resourceProvider, resourceKey);
	}
	
	/**
	 * create text field
	 *
	 * @param resourceProvider resource provider
	 * @param resourceKey      key to get resource
	 * @param width            width of field
	 * @return created field
	 */
	public static JTextComponent createTextField(final SwingResourceProvider resourceProvider, final String resourceKey, int width) {
		// The width is a column count, not pixels. Text fields get no access key because they are
		// not buttons.
		JTextComponent textComponent = new JTextField(width);
		addTooltip(textComponent, resourceProvider, resourceKey);
		addDescription(textComponent, resourceProvider, resourceKey);
		return textComponent;
	}
	
	/**
	 * add tool tip
	 *
	 * @param component        UI component
	 * @param resourceProvider resource provider
	 * @param resourceKey      key to get resource
	 * @return component with tool tip
	 */
	public static JComponent addTooltip(final JComponent component, final SwingResourceProvider resourceProvider, final String resourceKey) {
		final String tooltip = resourceProvider.getTooltip(resourceKey);
		// Without a resource, any existing tooltip is kept.
		if (tooltip != null) {
			component.setToolTipText(tooltip);
		}
		return component;
	}
	
	/**
	 * add description
	 *
	 * @param component        UI component
	 * @param resourceProvider resource provider
	 * @param resourceKey      key to get resource
	 * @return component with description
	 */
	public static JComponent addDescription(final JComponent component, final SwingResourceProvider resourceProvider, final String resourceKey) {
		final String description = resourceProvider.getDescription(resourceKey);
		if (description != null) {
			// The description text is set as the accessible name, which assistive technology reads
			// aloud.
			component.getAccessibleContext().setAccessibleName(description);
		}
		return component;
	}
	
	/**
	 * add access key
	 *
	 * @param component        UI component
	 * @param resourceProvider resource provider
	 * @param resourceKey      key to get resource
	 * @return component with access key
	 */
	public static AbstractButton addAccessKey(final AbstractButton component, final SwingResourceProvider resourceProvider, final String resourceKey) {
		final Integer accessKey = resourceProvider.getAccessKey(resourceKey);
		if (accessKey != null) {
			component.setMnemonic(accessKey);
		}
		return component;
	}
}
