/*
 * Drives a master list of JPA entities through three states: browsing (NORMAL), a new unsaved
 * entity (ADD) and an existing, reloaded one (EDIT). A subclass hands over its entity manager,
 * table, backing list, entity class, buttons and input components. Each button setter wires one
 * perform method, and setFormState recomputes every enabled flag from the state and the user's
 * rights. Add and Edit open a transaction on the form's entity manager, Save commits it, Cancel
 * rolls it back and restores the list, and closing the frame rolls back anything still pending.
 * Subclasses plug in through the empty hooks formLoad, canSave, canDelete, customSave, afterSave,
 * rowSelectionChanged and performFilter.
 */
package form;

import common.LoginInfo;

import entity.BaseEntity;
import entity.Series;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.LockModeType;
import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableCellRenderer;

import renderer.AmountRenderer;
import renderer.DateRenderer;

/**
 * Base class of the internal frames. Keeps the form state, enables the
 * registered buttons and fields, and runs the add, edit, save, cancel and
 * delete actions on the entity selected in the base table.
 */
public abstract class BaseForm extends JInternalFrame {

    /**
     * NORMAL browses the table; ADD means the selected row is a new entity not yet persisted; EDIT
     * means the selected row is being changed inside an open transaction, locked by performEdit
     * when a table is set.
     */
    public enum FormState {

        NORMAL, ADD, EDIT
    }

    /**
     * The button and component setters read this field, so controls registered later start with
     * enabled flags that match the current state.
     */
    protected FormState formState = FormState.NORMAL;
    protected String baseTitle;
    /**
     * Shared renderers that subclasses can put on their date and amount columns.
     */
    protected TableCellRenderer dateRenderer = new DateRenderer();
    protected TableCellRenderer amountRenderer = new AmountRenderer();
    protected JTable baseTable;

    /**
     * Raw list whose elements are baseTable's rows in model order. The perform methods add,
     * replace and remove entities here and convert row indexes between the two, so the table must
     * reflect this list.
     */
    private List baseList;
    private Class<?> baseClass;
    private EntityManager baseEntityManager;
    private JButton baseAddButton;
    private JButton baseSaveButton;
    private JButton baseCancelButton;
    private JButton baseDeleteButton;
    private JButton baseEditButton;
    private JButton baseFilterButton;
    /**
     * Inputs enabled only in ADD, e.g. key fields, as opposed to inputs enabled in both ADD and
     * EDIT.
     */
    private List<Component> baseEditableOnAdd = new ArrayList<Component>();
    private List<Component> baseEditableAlways = new ArrayList<Component>();

    public BaseForm() {
        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        addInternalFrameListener(new InternalFrameAdapter() {

            @Override
            public void internalFrameOpened(InternalFrameEvent evt) {
                // Runs the formLoad hook the first time the frame is shown.
                formLoad();
            }

            /* MainMDI makes a new form each time its menu item is chosen: a closed one is not shown again */
            @Override
            public void internalFrameClosed(InternalFrameEvent evt) {
                // Rolls back an open transaction first, which releases row locks taken by
                // performEdit or nextNumber, and then closes the manager and its factory. The
                // manager therefore must not be shared with another open form.
                if (baseEntityManager != null && baseEntityManager.isOpen()) {
                    if (baseEntityManager.getTransaction().isActive()) {
                        baseEntityManager.getTransaction().rollback();
                    }
                    EntityManagerFactory factory = baseEntityManager.getEntityManagerFactory();
                    baseEntityManager.close();
                    factory.close();
                }
            }
        });
    }

    public String getBaseTitle() {
        return baseTitle;
    }

    public void setBaseTitle(String baseTitle) {
        this.baseTitle = baseTitle;
        setTitle(baseTitle);
        // Reapplies the current state because rights are looked up by title; buttons registered
        // after this call are not rights-checked until the next setFormState.
        setFormState(formState);
    }

    public EntityManager getBaseEntityManager() {
        return baseEntityManager;
    }

    protected void setBaseEntityManager(EntityManager baseEntityManager) {
        this.baseEntityManager = baseEntityManager;
    }

    protected void setBaseTable(JTable baseTable) {
        this.baseTable = baseTable;
        baseTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {

            @Override
            public void valueChanged(ListSelectionEvent evt) {
                // Skips intermediate events while a selection is still changing, so
                // rowSelectionChanged runs once per settled selection, including selections the
                // perform methods make in code.
                if (!evt.getValueIsAdjusting()) {
                    rowSelectionChanged();
                }
            }
        });
    }

    protected void setBaseList(List baseList) {
        this.baseList = baseList;
    }

    protected void setBaseClass(Class<?> baseClass) {
        this.baseClass = baseClass;
    }

    protected void setBaseAddButton(JButton addButton) {
        baseAddButton = addButton;
        addButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                performAdd(evt);
            }
        });
    }

    protected void setBaseSaveButton(JButton saveButton) {
        baseSaveButton = saveButton;
        // Save and Cancel take their initial enabled flag from the current state here; Add, Edit,
        // Delete and Filter wait for setFormState.
        saveButton.setEnabled(formState != FormState.NORMAL);
        saveButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                performSave(evt);
            }
        });
    }

    protected void setBaseCancelButton(JButton cancelButton) {
        baseCancelButton = cancelButton;
        cancelButton.setEnabled(formState != FormState.NORMAL);
        cancelButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                performCancel(evt);
            }
        });
    }

    protected void setBaseDeleteButton(JButton deleteButton) {
        baseDeleteButton = deleteButton;
        deleteButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                performDelete(evt);
            }
        });
    }

    protected void setBaseEditButton(JButton editButton) {
        baseEditButton = editButton;
        editButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                performEdit(evt);
            }
        });
    }

    protected void setBaseFilterButton(JButton filterButton) {
        baseFilterButton = filterButton;
        filterButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                performFilter(evt);
            }
        });
    }

    protected void addBaseEditableOnAdd(Component component) {
        baseEditableOnAdd.add(component);
        // Enabled at once from the current state, so a component added later matches the others.
        component.setEnabled(formState == FormState.ADD);
    }

    protected void addBaseEditableOnAdd(List<? extends Component> components) {
        for (Component component : components) {
            addBaseEditableOnAdd(component);
        }
    }

    protected void addBaseEditableAlways(Component component) {
        baseEditableAlways.add(component);
        component.setEnabled(formState != FormState.NORMAL);
    }

    protected void addBaseEditableAlways(List<? extends Component> components) {
        for (Component component : components) {
            addBaseEditableAlways(component);
        }
    }

    protected Object fetchEntityFromList() {
        // Returns null when no table, no list or no selected row is present.
        if (baseTable == null || baseList == null || baseTable.getSelectedRow() == -1) {
            return null;
        }
        // The view row is converted to a model index, so sorting or filtering in the table still
        // picks the right list element.
        return baseList.get(baseTable.convertRowIndexToModel(baseTable.getSelectedRow()));
    }

    protected void setFormState(FormState formState) {
        this.formState = formState;
        boolean normal = formState == FormState.NORMAL;
        // Add, Edit and Delete need both the NORMAL state and a right named after the title, e.g.
        // a form titled Users asks LoginInfo for "Users - Edit"; Filter needs only NORMAL.
        setComponentEnabled(baseAddButton, normal && hasBaseRights(" - Add"));
        setComponentEnabled(baseEditButton, normal && hasBaseRights(" - Edit"));
        setComponentEnabled(baseDeleteButton, normal && hasBaseRights(" - Delete"));
        setComponentEnabled(baseSaveButton, !normal);
        setComponentEnabled(baseCancelButton, !normal);
        setComponentEnabled(baseFilterButton, normal);
        // the selection must stay on the entity being added or edited
        setComponentEnabled(baseTable, normal);
        for (Component component : baseEditableOnAdd) {
            component.setEnabled(formState == FormState.ADD);
        }
        for (Component component : baseEditableAlways) {
            component.setEnabled(!normal);
        }
    }

    private void setComponentEnabled(Component component, boolean enabled) {
        if (component != null) {
            component.setEnabled(enabled);
        }
    }

    private boolean hasBaseRights(String action) {
        // With no title set, every right check passes.
        return baseTitle == null || LoginInfo.hasRights(baseTitle + action);
    }

    protected void formLoad() {
    }

    protected boolean canSave() {
        return true;
    }

    protected boolean canDelete() {
        return true;
    }

    protected void customSave() {
    }

    protected void afterSave() {
    }

    protected void rowSelectionChanged() {
    }

    protected void performFilter(ActionEvent evt) {
    }

    @SuppressWarnings("unchecked")
    protected Object performAdd(ActionEvent evt) {
        // An already active transaction is joined rather than begun again.
        if (!baseEntityManager.getTransaction().isActive()) {
            baseEntityManager.getTransaction().begin();
        }
        Object entity;
        try {
            // baseClass needs an accessible no-argument constructor, e.g. User(); a failure is
            // rethrown as an unchecked IllegalStateException.
            entity = baseClass.newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        // The field is set to ADD before the list and the selection change, so
        // rowSelectionChanged, fired by the new selection, already sees ADD; setFormState then
        // updates the controls.
        formState = FormState.ADD;
        // The entity only joins the list here; performSave is what persists it.
        baseList.add(entity);
        // Assumes the table model already shows the appended element as its last model row; its
        // view row can differ when the table is sorted.
        int row = baseTable.convertRowIndexToView(baseList.size() - 1);
        baseTable.setRowSelectionInterval(row, row);
        baseTable.scrollRectToVisible(baseTable.getCellRect(row, 0, true));
        setFormState(FormState.ADD);
        // Returned so that an overriding subclass can fill in defaults on the new entity.
        return entity;
    }

    protected void performEdit(ActionEvent evt) {
        // Without a table nothing is locked and the form simply enters EDIT with a transaction
        // open; a failed lock returns before the state changes.
        if (baseTable != null && !performEdit(baseEntityManager, baseTable, baseList)) {
            return;
        }
        if (!baseEntityManager.getTransaction().isActive()) {
            baseEntityManager.getTransaction().begin();
        }
        setFormState(FormState.EDIT);
    }

    /**
     * Begins a transaction on the entity manager, then reloads and locks the
     * element of the list selected in the table. Returns false when nothing
     * is selected or the record cannot be locked; the form state is not
     * changed.
     */
    @SuppressWarnings("unchecked")
    protected boolean performEdit(EntityManager entityManager, JTable table, List list) {
        if (table.getSelectedRow() == -1) {
            return false;
        }
        // The model index is taken before reselect runs, because reselect changes the table
        // selection.
        int index = table.convertRowIndexToModel(table.getSelectedRow());
        if (!entityManager.getTransaction().isActive()) {
            entityManager.getTransaction().begin();
        }
        try {
            Object entity = list.get(index);
            // A detached element, e.g. one left by an earlier rollback, is merged first; the
            // managed copy replaces it in the list, and the row is selected again so the selection
            // points at the copy.
            if (!entityManager.contains(entity)) {
                entity = entityManager.merge(entity);
                list.set(index, entity);
                reselect(table, index);
            }
            // Reloads the row from the database, dropping in-memory changes, and holds a write
            // lock until the transaction ends, so another form locking the same row waits or fails
            // here.
            entityManager.refresh(entity, LockModeType.PESSIMISTIC_WRITE);
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, "This record is currently being used by another user. Please try again.");
            if (entityManager.getTransaction().isActive()) {
                entityManager.getTransaction().rollback();
            }
            return false;
        }
        // Lets the subclass refresh its detail fields from the reloaded entity.
        rowSelectionChanged();
        return true;
    }

    protected void performSave(ActionEvent evt) {
        // canSave runs before validation, so a subclass can veto the save outright.
        if (!canSave()) {
            return;
        }
        // The table is disabled outside NORMAL, so the selection is still the entity being added
        // or edited.
        BaseEntity entity = (BaseEntity) fetchEntityFromList();
        String saveError = entity.getSaveError();
        // Any text other than msgNoError() counts as a validation message and is shown as is; the
        // transaction stays open and the state is unchanged.
        if (!saveError.equals(entity.msgNoError())) {
            JOptionPane.showMessageDialog(this, saveError);
            return;
        }
        try {
            if (!baseEntityManager.getTransaction().isActive()) {
                baseEntityManager.getTransaction().begin();
            }
            // customSave runs inside the transaction and before update() and persist, so rows it
            // writes, such as a number from nextNumber, commit or roll back together with the
            // entity.
            customSave();
            entity.update();
            // ADD persists the new entity; in EDIT a managed entity needs no call, because commit
            // flushes its changes.
            if (formState == FormState.ADD) {
                baseEntityManager.persist(entity);
            } else if (!baseEntityManager.contains(entity)) {
                // a failed commit detached the entity being edited: its changes are merged again
                baseEntityManager.merge(entity);
            }
            baseEntityManager.getTransaction().commit();
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, e.getMessage());
            // When the failed commit ended the transaction, a new one is begun, so the form stays
            // in ADD or EDIT and the user can correct the data and save again.
            if (!baseEntityManager.getTransaction().isActive()) {
                baseEntityManager.getTransaction().begin();
            }
            return;
        }
        // afterSave runs only after a successful commit and before the controls return to NORMAL.
        afterSave();
        setFormState(FormState.NORMAL);
    }

    @SuppressWarnings("unchecked")
    protected void performCancel(ActionEvent evt) {
        if (baseEntityManager.getTransaction().isActive()) {
            // The rollback discards database work and releases the edit lock, but values already
            // set on the Java object stay, which is why the EDIT branch below reloads the entity.
            baseEntityManager.getTransaction().rollback();
        }
        Object entity = fetchEntityFromList();
        FormState previousState = formState;
        // formState becomes NORMAL before the list changes, so selection events fired by remove or
        // reselect run in NORMAL.
        formState = FormState.NORMAL;
        if (entity != null) {
            if (previousState == FormState.ADD) {
                // A new entity was never persisted, so removing it from the list is enough.
                baseList.remove(entity);
            } else if (previousState == FormState.EDIT) {
                // find loads a managed instance by primary key and refresh rereads it from the
                // database; indexOf then locates the old element through the key-based equals, and
                // the reloaded instance takes its place.
                Object savedEntity = baseEntityManager.find(entity.getClass(), ((BaseEntity) entity).getPrimarykey());
                baseEntityManager.refresh(savedEntity);
                int index = baseList.indexOf(entity);
                baseList.set(index, savedEntity);
                reselect(baseTable, index);
            }
        }
        // Called on every path so the detail fields show the restored or newly selected row.
        rowSelectionChanged();
        setFormState(FormState.NORMAL);
    }

    /* selects the row again so that bindings on the selected element see the replaced entity */
    private void reselect(JTable table, int index) {
        int row = table.convertRowIndexToView(index);
        table.clearSelection();
        table.setRowSelectionInterval(row, row);
    }

    protected void performDelete(ActionEvent evt) {
        // Works on the current selection; the Delete button is enabled only in NORMAL.
        Object entity = fetchEntityFromList();
        if (entity == null) {
            JOptionPane.showMessageDialog(this, "No record selected to delete.");
            return;
        }
        // canDelete runs after the selection check and before the confirmation, so a veto shows no
        // dialog from here.
        if (!canDelete()) {
            return;
        }
        if (JOptionPane.showConfirmDialog(this, "Are you sure you want to delete this record?", "Delete Confirmation",
                JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE) != JOptionPane.YES_OPTION) {
            return;
        }
        try {
            if (!baseEntityManager.getTransaction().isActive()) {
                baseEntityManager.getTransaction().begin();
            }
            // merge yields a managed instance even when the list holds a detached one, and remove
            // acts on that instance.
            baseEntityManager.remove(baseEntityManager.merge(entity));
            baseEntityManager.getTransaction().commit();
            // The list element is removed only after the commit succeeds; on failure it stays, and
            // the transaction is rolled back.
            baseList.remove(entity);
        } catch (Exception e) {
            if (baseEntityManager.getTransaction().isActive()) {
                baseEntityManager.getTransaction().rollback();
            }
            JOptionPane.showMessageDialog(this, e.getMessage());
        }
    }

    /**
     * Increments and returns the last number of the series, locking its row
     * in the current transaction. A missing series is created.
     */
    protected long nextNumber(String seriesCode) {
        // Must run while the entity manager has an active transaction, e.g. from customSave; under
        // standard JPA, a pessimistic-lock find outside one throws TransactionRequiredException.
        EntityManager entityManager = getBaseEntityManager();
        Series series = entityManager.find(Series.class, seriesCode, LockModeType.PESSIMISTIC_WRITE);
        // A missing series starts at last number 0, so its first call returns 1.
        if (series == null) {
            series = new Series();
            series.setSeriesCode(seriesCode);
            series.setSeriesDesc(seriesCode);
            series.setLastNumber(0L);
            entityManager.persist(series);
        }
        // Example: a last number of 41 becomes 42 and 42 is returned; the new value is written at
        // commit, and a rollback leaves 41, so that number is handed out again.
        long number = series.getLastNumber() + 1;
        series.setLastNumber(number);
        return number;
    }
}
