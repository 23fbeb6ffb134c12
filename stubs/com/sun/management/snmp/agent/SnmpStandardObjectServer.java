/*
 * Stand-in for the SNMP toolkit, which no registry serves: runs each
 * variable of a sub-request through a node's per-variable methods.
 */
package com.sun.management.snmp.agent;

import com.sun.management.snmp.SnmpStatusException;

import java.io.Serializable;

public class SnmpStandardObjectServer implements Serializable {

    public void get(SnmpStandardMetaServer meta, SnmpMibSubRequest req, int depth)
            throws SnmpStatusException {
        for (int i = 0; i < req.getSize(); i++) {
            req.setValue(i, meta.get(req.getVar(i), null));
        }
    }

    public void set(SnmpStandardMetaServer meta, SnmpMibSubRequest req, int depth)
            throws SnmpStatusException {
        for (int i = 0; i < req.getSize(); i++) {
            req.setValue(i, meta.set(req.getValue(i), req.getVar(i), null));
        }
    }

    public void check(SnmpStandardMetaServer meta, SnmpMibSubRequest req, int depth)
            throws SnmpStatusException {
        for (int i = 0; i < req.getSize(); i++) {
            meta.check(req.getValue(i), req.getVar(i), null);
        }
    }
}
