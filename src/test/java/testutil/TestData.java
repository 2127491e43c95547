package testutil;

import common.LoginInfo;

import entity.Customer;
import entity.Item;
import entity.Itemgroup;
import entity.Paymentdetails;
import entity.Receiving;
import entity.Receivingsummary;
import entity.Site;
import entity.Supplier;
import entity.Terms;
import entity.Transactiontype;
import entity.Unitofmeasure;
import entity.User;
import entity.Usergroup;
import entity.Withdrawal;
import entity.Withdrawalsummary;

import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Persistence;

/**
 * Test data: an entity manager logged in as the seeded administrator,
 * the records the tests work on (persisted in the current transaction) and
 * their removal.
 */
public class TestData {

    public static EntityManager login() {
        // Each call builds a new factory and a new entity manager.
        EntityManager em = Persistence.createEntityManagerFactory("PU").createEntityManager();
        // the tests before may have changed the database behind the shared cache
        em.getEntityManagerFactory().getCache().evictAll();
        // find returns null when no "admin" row exists, and that null is then passed to setUser.
        LoginInfo.setUser(em.find(User.class, "admin"), em);
        return em;
    }

    /* an item of an inventory group */
    public static Item item(EntityManager em, String itemCode) {
        Itemgroup group = em.find(Itemgroup.class, "T-GRP");
        // The group is looked up first so that repeated calls share one group instead of
        // persisting a duplicate key.
        if (group == null) {
            group = new Itemgroup();
            group.setItemGroupCode("T-GRP");
            group.setItemGroupDesc("Test Group");
            group.setInventory(true);
            em.persist(group);
        }
        return item(em, itemCode, group);
    }

    public static Item item(EntityManager em, String itemCode, Itemgroup group) {
        Unitofmeasure unit = em.find(Unitofmeasure.class, "PC");
        // The unit is shared the same way across items.
        if (unit == null) {
            unit = new Unitofmeasure();
            unit.setUnitOfMeasureCode("PC");
            unit.setUnitOfMeasureDesc("Piece");
            em.persist(unit);
        }
        Item item = new Item();
        item.setItemCode(itemCode);
        item.setProductName("Product " + itemCode);
        item.setProductNameChinese("Product " + itemCode);
        item.setItemGroupCode(group);
        item.setBuyUnit(unit);
        item.setUseUnit(unit);
        // Buy and use unit are the same, so the conversion is 1.
        item.setConversion(1f);
        em.persist(item);
        return item;
    }

    public static Supplier supplier(EntityManager em, String supplierCode, String supplierName) {
        Supplier supplier = new Supplier();
        supplier.setSupplierCode(supplierCode);
        supplier.setSupplierName(supplierName);
        em.persist(supplier);
        return supplier;
    }

    public static Customer customer(EntityManager em, String customerCode, String customerName) {
        Customer customer = new Customer();
        customer.setCustomerCode(customerCode);
        customer.setCustomerName(customerName);
        customer.setType('D');
        em.persist(customer);
        return customer;
    }

    /* a user of a new access group holding the rights */
    public static User user(EntityManager em, String userCode, String password, String groupCode, String... rights) {
        Usergroup group = new Usergroup();
        group.setGroupCode(groupCode);
        group.setGroupName("Test Clerk");
        Collections.addAll(group.getRightList(), rights);
        User user = new User();
        user.setUserCode(userCode);
        // Only the hash is stored, so tests log in with the plain password given here.
        user.setPassword(LoginInfo.hashPassword(password));
        user.setFirstName("Test");
        user.setLastName("Clerk");
        user.setGroupCode(group);
        // The group is persisted before the user that refers to it.
        em.persist(group);
        em.persist(user);
        return user;
    }

    /* an approved receipt of the type at site 01, with a line of the item */
    public static Receivingsummary receipt(EntityManager em, String receivingNo, String typeCode, Supplier supplier, Item item, double quantity, double price) {
        Receivingsummary receipt = new Receivingsummary();
        receipt.setReceivingNo(receivingNo);
        receipt.setSiteCode(em.find(Site.class, "01"));
        receipt.setSupplierCode(supplier);
        receipt.setTypeCode(em.find(Transactiontype.class, typeCode));
        receipt.setStatus('A');
        // The line is attached before persist, so it is already in the receipt's list when persist
        // runs.
        line(receipt, item, quantity, price);
        em.persist(receipt);
        return receipt;
    }

    /* adds a line of the item to the receipt */
    public static Receiving line(Receivingsummary receipt, Item item, double quantity, double price) {
        Receiving line = new Receiving();
        line.setReceivingNo(receipt);
        line.setItemCode(item);
        line.setReceivedQuantity(quantity);
        line.setPrice(price);
        // Both sides of the link are set. Nothing is persisted here.
        receipt.getReceivingList().add(line);
        return line;
    }

    /* an approved sales document of the type for the customer, cash terms with VAT, with a line of the item */
    public static Withdrawalsummary sales(EntityManager em, String withdrawalNo, String typeCode, Customer customer, Item item, double quantity, double price) {
        Withdrawalsummary sales = new Withdrawalsummary();
        sales.setWithdrawalNo(withdrawalNo);
        sales.setTypeCode(em.find(Transactiontype.class, typeCode));
        sales.setTermCode(em.find(Terms.class, "100"));
        sales.setCustomerCode(customer);
        sales.setVat(true);
        Withdrawal line = new Withdrawal();
        line.setWithdrawalNo(sales);
        // The line is linked both ways before it is filled in and before the document is
        // persisted.
        sales.getWithdrawalList().add(line);
        line.setItemCode(item);
        line.setReleasedQuantity(quantity);
        line.setPrice(price);
        em.persist(sales);
        return sales;
    }

    /* a cash payment of the amount, made today, against the sales document */
    public static Paymentdetails payment(Withdrawalsummary sales, double amount) {
        Paymentdetails paid = new Paymentdetails();
        paid.setWithdrawalNo(sales);
        // The payment is only added to the document's list. It is not persisted here.
        sales.getPaymentdetailsList().add(paid);
        paid.setPaymentType("M");
        paid.setPaymentDate(new Date());
        paid.setAmount(amount);
        return paid;
    }

    /* an approved issue of the item at the user's site, to the customer (or none) */
    public static Withdrawalsummary issue(EntityManager em, String withdrawalNo, Customer customer, Item item, double quantity) {
        Withdrawalsummary issue = new Withdrawalsummary();
        issue.setWithdrawalNo(withdrawalNo);
        issue.setTypeCode(em.find(Transactiontype.class, "IS"));
        issue.setCustomerCode(customer);
        Withdrawal line = new Withdrawal();
        line.setWithdrawalNo(issue);
        issue.getWithdrawalList().add(line);
        line.setItemCode(item);
        line.setReleasedQuantity(quantity);
        // Released and received quantity are always set equal.
        line.setReceivedQuantity(quantity);
        // No site is set on the new document here, so the line takes whatever site the document
        // holds after construction.
        line.setSiteCodeDetail(issue.getSiteCode());
        em.persist(issue);
        return issue;
    }

    /* deletes the sales documents with their lines and payments */
    public static void removeSales(EntityManager em, String... withdrawalNos) {
        // Withdrawal numbers "S1" and "S2" become "('S1', 'S2')" for the IN clause.
        String numbers = "('" + String.join("', '", withdrawalNos) + "')";
        // Child rows go first (payment details, payments, lines) and the summary last, so no row
        // still points at a deleted document.
        for (String table : new String[]{"paymentdetails", "payment", "withdrawal", "withdrawalsummary"}) {
            // Native deletes skip the persistence context, so entities this manager already holds
            // stay in it unchanged.
            em.createNativeQuery("DELETE FROM " + table + " WHERE WithdrawalNo IN " + numbers).executeUpdate();
        }
    }

    /* deletes the documents with a line of the items: lines in the table, documents in <table>summary, numbered by <table>No */
    public static void removeDocuments(EntityManager em, String table, String... itemCodes) {
        String items = "('" + String.join("', '", itemCodes) + "')";
        // The document numbers are read before the lines are deleted, because only the lines tie
        // an item to its documents. For table "receiving" this reads receivingNo from receiving,
        // then deletes from receivingsummary.
        List<?> numbers = em.createNativeQuery("SELECT DISTINCT " + table + "No FROM " + table + " WHERE ItemCode IN " + items).getResultList();
        em.createNativeQuery("DELETE FROM " + table + " WHERE ItemCode IN " + items).executeUpdate();
        for (Object number : numbers) {
            em.createNativeQuery("DELETE FROM " + table + "summary WHERE " + table + "No = '" + number + "'").executeUpdate();
        }
    }

}
