package form.report;

public class StatementOfAccount extends BaseReport {

    public StatementOfAccount() {
    }

}
