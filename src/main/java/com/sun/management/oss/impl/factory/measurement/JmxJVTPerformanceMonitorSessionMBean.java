package com.sun.management.oss.impl.factory.measurement;

import javax.management.ObjectName;

/**
 * The management interface of the performance job factory.
 */
public interface JmxJVTPerformanceMonitorSessionMBean {

    /**
     * Creates a job reading, every granularityPeriod seconds, the attributes
     * of the MBeans.
     */
    public void createJob(String name, int granularityPeriod, ObjectName[] mbeans, String[] attributes)
            throws IllegalArgumentException;

    public String[] listJobs();

    /**
     * @return one line per MBean of the job: its latest attribute values, or its error
     */
    public String[] reportJob(String name) throws IllegalArgumentException;

    public void deleteJob(String name) throws IllegalArgumentException;
}
