/*
 * Tests the operational status session against a fresh MBean server. The checks cover jobs that
 * report and notify on CIB and J2EE MBeans, refusal of bad periods and taken names, observable
 * classes that follow registrations, XML round trips of job values, and the job tool making jobs
 * from files. setUp registers four beans of class TestBean and then the session, configured
 * through its static properties. So each test starts with the same four MBeans and no jobs.
 */
package com.sun.mfwk.cms.model.opstatus;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sun.management.oss.impl.factory.opstatus.JmxJVTOperationalStatusMonitorSession;
import com.sun.management.oss.impl.pm.opstatus.QueryOperationalStatusMonitorValueImpl;
import com.sun.management.oss.pm.opstatus.QueryOperationalStatusMonitorValue;
import com.sun.mfwk.CibBean;
import com.sun.mfwk.jobtool.JobTool;
import com.sun.mfwk.jobtool.pm.opstatus.QueryOperationalStatusMonitorValueXmlTranslator;
import com.sun.mfwk.jobtool.pm.util.ApplicationConnector;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Properties;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.management.MBeanServer;
import javax.management.MBeanServerFactory;
import javax.management.Notification;
import javax.management.ObjectName;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Before;
import org.junit.Test;
import org.w3c.dom.Element;

public class OperationalStatusTest {

    private static final String CLASS = "TestBean";
    /**
     * The type of a CIB application; the names below add a CIBProduct key and, for services, a
     * CIBApplication key.
     */
    private static final String P = "p:type=CIBProduct.CIBApplication";

    private MBeanServer mbs;
    private JmxJVTOperationalStatusMonitorSession factory;
    private CibBean application;

    /**
     * A CIB bean that provides state, with the given operational state and fixed times 10, 20 and
     * 30.
     */
    private static CibBean cib(int state) {
        return new CibBean(CLASS, "StateProvider", true, "OperationalStatusState", state,
                           "OperationalStatusLastChange", 10L, "OperationalStatusStartTime", 20L,
                           "AvailabilityStatusState", 0, "AvailabilityStatusLastChange", 30L,
                           "AvailabilityStatusDegradedTime", 0L);
    }

    @Before
    public void setUp() throws Exception {
        // A new server per test, so registrations and jobs don't carry over between tests.
        mbs = MBeanServerFactory.newMBeanServer();
        application = cib(1);
        mbs.registerMBean(application, new ObjectName(P + ",CIBProduct=P,name=A"));
        mbs.registerMBean(cib(2), new ObjectName(P + ".CIBService,CIBProduct=P,CIBApplication=A,name=S"));
        // With StateProvider false this bean is expected to report an error rather than states.
        mbs.registerMBean(new CibBean(CLASS, "StateProvider", false),
                          new ObjectName(P + ".CIBService,CIBProduct=P,CIBApplication=A,name=Off"));
        // A J2EE MBean uses stateManageable, state and startTime in place of the CIB attributes.
        mbs.registerMBean(new CibBean(CLASS, "stateManageable", true, "state", 1, "startTime", 40L),
                          new ObjectName("j:j2eeType=Servlet,name=W"));

        Properties properties = new Properties();
        properties.setProperty("mfwk.agent.cms.opstatus.model", OperationalStatusMfModel.class.getName());
        properties.setProperty("mfwk.agent.cms.opstatus.default_domain", "com.sun.mfwk.mfwk_module");
        // The static properties are set just before the session is built; they name the model
        // class and the default domain.
        JmxJVTOperationalStatusMonitorSession.properties = properties;
        factory = new JmxJVTOperationalStatusMonitorSession();
        // With no name given, the session picks its own, which must be the name the job tool and
        // the commands look up.
        ObjectName name = mbs.registerMBean(factory, null).getObjectName();
        assertEquals(new ApplicationConnector().getOSSessionName(), name);
    }

    @Test
    public void jobReportsStatesAndNotifiesChanges() throws Exception {
        BlockingQueue<Notification> notifications = new LinkedBlockingQueue<Notification>();
        factory.addNotificationListener((n, handback) -> notifications.add(n), null, null);
        // Period 1 and scope *:* take in all four registered MBeans.
        factory.createJob("job", 1, CLASS, new ObjectName("*:*"));

        String report = String.join("\n", factory.reportJob("job"));
        assertTrue(report, report.contains("name=A OperationalStatusState=1 OperationalStatusLastChange=10"
                                           + " OperationalStatusStartTime=20 AvailabilityStatusState=0"));
        assertTrue(report, report.contains("name=S OperationalStatusState=2 "));
        assertTrue(report, report.contains("j:j2eeType=Servlet,name=W state=1 startTime=40"));
        assertTrue(report, report.contains("name=Off error: The monitored MBean"));
        // One line per MBean: A, S, Off and W.
        assertEquals(4, factory.reportJob("job").length);

        // Clears whatever has arrived so far, so the poll sees the change made next.
        notifications.clear();
        application.attributes.put("OperationalStatusState", 4);
        // The job samples on its period, so a change can take up to a period to be noticed; five
        // seconds leaves room.
        Notification n = notifications.poll(5, TimeUnit.SECONDS);
        assertEquals(JmxJVTOperationalStatusMonitorSession.STATE_CHANGE, n.getType());
        assertTrue(n.getMessage(), n.getMessage().contains("name=A OperationalStatusState=4"));

        factory.deleteJob("job");
        assertEquals(0, factory.listJobs().length);
    }

    @Test
    public void jobIsRefusedForUnsupportedPeriodOrTakenName() throws Exception {
        ObjectName all = new ObjectName("*:*");
        try {
            // Periods 1, 10 and 60 are accepted in these tests; 11 is not.
            factory.createJob("job", 11, CLASS, all);
            fail("period 11 is not supported");
        } catch (IllegalArgumentException e) {
            assertTrue(e.getMessage().contains("not supported"));
        }
        // The first job is kept when a second one with the same name is refused, hence a count of
        // one.
        factory.createJob("job", 60, CLASS, all);
        try {
            factory.createJob("job", 60, CLASS, all);
            fail("name taken");
        } catch (IllegalArgumentException e) {
            assertTrue(e.getMessage().contains("already exists"));
        }
        assertEquals(1, factory.listJobs().length);
    }

    @Test
    public void modelFollowsRegistrations() throws Exception {
        assertArrayEquals(new String[] {CLASS}, factory.getObservableObjectClasses());
        ObjectName other = new ObjectName(P + ",CIBProduct=P,name=B");
        mbs.registerMBean(new CibBean("OtherBean"), other);
        // a name that breaks the naming rules is not observable
        mbs.registerMBean(new CibBean("Unnamed"), new ObjectName(P + ",name=C"));
        assertArrayEquals(new String[] {"OtherBean", CLASS}, factory.getObservableObjectClasses());
        // OperationalStatusState is expected first among the new class's observable attributes.
        assertEquals("OperationalStatusState", factory.getObservableAttributes("OtherBean")[0]);
        mbs.unregisterMBean(other);
        assertArrayEquals(new String[] {CLASS}, factory.getObservableObjectClasses());
        // a J2EE MBean is forgotten too, though its stateManageable can no longer be read
        ObjectName j2ee = new ObjectName("j:j2eeType=Servlet,name=X");
        mbs.registerMBean(new CibBean("J2eeBean", "stateManageable", true), j2ee);
        assertArrayEquals(new String[] {"J2eeBean", CLASS}, factory.getObservableObjectClasses());
        mbs.unregisterMBean(j2ee);
        assertArrayEquals(new String[] {CLASS}, factory.getObservableObjectClasses());
    }

    private static QueryOperationalStatusMonitorValue roundTrip(QueryOperationalStatusMonitorValue value) throws Exception {
        // The root tag is the value interface's full name, the same one the job files and the list
        // output use.
        String root = QueryOperationalStatusMonitorValue.class.getName();
        String xml = QueryOperationalStatusMonitorValueXmlTranslator.toXml(value, root);
        // Parsing the produced text checks that toXml gives well-formed XML before fromXml reads
        // it.
        Element element = DocumentBuilderFactory.newInstance().newDocumentBuilder()
            .parse(new ByteArrayInputStream(xml.getBytes())).getDocumentElement();
        return (QueryOperationalStatusMonitorValue) QueryOperationalStatusMonitorValueXmlTranslator.fromXml(element, root);
    }

    @Test
    public void translatorRoundTripsAllFields() throws Exception {
        QueryOperationalStatusMonitorValue value = new QueryOperationalStatusMonitorValueImpl();
        value.setName("job");
        // 900 only has to survive the round trip, since no session is involved here.
        value.setGranularityPeriod(900);
        value.setState(3);
        value.setValueType(CLASS);
        QueryOperationalStatusMonitorValue back = roundTrip(value);
        assertEquals("job", back.getName());
        assertEquals(900, back.getGranularityPeriod());
        assertEquals(3, back.getState());
        assertEquals(CLASS, back.getValueType());

        // markup in a text and a null field read back as they were
        value.setName("a<b>&c");
        value.setValueType(null);
        back = roundTrip(value);
        assertEquals("a<b>&c", back.getName());
        assertEquals(null, back.getValueType());
    }

    @Test
    public void jobToolCreatesJobsOfGoodFilesAndSkipsBrokenOnes() throws Exception {
        File dir = Files.createTempDirectory("jobs").toFile();
        String root = QueryOperationalStatusMonitorValue.class.getName();
        // a.xml is not well-formed because its root is never closed, so parsing throws. b.xml
        // holds a full job, and c.txt doesn't have an XML name.
        Files.writeString(new File(dir, "a.xml").toPath(), "<" + root + ">");
        Files.writeString(new File(dir, "b.xml").toPath(), "<" + root + "><name>fromFile</name>"
            + "<granularityPeriod>60</granularityPeriod><valueType>" + CLASS + "</valueType></" + root + ">");
        Files.writeString(new File(dir, "c.txt").toPath(), "not a job");

        JobTool jobTool = new JobTool(dir.getPath());
        // Registering sets the tool's MBean server through preRegister, which start needs to reach
        // the session.
        mbs.registerMBean(jobTool, new ObjectName("com.sun.mfwk.mfwk_module:type=JobTool,name=JobTool"));
        jobTool.start();

        QueryOperationalStatusMonitorValue[] jobs = factory.listJobs();
        // One job only: a.xml fails to parse, and c.txt is never read.
        assertEquals(1, jobs.length);
        assertEquals("fromFile", jobs[0].getName());
        assertEquals(60, jobs[0].getGranularityPeriod());
        assertEquals(CLASS, jobs[0].getValueType());
        assertFalse(Arrays.asList(factory.reportJob("fromFile")).isEmpty());
    }
}
