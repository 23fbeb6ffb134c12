/*
 * Stand-in for the SNMP toolkit's adaptor, which no registry serves: it
 * binds MIBs to OID subtrees and answers GET, GETNEXT and SET on an OID by
 * handing it to the bound MIB. It takes requests as calls, not from the
 * network, and answers "OID = TYPE: value" or "OID: error".
 */
package com.sun.management.comm;

import com.sun.management.snmp.SnmpOid;
import com.sun.management.snmp.SnmpStatusException;
import com.sun.management.snmp.SnmpString;
import com.sun.management.snmp.agent.SnmpMib;

import java.util.Map;
import java.util.TreeMap;

public class SnmpV3AdaptorServer {

    private final TreeMap<SnmpOid, SnmpMib> mibs = new TreeMap<SnmpOid, SnmpMib>();

    public synchronized void addMib(SnmpMib mib, String contextName, SnmpOid[] oids) {
        for (SnmpOid oid : oids) {
            mibs.put(oid, mib);
        }
    }

    /**
     * @return false when the MIB was bound to none of the subtrees
     */
    public synchronized boolean removeMib(SnmpMib mib, String contextName, SnmpOid[] oids) {
        boolean removed = false;
        for (SnmpOid oid : oids) {
            if (mibs.get(oid) == mib) {
                mibs.remove(oid);
                removed = true;
            }
        }
        return removed;
    }

    public synchronized String snmpGet(String oid) {
        SnmpOid id = new SnmpOid(oid);
        try {
            return id + " = " + mibFor(id).get(id);
        } catch (SnmpStatusException e) {
            return id + ": " + e.getMessage();
        }
    }

    public synchronized String snmpGetNext(String oid) {
        SnmpOid id = new SnmpOid(oid);
        try {
            for (Map.Entry<SnmpOid, SnmpMib> bound : mibs.entrySet()) {
                if (id.startsWith(bound.getKey()) || bound.getKey().compareTo(id) > 0) {
                    SnmpOid next = bound.getValue().getNext(id);
                    if (next != null) {
                        id = next;
                        return next + " = " + bound.getValue().get(next);
                    }
                }
            }
            return id + ": endOfMibView";
        } catch (SnmpStatusException e) {
            return id + ": " + e.getMessage();
        }
    }

    public synchronized String snmpSet(String oid, String value) {
        SnmpOid id = new SnmpOid(oid);
        try {
            SnmpString v = new SnmpString(value);
            mibFor(id).set(id, v);
            return id + " = " + v;
        } catch (SnmpStatusException e) {
            return id + ": " + e.getMessage();
        }
    }

    private SnmpMib mibFor(SnmpOid oid) throws SnmpStatusException {
        for (Map.Entry<SnmpOid, SnmpMib> bound : mibs.entrySet()) {
            if (oid.startsWith(bound.getKey())) {
                return bound.getValue();
            }
        }
        throw new SnmpStatusException(SnmpStatusException.noSuchObject);
    }
}
