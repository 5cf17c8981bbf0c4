/* Stand-in for the host application's FileSystemChooserRequest: what its own chooser is to show. */
package com.obvezo.core.application.callback;

import com.obvezo.framework.common.extension.ExtensionObject;

import java.awt.Component;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileNameExtensionFilter;

public class FileSystemChooserRequest {

	private final Component parent;
	private final String title;
	private final List<FileNameExtensionFilter> filters = new ArrayList<FileNameExtensionFilter>();
	private boolean openChooser;
	private String approveButtonText;
	private int defaultFilterIndex;
	private String fileName;

	public FileSystemChooserRequest(Component parent, String title, ExtensionObject extensionObject) {
		this.parent = parent;
		this.title = title;
	}

	public void addFileFilter(String description, String[] suffixes) {
		filters.add(new FileNameExtensionFilter(description, suffixes));
	}

	/** There is no server here: the chooser is always the local one. */
	public void setServerChooser(boolean serverChooser) {
	}

	public void setOpenChooser(boolean openChooser) {
		this.openChooser = openChooser;
	}

	public void setApproveButtonText(String approveButtonText) {
		this.approveButtonText = approveButtonText;
	}

	public void setDefaultFilterIndex(int defaultFilterIndex) {
		this.defaultFilterIndex = defaultFilterIndex;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public Component getParent() {
		return parent;
	}

	/** A chooser set from this request: title, type, filters, approve text and file name. */
	public JFileChooser createFileChooser() {
		JFileChooser chooser = new JFileChooser();
		chooser.setDialogTitle(title);
		chooser.setDialogType(openChooser ? JFileChooser.OPEN_DIALOG : JFileChooser.SAVE_DIALOG);
		chooser.setApproveButtonText(approveButtonText);
		for (FileNameExtensionFilter filter : filters) {
			chooser.addChoosableFileFilter(filter);
		}
		if (defaultFilterIndex < filters.size()) {
			chooser.setFileFilter(filters.get(defaultFilterIndex));
		}
		if (fileName != null && !fileName.isEmpty()) {
			chooser.setSelectedFile(new File(fileName));
		}
		return chooser;
	}
}
