/*
 * Holds one current instance of each entity type a panel may edit, and reports every replacement
 * as a bean property change so that bindings and other listeners can follow paths such as
 * itemgroup.itemGroupDesc. Each setter saves the old value, stores the new one, then fires an
 * event named after the property, using the same lowercase spelling as the getter. One listener
 * registration receives changes to every property. No field is initialized, so each getter returns
 * null until its setter has run.
 */
package panel;

import entity.Area;
import entity.Bank;
import entity.Brand;
import entity.Customer;
import entity.Customeritem;
import entity.Department;
import entity.Image;
import entity.Item;
import entity.Itemgroup;
import entity.Project;
import entity.Receiving;
import entity.Salesman;
import entity.Salesorder;
import entity.Salesordersummary;
import entity.Series;
import entity.Shipper;
import entity.Site;
import entity.Supplier;
import entity.Terms;
import entity.Transactiontype;
import entity.Unitofmeasure;
import entity.User;
import entity.Usergroup;
import entity.Withdrawal;
import entity.Withdrawalsummary;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
 * Nothing here validates or copies what is stored. A setter keeps the reference it is given, so
 * changes made to an object returned by a getter change the held object itself.
 */
public class EntityContainer {
    /**
     * Created with this container as its source, so every event names the container as source, and
     * only the property name tells which entity changed. PropertyChangeSupport sends no event when
     * the old and new values are non-null and equal by equals(), so storing the same or an equal
     * instance again notifies no one. Replacing null with null still fires.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    private Area area;

    private Bank bank;

    private Brand brand;

    private Customer customer;

    private Customeritem customeritem;

    private Department department;

    private Image image;

    private Item item;

    private Itemgroup itemgroup;

    private Project project;

    private Receiving receiving;

    private Salesman salesman;

    private Salesorder salesorder;

    private Salesordersummary salesordersummary;

    private Series series;

    private Shipper shipper;

    private Site site;

    private Supplier supplier;

    /**
     * Written with its package name because a bare System in this file would mean
     * java.lang.System, which is always imported implicitly. The getter and setter use the same
     * qualified name.
     */
    private entity.System system;

    private Unitofmeasure unitofmeasure;

    private User user;

    private Usergroup usergroup;

    private Terms terms;

    private Transactiontype transactiontype;

    private Withdrawal withdrawal;

    private Withdrawalsummary withdrawalsummary;

    /**
     * Getters hand back the stored reference with no null check, so callers must handle null for
     * any entity that has not been set yet.
     */
    public Area getArea() {
        return area;
    }

    public void setArea(Area area) {
        // The old value is captured before the assignment so the event can carry both states. The
        // event fires after the assignment, so when area A is replaced by B, listeners receive old
        // A and new B, and a call to getArea() made during that event already returns B.
        Area oldArea = this.area;
        this.area = area;
        changeSupport.firePropertyChange("area", oldArea, area);
    }

    public Bank getBank() {
        return bank;
    }

    public void setBank(Bank bank) {
        Bank oldBank = this.bank;
        this.bank = bank;
        changeSupport.firePropertyChange("bank", oldBank, bank);
    }

    public Brand getBrand() {
        return brand;
    }

    public void setBrand(Brand brand) {
        Brand oldBrand = this.brand;
        this.brand = brand;
        changeSupport.firePropertyChange("brand", oldBrand, brand);
    }

    public Customer getCustomer() {
        return customer;
    }

    public void setCustomer(Customer customer) {
        Customer oldCustomer = this.customer;
        this.customer = customer;
        changeSupport.firePropertyChange("customer", oldCustomer, customer);
    }

    public Customeritem getCustomeritem() {
        return customeritem;
    }

    public void setCustomeritem(Customeritem customeritem) {
        Customeritem oldCustomeritem = this.customeritem;
        this.customeritem = customeritem;
        changeSupport.firePropertyChange("customeritem", oldCustomeritem, customeritem);
    }

    public Department getDepartment() {
        return department;
    }

    public void setDepartment(Department department) {
        Department oldDepartment = this.department;
        this.department = department;
        changeSupport.firePropertyChange("department", oldDepartment, department);
    }

    public Image getImage() {
        return image;
    }

    public void setImage(Image image) {
        Image oldImage = this.image;
        this.image = image;
        changeSupport.firePropertyChange("image", oldImage, image);
    }

    public Item getItem() {
        return item;
    }

    public void setItem(Item item) {
        Item oldItem = this.item;
        this.item = item;
        changeSupport.firePropertyChange("item", oldItem, item);
    }

    public Itemgroup getItemgroup() {
        return itemgroup;
    }

    public void setItemgroup(Itemgroup itemgroup) {
        Itemgroup oldItemgroup = this.itemgroup;
        this.itemgroup = itemgroup;
        changeSupport.firePropertyChange("itemgroup", oldItemgroup, itemgroup);
    }

    public Project getProject() {
        return project;
    }

    public void setProject(Project project) {
        Project oldProject = this.project;
        this.project = project;
        changeSupport.firePropertyChange("project", oldProject, project);
    }

    public Receiving getReceiving() {
        return receiving;
    }

    public void setReceiving(Receiving receiving) {
        Receiving oldReceiving = this.receiving;
        this.receiving = receiving;
        changeSupport.firePropertyChange("receiving", oldReceiving, receiving);
    }

    public Salesman getSalesman() {
        return salesman;
    }

    public void setSalesman(Salesman salesman) {
        Salesman oldSalesman = this.salesman;
        this.salesman = salesman;
        changeSupport.firePropertyChange("salesman", oldSalesman, salesman);
    }

    public Series getSeries() {
        return series;
    }

    public void setSeries(Series series) {
        Series oldSeries = this.series;
        this.series = series;
        changeSupport.firePropertyChange("series", oldSeries, series);
    }

    public Shipper getShipper() {
        return shipper;
    }

    public void setShipper(Shipper shipper) {
        Shipper oldShipper = this.shipper;
        this.shipper = shipper;
        changeSupport.firePropertyChange("shipper", oldShipper, shipper);
    }

    public Site getSite() {
        return site;
    }

    public void setSite(Site site) {
        Site oldSite = this.site;
        this.site = site;
        changeSupport.firePropertyChange("site", oldSite, site);
    }

    public Supplier getSupplier() {
        return supplier;
    }

    public void setSupplier(Supplier supplier) {
        Supplier oldSupplier = this.supplier;
        this.supplier = supplier;
        changeSupport.firePropertyChange("supplier", oldSupplier, supplier);
    }

    public entity.System getSystem() {
        return system;
    }

    public void setSystem(entity.System system) {
        entity.System oldSystem = this.system;
        this.system = system;
        changeSupport.firePropertyChange("system", oldSystem, system);
    }

    public Unitofmeasure getUnitofmeasure() {
        return unitofmeasure;
    }

    public void setUnitofmeasure(Unitofmeasure unitofmeasure) {
        Unitofmeasure oldUnitofmeasure = this.unitofmeasure;
        this.unitofmeasure = unitofmeasure;
        changeSupport.firePropertyChange("unitofmeasure", oldUnitofmeasure, unitofmeasure);
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        User oldUser = this.user;
        this.user = user;
        changeSupport.firePropertyChange("user", oldUser, user);
    }

    public Usergroup getUsergroup() {
        return usergroup;
    }

    public void setUsergroup(Usergroup usergroup) {
        Usergroup oldUsergroup = this.usergroup;
        this.usergroup = usergroup;
        changeSupport.firePropertyChange("usergroup", oldUsergroup, usergroup);
    }

    public Terms getTerms() {
        return terms;
    }

    public void setTerms(Terms terms) {
        Terms oldTerms = this.terms;
        this.terms = terms;
        changeSupport.firePropertyChange("terms", oldTerms, terms);
    }

    public Transactiontype getTransactiontype() {
        return transactiontype;
    }

    public void setTransactiontype(Transactiontype transactiontype) {
        Transactiontype oldTransactiontype = this.transactiontype;
        this.transactiontype = transactiontype;
        changeSupport.firePropertyChange("transactiontype", oldTransactiontype, transactiontype);
    }

    public Withdrawal getWithdrawal() {
        return withdrawal;
    }

    public void setWithdrawal(Withdrawal withdrawal) {
        Withdrawal oldWithdrawal = this.withdrawal;
        this.withdrawal = withdrawal;
        changeSupport.firePropertyChange("withdrawal", oldWithdrawal, withdrawal);
    }

    public Withdrawalsummary getWithdrawalsummary() {
        return withdrawalsummary;
    }

    public void setWithdrawalsummary(Withdrawalsummary withdrawalsummary) {
        Withdrawalsummary oldWithdrawalsummary = this.withdrawalsummary;
        this.withdrawalsummary = withdrawalsummary;
        changeSupport.firePropertyChange("withdrawalsummary", oldWithdrawalsummary, withdrawalsummary);
    }

    /**
     * Registers for all properties at once; there is no per-name registration, so a listener
     * interested in one entity must check getPropertyName(). Adding the same listener twice
     * delivers each event to it twice.
     */
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(listener);
    }

    /**
     * Each call removes one registration, so a listener that was added twice needs two removals.
     * Removing one that was never added changes nothing.
     */
    public void removePropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }

    public Salesordersummary getSalesordersummary() {
        return salesordersummary;
    }

    public void setSalesordersummary(Salesordersummary salesordersummary) {
        Salesordersummary oldSalesordersummary = this.salesordersummary;
        this.salesordersummary = salesordersummary;
        changeSupport.firePropertyChange("salesordersummary", oldSalesordersummary, salesordersummary);
    }

    public Salesorder getSalesorder() {
        return salesorder;
    }

    public void setSalesorder(Salesorder salesorder) {
        Salesorder oldSalesOrder = this.salesorder;
        this.salesorder = salesorder;
        // The event name salesorder matches getSalesorder even though the local variable is
        // spelled oldSalesOrder. Listeners that filter by name see salesorder.
        changeSupport.firePropertyChange("salesorder", oldSalesOrder, salesorder);
    }
}
