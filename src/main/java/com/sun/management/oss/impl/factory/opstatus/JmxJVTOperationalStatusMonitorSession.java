/*
 * Runs named operational status jobs through a data model that preRegister loads by class name.
 * createJob checks the name and the granularity against the model, polls once, stores the job and
 * schedules it on a shared daemon Timer. Each poll asks the model for the objects of the job's
 * class that match its pattern and reads each one's states into a cached element. When the model
 * reports a change, the poll emits a notification whose source is this factory's own name and
 * whose sequence number is shared by all jobs. Deregistration cancels the Timer and every job with
 * it.
 */
package com.sun.management.oss.impl.factory.opstatus;

import com.sun.management.oss.impl.job.opstatus.CIBMonitoredObjectElement;
import com.sun.management.oss.impl.job.opstatus.J2EEMonitoredObjectElement;
import com.sun.management.oss.impl.job.opstatus.MonitoredObjectElement;
import com.sun.management.oss.impl.model.opstatus.OperationalStatusGenericModel;
import com.sun.management.oss.impl.pm.opstatus.QueryOperationalStatusMonitorValueImpl;
import com.sun.management.oss.pm.measurement.PerformanceAttributeDescriptor;
import com.sun.management.oss.pm.opstatus.QueryOperationalStatusMonitorValue;
import com.sun.management.oss.pm.util.ObservableObjectClassIterator;
import com.sun.management.oss.pm.util.ObservableObjectIterator;
import com.sun.mfwk.util.log.MfLogService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicLong;
import java.util.logging.Logger;

import javax.management.MBeanRegistration;
import javax.management.MBeanServer;
import javax.management.Notification;
import javax.management.NotificationBroadcasterSupport;
import javax.management.ObjectName;

/**
 * The operational status job factory. Its jobs poll, at their granularity
 * period, the CIB or J2EE states of the objects that its data model
 * accepts, and a change is sent as a notification.
 * It is registered without a name and names itself
 * DOMAIN:type=CLASS,dataModel=MODEL,instanceId=N.
 */
public class JmxJVTOperationalStatusMonitorSession extends NotificationBroadcasterSupport
        implements JmxJVTOperationalStatusMonitorSessionMBean, MBeanRegistration {

    /**
     * The type of the notification sent when an object's states change.
     */
    public static final String STATE_CHANGE = "mfwk.opstatus.change";

    /**
     * The state of a job, all of them being active.
     */
    private static final int ACTIVE = 1;

    /**
     * Must be set before registration, because it names the model class and the domain.
     */
    public static Properties properties;
    public static Logger logger = MfLogService.getLogger("cms.opstatus");

    /**
     * Set only in preRegister, so every other method needs the factory to be registered first.
     */
    private OperationalStatusGenericModel model = null;
    /**
     * Kept as the source of every state change notification.
     */
    private ObjectName objectName = null;
    private final Timer timer = new Timer("opstatus jobs", true);
    private final Map<String, Job> jobs = new LinkedHashMap<String, Job>();
    /**
     * Shared by all jobs, so notification sequence numbers rise across the whole factory, starting
     * at 1.
     */
    private final AtomicLong sequence = new AtomicLong();

    public ObjectName preRegister(MBeanServer server, ObjectName name) throws Exception {
        String modelClass = properties.getProperty("mfwk.agent.cms.opstatus.model");
        // The class must implement OperationalStatusGenericModel and have a no-argument
        // constructor, otherwise registration fails with the reflective or cast exception.
        this.model = (OperationalStatusGenericModel) Class.forName(modelClass).getDeclaredConstructor().newInstance();
        this.model.setMBS(server);
        String prefix = properties.getProperty("mfwk.agent.cms.opstatus.default_domain")
            + ":type=" + getClass().getName() + ",dataModel=" + modelClass;
        // instanceId is one more than the number of matching MBeans already registered, so none
        // gives 1.
        int instanceId = server.queryNames(new ObjectName(prefix + ",*"), null).size() + 1;
        this.objectName = new ObjectName(prefix + ",instanceId=" + instanceId);
        return this.objectName;
    }

    public void postRegister(Boolean done) {
    }

    public void preDeregister() throws Exception {
    }

    public void postDeregister() {
        this.timer.cancel();
    }

    public String[] getObservableObjectClasses() {
        List<String> classes = new ArrayList<String>();
        for (ObservableObjectClassIterator it = this.model.getObservableObjectClasses(); it.hasNext(); ) {
            classes.add(it.next());
        }
        String[] result = classes.toArray(new String[classes.size()]);
        // Sorted so the listing does not depend on the model's iteration order.
        Arrays.sort(result);
        return result;
    }

    public String[] getObservableAttributes(String className) {
        PerformanceAttributeDescriptor[] descriptors = this.model.getObservableAttributes(className);
        String[] names = new String[descriptors.length];
        for (int i = 0; i < descriptors.length; i++) {
            names[i] = descriptors[i].getName();
        }
        return names;
    }

    public synchronized void createJob(String name, int granularityPeriod, String observableClass, ObjectName pattern)
            throws IllegalArgumentException {
        if (this.jobs.containsKey(name)) {
            throw new IllegalArgumentException("Job " + name + " already exists");
        }
        int[] granularities = this.model.getSupportedGranularities(observableClass);
        // Only an exact member of the model's list is accepted: with {60, 300}, a period of 120 is
        // rejected and the message shows both values.
        if (Arrays.stream(granularities).noneMatch(g -> g == granularityPeriod)) {
            throw new IllegalArgumentException("Granularity period " + granularityPeriod
                + " is not supported for " + observableClass + ", supported: " + Arrays.toString(granularities));
        }
        Job job = new Job(name, granularityPeriod, observableClass, pattern);
        // Polled before it is stored, so if this throws, the exception reaches the caller and the
        // job is neither kept nor scheduled.
        job.poll();
        this.jobs.put(name, job);
        this.timer.schedule(job, granularityPeriod * 1000L, granularityPeriod * 1000L);
        logger.info("Operational status job " + name + " created");
    }

    public synchronized QueryOperationalStatusMonitorValue[] listJobs() {
        QueryOperationalStatusMonitorValue[] values = new QueryOperationalStatusMonitorValue[this.jobs.size()];
        int i = 0;
        for (Job job : this.jobs.values()) {
            values[i] = new QueryOperationalStatusMonitorValueImpl();
            values[i].setName(job.name);
            values[i].setGranularityPeriod(job.granularityPeriod);
            // Every stored job reports ACTIVE, and jobs appear in creation order.
            values[i].setState(ACTIVE);
            values[i].setValueType(job.observableClass);
            i++;
        }
        return values;
    }

    public synchronized String[] reportJob(String name) throws IllegalArgumentException {
        return job(name).report();
    }

    public synchronized void deleteJob(String name) throws IllegalArgumentException {
        // Cancel stops later timer runs, and removal then frees the name for a new createJob.
        job(name).cancel();
        this.jobs.remove(name);
        logger.info("Operational status job " + name + " deleted");
    }

    private Job job(String name) {
        Job job = this.jobs.get(name);
        if (job == null) {
            throw new IllegalArgumentException("No job " + name);
        }
        return job;
    }

    /**
     * A job, holding an element for each object it polls.
     */
    private class Job extends TimerTask {

        final String name;
        final int granularityPeriod;
        final String observableClass;
        final ObjectName pattern;
        /**
         * Replaced wholesale by each poll, so objects that no longer match drop out of the report.
         */
        private Map<ObjectName, MonitoredObjectElement> elements = new LinkedHashMap<ObjectName, MonitoredObjectElement>();

        Job(String name, int granularityPeriod, String observableClass, ObjectName pattern) {
            this.name = name;
            this.granularityPeriod = granularityPeriod;
            this.observableClass = observableClass;
            this.pattern = pattern;
        }

        public void run() {
            try {
                poll();
            } catch (RuntimeException e) {
                logger.warning("Operational status job " + this.name + " failed : " + e.getMessage());
            }
        }

        synchronized void poll() {
            Map<ObjectName, MonitoredObjectElement> polled = new LinkedHashMap<ObjectName, MonitoredObjectElement>();
            for (ObservableObjectIterator it = model.getObservableObjects(this.observableClass, this.pattern); it.hasNext(); ) {
                ObjectName object = it.next();
                // Reusing the previous element lets the model compare new states with the ones
                // held, while a new object starts with every state at -1.
                MonitoredObjectElement element = this.elements.get(object);
                boolean changed = false;
                try {
                    // An ObjectName's keys never change, so a cached element always has the class
                    // this branch casts it to.
                    if (object.getKeyProperty("j2eeType") != null) {
                        element = element == null ? new J2EEMonitoredObjectElement() : element;
                        changed = model.getJ2EEData(object, (J2EEMonitoredObjectElement) element);
                    } else {
                        element = element == null ? new CIBMonitoredObjectElement() : element;
                        changed = model.getCIBData(object, (CIBMonitoredObjectElement) element);
                    }
                } catch (IllegalStateException e) {
                    // element is already non-null here, since it is assigned before the model
                    // call; changed stays false, so an error alone sends no notification.
                    element.setException(e.getMessage());
                }
                polled.put(object, element);
                if (changed) {
                    // The message is the object name followed by its states or error text, as
                    // report shows it.
                    sendNotification(new Notification(STATE_CHANGE, objectName, sequence.incrementAndGet(),
                                                      System.currentTimeMillis(), object + " " + element));
                }
            }
            this.elements = polled;
        }

        synchronized String[] report() {
            List<String> lines = new ArrayList<String>();
            for (Map.Entry<ObjectName, MonitoredObjectElement> e : this.elements.entrySet()) {
                lines.add(e.getKey() + " " + e.getValue());
            }
            return lines.toArray(new String[lines.size()]);
        }
    }
}
