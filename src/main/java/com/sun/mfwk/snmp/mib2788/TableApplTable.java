package com.sun.mfwk.snmp.mib2788;

import com.sun.management.snmp.SnmpOid;
import com.sun.management.snmp.SnmpStatusException;
import com.sun.management.snmp.agent.SnmpMib;

import java.io.Serializable;

import javax.management.MBeanServer;
import javax.management.ObjectName;

/**
 * The class is used for adding and removing the entries of "ApplTable".
 * Each entry is the row of its applIndex in the table meta.
 */
public class TableApplTable implements Serializable {

    private ApplTableMeta meta;

    public TableApplTable(SnmpMib myMib) {
        meta = ((NETWORK_SERVICES_MIB) myMib).getApplTableMeta();
    }

    /**
     * The entries are registered by the caller, so the MBean server is not kept.
     */
    public TableApplTable(SnmpMib myMib, MBeanServer server) {
        this(myMib);
    }

    public synchronized void addEntry(ApplEntryMBean entry, ObjectName name)
            throws SnmpStatusException {
        meta.addEntry(rowOf(entry), name, entry);
    }

    public synchronized void removeEntry(ApplEntryMBean entry) throws SnmpStatusException {
        meta.removeEntry(rowOf(entry));
    }

    public synchronized ApplEntryMBean[] getEntries() {
        Object[] entries = meta.getBasicEntries();
        ApplEntryMBean[] result = new ApplEntryMBean[entries.length];
        System.arraycopy(entries, 0, result, 0, entries.length);
        return result;
    }

    private static SnmpOid rowOf(ApplEntryMBean entry) throws SnmpStatusException {
        return new SnmpOid(new long[] {entry.getApplIndex().longValue()});
    }
}
