/*
 * Exercises OutputFileChooserControl in a dialog UI whose session answers the chooser with
 * "/data/chosen.cou". The file type is set to HTML before the control is initialised. Each test
 * then changes the type or clicks the browse button and reads the control's value.
 */
package com.obvezo.tsne.ui;

import static org.junit.Assert.assertEquals;

import com.obvezo.core.application.callback.FileSystemChooserRequest;
import com.obvezo.core.application.callback.FileSystemChooserResponse;
import com.obvezo.framework.common.core.Properties;
import com.obvezo.framework.common.extension.ExtensionObject;
import com.obvezo.framework.ui.common.UISession;
import com.obvezo.ui.swing.common.SwingFeatureUI;

import java.util.ResourceBundle;

import javax.swing.JButton;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** The output file name control, in the node dialog as the host builds it. */
public class OutputFileChooserControlTest {

	private SwingFeatureUI ui;
	private OutputFileChooserControl control;

	@BeforeClass
	public static void useTheHostsChooser() {
		// Set before any test, so the stub application properties report
		// useApplicationFileSystemChoosers as Boolean.TRUE.
		System.setProperty("useApplicationFileSystemChoosers", "true");
	}

	@Before
	public void openTheDialog() {
		ExtensionObject node = new ExtensionObject("tsne", new Properties(),
				ResourceBundle.getBundle("com.obvezo.tsne.messages"));
		// The host's own chooser, answered by the test.
		ui = new SwingFeatureUI(node, new UISession() {
			@Override
			public boolean handleCallback(FileSystemChooserRequest request, FileSystemChooserResponse response) {
				response.setSelectedPath("/data/chosen.cou");
				return true;
			}
		});
		// Set before initControl so the control starts with a known type.
		ui.getControlManager().setControlValue(OutputFileChooserControl.TEXT_OUTPUT_FILE_TYPE, "HTML");
		control = new OutputFileChooserControl();
		control.initControl("output_file_name", null, ui);
	}

	private Object changeTypeTo(String fileType, String fileName) {
		// The name is set first; only the type change after it rewrites the name.
		control.setControlValue(fileName);
		ui.getControlManager().setControlValue(OutputFileChooserControl.TEXT_OUTPUT_FILE_TYPE, fileType);
		return control.getControlValue();
	}

	@Test
	public void fileTypeChangeSwapsTheExtension() {
		assertEquals("out.txt", changeTypeTo("Text", "out.html"));
		assertEquals("dir/out.cou", changeTypeTo("Cou", "dir/out.txt"));
		// A name without an extension gains one.
		assertEquals("out.html", changeTypeTo("HTML", "out"));
		assertEquals("", changeTypeTo("Text", ""));
		// The dot in "dir.v2" belongs to the folder and is not taken as the extension, so
		// "dir.v2/out" becomes "dir.v2/out.txt".
		assertEquals("dir.v2/out.txt", changeTypeTo("Text", "dir.v2/out"));
	}

	@Test
	public void browseFillsTheFieldWithTheChosenPath() {
		((JButton) control.getUIComponent().getComponent(1)).doClick();
		// Child 1 of the control's component is the browse button; the session answers true with
		// its fixed path, which becomes the field's value.
		assertEquals("/data/chosen.cou", control.getControlValue());
	}
}
