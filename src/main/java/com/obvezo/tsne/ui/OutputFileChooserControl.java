/*
 * A property control that pairs a file-name text field with a browse button opening a save dialog.
 * The dialog's description and suffix labels are picked from the current "output_file_type"
 * control value: HTML, Text, or Cou for anything else. Because initControl registers the control
 * as a listener on every control of the feature UI, a change of the file type rewrites the
 * extension of the name already typed. initControl must run first, as it builds the text field and
 * button that the other methods use.
 */
package com.obvezo.tsne.ui;

import com.obvezo.framework.common.core.Properties;
import com.obvezo.framework.common.data.DataModel;
import com.obvezo.framework.ui.swing.PropertyControlContext;
import com.obvezo.framework.ui.swing.SwingResourceProvider;
import com.obvezo.framework.ui.swing.spi.PropertyControl;
import com.obvezo.tsne.util.TSNEUtils;
import com.obvezo.ui.common.control.ControlEvent;
import com.obvezo.ui.common.control.ControlListener;
import com.obvezo.ui.swing.common.SwingFeatureUI;
import com.obvezo.ui.swing.control.DefaultControlPanel;

import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.text.JTextComponent;

public class OutputFileChooserControl implements PropertyControl, ControlListener {

    public static final String OUTPUT_TYPE = "output_type";

    public static final String OUTPUT_TYPE_GRAPH = "Graph";

    public static final String TEXT_OUTPUT_FILE_TYPE = "output_file_type";

    public static final String OUTPUT_FILE_TYPE_HTML = "HTML";

    public static final String OUTPUT_FILE_TYPE_TEXT = "Text";

    public static final String OUTPUT_FILE_TYPE_COU = "Cou";

    public static final String FILENAME = "OutputFilename";

    public static final String OUTPUT_FILE_CHOOSER_BUTTON = "OutputFileChooserButton";

    /**
     * Used together with FORWARD_SLASH_CHAR by removeExtension so that a dot inside a folder name
     * is not taken for an extension, for both Windows and Unix separators.
     */
    public static final char BACK_SLASH_CHAR = '\\';

    public static final char FORWARD_SLASH_CHAR = '/';

    private ActionHandler actionHandler;

    private JLabel fileNameLabel = new JLabel();
    private JTextComponent textComponent;
    private AbstractButton browseButton;

    private DefaultControlPanel mainPanel = new DefaultControlPanel("");

    private String propertyName;
    private PropertyControlContext context;

    @Override
    public void initControl(String componentName, Properties properties, PropertyControlContext context) {
        this.context = context;
        this.propertyName = componentName;

        // this attaches this OutputFileChooserControl instance as a listener on the Swing feature UI
        ((SwingFeatureUI) this.context).getControlManager().addAllControlListener(this);

        // initComponent reads context, so it must come after the assignments above.
        initComponent();
    }

    private void initComponent() {

        actionHandler = new ActionHandler(context.getExtensionObjectUI());
        textComponent = TSNEUtils.createTextField(getSwingResourceProvider(), FILENAME, 25);

        browseButton = TSNEUtils.createButton(context.getExtensionObjectUI().getSwingResourceProvider(),
                OUTPUT_FILE_CHOOSER_BUTTON);
        browseButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {

                // Read at click time rather than at setup, so the dialog always matches the file
                // type currently chosen.
                String outputFileType = getSwingUiProperty(TEXT_OUTPUT_FILE_TYPE).toString();
                String description = null;
                String suffix = null;
                // Compared ignoring case, so "html" also picks the HTML labels; any value other
                // than HTML or Text falls through to the Cou labels.
                if (outputFileType.equalsIgnoreCase(OUTPUT_FILE_TYPE_HTML)) {
                    description = "SaveFileDialogHTMLDescription";
                    suffix = "SaveFileDialogHTMLSuffix";
                } else if (outputFileType.equalsIgnoreCase(OUTPUT_FILE_TYPE_TEXT)) {
                    description = "SaveFileDialogTextDescription";
                    suffix = "SaveFileDialogTextSuffix";
                } else {
                    // use COU extension
                    description = "SaveFileDialogCouDescription";
                    suffix = "SaveFileDialogCouSuffix";
                }
                // The label keys are resolved through the resource provider first, so the dialog
                // gets the localized description and suffix text, not the keys.
                String pathname = actionHandler.launchSaveFileChooser(getLabelFromSwingResourceProvider(description),
                        new String[] { getLabelFromSwingResourceProvider(suffix) });
                // A null pathname leaves the text field as it was.
                if (pathname != null) {
                    setControlValue(pathname);
                }
                // set focus immediately in case further actions happen that may cause focus to be lost
                browseButton.requestFocus();
            }
        });

        // row++ is a post-increment, so both components land in row 0: the text field in column 1
        // takes all the horizontal weight and fills, while the button in column 2 keeps its
        // natural size.
        int row = 0;
        mainPanel.addComponent(textComponent, row, 1, 1, 1, 1.0, 0.0, GridBagConstraints.BOTH,
                GridBagConstraints.WEST, mainPanel.getDefaultInsets());
        mainPanel.addComponent(browseButton, row++, 2, 1, 1, 0.0, 0.0, GridBagConstraints.NONE,
                GridBagConstraints.WEST, mainPanel.getDefaultInsets());
    }

    private SwingResourceProvider getSwingResourceProvider() {
        return this.context.getExtensionObjectUI().getSwingResourceProvider();
    }

    private String getLabelFromSwingResourceProvider(String description) {
        return getSwingResourceProvider().getLabel(description);
    }

    /**
     * Reads from the control values held by the extension object UI, the current values of all
     * controls, not from this control's own text field.
     */
    private Object getSwingUiProperty(String name) {
        Properties propty = context.getExtensionObjectUI().getControlValues();
        return propty.getProperty(name);
    }

    protected String getTextComponentValue() {
        return textComponent.getText();
    }

    @Override
    public JComponent getUIComponent() {
        return mainPanel;
    }

    @Override
    public Object getControlValue() {
        return this.textComponent.getText();
    }

    @Override
    public void setControlValue(Object value) {
        this.textComponent.setText((String) value);
        // Puts the caret at the start with nothing selected, so a long path shows its beginning.
        this.textComponent.select(0, 0);
    }

    @Override
    public void setControlEnabled(boolean enabled) {
        this.fileNameLabel.setEnabled(enabled);
        this.textComponent.setEnabled(enabled);
        this.browseButton.setEnabled(enabled);
    }

    @Override
    public boolean isControlEnabled() {
        // Only the text field is checked; setControlEnabled keeps it in step with the button.
        return this.textComponent.isEnabled();
    }

    @Override
    public void dataModelUpdated(DataModel dataModel) {
    }

    @Override
    public void disposeControl() {
    }

    /**
     * When the output file type changes, replaces the extension of the entered file name with the one for the new
     * file type.
     */
    @Override
    public void controlValueChanged(ControlEvent event) {
        // Events from every control arrive here because of the registration in initControl; only
        // changes to the output file type are acted on.
        if (event.getPropertyName().equalsIgnoreCase(TEXT_OUTPUT_FILE_TYPE)) {
            String fileType = getSwingUiProperty(TEXT_OUTPUT_FILE_TYPE).toString();
            String value = this.textComponent.getText();
            String fileName = removeExtension(value);
            // An empty name stays empty instead of becoming a bare extension. Example: "out.txt"
            // switched to HTML becomes "out" plus "." plus the HTML suffix label.
            if (fileName.length() > 0) {
                String newFileName;
                if (fileName.length() > 0 && fileType.equalsIgnoreCase(OUTPUT_FILE_TYPE_HTML)) {
                    newFileName = fileName + "."
                            + this.getLabelFromSwingResourceProvider("SaveFileDialogHTMLSuffix");
                } else {
                    if (fileType.equalsIgnoreCase(OUTPUT_FILE_TYPE_TEXT)) {
                        newFileName = fileName + "."
                                + this.getLabelFromSwingResourceProvider("SaveFileDialogTextSuffix");
                    } else {
                        // use COU extension
                        newFileName = fileName + "."
                                + this.getLabelFromSwingResourceProvider("SaveFileDialogCouSuffix");
                    }
                }
                this.textComponent.setText(newFileName);
            }
        }
    }

    /**
     * Removes the extension from a filename.
     * 
     * @param filename
     *            the filename, possibly with a path
     * @return the filename without an extension
     */
    private String removeExtension(String filename) {
        // The dot counts only if it is past index 0 and after the last slash of either kind; a
        // missing slash gives -1, which passes. Examples: "C:\out\res.txt" gives "C:\out\res";
        // ".profile" (dot at 0) and "dir.v2/report" (dot at 3, slash at 6) are returned unchanged.
        int index = filename.lastIndexOf('.');
        if (index >= 1 && filename.lastIndexOf(FORWARD_SLASH_CHAR) <= index
                && filename.lastIndexOf(BACK_SLASH_CHAR) <= index) {
            return filename.substring(0, index);
        } else {
            return filename;
        }
    }

    @Override
    public void controlSelectionChanged(ControlEvent controlevent) {
        // nothing needs to be done
    }
}
