package form.report;

public class Issuances extends BaseReport {

    public Issuances() {
    }

}
