/*
 * Stand-in for the SNMP toolkit, which no registry serves: makes the row
 * that a request names when the table lacks it.
 */
package com.sun.management.snmp.agent;

import com.sun.management.snmp.SnmpOid;
import com.sun.management.snmp.SnmpStatusException;

public interface SnmpTableEntryFactory {

    public void createNewEntry(SnmpMibSubRequest req, SnmpOid rowOid, int depth,
                               SnmpMibTable meta) throws SnmpStatusException;
}
