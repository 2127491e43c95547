/*
 * Serves as the main window of a desktop inventory program: it builds a menu bar, opens one
 * internal form per menu choice inside a shared desktop pane, and enables menu items according to
 * the logged-in user's view rights. The constructor fixes the order of work. It builds the
 * components and the JPA entity manager, prefixes every menu label with "[n] " and a digit
 * mnemonic, reconciles the stored version with the program version, and then blocks on a login
 * dialog. The "[n] " prefix is load-bearing, because showMenu, setMenuEnabled and setSkin each
 * strip or match it to recover the plain label.
 */
package form;

import common.LoginInfo;

import entity.Transactiontype;
import entity.User;

import form.master.BankMaster;
import form.master.BrandMaster;
import form.master.ClientLogMaster;
import form.master.DepartmentMaster;
import form.master.ItemMaster;
import form.master.ItemgroupMaster;
import form.master.ProjectMaster;
import form.master.SalesmanMaster;
import form.master.SeriesMaster;
import form.master.SiteMaster;
import form.master.SupplierMaster;
import form.master.TermsAndConditionsMaster;
import form.master.TermsMaster;
import form.master.TransactionTypeMaster;
import form.master.UnitofmeasureMaster;
import form.master.UserMaster;
import form.master.UsergroupMaster;
import form.report.AgentBalances;
import form.report.DailyActivities;
import form.report.Deliveries;
import form.report.Inventory;
import form.report.Issuances;
import form.report.ItemImage;
import form.report.ItemTrend;
import form.report.MaterialUsage;
import form.report.Receiving;
import form.report.StatementOfAccount;
import form.transaction.AdjustmentEntry;
import form.transaction.PaymentEntry;
import form.transaction.PaymentUpload;
import form.transaction.ProductionPlanEntry;
import form.transaction.QuotationEntry;
import form.transaction.ReceivingEntry;
import form.transaction.RequestEntry;
import form.transaction.SalesEntry;
import form.transaction.SalesOrderEntry;
import form.transaction.ShipmentEntry;
import form.transaction.TransferEntry2;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.beans.PropertyVetoException;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JDesktopPane;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

public class MainMDI extends JFrame {

    /*System Properties*/
    private Point point = new Point();//POINT FOR MOUSE EVENT
    /**
     * Every menu, submenu and item that loadShortcuts relabelled, in the order they were visited;
     * setMenuEnabled walks this list, so entries added to the menu bar after loadShortcuts runs
     * are left out of its rights checks.
     */
    private java.util.List<JMenuItem> menuItems = new ArrayList<JMenuItem>();
    /**
     * Shown in the About dialog; the constructor appends " Ver " and the version to form the frame
     * title.
     */
    private String title = "Inventory by Example Systems";
    /**
     * checkVer compares this with the version row in the database by dropping the dots and parsing
     * the rest as an integer, so "2.65" counts as 265. Keep the same digit layout as the stored
     * value so that both integers line up.
     */
    private final String version = "2.65";
    /**
     * Opened in the system browser by the Website item and by checkVer when the database is newer
     * than the program, and shown as text in the About dialog.
     */
    private final String website = "http://vendor.example/product";

    /**
     * Creates new form MDI
     */
    public MainMDI() {
        //DEFAULT LOOK AND FEEL
        UIManager.put("nimbusDisabledText", Color.BLACK);
        // These UIManager defaults are set before initComponents so the components it builds pick
        // them up; the Nimbus key darkens disabled text, while the disabled menu-item key gives
        // greyed-out menu entries their colour.
        UIManager.put("MenuItem[Disabled].textForeground", Color.decode("#8e8f91"));
        UIManager.put("\"JCalendar\".background", Color.BLACK);
        try {
            // The frame icon comes from the classpath resource report/logo.jpg; an exception
            // thrown here or inside initComponents, such as a persistence unit that cannot open,
            // lands in the catch below.
            setIconImage((new ImageIcon(Toolkit.getDefaultToolkit().createImage(ClassLoader.getSystemResource("report/logo.jpg")))).getImage());
            initComponents();
        } catch (Exception e) {
            // A startup failure is reported in a parentless dialog and the process ends with
            // status 0, so the steps after this block run only once the entity manager and menus
            // exist.
            JOptionPane.showMessageDialog(null, "The program could not start: " + e);
            System.exit(0);
        }
        // Must run before login and before any menu click: setMenuEnabled and showMenu cut the
        // first four characters ("[n] ") from each label, and those characters exist only after
        // this call has added them.
        loadShortcuts();
        // Runs before login, so a database newer than the program exits before anyone is asked for
        // a password; it may also write the first version row or raise the stored version.
        checkVer();
        this.setTitle(title + " Ver " + version);

        // Blocks on a modal dialog inside the constructor, so main makes the frame visible only
        // after a successful login; cancelling exits the process from here.
        login();
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Holds the Always on Top binding, which stays inactive until bind() is called at the end
        // of this method.
        bindingGroup = new org.jdesktop.beansbinding.BindingGroup();

        skinsButtonGroup = new javax.swing.ButtonGroup();
        // Opens the persistence unit "PU" and keeps one entity manager for the frame's lifetime;
        // at design time the three persistence fields stay null or empty, so the form can be
        // previewed without a database.
        entityManager = java.beans.Beans.isDesignTime() ? null : javax.persistence.Persistence.createEntityManagerFactory("PU").createEntityManager();
        systemQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT s FROM System s");
        // The rows of the System entity, read once here; checkVer treats the first element as the
        // single version record and adds one when the list is empty.
        systemList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList() : systemQuery.getResultList();
        windowButtonGroup = new javax.swing.ButtonGroup();
        statusPanel = new javax.swing.JPanel();
        userLabel = new javax.swing.JLabel();
        desktopPane = new javax.swing.JDesktopPane();
        menuBar = new javax.swing.JMenuBar();
        fileMenu = new javax.swing.JMenu();
        logoutMenuItem = new javax.swing.JMenuItem();
        jSeparator4 = new javax.swing.JPopupMenu.Separator();
        changePasswordMenuItem = new javax.swing.JMenuItem();
        jSeparator5 = new javax.swing.JPopupMenu.Separator();
        exitMenuItem = new javax.swing.JMenuItem();
        mastersMenu = new javax.swing.JMenu();
        jMenu2 = new javax.swing.JMenu();
        itemMenuItem = new javax.swing.JMenuItem();
        itemGroupMenuItem = new javax.swing.JMenuItem();
        unitOfMeasureMenuItem = new javax.swing.JMenuItem();
        itemTypeMenuItem = new javax.swing.JMenuItem();
        itemImageMenuItem = new javax.swing.JMenuItem();
        projectMenuItem = new javax.swing.JMenuItem();
        jSeparator3 = new javax.swing.JPopupMenu.Separator();
        supplierMenuItem = new javax.swing.JMenuItem();
        bankMenuItem = new javax.swing.JMenuItem();
        clientLogsMenuItem = new javax.swing.JMenuItem();
        salesAgentMenuItem = new javax.swing.JMenuItem();
        DepartmentMenuItem = new javax.swing.JMenuItem();
        jSeparator1 = new javax.swing.JPopupMenu.Separator();
        siteMenuIte = new javax.swing.JMenuItem();
        termsMenuItem = new javax.swing.JMenuItem();
        jSeparator2 = new javax.swing.JPopupMenu.Separator();
        systemMenu = new javax.swing.JMenu();
        userAccountMenuItem = new javax.swing.JMenuItem();
        accessGroupMenuItem = new javax.swing.JMenuItem();
        seriesMenuItem = new javax.swing.JMenuItem();
        transactionTypeMenuItem = new javax.swing.JMenuItem();
        systemMenuItem = new javax.swing.JMenuItem();
        purchasingMenu = new javax.swing.JMenu();
        purchaseRequestMenuItem = new javax.swing.JMenuItem();
        shipmentMenuItem = new javax.swing.JMenuItem();
        payableMenuItem = new javax.swing.JMenuItem();
        jSeparator9 = new javax.swing.JPopupMenu.Separator();
        receivingMenuItem = new javax.swing.JMenuItem();
        itemTrendMenuItem = new javax.swing.JMenuItem();
        inventoryMenu = new javax.swing.JMenu();
        localOrdersMenuItem = new javax.swing.JMenuItem();
        adjustmentMenuItem = new javax.swing.JMenuItem();
        requestMenuItem = new javax.swing.JMenuItem();
        issueMenuItem = new javax.swing.JMenuItem();
        transferMenuItem = new javax.swing.JMenuItem();
        jSeparator8 = new javax.swing.JPopupMenu.Separator();
        inventoryMenuItem = new javax.swing.JMenuItem();
        issuanceMenuItem = new javax.swing.JMenuItem();
        materialUsageMenuItem = new javax.swing.JMenuItem();
        salesMenu = new javax.swing.JMenu();
        quotationMenuItem = new javax.swing.JMenuItem();
        salesMenuItem = new javax.swing.JMenuItem();
        salesMenuItem1 = new javax.swing.JMenuItem();
        jSeparator7 = new javax.swing.JPopupMenu.Separator();
        deliveriesMenuItem = new javax.swing.JMenuItem();
        SOAMenuItem = new javax.swing.JMenuItem();
        agentbalMenuItem = new javax.swing.JMenuItem();
        DailyActivitiesMenuItem = new javax.swing.JMenuItem();
        settingsMenu = new javax.swing.JMenu();
        skinsMenu = new javax.swing.JMenu();
        metalRadioButtonMenuItem = new javax.swing.JRadioButtonMenuItem();
        nimbusRadioButtonMenuItem = new javax.swing.JRadioButtonMenuItem();
        CDEMotifRadioButtonMenuItem = new javax.swing.JRadioButtonMenuItem();
        WindowsRadioButtonMenuItem = new javax.swing.JRadioButtonMenuItem();
        WindowsClassicRadioButtonMenuItem = new javax.swing.JRadioButtonMenuItem();
        alwaysOnTopMenuItem = new javax.swing.JCheckBoxMenuItem();
        helpMenu = new javax.swing.JMenu();
        aboutMenuItem = new javax.swing.JMenuItem();
        websiteMenuItem = new javax.swing.JMenuItem();

        // Closing the frame ends the process, just as File > Exit does.
        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        // The pressed and dragged listeners together let the frame be dragged by its own surface;
        // see formMousePressed and formMouseDragged.
        addMouseListener(new java.awt.event.MouseAdapter() {
            public void mousePressed(java.awt.event.MouseEvent evt) {
                formMousePressed(evt);
            }
        });
        addMouseMotionListener(new java.awt.event.MouseMotionAdapter() {
            public void mouseDragged(java.awt.event.MouseEvent evt) {
                formMouseDragged(evt);
            }
        });

        statusPanel.setFont(new java.awt.Font("sansserif", 0, 10)); // NOI18N

        // login replaces this text with the signed-in user's code and the user entity's toString
        // text.
        userLabel.setText("Not logged in");
        userLabel.setVerticalTextPosition(javax.swing.SwingConstants.TOP);

        javax.swing.GroupLayout statusPanelLayout = new javax.swing.GroupLayout(statusPanel);
        statusPanel.setLayout(statusPanelLayout);
        statusPanelLayout.setHorizontalGroup(
            statusPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(userLabel, javax.swing.GroupLayout.DEFAULT_SIZE, 433, Short.MAX_VALUE)
        );
        statusPanelLayout.setVerticalGroup(
            statusPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, statusPanelLayout.createSequentialGroup()
                .addGap(0, 0, Short.MAX_VALUE)
                .addComponent(userLabel))
        );

        javax.swing.GroupLayout desktopPaneLayout = new javax.swing.GroupLayout(desktopPane);
        desktopPane.setLayout(desktopPaneLayout);
        desktopPaneLayout.setHorizontalGroup(
            desktopPaneLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );
        desktopPaneLayout.setVerticalGroup(
            desktopPaneLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 175, Short.MAX_VALUE)
        );

        menuBar.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        menuBar.setPreferredSize(new java.awt.Dimension(200, 23));

        fileMenu.setText("File");

        logoutMenuItem.setText("Logout");
        logoutMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                logoutMenuItemActionPerformed(evt);
            }
        });
        fileMenu.add(logoutMenuItem);
        fileMenu.add(jSeparator4);

        changePasswordMenuItem.setText("Change Password");
        changePasswordMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                changePasswordMenuItemActionPerformed(evt);
            }
        });
        fileMenu.add(changePasswordMenuItem);
        fileMenu.add(jSeparator5);

        // loadShortcuts later replaces this 'x' mnemonic with the first digit of the item's
        // position in its menu; Exit is the third numbered item of File, so its mnemonic ends up
        // as '3'.
        exitMenuItem.setMnemonic('x');
        exitMenuItem.setText("Exit");
        exitMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                exitMenuItemActionPerformed(evt);
            }
        });
        fileMenu.add(exitMenuItem);

        menuBar.add(fileMenu);

        mastersMenu.setText("Masters");

        jMenu2.setText("Item");

        itemMenuItem.setText("Item");
        itemMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                itemMenuItemActionPerformed(evt);
            }
        });
        jMenu2.add(itemMenuItem);

        itemGroupMenuItem.setText("Item Group");
        itemGroupMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                itemGroupMenuItemActionPerformed(evt);
            }
        });
        jMenu2.add(itemGroupMenuItem);

        unitOfMeasureMenuItem.setText("Unit of Measure");
        unitOfMeasureMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                unitOfMeasureMenuItemActionPerformed(evt);
            }
        });
        jMenu2.add(unitOfMeasureMenuItem);

        itemTypeMenuItem.setText("Item Type");
        itemTypeMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                itemTypeMenuItemActionPerformed(evt);
            }
        });
        jMenu2.add(itemTypeMenuItem);

        itemImageMenuItem.setText("Item Image");
        itemImageMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                itemImageMenuItemActionPerformed(evt);
            }
        });
        jMenu2.add(itemImageMenuItem);

        mastersMenu.add(jMenu2);

        projectMenuItem.setText("Project");
        projectMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                projectMenuItemActionPerformed(evt);
            }
        });
        mastersMenu.add(projectMenuItem);
        mastersMenu.add(jSeparator3);

        supplierMenuItem.setText("Supplier");
        supplierMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                supplierMenuItemActionPerformed(evt);
            }
        });
        mastersMenu.add(supplierMenuItem);

        bankMenuItem.setText("Bank");
        bankMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                bankMenuItemActionPerformed(evt);
            }
        });
        mastersMenu.add(bankMenuItem);

        clientLogsMenuItem.setText("Client Logs");
        clientLogsMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                clientLogsMenuItemActionPerformed(evt);
            }
        });
        mastersMenu.add(clientLogsMenuItem);

        salesAgentMenuItem.setText("Sales Agent");
        salesAgentMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                salesAgentMenuItemActionPerformed(evt);
            }
        });
        mastersMenu.add(salesAgentMenuItem);

        DepartmentMenuItem.setText("Department");
        DepartmentMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                DepartmentMenuItemActionPerformed(evt);
            }
        });
        mastersMenu.add(DepartmentMenuItem);
        mastersMenu.add(jSeparator1);

        siteMenuIte.setText("Site");
        siteMenuIte.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                siteMenuIteActionPerformed(evt);
            }
        });
        mastersMenu.add(siteMenuIte);

        termsMenuItem.setText("Terms");
        termsMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                termsMenuItemActionPerformed(evt);
            }
        });
        mastersMenu.add(termsMenuItem);
        mastersMenu.add(jSeparator2);

        systemMenu.setText("System");

        userAccountMenuItem.setText("User Account");
        userAccountMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                userAccountMenuItemActionPerformed(evt);
            }
        });
        systemMenu.add(userAccountMenuItem);

        accessGroupMenuItem.setText("Access Group");
        accessGroupMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                accessGroupMenuItemActionPerformed(evt);
            }
        });
        systemMenu.add(accessGroupMenuItem);

        seriesMenuItem.setText("Series");
        seriesMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                seriesMenuItemActionPerformed(evt);
            }
        });
        systemMenu.add(seriesMenuItem);

        transactionTypeMenuItem.setText("Transaction Type");
        transactionTypeMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                transactionTypeMenuItemActionPerformed(evt);
            }
        });
        systemMenu.add(transactionTypeMenuItem);

        systemMenuItem.setText("Terms & Conditions");
        systemMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                systemMenuItemActionPerformed(evt);
            }
        });
        systemMenu.add(systemMenuItem);

        mastersMenu.add(systemMenu);

        menuBar.add(mastersMenu);

        purchasingMenu.setText("Purchasing");

        purchaseRequestMenuItem.setText("Purchase Request");
        purchaseRequestMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                purchaseRequestMenuItemActionPerformed(evt);
            }
        });
        purchasingMenu.add(purchaseRequestMenuItem);

        shipmentMenuItem.setText("Shipment");
        shipmentMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                shipmentMenuItemActionPerformed(evt);
            }
        });
        purchasingMenu.add(shipmentMenuItem);

        payableMenuItem.setText("Payable");
        payableMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                payableMenuItemActionPerformed(evt);
            }
        });
        purchasingMenu.add(payableMenuItem);
        purchasingMenu.add(jSeparator9);

        receivingMenuItem.setText("Receiving");
        receivingMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                receivingMenuItemActionPerformed(evt);
            }
        });
        purchasingMenu.add(receivingMenuItem);

        itemTrendMenuItem.setText("Item Trend");
        itemTrendMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                itemTrendMenuItemActionPerformed(evt);
            }
        });
        purchasingMenu.add(itemTrendMenuItem);

        menuBar.add(purchasingMenu);

        inventoryMenu.setText("Inventory");

        localOrdersMenuItem.setText("Local Orders");
        localOrdersMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                localOrdersMenuItemActionPerformed(evt);
            }
        });
        inventoryMenu.add(localOrdersMenuItem);

        adjustmentMenuItem.setText("Inventory Adjustment");
        adjustmentMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                adjustmentMenuItemActionPerformed(evt);
            }
        });
        inventoryMenu.add(adjustmentMenuItem);

        requestMenuItem.setText("Requisition");
        requestMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                requestMenuItemActionPerformed(evt);
            }
        });
        inventoryMenu.add(requestMenuItem);

        issueMenuItem.setText("Issue");
        issueMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                issueMenuItemActionPerformed(evt);
            }
        });
        inventoryMenu.add(issueMenuItem);

        transferMenuItem.setText("Transfer");
        transferMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                transferMenuItemActionPerformed(evt);
            }
        });
        inventoryMenu.add(transferMenuItem);
        inventoryMenu.add(jSeparator8);

        inventoryMenuItem.setText("Inventory");
        inventoryMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                inventoryMenuItemActionPerformed(evt);
            }
        });
        inventoryMenu.add(inventoryMenuItem);

        issuanceMenuItem.setText("Issuances");
        issuanceMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                issuanceMenuItemActionPerformed(evt);
            }
        });
        inventoryMenu.add(issuanceMenuItem);

        materialUsageMenuItem.setText("Material Usage");
        materialUsageMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                materialUsageMenuItemActionPerformed(evt);
            }
        });
        inventoryMenu.add(materialUsageMenuItem);

        menuBar.add(inventoryMenu);

        salesMenu.setText("Sales");

        quotationMenuItem.setText("Quotation");
        quotationMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                quotationMenuItemActionPerformed(evt);
            }
        });
        salesMenu.add(quotationMenuItem);

        salesMenuItem.setText("Sales");
        salesMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                salesMenuItemActionPerformed(evt);
            }
        });
        salesMenu.add(salesMenuItem);

        salesMenuItem1.setText("Sales Upload");
        salesMenuItem1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                salesMenuItem1ActionPerformed(evt);
            }
        });
        salesMenu.add(salesMenuItem1);
        salesMenu.add(jSeparator7);

        deliveriesMenuItem.setText("Deliveries");
        deliveriesMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                deliveriesMenuItemActionPerformed(evt);
            }
        });
        salesMenu.add(deliveriesMenuItem);

        SOAMenuItem.setText("Statement of Account");
        SOAMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                SOAMenuItemActionPerformed(evt);
            }
        });
        salesMenu.add(SOAMenuItem);

        agentbalMenuItem.setText("Balances by User Account");
        agentbalMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                agentbalMenuItemActionPerformed(evt);
            }
        });
        salesMenu.add(agentbalMenuItem);

        DailyActivitiesMenuItem.setText("Daily Activities");
        DailyActivitiesMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                DailyActivitiesMenuItemActionPerformed(evt);
            }
        });
        salesMenu.add(DailyActivitiesMenuItem);

        menuBar.add(salesMenu);

        settingsMenu.setText("Settings");

        skinsMenu.setText("Skins");

        // The five skin items share one ButtonGroup, so only one stays selected; each item routes
        // to skinChanged, which reads the clicked item's label.
        skinsButtonGroup.add(metalRadioButtonMenuItem);
        metalRadioButtonMenuItem.setText("Metal");
        metalRadioButtonMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                skinChanged(evt);
            }
        });
        skinsMenu.add(metalRadioButtonMenuItem);

        skinsButtonGroup.add(nimbusRadioButtonMenuItem);
        // Nimbus is preselected to match the look and feel that main tries to install before the
        // frame is built.
        nimbusRadioButtonMenuItem.setSelected(true);
        nimbusRadioButtonMenuItem.setText("Nimbus");
        nimbusRadioButtonMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                skinChanged(evt);
            }
        });
        skinsMenu.add(nimbusRadioButtonMenuItem);

        skinsButtonGroup.add(CDEMotifRadioButtonMenuItem);
        CDEMotifRadioButtonMenuItem.setText("CDE/Motif");
        CDEMotifRadioButtonMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                skinChanged(evt);
            }
        });
        skinsMenu.add(CDEMotifRadioButtonMenuItem);

        skinsButtonGroup.add(WindowsRadioButtonMenuItem);
        WindowsRadioButtonMenuItem.setText("Windows");
        WindowsRadioButtonMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                skinChanged(evt);
            }
        });
        skinsMenu.add(WindowsRadioButtonMenuItem);

        skinsButtonGroup.add(WindowsClassicRadioButtonMenuItem);
        WindowsClassicRadioButtonMenuItem.setText("Windows Classic");
        WindowsClassicRadioButtonMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                skinChanged(evt);
            }
        });
        skinsMenu.add(WindowsClassicRadioButtonMenuItem);

        settingsMenu.add(skinsMenu);

        alwaysOnTopMenuItem.setText("Always on Top");

        // READ_WRITE keeps the checkbox's selected state and the frame's alwaysOnTop property in
        // step in both directions: ticking the item pins the window, and a call to setAlwaysOnTop
        // updates the tick.
        org.jdesktop.beansbinding.Binding binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, this, org.jdesktop.beansbinding.ELProperty.create("${alwaysOnTop}"), alwaysOnTopMenuItem, org.jdesktop.beansbinding.BeanProperty.create("selected"));
        bindingGroup.addBinding(binding);

        settingsMenu.add(alwaysOnTopMenuItem);

        menuBar.add(settingsMenu);

        helpMenu.setText("Help");

        aboutMenuItem.setText("About");
        aboutMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                aboutMenuItemActionPerformed(evt);
            }
        });
        helpMenu.add(aboutMenuItem);

        websiteMenuItem.setText("Website");
        websiteMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                websiteMenuItemActionPerformed(evt);
            }
        });
        helpMenu.add(websiteMenuItem);

        menuBar.add(helpMenu);

        setJMenuBar(menuBar);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(statusPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            .addComponent(desktopPane)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addComponent(desktopPane)
                .addGap(0, 0, 0)
                .addComponent(statusPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
        );

        // Activates the bindings collected above; it must follow every addBinding call, since this
        // call does not bind anything added to the group afterwards.
        bindingGroup.bind();

        // Sizes the frame to its components' preferred sizes; main maximizes it afterwards.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void exitMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_exitMenuItemActionPerformed
        // Ends the process at once; checkVer and a cancelled login reach this handler through
        // exitMenuItem.doClick() instead of calling System.exit themselves.
        System.exit(0);
    }//GEN-LAST:event_exitMenuItemActionPerformed

    private void logoutMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_logoutMenuItemActionPerformed
        // Logout reopens the login dialog without clearing LoginInfo or closing open forms. The
        // earlier user stays in effect until another login succeeds, and cancelling exits the
        // program.
        login();
    }//GEN-LAST:event_logoutMenuItemActionPerformed

    private void userAccountMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_userAccountMenuItemActionPerformed
        showMenu(UserMaster.class, evt);
    }//GEN-LAST:event_userAccountMenuItemActionPerformed

    private void seriesMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_seriesMenuItemActionPerformed
        showMenu(SeriesMaster.class, evt);
    }//GEN-LAST:event_seriesMenuItemActionPerformed

    private void itemMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_itemMenuItemActionPerformed
        // Passing false boxes it to Boolean, so showMenu looks for an ItemMaster constructor whose
        // parameter type is exactly Boolean rather than primitive boolean.
        showMenu(ItemMaster.class, evt, false);
    }//GEN-LAST:event_itemMenuItemActionPerformed

    private void itemGroupMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_itemGroupMenuItemActionPerformed
        showMenu(ItemgroupMaster.class, evt);
    }//GEN-LAST:event_itemGroupMenuItemActionPerformed

    private void supplierMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_supplierMenuItemActionPerformed
        showMenu(SupplierMaster.class, evt);
    }//GEN-LAST:event_supplierMenuItemActionPerformed

    private void unitOfMeasureMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_unitOfMeasureMenuItemActionPerformed
        showMenu(UnitofmeasureMaster.class, evt);
    }//GEN-LAST:event_unitOfMeasureMenuItemActionPerformed

    private void accessGroupMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_accessGroupMenuItemActionPerformed
        showMenu(UsergroupMaster.class, evt);
    }//GEN-LAST:event_accessGroupMenuItemActionPerformed

    private void changePasswordMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_changePasswordMenuItemActionPerformed
        changePassword();
    }//GEN-LAST:event_changePasswordMenuItemActionPerformed

    private void skinChanged(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_skinChanged
        // The clicked item's label already carries the prefix added by loadShortcuts, for example
        // "[2] Nimbus"; setSkin matches on the text that follows the prefix.
        setSkin(((JRadioButtonMenuItem) evt.getSource()).getText());
    }//GEN-LAST:event_skinChanged

    private void termsMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_termsMenuItemActionPerformed
        showMenu(TermsMaster.class, evt);
    }//GEN-LAST:event_termsMenuItemActionPerformed

    private void receivingMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_receivingMenuItemActionPerformed
        showMenu(Receiving.class, evt);
    }//GEN-LAST:event_receivingMenuItemActionPerformed

    private void deliveriesMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_deliveriesMenuItemActionPerformed
        showMenu(Deliveries.class, evt);
    }//GEN-LAST:event_deliveriesMenuItemActionPerformed

    private void aboutMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_aboutMenuItemActionPerformed
        showAbout();
    }//GEN-LAST:event_aboutMenuItemActionPerformed

    private void websiteMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_websiteMenuItemActionPerformed
        try {
            // Desktop throws when the platform has no browser support or the launch fails; the
            // exception's message is shown in a dialog instead of being propagated.
            java.awt.Desktop.getDesktop().browse(java.net.URI.create(website));
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, e.getMessage());
        }
    }//GEN-LAST:event_websiteMenuItemActionPerformed

    private void inventoryMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_inventoryMenuItemActionPerformed
        showMenu(Inventory.class, evt);
    }//GEN-LAST:event_inventoryMenuItemActionPerformed

    private void formMousePressed(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_formMousePressed
        // Stores the press position in frame coordinates; formMouseDragged uses it as the grab
        // offset.
        point.x = evt.getX();
        point.y = evt.getY();
    }//GEN-LAST:event_formMousePressed

    private void formMouseDragged(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_formMouseDragged
        Point p = getLocation();
        // Moves the frame so the grabbed point stays under the cursor: a press at (10, 5) followed
        // by a drag event at (30, 5) shifts the frame 20 pixels right. Event coordinates are
        // relative to the frame, so each later delta is measured from the frame's new location.
        setLocation(p.x + evt.getX() - point.x, p.y + evt.getY() - point.y);
    }//GEN-LAST:event_formMouseDragged

    private void siteMenuIteActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_siteMenuIteActionPerformed
        showMenu(SiteMaster.class, evt);
    }//GEN-LAST:event_siteMenuIteActionPerformed

    private void salesAgentMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_salesAgentMenuItemActionPerformed
        showMenu(SalesmanMaster.class, evt);
    }//GEN-LAST:event_salesAgentMenuItemActionPerformed

    private void transactionTypeMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_transactionTypeMenuItemActionPerformed
        showMenu(TransactionTypeMaster.class, evt);
    }//GEN-LAST:event_transactionTypeMenuItemActionPerformed

    private void adjustmentMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_adjustmentMenuItemActionPerformed
        showMenu(AdjustmentEntry.class, evt);
    }//GEN-LAST:event_adjustmentMenuItemActionPerformed

    private void salesMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_salesMenuItemActionPerformed
        // find returns null when no Transactiontype has the key "DR"; showMenu then takes its
        // null-argument path and uses SalesEntry's no-argument constructor.
        showMenu(SalesEntry.class, evt, entityManager.find(Transactiontype.class, "DR"));
    }//GEN-LAST:event_salesMenuItemActionPerformed

    private void localOrdersMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_localOrdersMenuItemActionPerformed
        // Local Orders opens ReceivingEntry in its Receiving function; the runtime class of the
        // enum constant selects which constructor is used.
        showMenu(ReceivingEntry.class, evt, ReceivingEntry.FormFunction.Receiving);
    }//GEN-LAST:event_localOrdersMenuItemActionPerformed

    private void issueMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_issueMenuItemActionPerformed
        // The Issue item opens ProductionPlanEntry seeded with the "IS" transaction type; as with
        // Sales, a missing row falls back to the no-argument constructor.
        showMenu(ProductionPlanEntry.class, evt, entityManager.find(Transactiontype.class, "IS"));
    }//GEN-LAST:event_issueMenuItemActionPerformed

    private void itemTypeMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_itemTypeMenuItemActionPerformed
        showMenu(BrandMaster.class, evt);
    }//GEN-LAST:event_itemTypeMenuItemActionPerformed

    private void purchaseRequestMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_purchaseRequestMenuItemActionPerformed
        showMenu(RequestEntry.class, evt);
    }//GEN-LAST:event_purchaseRequestMenuItemActionPerformed

    private void transferMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_transferMenuItemActionPerformed
        showMenu(TransferEntry2.class, evt);
    }//GEN-LAST:event_transferMenuItemActionPerformed

    private void payableMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_payableMenuItemActionPerformed
        // The Payable item opens PaymentEntry in its PAYABLE function.
        showMenu(PaymentEntry.class, evt, PaymentEntry.FormFunction.PAYABLE);
    }//GEN-LAST:event_payableMenuItemActionPerformed

    private void quotationMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_quotationMenuItemActionPerformed
        showMenu(QuotationEntry.class, evt);
    }//GEN-LAST:event_quotationMenuItemActionPerformed

    private void shipmentMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_shipmentMenuItemActionPerformed
        showMenu(ShipmentEntry.class, evt);
    }//GEN-LAST:event_shipmentMenuItemActionPerformed

    private void clientLogsMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_clientLogsMenuItemActionPerformed
        showMenu(ClientLogMaster.class, evt);
    }//GEN-LAST:event_clientLogsMenuItemActionPerformed

    private void projectMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_projectMenuItemActionPerformed
        showMenu(ProjectMaster.class, evt);
    }//GEN-LAST:event_projectMenuItemActionPerformed

    private void bankMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_bankMenuItemActionPerformed
        showMenu(BankMaster.class, evt);
    }//GEN-LAST:event_bankMenuItemActionPerformed

    private void systemMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_systemMenuItemActionPerformed
        showMenu(TermsAndConditionsMaster.class, evt);
    }//GEN-LAST:event_systemMenuItemActionPerformed

    private void itemImageMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_itemImageMenuItemActionPerformed
        showMenu(ItemImage.class, evt);
    }//GEN-LAST:event_itemImageMenuItemActionPerformed

    private void issuanceMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_issuanceMenuItemActionPerformed
        showMenu(Issuances.class, evt);
    }//GEN-LAST:event_issuanceMenuItemActionPerformed

    private void itemTrendMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_itemTrendMenuItemActionPerformed
        showMenu(ItemTrend.class, evt);
    }//GEN-LAST:event_itemTrendMenuItemActionPerformed

    private void requestMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_requestMenuItemActionPerformed
        // The Requisition item opens SalesOrderEntry; the menu label, not the class name, becomes
        // the form's base title.
        showMenu(SalesOrderEntry.class, evt);
    }//GEN-LAST:event_requestMenuItemActionPerformed

    private void materialUsageMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_materialUsageMenuItemActionPerformed
        showMenu(MaterialUsage.class, evt);
    }//GEN-LAST:event_materialUsageMenuItemActionPerformed

    private void SOAMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_SOAMenuItemActionPerformed
        showMenu(StatementOfAccount.class, evt);
    }//GEN-LAST:event_SOAMenuItemActionPerformed

    private void agentbalMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_agentbalMenuItemActionPerformed
        showMenu(AgentBalances.class, evt);
    }//GEN-LAST:event_agentbalMenuItemActionPerformed

    private void DailyActivitiesMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_DailyActivitiesMenuItemActionPerformed
        showMenu(DailyActivities.class, evt);
    }//GEN-LAST:event_DailyActivitiesMenuItemActionPerformed

    private void salesMenuItem1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_salesMenuItem1ActionPerformed
        // The Sales Upload item opens PaymentUpload in its Payment function.
        showMenu(PaymentUpload.class, evt, PaymentUpload.FormFunction.Payment);
    }//GEN-LAST:event_salesMenuItem1ActionPerformed

    private void DepartmentMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_DepartmentMenuItemActionPerformed
        showMenu(DepartmentMaster.class, evt);
    }//GEN-LAST:event_DepartmentMenuItemActionPerformed
    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) throws InterruptedException, InvocationTargetException {
        // invokeAndWait installs the look and feel on the event thread and waits for it to finish,
        // so it is in place before any component exists. If no installed look and feel has
        // "Nimbus" in its name, or installing it fails, the default look and feel stays.
        SwingUtilities.invokeAndWait(new Runnable() {

            @Override
            public void run() {
                try {
                    for (UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels()) {
                        if (info.getName().contains("Nimbus")) {
                            UIManager.setLookAndFeel(info.getClassName());
                            break;
                        }
                    }
                } catch (Exception ex) {
                    /*NO NIMBUS*/
                }
            }
        });
        // The frame is built on the event thread, and its constructor blocks on the login dialog,
        // so the maximize and setVisible calls below run only after a login succeeds.
        java.awt.EventQueue.invokeLater(new Runnable() {

            @Override
            public void run() {
                MainMDI main = new MainMDI();
                // OR-ing in MAXIMIZED_BOTH keeps any other state bits while maximizing the frame
                // in both directions.
                main.setExtendedState(main.getExtendedState() | JFrame.MAXIMIZED_BOTH);
                main.setVisible(true);
            }
        });
    }

    /**
     * Switches to the installed look and feel whose name ends the given menu label. If none
     * matches, as with a Windows choice on another platform, nothing changes. Each type of failure
     * is logged rather than shown to the user.
     */
    private void setSkin(String skin) {
        try {
            for (UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels()) {
                // The "] " anchor ties the name to the start of the label after its prefix: "[5]
                // Windows Classic" matches "Windows Classic" but not "Windows", and "[4] Windows"
                // matches only "Windows".
                if (skin.endsWith("] " + info.getName())) {
                    UIManager.setLookAndFeel(info.getClassName());
                    // Reapplies the UI delegates across the frame's component tree, including open
                    // internal forms, so the new look shows without a restart.
                    SwingUtilities.updateComponentTreeUI(this);
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(MainMDI.class.getName()).log(Level.SEVERE, null,
                    ex);
        } catch (InstantiationException ex) {
            Logger.getLogger(MainMDI.class.getName()).log(Level.SEVERE, null,
                    ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(MainMDI.class.getName()).log(Level.SEVERE, null,
                    ex);
        } catch (UnsupportedLookAndFeelException ex) {
            Logger.getLogger(MainMDI.class.getName()).log(Level.SEVERE, null,
                    ex);
        }
    }

    private void setImage() {
        URL url = ClassLoader.getSystemResource("images/icon.png");
        Toolkit kit = Toolkit.getDefaultToolkit();
        kit.createImage(url);
    }

    /**
     * Makes sure a System row exists and reconciles its version with the program's. An older
     * stored version is raised to this one, an equal one is left alone, and a newer one sends the
     * user to the download page and exits.
     */
    private void checkVer() {
        // An empty table gets a first row at "1.00", which compares as older than this program's
        // version and is therefore raised right away below.
        if (systemList.isEmpty()) {
            entityManager.getTransaction().begin();
            // persist and commit store the row in the database; adding it to systemList lets
            // get(0) below read it without a new query.
            entity.System s = new entity.System(true);
            s.setVersion("1.00");
            systemList.add(s);
            entityManager.persist(s);
            entityManager.getTransaction().commit();
        }
        //CHECK VERSION OF FILES and DATABASE SCHEMA
        int dbVer = Integer.parseInt((systemList.get(0).getVersion()).replace(".",
                ""));
        // Both versions become integers once their dots are dropped: "1.00" gives 100 and "2.65"
        // gives 265, so 265 > 100 selects the update branch. A string that is not all digits after
        // the dots are removed makes parseInt throw out of the constructor, outside its try block.
        int progVer = Integer.parseInt(version.replace(".", ""));
        // The version is changed on the managed entity from systemList, so committing the
        // transaction writes the new value.
        if (progVer > dbVer) {
            entityManager.getTransaction().begin();
            systemList.get(0).setVersion(version);
            entityManager.getTransaction().commit();
            JOptionPane.showMessageDialog(this, "Successfully updated to version " + version);
        } else if (dbVer != progVer) {
            JOptionPane.showMessageDialog(this,
                    "Current installed version is " + version + ". Newer version is required to proceed. Redirecting to download site.");
            try {
                java.awt.Desktop.getDesktop().browse(java.net.URI.create(website));
            } catch (Exception e) {
                JOptionPane.showMessageDialog(this, e.getMessage());
            }
            // Goes through the Exit item's handler, which calls System.exit, so login in the
            // constructor is never reached.
            exitMenuItem.doClick();
        }
    }

    /**
     * Prefixes each menu-bar entry with "[n] " and gives it the first digit of n as its mnemonic,
     * counting separately at each of three nesting levels and skipping separators; each labelled
     * entry is also added to menuItems. Top-level menus are numbered across the bar, second-level
     * entries restart at 1 in each top menu, and third-level entries restart at 1 in each submenu.
     */
    private void loadShortcuts() {
        Integer count3 = 1;
        Integer count2 = 1;
        Integer count1 = 1;
        // A JMenuBar's components are its top-level menus; within a menu, getMenuComponents
        // returns the items and separators of its popup.
        Component[] level1 = menuBar.getComponents();
        for (int i = 0; i < level1.length; i++) {
            if (level1[i] instanceof JMenu) {
                Component[] level2 = ((JMenu) level1[i]).getMenuComponents();
                for (int j = 0; j < level2.length; j++) {
                    //LEVEL 3
                    if (level2[j] instanceof JMenu) {
                        // A submenu's own entries are numbered before the submenu itself is
                        // labelled at level 2. Under Masters, the Item submenu therefore holds
                        // "[1] Item" through "[5] Item Image" and is itself labelled "[1] Item".
                        Component[] level3 = ((JMenu) level2[j]).getMenuComponents();
                        for (int k = 0; k < level3.length; k++) {
                            // Separators are JPopupMenu.Separator, which is not a JMenuItem, so
                            // they take no number and leave no gap in the count.
                            if (level3[k] instanceof JMenuItem || level3[k] instanceof JMenu) {
                                ((JMenuItem) (level3[k])).setText("[" + count3 + "] " + ((JMenuItem) (level3[k])).getText());
                                ((JMenuItem) (level3[k])).setMnemonic(count3.toString().charAt(0));
                                menuItems.add(((JMenuItem) (level3[k])));
                                count3++;
                            }
                        }
                        // Reset so the next submenu in this menu numbers its entries from 1.
                        count3 = 1;
                    }
                    //LEVEL 2
                    if (level2[j] instanceof JMenuItem || level2[j] instanceof JMenu) {
                        ((JMenuItem) (level2[j])).setText("[" + count2 + "] " + ((JMenuItem) (level2[j])).getText());
                        ((JMenuItem) (level2[j])).setMnemonic(count2.toString().charAt(0));
                        // Under Masters, System is the tenth numbered entry, so its label becomes
                        // "[10] System" and its mnemonic '1', the first character of "10".
                        menuItems.add(((JMenuItem) (level2[j])));
                        count2++;
                    }
                }
                // Reset so each top-level menu numbers its own entries from 1.
                count2 = 1;
            }
            //LEVEL 1
            if (level1[i] instanceof JMenuItem || level1[i] instanceof JMenu) {
                ((JMenuItem) (level1[i])).setText("[" + count1 + "] " + ((JMenuItem) (level1[i])).getText());
                ((JMenuItem) (level1[i])).setMnemonic(count1.toString().charAt(0));
                // Top menus are labelled after their contents, in bar order: File becomes "[1]
                // File" and Masters "[2] Masters", through Help as "[7] Help".
                menuItems.add(((JMenuItem) (level1[i])));
                count1++;
            }
        }

    }

    /**
     * Opens a form through its no-argument constructor.
     */
    private void showMenu(Class formClass, ActionEvent evt) {
        showMenu(formClass, evt, null);
    }

    /**
     * Brings forward an open form of the same class and base title, or else creates a new one,
     * titles it, maximizes it and shows it on the desktop. A non-null arg selects a public
     * one-argument constructor whose parameter type is exactly arg's runtime class; a null arg
     * uses the public no-argument constructor.
     */
    private void showMenu(Class formClass, ActionEvent evt, Object arg) {
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        // Matching uses both the class and the base title, so a form class opened from two
        // different menu labels would appear as two separate frames.
        java.awt.Component[] components = desktopPane.getComponents();
        boolean found = false;
        for (int i = 0; i < components.length; i++) {
            if (formClass.isInstance(components[i])) {
                if (components[i] instanceof BaseForm) {
                    // The base title is the menu label without its "[n] " prefix: "[2] Item
                    // Group".substring(4) gives "Item Group". Only BaseForm frames can match here,
                    // so any other frame class opens a fresh copy on each click.
                    if (((BaseForm) components[i]).getBaseTitle().equals(evt.getActionCommand().substring(4))) {
                        try {
                            ((JInternalFrame) components[i]).setSelected(true);
                        } catch (PropertyVetoException e) {
                        }
                        found = true;
                    }
                }
            }
        }
        try {
            if (!found) {
                JInternalFrame newForm = null;
                if (arg != null) {
                    try {
                        // getConstructor needs an exact public match on arg's runtime class, so a
                        // constructor declared with a supertype or a primitive parameter is not
                        // found and lands in the catch.
                        newForm = (JInternalFrame) formClass.getConstructor(arg.getClass()).newInstance(arg);
                    } catch (Exception e) {
                        setCursor(Cursor.getDefaultCursor());
                        // Shows the cause when reflection wraps the constructor's own exception,
                        // and otherwise the lookup or access error itself; the form is not opened.
                        JOptionPane.showMessageDialog(this, String.valueOf(e.getCause() != null ? e.getCause() : e));
                        return;
                    }
                } else {
                    // Class.newInstance needs a no-argument constructor that is accessible from
                    // this class.
                    newForm = (JInternalFrame) formClass.newInstance();
                }

                // Storing the base title on the new form is what lets a later click on the same
                // item find and reselect it in the loop above.
                if (newForm instanceof BaseForm) {
                    if (evt != null)
                    {
                        ((BaseForm) newForm).setBaseTitle(evt.getActionCommand().substring(4));
                    }
                }
                // Maximizing fills the parent desktop pane, so the form is added to it first.
                desktopPane.add(newForm);
                try {
                    // If a listener vetoes the change, the form keeps its own size; the veto is
                    // logged and the form is still shown.
                    newForm.setMaximum(true);
                } catch (PropertyVetoException ex) {
                    Logger.getLogger(MainMDI.class.getName()).log(Level.SEVERE,
                            null, ex);
                }
                // show makes the internal frame visible, brings it to the front and tries to
                // select it, so the new form becomes the active one.
                newForm.show();
            }
        } catch (InstantiationException | IllegalAccessException e) {
        }
        // Restores the normal cursor after both the reselect path and the create path; the
        // constructor-failure path restores it itself before returning early.
        setCursor(Cursor.getDefaultCursor());
    }

    /**
     * Enables or disables every top-level menu. When enabling, it also sets each collected leaf
     * item's enabled state from the logged-in user's rights; disabling touches only the top-level
     * menus and leaves item states as they were.
     */
    public final void setMenuEnabled(boolean val) {
        // getMenuCount counts the top-level menus, so this loop covers File through Help.
        for (int i = 0; i < menuBar.getMenuCount(); i++) {
            menuBar.getMenu(i).setEnabled(val);
        }
        if (val) {
            for (int i = 0; i < menuItems.size(); i++) {
                // Submenus and the skin radio items are skipped and keep their enabled state;
                // JCheckBoxMenuItem is not a JRadioButtonMenuItem, so Always on Top reaches the
                // label check below.
                if (!(menuItems.get(i) instanceof JMenu) && !(menuItems.get(i) instanceof JRadioButtonMenuItem)) {
                    // Items whose action command contains one of these labels keep their state for
                    // every user. The action command is the prefixed label, so contains still
                    // matches after loadShortcuts.
                    if (!(menuItems.get(i).getActionCommand().contains("Logout")
                            || menuItems.get(i).getActionCommand().contains("Exit") || menuItems.get(i).getActionCommand().contains("Change Password")
                            || menuItems.get(i).getActionCommand().contains("About") || menuItems.get(i).getActionCommand().contains("Website")
                            || menuItems.get(i).getActionCommand().contains("Always on Top"))) {
                        // The rights key is the plain label plus " - View": "[1] Item" becomes
                        // "Item - View". Renaming a menu item therefore also changes the right
                        // that controls it.
                        if (LoginInfo.hasRights(menuItems.get(i).getActionCommand().substring(4) + " - View")) {
                            menuItems.get(i).setEnabled(true);
                        } else {
                            menuItems.get(i).setEnabled(false);
                        }
                    }
                }
            }
        }
    }

    /**
     * Asks for a user code and password until an active user's password matches. Each failed
     * attempt calls login again, and Cancel or closing the dialog exits through the Exit item.
     */
    private void login() {
        final JTextField userField = new JTextField();
        final JPasswordField passwordField = new JPasswordField();
        JOptionPane jop = new JOptionPane(new Object[]{new JLabel("Enter User Name: "),
            userField, new JLabel("Enter Password: "), passwordField}, JOptionPane.INFORMATION_MESSAGE, JOptionPane.OK_CANCEL_OPTION);
        JDialog dialog = jop.createDialog("Login");
        // Focus is requested only after the dialog is shown, and deferred once more with
        // invokeLater, so the option pane's own initial focus is settled before the user-name
        // field takes it.
        dialog.addComponentListener(new ComponentAdapter() {

            @Override
            public void componentShown(ComponentEvent e) {
                SwingUtilities.invokeLater(new Runnable() {

                    @Override
                    public void run() {
                        userField.requestFocusInWindow();
                    }
                });
            }
        });
        // The dialog is modal, so this call returns only after the user has pressed a button or
        // closed the dialog.
        dialog.setVisible(true);
        // getValue is null when the dialog is closed without pressing a button; otherwise equals
        // against the boxed OK_OPTION tells OK apart from Cancel.
        if (jop.getValue() != null && jop.getValue().equals(JOptionPane.OK_OPTION)) {
            // Only users with status 'A' are considered, and the typed user code is bound as a
            // parameter rather than joined into the query text.
            List<User> userlist = entityManager.createQuery(
                    "Select u from User u where u.status = 'A' and u.userCode = :usercode ").setParameter(
                            "usercode", userField.getText()).getResultList();
            // An unknown or inactive user code gets this message and a fresh dialog.
            if (userlist.isEmpty()) {
                JOptionPane.showMessageDialog(this, "Invalid User.");
                login();
            } else {
                for (User u : userlist) {
                    // refresh reloads the row from the database, so the password checked is the
                    // stored one even if it changed since this entity manager last read it.
                    entityManager.refresh(u);
                    if (LoginInfo.checkPassword(new String(
                            passwordField.getPassword()), u.getPassword())) {
                        // The hash is built from the password just typed, which checkPassword has
                        // already accepted against the stored value, and it is written in its own
                        // transaction.
                        if (!LoginInfo.isPasswordHash(u.getPassword())) {
                            // a password kept in clear text by an earlier version is stored as its hash
                            entityManager.getTransaction().begin();
                            u.setPassword(LoginInfo.hashPassword(new String(passwordField.getPassword())));
                            entityManager.getTransaction().commit();
                        }
                        // LoginInfo receives the user before setMenuEnabled runs its hasRights
                        // checks.
                        LoginInfo.setUser(u, entityManager);
                        setMenuEnabled(true);
                        // The status bar shows the user code followed by the user entity's
                        // toString text.
                        userLabel.setText(u.getUserCode() + " - " + u.toString());
                    } else {
                        // A wrong password for a found user reopens the dialog through a nested
                        // call to login.
                        JOptionPane.showMessageDialog(this, "Invalid Password.");
                        login();
                    }
                }
            }
        } else {
            exitMenuItem.doClick();
        }
    }

    /**
     * Changes the logged-in user's password after checking the old password, a minimum length of
     * six characters and a matching second entry. Each failed check shows a message and saves
     * nothing, and Cancel or closing the dialog does nothing at all.
     */
    private void changePassword() {
        final JPasswordField oldPasswordField = new JPasswordField();
        final JPasswordField newPasswordField = new JPasswordField();
        final JPasswordField verifyPasswordField = new JPasswordField();
        JOptionPane jop = new JOptionPane(new Object[]{new JLabel("Enter Old Password: "),
            oldPasswordField, new JLabel("Enter New Password: "), newPasswordField, new JLabel(
                    "Verify New Password: "), verifyPasswordField}, JOptionPane.QUESTION_MESSAGE,
                JOptionPane.OK_CANCEL_OPTION);
        JDialog dialog = jop.createDialog("Password:");
        // As in login, focus moves to the old-password field once the dialog has been shown.
        dialog.addComponentListener(new ComponentAdapter() {

            @Override
            public void componentShown(ComponentEvent e) {
                SwingUtilities.invokeLater(new Runnable() {

                    @Override
                    public void run() {
                        oldPasswordField.requestFocusInWindow();
                    }
                });
            }
        });
        dialog.setVisible(true);
        if (jop.getValue() != null) {
            if (jop.getValue().equals(JOptionPane.OK_OPTION)) {
                // merge returns a managed copy of the user held by LoginInfo, so the changes made
                // to it inside the transaction below are written on commit.
                User u = entityManager.merge(LoginInfo.getUser());
                String oldPassword = new String(oldPasswordField.getPassword());
                if (LoginInfo.checkPassword(oldPassword, u.getPassword())) {
                    String newPassword1 = new String(newPasswordField.getPassword());
                    // The length counts characters: "abc123" (6) passes, while "abc12" (5) gets
                    // the minimum-length message.
                    if (newPassword1.length() >= 6) {
                        String newPassword2 = new String(verifyPasswordField.getPassword());
                        if (newPassword1.equals(newPassword2)) {
                            // update, the new hash and LoginInfo's copy of the user are all set
                            // inside one transaction before it is committed.
                            entityManager.getTransaction().begin();
                            u.update();
                            u.setPassword(LoginInfo.hashPassword(newPassword1));
                            LoginInfo.setUser(u, entityManager);
                            entityManager.getTransaction().commit();
                            JOptionPane.showMessageDialog(this,
                                    "Password successfully changed.");
                        } else if (newPassword2 != null)
                        {
                            JOptionPane.showMessageDialog(this,
                                    "Passwords did not match.");
                        }
                    } else if (newPassword1 != null)
                    {
                        JOptionPane.showMessageDialog(this, u.msgStringMustBeAtLeast("New Password", "6"));
                    }
                } else if (oldPassword != null)
                {
                    JOptionPane.showMessageDialog(this, "Invalid Password.");
                }
            }
        }
    }

    /**
     * Builds a message of icons and text labels from classpath images and the title, version and
     * website fields, and shows it with the default OK button.
     */
    private void showAbout() {
        Icon iconVade = new ImageIcon(Toolkit.getDefaultToolkit().createImage(
                ClassLoader.getSystemResource("form/vade.png")));
        Icon iconCompany = new ImageIcon(Toolkit.getDefaultToolkit().createImage(
                ClassLoader.getSystemResource("report/logo.jpg")));
        JOptionPane jop = new JOptionPane(new Object[]{new JLabel(iconCompany),
            new JLabel("Example Client Co."),
            new JLabel(title),
            new JLabel("Version " + version),
            new JLabel(website), 
            new JLabel(" "), 
                    new JLabel(iconVade), 
                    new JLabel(" "),  
                    new JLabel("Example Systems"),
                    new JLabel("555 0100 (Cebu)"),
                    new JLabel("555 0101 (Manila)"), 
                    new JLabel("support@vendor.example")
                }
        );
        // createDialog returns a modal dialog, so setVisible returns once the user dismisses it.
        JDialog dialog = jop.createDialog("About");
        dialog.setVisible(true);
    }

    /**
     * Static so forms elsewhere can reach the desktop without a reference to this frame; it
     * returns null until initComponents has run, and a second MainMDI would replace the pane it
     * returns.
     */
    public static JDesktopPane getDesktopPane() {
        return desktopPane;
    }
    private javax.swing.JRadioButtonMenuItem CDEMotifRadioButtonMenuItem;
    private javax.swing.JMenuItem DailyActivitiesMenuItem;
    private javax.swing.JMenuItem DepartmentMenuItem;
    private javax.swing.JMenuItem SOAMenuItem;
    private javax.swing.JRadioButtonMenuItem WindowsClassicRadioButtonMenuItem;
    private javax.swing.JRadioButtonMenuItem WindowsRadioButtonMenuItem;
    private javax.swing.JMenuItem aboutMenuItem;
    private javax.swing.JMenuItem accessGroupMenuItem;
    private javax.swing.JMenuItem adjustmentMenuItem;
    private javax.swing.JMenuItem agentbalMenuItem;
    private javax.swing.JCheckBoxMenuItem alwaysOnTopMenuItem;
    private javax.swing.JMenuItem bankMenuItem;
    private javax.swing.JMenuItem changePasswordMenuItem;
    private javax.swing.JMenuItem clientLogsMenuItem;
    private javax.swing.JMenuItem deliveriesMenuItem;
    /**
     * Static; set by initComponents and read through getDesktopPane.
     */
    private static javax.swing.JDesktopPane desktopPane;
    /**
     * The one entity manager used by the version check, login, password change and the
     * transaction-type lookups for Sales and Issue.
     */
    private javax.persistence.EntityManager entityManager;
    private javax.swing.JMenuItem exitMenuItem;
    private javax.swing.JMenu fileMenu;
    private javax.swing.JMenu helpMenu;
    private javax.swing.JMenu inventoryMenu;
    private javax.swing.JMenuItem inventoryMenuItem;
    private javax.swing.JMenuItem issuanceMenuItem;
    private javax.swing.JMenuItem issueMenuItem;
    private javax.swing.JMenuItem itemGroupMenuItem;
    private javax.swing.JMenuItem itemImageMenuItem;
    private javax.swing.JMenuItem itemMenuItem;
    private javax.swing.JMenuItem itemTrendMenuItem;
    private javax.swing.JMenuItem itemTypeMenuItem;
    private javax.swing.JMenu jMenu2;
    private javax.swing.JPopupMenu.Separator jSeparator1;
    private javax.swing.JPopupMenu.Separator jSeparator2;
    private javax.swing.JPopupMenu.Separator jSeparator3;
    private javax.swing.JPopupMenu.Separator jSeparator4;
    private javax.swing.JPopupMenu.Separator jSeparator5;
    private javax.swing.JPopupMenu.Separator jSeparator7;
    private javax.swing.JPopupMenu.Separator jSeparator8;
    private javax.swing.JPopupMenu.Separator jSeparator9;
    private javax.swing.JMenuItem localOrdersMenuItem;
    private javax.swing.JMenuItem logoutMenuItem;
    private javax.swing.JMenu mastersMenu;
    private javax.swing.JMenuItem materialUsageMenuItem;
    private javax.swing.JMenuBar menuBar;
    private javax.swing.JRadioButtonMenuItem metalRadioButtonMenuItem;
    private javax.swing.JRadioButtonMenuItem nimbusRadioButtonMenuItem;
    private javax.swing.JMenuItem payableMenuItem;
    private javax.swing.JMenuItem projectMenuItem;
    private javax.swing.JMenuItem purchaseRequestMenuItem;
    private javax.swing.JMenu purchasingMenu;
    private javax.swing.JMenuItem quotationMenuItem;
    private javax.swing.JMenuItem receivingMenuItem;
    private javax.swing.JMenuItem requestMenuItem;
    private javax.swing.JMenuItem salesAgentMenuItem;
    private javax.swing.JMenu salesMenu;
    private javax.swing.JMenuItem salesMenuItem;
    private javax.swing.JMenuItem salesMenuItem1;
    private javax.swing.JMenuItem seriesMenuItem;
    private javax.swing.JMenu settingsMenu;
    private javax.swing.JMenuItem shipmentMenuItem;
    private javax.swing.JMenuItem siteMenuIte;
    private javax.swing.ButtonGroup skinsButtonGroup;
    private javax.swing.JMenu skinsMenu;
    private javax.swing.JPanel statusPanel;
    private javax.swing.JMenuItem supplierMenuItem;
    /**
     * The result list of the System query; checkVer reads its first element and adds one when the
     * list is empty.
     */
    private java.util.List<entity.System> systemList;
    private javax.swing.JMenu systemMenu;
    private javax.swing.JMenuItem systemMenuItem;
    private javax.persistence.Query systemQuery;
    private javax.swing.JMenuItem termsMenuItem;
    private javax.swing.JMenuItem transactionTypeMenuItem;
    private javax.swing.JMenuItem transferMenuItem;
    private javax.swing.JMenuItem unitOfMeasureMenuItem;
    private javax.swing.JMenuItem userAccountMenuItem;
    private javax.swing.JLabel userLabel;
    private javax.swing.JMenuItem websiteMenuItem;
    private javax.swing.ButtonGroup windowButtonGroup;
    private org.jdesktop.beansbinding.BindingGroup bindingGroup;
    // End of variables declaration//GEN-END:variables

}
