package form.report;

public class AgentBalances extends BaseReport {

    public AgentBalances() {
    }

}
