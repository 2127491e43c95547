package form.transaction;

public class RequestEntry extends BaseTransaction {

    public RequestEntry() {
    }

}
