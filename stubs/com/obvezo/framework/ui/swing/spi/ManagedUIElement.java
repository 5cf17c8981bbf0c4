/* Stand-in for the host application's ManagedUIElement, which the node's output areas implement. */
package com.obvezo.framework.ui.swing.spi;

import com.obvezo.framework.ui.common.UIElement;
import com.obvezo.framework.ui.swing.SwingResourceProvider;

import java.util.List;

import javax.swing.JComponent;

public interface ManagedUIElement extends UIElement {

	void initUIElement(String id, SwingResourceProvider frp);

	JComponent getLayoutComponent();

	List<JComponent> getFocusComponents();

	void setData(Object data);

	JComponent getComponent();

	SwingResourceProvider getResources();

	boolean isCopy();

	boolean hasSelection();

	boolean canTransfer(List<Object> operationsList);

	List<Object> getTransferData(String formatInfo, boolean commit);

	void transferData(List<Object> clipboardData);
}
