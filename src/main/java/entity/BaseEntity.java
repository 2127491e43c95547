/*
 * Base for persisted entities. It carries bean property-change support, stamps the creator and
 * updater from the logged-in user, holds an include flag and builds validation messages.
 * Subclasses supply the key, the audit fields and their own save check, and getSaveError(List)
 * runs that check over detail rows and reports the first failure. Subclass setters fire events
 * through changeSupport, and those events are what addUpdateListener reacts to.
 */
package entity;

import common.LoginInfo;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Date;
import java.util.List;

public abstract class BaseEntity {

    /**
     * Shared by all subclass setters, so one set of listeners sees every property change.
     */
    protected PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /**
     * Selection flag for the entity; it is changed through setInclude so that listeners hear of
     * it.
     */
    protected boolean include = false;

    public abstract Object getPrimarykey();

    /**
     * Subclasses return msgNoError() when valid, and getSaveError(List) compares against that
     * text.
     */
    public abstract String getSaveError();

    public abstract String getCreatedID();

    public abstract void setCreatedID(String createdID);


    public abstract Date getCreatedDate();

    public abstract void setCreatedDate(Date createdDate);

    public abstract String getUpdatedID();

    public abstract void setUpdatedID(String updatedID);

    public abstract Date getUpdatedDate();

    public abstract void setUpdatedDate(Date updatedDate);

    /**
     * Final, so every entity stamps creation the same way. With no logged-in user the audit fields
     * stay as they were.
     */
    public final void create() {
        if (LoginInfo.getUser() != null) {
            setCreatedID(LoginInfo.getUser().getUserCode());
            setCreatedDate(new Date());
        }
    }

    public void update() {
        if (LoginInfo.getUser() != null) {
            setUpdatedID(LoginInfo.getUser().getUserCode());
            setUpdatedDate(new Date());
        }
    }

    /**
     * Registers a listener. A change to any property other than the update stamps records the
     * current user's code as updater. Every event, including the update-stamp ones, records the
     * current time as the update date.
     */
    public void addUpdateListener() {
        addPropertyChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent pce) {
                if (!pce.getPropertyName().equals("updatedDate")
                        && !pce.getPropertyName().equals("updatedID")) {
                    setUpdatedID(LoginInfo.getUser().getUserCode());
                }
                setUpdatedDate(new Date());
            }
        });
    }

    public String msgNoError() {
        return "OK";
    }

    public String msgValueRequired(String field) {
        return "Value required for " + field;
    }

    public String msgValueCannotBeZero(String field) {
        return "Value for " + field + " cannot be zero";
    }

    public String msgValueCannotBeNegative(String field) {
        return "Value for " + field + " cannot be negative";
    }

    public String msgValueCannotBeLater(String firstDate, String secondDate) {
        return firstDate + " cannot be later than " + secondDate;
    }

    public String msgValueCannotBeMoreThan(String firstValue, String secondValue) {
        return firstValue + " cannot be more than " + secondValue;
    }

    public String msgStringMustBeAtLeast(String field, String numOfCharacters) {
        return field + " must be at least " + numOfCharacters + " characters long";
    }

    public String msgStringMustBeExactly(String field, String numOfCharacters) {
        return field + " must be exactly " + numOfCharacters + " characters long";
    }

    public String msgStringMustBeLessThan(String field, String numOfCharacters) {
        return field + " must be less than " + numOfCharacters + " characters long";
    }

    /**
     * Each element must be a BaseEntity or the cast throws. Rows are numbered from 1: if the
     * second row returns "Value required for Qty", the result is "Detail row # 2: Value required
     * for Qty". An empty list gives "OK".
     */
    public String getSaveError(List list) {
        String noError = msgNoError();
        for (int i = 0; i < list.size(); i++) {
            String value = ((BaseEntity) list.get(i)).getSaveError();
            if (!value.equals(noError)) {
                return "Detail row # " + Integer.toString(i + 1) + ": " + value;
            }
        }
        return msgNoError();
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }

    public void firePropertyChange(String name, java.lang.Object oldValue, java.lang.Object newValue) {
        changeSupport.firePropertyChange(name, oldValue, newValue);
    }

    /**
     * Rounds to two decimals by scaling. For 12.3456, scaling gives 1234.56, Math.round gives
     * 1235, and dividing by 100 gives 12.35. Null stays null.
     */
    public static java.lang.Double round2(Double num) {
        if (num == null) {
            return null;
        }
        double result = num * 100;
        result = Math.round(result);
        result = result / 100;
        return result;
    }

    public boolean isInclude() {
        return include;
    }

    public void setInclude(boolean include) {
        boolean oldInclude = this.include;
        this.include = include;
        // PropertyChangeSupport sends no event when the old and new values are equal, so setting
        // the same value is silent.
        changeSupport.firePropertyChange("include", oldInclude, include);
    }
    
    
}
