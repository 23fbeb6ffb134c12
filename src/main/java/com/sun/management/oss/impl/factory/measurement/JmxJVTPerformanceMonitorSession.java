/*
 * Manages named polling jobs over an MBean server. createJob validates its arguments and reads the
 * given attributes of each given MBean at once. It then schedules the same read on a shared daemon
 * Timer every granularity period. Each Job keeps one text line per MBean, which reportJob returns
 * as a copy, and deleteJob cancels and forgets the job. Jobs read from the server captured in
 * preRegister, and postDeregister cancels the Timer and every job with it.
 */
package com.sun.management.oss.impl.factory.measurement;

import com.sun.mfwk.util.log.MfLogService;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Timer;
import java.util.TimerTask;
import java.util.logging.Logger;

import javax.management.MBeanRegistration;
import javax.management.MBeanServer;
import javax.management.ObjectName;

/**
 * The performance job factory. Its jobs read named attributes of named
 * MBeans at their granularity period and keep the latest values.
 * It is registered without a name and names itself
 * DOMAIN:type=CLASS,dataModel=MODEL,instanceId=N.
 */
public class JmxJVTPerformanceMonitorSession
        implements JmxJVTPerformanceMonitorSessionMBean, MBeanRegistration {

    /**
     * Must be assigned before registration, because preRegister reads the domain and the data
     * model from it.
     */
    public static Properties properties;
    public static Logger logger = MfLogService.getLogger("cms.measurement");

    private MBeanServer server = null;
    /**
     * The daemon thread means pending jobs do not keep the JVM alive, and one thread runs every
     * job in turn.
     */
    private final Timer timer = new Timer("performance jobs", true);
    private final Map<String, Job> jobs = new LinkedHashMap<String, Job>();

    public ObjectName preRegister(MBeanServer server, ObjectName name) throws Exception {
        this.server = server;
        String prefix = properties.getProperty("mfwk.agent.cms.measurement.default_domain")
            + ":type=" + getClass().getName()
            + ",dataModel=" + properties.getProperty("mfwk.agent.cms.measurement.model");
        // Counts the MBeans already registered under this prefix: with two present, the new one
        // gets instanceId=3.
        int instanceId = server.queryNames(new ObjectName(prefix + ",*"), null).size() + 1;
        return new ObjectName(prefix + ",instanceId=" + instanceId);
    }

    public void postRegister(Boolean done) {
    }

    public void preDeregister() throws Exception {
    }

    public void postDeregister() {
        this.timer.cancel();
    }

    public synchronized void createJob(String name, int granularityPeriod, ObjectName[] mbeans, String[] attributes)
            throws IllegalArgumentException {
        if (this.jobs.containsKey(name)) {
            throw new IllegalArgumentException("Job " + name + " already exists");
        }
        if (granularityPeriod <= 0) {
            throw new IllegalArgumentException("Granularity period must be positive");
        }
        if (mbeans == null || mbeans.length == 0 || attributes == null || attributes.length == 0) {
            throw new IllegalArgumentException("A job needs MBeans and attributes");
        }
        Job job = new Job(mbeans, attributes);
        // The first read happens here, in the caller's thread, so report has a full line for every
        // MBean before the first timer tick one period later.
        job.run();
        this.jobs.put(name, job);
        // Converts seconds to milliseconds in long arithmetic, so large periods cannot overflow
        // int; 30 becomes 30000.
        this.timer.schedule(job, granularityPeriod * 1000L, granularityPeriod * 1000L);
        logger.info("Performance job " + name + " created");
    }

    public synchronized String[] listJobs() {
        return this.jobs.keySet().toArray(new String[this.jobs.size()]);
    }

    public synchronized String[] reportJob(String name) throws IllegalArgumentException {
        return job(name).report();
    }

    public synchronized void deleteJob(String name) throws IllegalArgumentException {
        // Cancelling the TimerTask stops future runs; a run already in progress still finishes.
        job(name).cancel();
        this.jobs.remove(name);
        logger.info("Performance job " + name + " deleted");
    }

    private Job job(String name) {
        Job job = this.jobs.get(name);
        if (job == null) {
            throw new IllegalArgumentException("No job " + name);
        }
        return job;
    }

    /**
     * A job, holding the latest line read for each of its MBeans.
     */
    private class Job extends TimerTask {

        private final ObjectName[] mbeans;
        private final String[] attributes;
        private final String[] lines;

        Job(ObjectName[] mbeans, String[] attributes) {
            this.mbeans = mbeans;
            this.attributes = attributes;
            this.lines = new String[mbeans.length];
        }

        public synchronized void run() {
            for (int i = 0; i < this.mbeans.length; i++) {
                StringBuilder line = new StringBuilder(this.mbeans[i].toString());
                try {
                    for (String attribute : this.attributes) {
                        line.append(' ').append(attribute).append('=').append(server.getAttribute(this.mbeans[i], attribute));
                    }
                } catch (Exception e) {
                    // Drops any attribute values appended before the failure, so a line holds
                    // either all values or only the error.
                    line.setLength(0);
                    line.append(this.mbeans[i]).append(" error: ").append(e);
                }
                this.lines[i] = line.toString();
            }
        }

        synchronized String[] report() {
            return this.lines.clone();
        }
    }
}
