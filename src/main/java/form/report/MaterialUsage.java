package form.report;

public class MaterialUsage extends BaseReport {

    public MaterialUsage() {
    }

}
