package form.transaction;

public class TransferEntry2 extends BaseTransaction {

    public TransferEntry2() {
    }

}
