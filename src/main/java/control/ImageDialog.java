/*
 * Shows one image in a label inside a dialog that is disposed when closed; each setImage call
 * wraps the image in a new icon and repacks, so the dialog resizes to fit the latest image.
 */
package control;

import java.awt.Frame;
import java.awt.Image;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;

public class ImageDialog extends JDialog {

    private JLabel imageLabel;

    public ImageDialog(Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
    }

    private void initComponents() {
        imageLabel = new JLabel();

        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setTitle("Image");
        getContentPane().add(imageLabel);
    }

    public void setImage(Image image) {
        imageLabel.setIcon(new ImageIcon(image));
        pack();
    }
}
