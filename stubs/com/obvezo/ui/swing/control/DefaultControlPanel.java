/* Stand-in for the host application's DefaultControlPanel: a panel laid out on a grid bag. */
package com.obvezo.ui.swing.control;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;

public class DefaultControlPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	public DefaultControlPanel(String name) {
		super(new GridBagLayout());
		setName(name);
	}

	public void addComponent(Component component, int row, int column, int width, int height, double weightX,
			double weightY, int fill, int anchor, Insets insets) {
		add(component, new GridBagConstraints(column, row, width, height, weightX, weightY, anchor, fill, insets, 0, 0));
	}

	public Insets getDefaultInsets() {
		return new Insets(2, 2, 2, 2);
	}
}
