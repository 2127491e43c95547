/*
 * Common JDialog base whose window disposes itself when the user closes it from the title bar.
 */
package lookup;

import java.awt.Frame;

import javax.swing.JDialog;

public class BaseDialog extends JDialog {

    public BaseDialog(Frame parent, boolean modal) {
        super(parent, modal);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    }
}
