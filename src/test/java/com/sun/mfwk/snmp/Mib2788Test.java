/*
 * Drives a MIB2788 instance end to end through an SNMP adaptor. setUp registers the MIB in the
 * sample module's MBean server, binds it to the table subtree and starts the module. Each test
 * then sends GET, GETNEXT or SET as strings and compares the adaptor's text answers. Rows come
 * from applications registered in that server: the sample's own Shop application is row 1, and
 * each registerApplication call adds the next row. tearDown empties the server so that no MBean
 * from one test reaches the next.
 */
package com.sun.mfwk.snmp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.cacao.DeploymentDescriptor;
import com.sun.management.comm.SnmpV3AdaptorServer;
import com.sun.management.snmp.SnmpOid;
import com.sun.mfwk.CibBean;
import com.sun.mfwk.SampleProductModule;

import javax.management.MBeanServer;
import javax.management.ObjectName;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class Mib2788Test {

    /**
     * The subtree bound to the MIB; the adaptor hands any OID under it to this MIB and answers
     * noSuchObject for any other.
     */
    private static final String TABLE = "1.3.6.1.2.1.27.1";
    /**
     * Variables are TABLE.1.COLUMN.ROW, so COLUMN + "2.1" is column 2 of row 1.
     */
    private static final String COLUMN = TABLE + ".1.";

    private SampleProductModule sample;
    private MBeanServer mbs;
    /**
     * JUnit builds a new test instance for each test, so every test gets a fresh adaptor with no
     * bindings left from an earlier one.
     */
    private SnmpV3AdaptorServer adaptor = new SnmpV3AdaptorServer();

    @Before
    public void setUp() throws Exception {
        sample = new SampleProductModule(new DeploymentDescriptor("sample"));
        mbs = sample.getMbs();
        MIB2788 mib = new MIB2788();
        // Registering the MIB runs its preRegister, which calls init with this server, so the MIB
        // builds its groups here before it is bound.
        mbs.registerMBean(mib, new ObjectName("agent:type=snmp,name=NETWORK_SERVICES_MIB"));
        adaptor.addMib(mib, "", new SnmpOid[] {new SnmpOid(TABLE)});
        sample.start();
    }

    @After
    public void tearDown() throws Exception {
        // the container's MBean server outlives a test: the group goes first, so that it stops listening
        mbs.unregisterMBean(new ObjectName("NETWORK_SERVICES_MIB:name=com.sun.mfwk.snmp.mib2788.Application"));
        // The server's delegate lives in the JMImplementation domain and cannot be unregistered;
        // everything else goes, including the applications that tests register.
        for (ObjectName name : mbs.queryNames(null, null)) {
            if (!name.getDomain().equals("JMImplementation")) {
                mbs.unregisterMBean(name);
            }
        }
    }

    /**
     * Registers a CibBean under a CIBApplication ObjectName. As the tests show, each call adds a
     * table row whose column 2 is the given name, for example "Two" answers "STRING: Two".
     */
    private ObjectName registerApplication(String name) throws Exception {
        ObjectName on = new ObjectName("other:type=CIBProduct.CIBApplication,CIBProduct=Other,name=" + name);
        mbs.registerMBean(new CibBean("OtherApplication", "Name", name), on);
        return on;
    }

    @Test
    public void registeredApplicationGetsRowOfComputedValues() throws Exception {
        assertTrue(mbs.isRegistered(new ObjectName(
            "NETWORK_SERVICES_MIB:group=Application,table=ApplTable,entry=Sample_Shop")));
        assertEquals(COLUMN + "2.1 = STRING: Shop", adaptor.snmpGet(COLUMN + "2.1"));
        assertEquals(COLUMN + "6.1 = INTEGER: 1", adaptor.snmpGet(COLUMN + "6.1"));
        // Db's 3 plus the 4 of Web's resource Client
        assertEquals(COLUMN + "9.1 = Gauge32: 7", adaptor.snmpGet(COLUMN + "9.1"));
        // Client is the provider of Web
        assertEquals(COLUMN + "8.1 = Gauge32: 4", adaptor.snmpGet(COLUMN + "8.1"));
        assertEquals(COLUMN + "4.1 = STRING: 1.0", adaptor.snmpGet(COLUMN + "4.1"));
        // milliseconds are given in seconds
        assertEquals(COLUMN + "5.1 = Timeticks: 60", adaptor.snmpGet(COLUMN + "5.1"));

        // The MIB reads the attribute map on every get and does not cache it, so after this change
        // column 6 answers 5 instead of the 1 it gave just before.
        sample.application.attributes.put("OperationalStatusState", 0);
        assertEquals(COLUMN + "6.1 = INTEGER: 5", adaptor.snmpGet(COLUMN + "6.1"));
    }

    @Test
    public void walkCoversEveryRowOfEveryColumnButTheIndex() throws Exception {
        // A second row, so that every column in the walk has two rows.
        registerApplication("Two");
        String oid = TABLE;
        int steps = 0;
        String answer;
        // The adaptor answers "OID: endOfMibView" once no bound MIB has a variable after oid, and
        // that answer ends the loop.
        while (!(answer = adaptor.snmpGetNext(oid)).endsWith("endOfMibView")) {
            // Splitting on a space or colon takes the OID from both answer forms, "OID = TYPE:
            // value" and "OID: error". Column 3 gives an error answer, and this split still yields
            // its OID.
            String next = answer.split("[ :]")[0];
            // Each step must move strictly forward in arc order; otherwise the walk would never
            // reach the end.
            assertTrue(answer, new SnmpOid(next).compareTo(new SnmpOid(oid)) > 0);
            assertFalse(answer, next.startsWith(COLUMN + "1."));
            oid = next;
            steps++;
        }
        // 16 columns, each with both rows, give 32 steps. Column 1, the index, adds none.
        assertEquals(16 * 2, steps);
        // The walk goes down a column first: after row 1 of column 2 comes row 2 of the same
        // column.
        assertEquals(COLUMN + "2.2 = STRING: Two", adaptor.snmpGetNext(COLUMN + "2.1"));
        // After the last row of column 2, the walk moves to row 1 of column 3. Only the OID is
        // compared because reading 3.1 fails.
        assertEquals(COLUMN + "3.1", adaptor.snmpGetNext(COLUMN + "2.2").split("[ :]")[0]);
        // Starting from inside the index column, the walk skips past that column to the first row
        // of column 2.
        assertEquals(COLUMN + "2.1 = STRING: Shop", adaptor.snmpGetNext(COLUMN + "1.2"));
    }

    @Test
    public void requestErrorsComeBackAsStatus() throws Exception {
        // Column 2 is read-only; the following GET shows that the rejected SET left the value
        // unchanged.
        assertEquals(COLUMN + "2.1: notWritable", adaptor.snmpSet(COLUMN + "2.1", "x"));
        assertEquals(COLUMN + "2.1 = STRING: Shop", adaptor.snmpGet(COLUMN + "2.1"));
        assertEquals(COLUMN + "2.9: noSuchInstance", adaptor.snmpGet(COLUMN + "2.9"));
        // A SET on a row that does not exist is refused with noAccess and creates no row.
        assertEquals(COLUMN + "2.9: noAccess", adaptor.snmpSet(COLUMN + "2.9", "x"));
        assertEquals(COLUMN + "1.1: noSuchObject", adaptor.snmpGet(COLUMN + "1.1"));
        // When a column's value cannot be read, the MIB's message is passed through as the error
        // text.
        assertEquals(COLUMN + "3.1: Cannot retrieve ApplDirectoryName : DirectoryDN",
                     adaptor.snmpGet(COLUMN + "3.1"));
    }

    @Test
    public void rowLeavesOnUnregistrationAndIndexesStayUnique() throws Exception {
        ObjectName two = registerApplication("Two");
        registerApplication("Three");
        // Removing the application drops its row and unregisters that row's entry MBean.
        mbs.unregisterMBean(two);
        assertEquals(COLUMN + "2.2: noSuchInstance", adaptor.snmpGet(COLUMN + "2.2"));
        assertFalse(mbs.isRegistered(new ObjectName(
            "NETWORK_SERVICES_MIB:group=Application,table=ApplTable,entry=Other_Two")));

        // The new application gets index 4 rather than the freed 2, and Three keeps 3, so indexes
        // are never reused within a MIB's life.
        registerApplication("Four");
        assertEquals(COLUMN + "2.3 = STRING: Three", adaptor.snmpGet(COLUMN + "2.3"));
        assertEquals(COLUMN + "2.4 = STRING: Four", adaptor.snmpGet(COLUMN + "2.4"));
    }
}
