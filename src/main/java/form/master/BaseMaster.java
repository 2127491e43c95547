package form.master;

import entity.Site;

import form.BaseForm;

/**
 * Base class of the master files.
 */
public abstract class BaseMaster extends BaseForm {

    /**
     * Returns the next customer code of the site: site code, a dash and a
     * five-digit number taken from the CUSTOMER series.
     */
    protected String generateSeries(Site site) {
        return site.getSiteCode() + "-" + String.format("%05d", nextNumber("CUSTOMER"));
    }
}
