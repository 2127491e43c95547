package form.report;

public class DailyActivities extends BaseReport {

    public DailyActivities() {
    }

}
