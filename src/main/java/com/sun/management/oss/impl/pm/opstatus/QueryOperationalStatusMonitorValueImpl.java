/*
 * Serializable bean describing one operational status job for listJobs callers, with a getter and
 * setter for each of its four fields and no checks on the values stored.
 */
package com.sun.management.oss.impl.pm.opstatus;

import com.sun.management.oss.pm.opstatus.QueryOperationalStatusMonitorValue;

import java.io.Serializable;

public class QueryOperationalStatusMonitorValueImpl
        implements QueryOperationalStatusMonitorValue, Serializable {

    private String name;
    /**
     * In seconds, as the factory passes its job's granularity period.
     */
    private int granularityPeriod;
    /**
     * The factory always stores 1 here.
     */
    private int state;
    private String valueType;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getGranularityPeriod() {
        return granularityPeriod;
    }

    public void setGranularityPeriod(int granularityPeriod) {
        this.granularityPeriod = granularityPeriod;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getValueType() {
        return valueType;
    }

    public void setValueType(String valueType) {
        this.valueType = valueType;
    }
}
