package com.sun.mfwk.jobtool;

/**
 * The management interface of the job tool.
 */
public interface JobToolMBean
{
    /**
     * Creates the jobs that the job files describe.
     */
    public void start();
}
