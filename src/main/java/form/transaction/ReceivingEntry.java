package form.transaction;

public class ReceivingEntry extends BaseTransaction {

    public static enum FormFunction {

        Receiving
    };

    public ReceivingEntry(final FormFunction formFunction) {
    }

}
