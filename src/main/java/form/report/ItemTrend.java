package form.report;

public class ItemTrend extends BaseReport {

    public ItemTrend() {
    }

}
