package form.transaction;

public class PaymentUpload extends BaseTransaction {

    public static enum FormFunction {

        Payment
    };

    public PaymentUpload(final FormFunction formFunction) {
    }

}
