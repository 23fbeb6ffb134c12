package com.sun.mfwk.snmp.mib2788;

import com.sun.management.snmp.SnmpOid;
import com.sun.management.snmp.agent.SnmpMib;
import com.sun.management.snmp.agent.SnmpStandardObjectServer;

import java.io.Serializable;

import javax.management.MBeanServer;
import javax.management.ObjectName;

/**
 * The class is used for representing the RFC2788 "NETWORK-SERVICES-MIB".
 * When it is registered in an MBean server it builds the "ApplTable" meta
 * and registers the "Application" group.
 */
public class NETWORK_SERVICES_MIB extends SnmpMib implements Serializable {

    /**
     * The domain of the group MBeans of this MIB.
     */
    protected String mibName;

    /**
     * The "ApplTable" meta, built on registration.
     */
    protected ApplTableMeta tableApplTable = null;

    public NETWORK_SERVICES_MIB() {
        mibName = "NETWORK_SERVICES_MIB";
    }

    protected void init(MBeanServer server) throws Exception {
        // ApplTable is 1.3.6.1.2.1.27.1, in the application group 1.3.6.1.2.1.27
        tableApplTable = new ApplTableMeta(this, new SnmpStandardObjectServer());
        tableApplTable.registerEntryNode(this, server);
        registerTableMeta(new SnmpOid("1.3.6.1.2.1.27.1"), tableApplTable);

        ObjectName objname = new ObjectName(mibName + ":name=com.sun.mfwk.snmp.mib2788.Application");
        Object group = createApplicationMBean("Application", "1.3.6.1.2.1.27", objname, server);
        server.registerMBean(group, objname);
    }

    /**
     * Creates the "Application" group MBean.
     */
    protected Object createApplicationMBean(String groupName, String groupOid,
                                            ObjectName groupObjname, MBeanServer server) {
        if (server != null) {
            return new Application(this, server);
        }
        else {
            return new Application(this);
        }
    }

    public ApplTableMeta getApplTableMeta() {
        return tableApplTable;
    }
}
