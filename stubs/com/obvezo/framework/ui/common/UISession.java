/* Stand-in for the host application's UISession: its application, its help and its own file chooser. */
package com.obvezo.framework.ui.common;

import com.obvezo.core.Application;
import com.obvezo.core.application.callback.FileSystemChooserRequest;
import com.obvezo.core.application.callback.FileSystemChooserResponse;
import com.obvezo.framework.ui.swing.FrameworkSwingSupport;

import javax.swing.JFileChooser;

public class UISession {

	private final Application application = new Application();
	private final FrameworkSwingSupport frameworkUISupport = new FrameworkSwingSupport();

	public Application getApplication() {
		return application;
	}

	public Object getFrameworkUISupport() {
		return frameworkUISupport;
	}

	/**
	 * The host's own chooser: sets the selected path and returns true when the user approves.
	 */
	public boolean handleCallback(FileSystemChooserRequest request, FileSystemChooserResponse response) {
		JFileChooser chooser = request.createFileChooser();
		if (chooser.showDialog(request.getParent(), null) != JFileChooser.APPROVE_OPTION) {
			return false;
		}
		response.setSelectedPath(chooser.getSelectedFile().getAbsolutePath());
		return true;
	}
}
