package form.report;

import control.ImageDialog;

import entity.Image;
import entity.Item;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.Beans;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.nio.file.Files;

import javax.persistence.EntityManager;
import javax.persistence.Persistence;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;

import lookup.BaseLookup;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Bindings;
import org.jdesktop.beansbinding.ELProperty;

import panel.EntityContainer;

/**
 * Picture of an item. Entity: Image
 */
public class ItemImage extends BaseReport {

    private EntityManager entityManager;

    public ItemImage() {
        initComponents();
        setBaseEntityManager(entityManager);
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        bindingGroup = new BindingGroup();

        entityManager = Beans.isDesignTime() ? null : Persistence.createEntityManagerFactory("PU").createEntityManager();
        entityContainer = new EntityContainer();
        jLabel1 = new JLabel();
        itemCodeField = new BaseLookup();
        jScrollPane1 = new JScrollPane();
        imageLabel = new JLabel();
        loadImageButton = new JButton();
        viewButton = new JButton();

        jLabel1.setText("Item:");
        jLabel1.setName("jLabel1"); // NOI18N

        itemCodeField.setLookupType(BaseLookup.LookupType.Item);
        itemCodeField.setName("itemCodeField"); // NOI18N
        itemCodeField.addPropertyChangeListener("entity", new PropertyChangeListener() {

            public void propertyChange(PropertyChangeEvent evt) {
                itemCodeFieldPropertyChange(evt);
            }
        });

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        imageLabel.setHorizontalAlignment(JLabel.CENTER);
        imageLabel.setName("imageLabel"); // NOI18N

        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ, entityContainer, ELProperty.create("${image.imageIcon}"), imageLabel, BeanProperty.create("icon"), "imageLabelIcon");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jScrollPane1.setViewportView(imageLabel);

        loadImageButton.setMnemonic('L');
        loadImageButton.setText("Load Image");
        loadImageButton.setName("loadImageButton"); // NOI18N
        loadImageButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                loadImageButtonActionPerformed(evt);
            }
        });

        viewButton.setMnemonic('V');
        viewButton.setText("View");
        viewButton.setName("viewButton"); // NOI18N
        viewButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                viewButtonActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 450, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jLabel1)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(itemCodeField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addComponent(loadImageButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(viewButton)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(jLabel1)
                    .addComponent(itemCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(loadImageButton)
                    .addComponent(viewButton))
                .addContainerGap())
        );

        bindingGroup.bind();

        pack();
    }// </editor-fold>

    private void itemCodeFieldPropertyChange(PropertyChangeEvent evt) {
        Item item = (Item) itemCodeField.getEntity();
        entityContainer.setImage(item == null ? null : entityManager.find(Image.class, item.getItemCode()));
    }

    private void loadImageButtonActionPerformed(ActionEvent evt) {
        Item item = (Item) itemCodeField.getEntity();
        if (item == null) {
            JOptionPane.showMessageDialog(this, "Select an item first.");
            return;
        }
        JFileChooser fileChooser = new JFileChooser();
        if (fileChooser.showOpenDialog(this) != JFileChooser.APPROVE_OPTION) {
            return;
        }
        try {
            byte[] bytes = Files.readAllBytes(fileChooser.getSelectedFile().toPath());
            if (!entityManager.getTransaction().isActive()) {
                entityManager.getTransaction().begin();
            }
            Image image = entityManager.find(Image.class, item.getItemCode());
            if (image == null) {
                image = new Image(item.getItemCode());
                image.setImage(bytes);
                entityManager.persist(image);
            } else {
                image.setImage(bytes);
                image.update();
            }
            entityManager.getTransaction().commit();
            entityContainer.setImage(image);
        } catch (IOException e) {
            JOptionPane.showMessageDialog(this, e.getMessage());
        } catch (RuntimeException e) {
            if (entityManager.getTransaction().isActive()) {
                entityManager.getTransaction().rollback();
            }
            JOptionPane.showMessageDialog(this, e.getMessage());
        }
    }

    private void viewButtonActionPerformed(ActionEvent evt) {
        Image image = entityContainer.getImage();
        if (image == null) {
            return;
        }
        ImageDialog imageDialog = new ImageDialog(null, true);
        imageDialog.setImage(image.getImageIcon().getImage());
        imageDialog.setLocationRelativeTo(this);
        imageDialog.setVisible(true);
    }
    // <editor-fold defaultstate="collapsed" desc="Variable Declarations">
    private EntityContainer entityContainer;
    private JLabel imageLabel;
    private BaseLookup itemCodeField;
    private JLabel jLabel1;
    private JScrollPane jScrollPane1;
    private JButton loadImageButton;
    private JButton viewButton;
    private BindingGroup bindingGroup;
    // End of variables declaration
    // </editor-fold>
}
