/*
 * Runs the agent module and the Sample product module together and checks the whole agent through
 * one MBean server. The checks cover which MBeans start and stop register, what the SNMP adaptor
 * serves, what the keystore password becomes, and what the perfjob, opstatusjob, module and agent
 * commands print. Each test starts the agent and then the product, and both are stopped afterwards
 * unless the test did so itself. Commands run through the command stream adaptor, and their output
 * is compared as text.
 */
package com.sun.mfwk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.cacao.DeploymentDescriptor;
import com.sun.cacao.commandstream.CommandStreamAdaptorModule;
import com.sun.cacao.snmpv3adaptor.SnmpV3AdaptorModule;
import com.sun.management.comm.SnmpV3AdaptorServer;
import com.sun.mfwk.config.MfConfig;
import com.sun.mfwk.jobtool.pm.util.ApplicationConnector;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import javax.management.MBeanServer;
import javax.management.ObjectName;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class MfModuleTest {

    private static final String AGENT = "com.sun.mfwk.mfwk_module";
    private static final String APPLICATION = "sample:type=CIBProduct.CIBApplication,CIBProduct=Sample,name=Shop";
    /**
     * Column 2 of row 1 under ApplTable 1.3.6.1.2.1.27.1; the test expects it to serve the
     * application's Name.
     */
    private static final String SHOP_NAME = "1.3.6.1.2.1.27.1.1.2.1";

    private MfModule agent;
    private SampleProductModule sample;
    private MBeanServer mbs;
    private SnmpV3AdaptorServer snmp = SnmpV3AdaptorModule.getSnmpV3AdaptorServer();

    /**
     * MfConfig applies system properties only when the common configuration is first built, so
     * these must be set before any module reads it. All three point into one new temporary
     * directory, which holds no XML file, so the job tool creates no jobs.
     */
    @BeforeClass
    public static void settings() throws Exception {
        File dir = Files.createTempDirectory("mfwk").toFile();
        File password = new File(dir, "password");
        // The trailing newline is expected to be dropped, giving the password "secret".
        Files.writeString(password.toPath(), "secret\n");
        System.setProperty("mfwk.log.dir", dir.getPath());
        System.setProperty("mfwk.agent.security.password_file", password.getPath());
        System.setProperty("mfwk.agent.jobtool.dir", dir.getPath());
    }

    /**
     * Starts the agent, then the product, as the container does.
     */
    @Before
    public void start() {
        agent = new MfModule(new DeploymentDescriptor(AGENT));
        sample = new SampleProductModule(new DeploymentDescriptor("sample"));
        // The product's names are looked up in this server too, so both modules are expected to
        // share it.
        mbs = agent.getMbs();
        agent.start();
        sample.start();
    }

    @After
    public void stop() {
        if (agent != null) {
            sample.stop();
            agent.stop();
        }
    }

    private static String type(String line) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The line is split on single spaces into the command's arguments; the stream flushes on
        // each write, and its collected text is returned.
        CommandStreamAdaptorModule.execute(line.split(" "), new PrintStream(out, true));
        return out.toString();
    }

    @Test
    public void startRegistersEveryPartAndStopUnregistersThem() throws Exception {
        ObjectName[] parts = {
            new ObjectName(AGENT + ":type=snmp,name=NETWORK_SERVICES_MIB"),
            new ObjectName("NETWORK_SERVICES_MIB:name=com.sun.mfwk.snmp.mib2788.Application"),
            new ObjectName(AGENT + ":type=mfDiscoveryService,name=mfDiscoveryService"),
            new ApplicationConnector().getOSSessionName(),
            new ApplicationConnector().getPMSessionName(),
            new ObjectName(AGENT + ":type=JobTool,name=JobTool")};
        for (ObjectName part : parts) {
            assertTrue(part.toString(), mbs.isRegistered(part));
        }
        assertEquals(SHOP_NAME + " = STRING: Shop", snmp.snmpGet(SHOP_NAME));
        assertEquals("secret", MfConfig.getConfig().getProperty("mfwk.agent.security.keystore_password"));
        // a password file with no newline at its end keeps its last character
        Files.writeString(new File(System.getProperty("mfwk.agent.security.password_file")).toPath(), "secret");
        // Restarting rereads the password file, which no longer ends in a newline.
        agent.stop();
        agent.start();
        assertEquals("secret", MfConfig.getConfig().getProperty("mfwk.agent.security.keystore_password"));
        // Each command must be known while the agent runs; after the agent stops, "agent" is
        // reported as unknown.
        for (String command : new String[] {"perfjob", "opstatusjob", "module", "agent"}) {
            assertFalse(command, type(command).startsWith("Unknown command"));
        }

        sample.stop();
        agent.stop();
        agent = null;
        for (ObjectName part : parts) {
            assertFalse(part.toString(), mbs.isRegistered(part));
        }
        assertEquals(SHOP_NAME + ": noSuchObject", snmp.snmpGet(SHOP_NAME));
        assertEquals("Unknown command: agent\n", type("agent"));
    }

    @Test
    public void perfjobCommandRunsPerformanceJobs() throws Exception {
        // Period 60, attributes Name and Description, one MBean; the report gives one line per
        // MBean with its name=value pairs.
        assertEquals("Job p created\n", type("perfjob create p 60 Name,Description " + APPLICATION));
        assertEquals("p\n", type("perfjob list"));
        assertEquals(APPLICATION + " Name=Shop Description=Sample shop\n", type("perfjob report p"));
        assertEquals("Job p deleted\n", type("perfjob delete p"));
        assertEquals("Error: No job p\n", type("perfjob report p"));
        assertTrue(type("perfjob create q x Name " + APPLICATION).startsWith("usage: perfjob create"));
        assertTrue(type("perfjob").startsWith("usage: perfjob create"));
    }

    @Test
    public void performanceFactoryRefusesBadJobsAndReportsUnreadableMBeans() throws Exception {
        assertEquals("Error: Granularity period must be positive\n",
                     type("perfjob create p 0 Name " + APPLICATION));
        // The report still has one line per MBean. Reading Missing from the application throws
        // AttributeNotFoundException, and the unregistered x:name=gone gives
        // InstanceNotFoundException.
        assertEquals("Job p created\n", type("perfjob create p 60 Name,Missing " + APPLICATION + " x:name=gone"));
        assertEquals("Error: Job p already exists\n", type("perfjob create p 60 Name " + APPLICATION));
        String[] report = type("perfjob report p").split("\n");
        assertTrue(report[0], report[0].startsWith(APPLICATION + " error: javax.management.AttributeNotFoundException"));
        assertTrue(report[1], report[1].startsWith("x:name=gone error: javax.management.InstanceNotFoundException"));
    }

    @Test
    public void opstatusjobCommandRunsOperationalStatusJobs() throws Exception {
        assertTrue(type("opstatusjob classes").contains("SampleApplication\n    OperationalStatusState\n"));
        // Period 10 over the pattern sample:*, which covers only the product's MBeans.
        assertEquals("Job o created\n", type("opstatusjob create o 10 SampleApplication sample:*"));
        // The list prints each job as XML in the translator's form, with the value interface's
        // full name as the root tag.
        assertEquals("<com.sun.management.oss.pm.opstatus.QueryOperationalStatusMonitorValue><name>o</name>"
                     + "<granularityPeriod>10</granularityPeriod>"
                     + "<measurement:baseOperationalStatusMonitorState>1</measurement:baseOperationalStatusMonitorState>"
                     + "<valueType>SampleApplication</valueType></com.sun.management.oss.pm.opstatus.QueryOperationalStatusMonitorValue>\n",
                     type("opstatusjob list"));
        assertTrue(type("opstatusjob report o").startsWith(APPLICATION + " OperationalStatusState=1 "));
        assertTrue(type("opstatusjob create o2 11 SampleApplication").startsWith("Error: Granularity period 11"));
        assertEquals("Job o deleted\n", type("opstatusjob delete o"));
        assertTrue(type("opstatusjob create o").startsWith("usage: opstatusjob classes"));
    }

    @Test
    public void moduleCommandListsDiscoveredProducts() throws Exception {
        // Each discovered product is printed with its version and its application names.
        String listed = "sample:type=CIBProduct,name=Sample\n    ProductVersion: 1.0\n    Application: " + APPLICATION + "\n";
        assertEquals(listed, type("module"));
        // a product registered before the agent starts is found too
        agent.stop();
        agent.start();
        assertEquals(listed, type("module"));
        sample.stop();
        assertEquals("", type("module"));
        assertEquals("usage: module\n", type("module x"));
    }

    @Test
    public void agentCommandListsTheAgentsMBeans() throws Exception {
        String listed = type("agent");
        // Five lines, one name each; the product's sample domain must not appear among them.
        assertEquals(5, listed.split("\n").length);
        assertTrue(listed, listed.contains(AGENT + ":type=JobTool,name=JobTool\n"));
        assertFalse(listed, listed.contains("sample:"));
    }
}
