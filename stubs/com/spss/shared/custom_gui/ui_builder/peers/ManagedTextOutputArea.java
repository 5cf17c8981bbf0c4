/* Stand-in for the host application's text output area: a read-only text area that shows the text it is given. */
package com.spss.shared.custom_gui.ui_builder.peers;

import com.obvezo.framework.ui.swing.SwingResourceProvider;
import com.obvezo.framework.ui.swing.spi.ManagedUIElement;

import java.util.Collections;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class ManagedTextOutputArea extends JTextArea implements ManagedUIElement {

	private static final long serialVersionUID = 1L;

	private final JScrollPane scrollPane = new JScrollPane(this);
	private SwingResourceProvider resources;

	public ManagedTextOutputArea() {
		setEditable(false);
	}

	@Override
	public void initUIElement(String id, SwingResourceProvider frp) {
		setName(id);
		resources = frp;
	}

	@Override
	public JComponent getLayoutComponent() {
		return scrollPane;
	}

	@Override
	public List<JComponent> getFocusComponents() {
		return Collections.<JComponent>singletonList(this);
	}

	@Override
	public void setData(Object data) {
		setText((String) data);
	}

	@Override
	public JComponent getComponent() {
		return this;
	}

	@Override
	public SwingResourceProvider getResources() {
		return resources;
	}

	@Override
	public boolean isCopy() {
		return true;
	}

	@Override
	public boolean hasSelection() {
		return getSelectionStart() != getSelectionEnd();
	}

	@Override
	public boolean canTransfer(List<Object> operationsList) {
		return false;
	}

	@Override
	public List<Object> getTransferData(String formatInfo, boolean commit) {
		return null;
	}

	@Override
	public void transferData(List<Object> clipboardData) {
	}

	@Override
	public String getID() {
		return getName();
	}
}
