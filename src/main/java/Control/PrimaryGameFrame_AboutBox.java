/*
 * Shows a small dialog owned by the given frame, with the frame's title padded in the centre and
 * an OK button below that disposes the dialog.
 */
package Control;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The Help | About dialog: the program's title and an OK button that closes it.
 */
public class PrimaryGameFrame_AboutBox extends JDialog {

    public PrimaryGameFrame_AboutBox(Frame parent) {
        super(parent, "About");
        // The title text is copied once here, so a later change to the frame's title does not
        // appear in an open dialog.
        JLabel titleLabel = new JLabel(parent.getTitle());
        titleLabel.setBorder(BorderFactory.createEmptyBorder(20, 30, 20, 30));
        JButton okButton = new JButton("OK");
        okButton.addActionListener(e -> dispose());
        JPanel buttonPanel = new JPanel();
        buttonPanel.add(okButton);
        getContentPane().add(titleLabel, BorderLayout.CENTER);
        getContentPane().add(buttonPanel, BorderLayout.SOUTH);
        // pack sizes the dialog to the padded label and the button; the constructor does not show
        // it, so the caller must make it visible.
        pack();
    }
}
