package com.sun.management.oss.impl.factory.opstatus;

import com.sun.management.oss.pm.opstatus.QueryOperationalStatusMonitorValue;

import javax.management.ObjectName;

/**
 * The management interface of the operational status job factory.
 */
public interface JmxJVTOperationalStatusMonitorSessionMBean {

    public String[] getObservableObjectClasses();

    public String[] getObservableAttributes(String className);

    /**
     * Creates a job polling, every granularityPeriod seconds, the objects of
     * observableClass that the pattern matches.
     */
    public void createJob(String name, int granularityPeriod, String observableClass, ObjectName pattern)
            throws IllegalArgumentException;

    public QueryOperationalStatusMonitorValue[] listJobs();

    /**
     * @return one line per object of the job: its states, or its error
     */
    public String[] reportJob(String name) throws IllegalArgumentException;

    public void deleteJob(String name) throws IllegalArgumentException;
}
