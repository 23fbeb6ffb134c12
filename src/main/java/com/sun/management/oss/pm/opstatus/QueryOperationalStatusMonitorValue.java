package com.sun.management.oss.pm.opstatus;

/**
 * Describes an operational status monitor job: its name, its granularity
 * period in seconds, its state and the class of the objects it observes.
 */
public interface QueryOperationalStatusMonitorValue {

    public String getName();

    public void setName(String name);

    public int getGranularityPeriod();

    public void setGranularityPeriod(int granularityPeriod);

    public int getState();

    public void setState(int state);

    public String getValueType();

    public void setValueType(String valueType);
}
