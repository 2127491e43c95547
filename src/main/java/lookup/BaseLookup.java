/*
 * A Swing control that pairs a read-only text field with a button, letting the user pick a record
 * of one of the LookupType kinds or view the current one. On the first press it walks up the
 * container tree to find the enclosing panel, form and MDI window, and borrows the form's
 * EntityManager if none was set. In Select mode it builds the matching LookupDialog with the
 * filter and shows it. It then loads the chosen row by primary key, optionally under a pessimistic
 * read lock, and stores it through setEntity, which fires an "entity" property change for binding.
 * In View mode it shows the current entity in a matching panel inside a dialog; setLookupType must
 * be called before any press.
 */
package lookup;

import entity.BaseEntity;

import form.BaseForm;
import form.MainMDI;

import java.awt.Container;
import java.awt.Point;
import java.awt.event.KeyEvent;

import javax.persistence.EntityManager;
import javax.persistence.LockModeType;
import javax.swing.JDialog;

import panel.AreaPanel;
import panel.BankPanel;
import panel.BasePanel;
import panel.CustomerPanel;
import panel.DepartmentPanel;
import panel.ItemPanel;
import panel.ItemgroupPanel;
import panel.ProjectPanel;
import panel.SalesmanPanel;
import panel.SeriesPanel;
import panel.ShipperPanel;
import panel.SitePanel;
import panel.SupplierPanel;
import panel.TermsPanel;
import panel.UnitofmeasurePanel;
import panel.UserPanel;
import panel.UsergroupPanel;

/**
 *
 * A control that allows the user to select an entity other than the Composite
 * key of the entity being modified.  The control is made of a text box and a
 * pushbutton.  When the pushbutton is pressed, a LookupDialog
 * providing a table view of the entity desired is displayed.  To accomplish
 * this a subclass of LookupDialog must exist for every BaseLookup
 * defined.
 */
public class BaseLookup extends javax.swing.JPanel 
{
	/**
	 * Chooses which dialog and view panel the button opens; a kind with no case in the Select
	 * switch, such as Gasoline, makes Select return without opening anything, and kinds without a
	 * panel case show nothing in View mode.
	 */
	public enum LookupType 
	{ 
		Area, Bank, Customer, Department, Item, Itemgroup, Gasoline, 
		Project, Purchasing, Receiving, ReceivingForPayment, Receivingsummary, ReceivingType, 
		Salesman, Salesorder, Salesordersummary, Series, Shipper, Site, Supplier, Terms, 
		Unitofmeasure, User, Usergroup, Withdrawal, Withdrawalsummary, WithdrawalType,
		Quotation,SiteInventory, CustomerQuotation
	}
	/**
	 * Must be set before the button is pressed, since switching on a null enum throws
	 * NullPointerException.
	 */
	LookupType lookupType;

	/**
	 * The selected record, held as Object; it is changed only through setEntity.
	 */
	Object entity;
	/**
	 * When true, the chosen record is loaded with a PESSIMISTIC_READ lock, and a failed load shows
	 * a message and leaves the entity unchanged.
	 */
	boolean lockEntity = false;
	/**
	 * These three ancestors are found on a press; while baseForm stays null, each press repeats
	 * the search.
	 */
	BaseForm baseForm = null;
	BasePanel basePanel = null;
	MainMDI mainMDI = null;
	/**
	 * If still null on the first press, it is taken from the nearest enclosing BaseForm.
	 */
	EntityManager entityManager;
	
	public void setEntityManager(EntityManager entityManager) 
	{
		this.entityManager = entityManager;
	}

	public boolean isLockEntity() 
	{
		return lockEntity;
	}
	
	public void setLockEntity(boolean lockEntity) 
	{
		this.lockEntity = lockEntity;
	}

	/**
	 * Passed as given to most dialog constructors; the Item kind passes the fixed type "NORMAL" in
	 * its place.
	 */
	String filter = null;

	public String getFilter() 
	{
		return filter;
	}
	
	public void setFilter(String filter) 
	{
		this.filter = filter;
	}
	
	public LookupType getLookupType() 
	{
		return lookupType;
	}
	
	public void setLookupType(LookupType lookupType) 
	{
		this.lookupType = lookupType;
	}

	/**
	 * Does not disable anything: it only relabels the button and sets its action command, which
	 * the click handler reads to choose between Select and View, while the text field stays
	 * disabled in both modes.
	 */
	public void setEnabled(boolean enabled)
	{
		if(enabled)
		{
			selectButton.setText("Select");
			selectButton.setActionCommand("Select");
		}
		else
		{
			selectButton.setText("View");
			selectButton.setActionCommand("View");
		}
	}
	
	/**
	 * Hands focus to the button and reports true whether or not the request succeeded.
	 */
	public boolean requestFocusInWindow()
	{
		selectButton.requestFocusInWindow();
		return true;
	}
	
	public Object getEntity() 
	{
		return entity;
	}
	
	/**
	 * This property is created in order for the Lookup to support data binding.
	 * @param entity contains the entity object the user selected from looking up
	 */
	public void setEntity(Object entity) 
	{
        // Null clears the text; otherwise the entity's toString is shown with the caret at 0, so
        // the start of a long text stays visible.
        if (entity == null) 
        	textField.setText("");
        else 
        {
            textField.setText(entity.toString());
			textField.setCaretPosition(0);
        }
        // The old value is captured before assignment so listeners get both values;
        // PropertyChangeSupport skips the event when both are equal and non-null.
        Object oldEntity = this.entity;
        this.entity = entity;
        //Fire Property Changed Event
        firePropertyChange("entity", oldEntity, entity);
    }

	public BaseLookup() 
	{
		initComponents();
	}
	
	// <editor-fold defaultstate="collapsed" desc="Generated Code">                          
	private void initComponents()
	{
		// The text field is disabled so the user cannot type a value; text changes only through
		// setEntity.
		textField = new javax.swing.JTextField();
		selectButton = new javax.swing.JButton();

		setAlignmentX(0.0F);
		setAlignmentY(0.0F);
		setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
		setPreferredSize(new java.awt.Dimension(200, 27));

		textField.setEnabled(false);
		textField.setName("textField");

		selectButton.setText("Select");
		selectButton.setAlignmentY(0.0F);
		selectButton.setName("selectButton");
		selectButton.addActionListener(new java.awt.event.ActionListener()
			{
				public void actionPerformed(java.awt.event.ActionEvent evt)
				{
					selectButtonActionPerformed(evt);
				}
			});
		selectButton.addKeyListener(new java.awt.event.KeyAdapter()
			{
				public void keyPressed(java.awt.event.KeyEvent evt)
				{
					selectButtonKeyPressed(evt);
				}
			});

		// The text field stretches to fill the width (preferred 132, no maximum), while the button
		// keeps its preferred size at the trailing edge.
		javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
		setLayout(layout);
		layout.setHorizontalGroup(
			layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
				.addComponent(textField, javax.swing.GroupLayout.DEFAULT_SIZE, 132, Short.MAX_VALUE)
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(selectButton))
		);
		layout.setVerticalGroup(
			layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addGroup(layout.createSequentialGroup()
				.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
					.addComponent(selectButton)
					.addComponent(textField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
				.addContainerGap())
		);
	}// </editor-fold>                        

	private void selectButtonActionPerformed(java.awt.event.ActionEvent evt)
	{//GEN-FIRST:event_selectButtonActionPerformed
		if(baseForm == null)
		{
			// The walk runs up to the root, so with nested BasePanels or BaseForms the outermost
			// one ends up in the field.
			Container container = this.getParent();

			while (container != null)
			{
				if(container instanceof BasePanel) basePanel = (BasePanel)container;
				if(container instanceof BaseForm)
				{
					baseForm = (BaseForm)container;
					// Because entityManager is non-null once filled, the innermost BaseForm
					// supplies it, even though baseForm ends as the outermost.
					if(entityManager == null) entityManager = baseForm.getBaseEntityManager();
				}
				if(container instanceof MainMDI) mainMDI = (MainMDI)container;
				container = container.getParent();
			}
		}
	
		// The command is "Select" or "View" as last set by setEnabled; doClick and the Enter key
		// go through the same command.
		if(evt.getActionCommand().equals("Select"))
		{
			LookupDialog dialog = null;

			// Each dialog gets a null parent frame; the dialog's location is set from baseForm
			// below.
			switch (lookupType)
			{
				case Area: dialog = new AreaDialog(null, filter, entityManager); break;
				case Bank: dialog = new BankDialog(null, filter, entityManager); break;
				case Customer: dialog = new CustomerDialog(null, filter, entityManager); break;
				case Department: dialog = new DepartmentDialog(null, filter, entityManager); break;
				case Item: dialog = new ItemDialog(null, "NORMAL", entityManager); break;
				case Itemgroup: dialog = new ItemgroupDialog(null, filter, entityManager); break;
				case Project: dialog = new ProjectDialog(null, filter, entityManager); break;
				case Purchasing: dialog = new PurchasingDialog(null, filter, filter, filter, entityManager); break;
				case Receiving: dialog = new ReceivingDialog(null, filter, filter, entityManager); break;
				case ReceivingForPayment: dialog = new ReceivingForPaymentDialog(null, filter, filter, entityManager); break;
				case Receivingsummary: dialog = new ReceivingsummaryDialog(null, null, null, filter, entityManager); break;
				case ReceivingType: dialog = new ReceivingTypeDialog(null, filter, entityManager); break;
				case Salesman: dialog = new SalesmanDialog(null, filter, entityManager); break;
				case Salesorder: dialog = new SalesorderDialog(null, null, filter, entityManager); break;
				case Salesordersummary: dialog = new SalesordersummaryDialog(null, null, filter, entityManager); break;
				case Series: dialog = new SeriesDialog(null, filter, entityManager); break;
				case Shipper: dialog = new ShipperDialog(null, filter, entityManager); break;
				case Site: dialog = new SiteDialog(null, filter, entityManager); break;
				case Supplier: dialog = new SupplierDialog(null, filter, entityManager); break;
				case Terms: dialog = new TermsDialog(null, filter, entityManager); break;
				case Unitofmeasure: dialog = new UnitofmeasureDialog(null, filter, entityManager); break;
				case User: dialog = new UserDialog(null, filter, entityManager); break;
				case Usergroup: dialog = new UsergroupDialog(null, filter, entityManager); break;
				case Withdrawal: dialog = new WithdrawalDialog(null, filter, false, filter, filter, entityManager); break;
				case Withdrawalsummary: dialog = new WithdrawalsummaryDialog(null, null, null, filter, entityManager); break;
				case WithdrawalType: dialog = new WithdrawalTypeDialog(null, filter, entityManager); break;
				case Quotation: dialog = new QuotationDialog(null, filter, entityManager); break;
				case SiteInventory: dialog = new SiteInventoryDialog(null, filter, entityManager); break;
				case CustomerQuotation: dialog = new CustomerQuotationDialog(null, filter, entityManager); break;
			}

			// Reached for kinds with no case above.
			if(dialog == null) return;
			// Data is loaded before the dialog is shown; the primary key is read only after
			// setVisible returns.
			dialog.loadData();
			dialog.setLocationRelativeTo(baseForm);
			dialog.setVisible(true);

			BaseEntity returnedEntity = null;

			// A non-null key means a row was chosen; otherwise the else branch may clear the
			// selection.
			if(dialog.getPrimaryKey()!= null)
			{
				if (lockEntity)
				{
					try
					{
						// Any exception during the locked find shows the "in use" message and
						// leaves returnedEntity null, so the current entity is kept.
						returnedEntity = (BaseEntity)entityManager.find(dialog.getEntityClass(), dialog.getPrimaryKey(), LockModeType.PESSIMISTIC_READ);
					}
					catch (Exception e)
					{
						javax.swing.JOptionPane.showMessageDialog(baseForm, "This record is currently being used by another user. Please try again.");
					}
				}
				else
				{
					// find can return an instance already cached in the persistence context, so
					// refresh on the merged copy reloads its state from the database.
					returnedEntity = (BaseEntity)entityManager.find(dialog.getEntityClass(), dialog.getPrimaryKey());
					if(returnedEntity != null) entityManager.refresh(entityManager.merge(returnedEntity));
				}

				// A null result, meaning no row for that key or a failed lock, leaves the current
				// entity and text unchanged.
				if(returnedEntity != null) setEntity(returnedEntity);
			}
			else
			{
				// Set when any listener's toString names a beans binding BeanProperty; a bound
				// control keeps its value when nothing is chosen.
				boolean bound = false;

				// Only clear the selection when no beans binding listens to this control
				for(int i = 0; i < this.getPropertyChangeListeners().length; i++)
					if(this.getPropertyChangeListeners()[i].toString().contains("org.jdesktop.beansbinding.BeanProperty")) bound = true;

				if(!bound)
					setEntity(null);
			}
		}
		else if(evt.getActionCommand().equals("View"))
        {
			// View mode opens a separate dialog showing the current entity in the panel for its
			// kind.
			BaseDialog dialog = new BaseDialog(null, true);
			BasePanel viewPanel = null;
			
			switch (lookupType)
			{
				case Area: viewPanel = new AreaPanel(); break;
				case Bank: viewPanel = new BankPanel(); break;
				case Customer: viewPanel = new CustomerPanel(); break;
				case Department: viewPanel = new DepartmentPanel(); break;
				case Item: viewPanel = new ItemPanel(); break;
				case Itemgroup: viewPanel = new ItemgroupPanel(); break;
				case Project: viewPanel = new ProjectPanel(); break;
				case Salesman: viewPanel = new SalesmanPanel(); break;
				case Series: viewPanel = new SeriesPanel(); break;
				case Shipper: viewPanel = new ShipperPanel(); break;
				case Site: viewPanel = new SitePanel(); break;
				case Supplier: viewPanel = new SupplierPanel(); break;
				case Terms: viewPanel = new TermsPanel(); break;
				case Unitofmeasure: viewPanel = new UnitofmeasurePanel(); break;
				case User: viewPanel = new UserPanel(); break;
				case Usergroup: viewPanel = new UsergroupPanel(); break;
			}
			
			if(viewPanel != null)
			{
				// The panel receives the current entity as is, which is null when nothing has been
				// selected.
				viewPanel.setEntity(entity);
				dialog.getContentPane().add(viewPanel);
				dialog.pack();
				dialog.setLocationRelativeTo(baseForm);
				dialog.setVisible(true);
			}
		}
		
	}//GEN-LAST:event_selectButtonActionPerformed

	private void selectButtonKeyPressed(java.awt.event.KeyEvent evt)
	{//GEN-FIRST:event_selectButtonKeyPressed
		// Lets keyboard users fire the same action as a mouse click by pressing Enter on the
		// button.
		if (evt.getKeyCode() == KeyEvent.VK_ENTER) selectButton.doClick();
	}//GEN-LAST:event_selectButtonKeyPressed

	/**
	 * Places a dialog beside this control: right-aligned to it in the right half of the owner, and
	 * above it in the lower half, otherwise below. For example, with the control at screen x 700,
	 * width 200, owner width 1000 and dialog width 400, 700 > 500 gives x = 700 - 400 + 200 - 5 =
	 * 495; the dialog must have an owner.
	 */
	private void moveDialog(JDialog dialog)
	{
        Point p = getLocationOnScreen();

        if(p.x > dialog.getOwner().getWidth() / 2)
			p.move(p.x - dialog.getWidth() + getWidth() - 5, p.y);

        if(p.y > dialog.getOwner().getHeight() / 2)
			p.move(p.x, p.y - dialog.getHeight() - 5);
        else
			p.move(p.x, p.y + getHeight() + 5);

        dialog.setLocation(p);
    }

	// <editor-fold defaultstate="collapsed" desc="Variable Declaration">                            
	    
    private javax.swing.JTextField textField;
    javax.swing.JButton selectButton;
	// End of variables declaration//GEN-END:variables

	public void doClick()
	{
		// Runs the handler with the button's current command, so it selects or views according to
		// setEnabled.
		selectButton.doClick();
	}
}
