package form.transaction;

public class SalesOrderEntry extends BaseTransaction {

    public SalesOrderEntry() {
    }

}
