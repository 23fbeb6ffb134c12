/*
 * Stand-in for the SNMP toolkit, which no registry serves: a node that
 * serves its variables one by one.
 */
package com.sun.management.snmp.agent;

import com.sun.management.snmp.SnmpStatusException;
import com.sun.management.snmp.SnmpValue;

public interface SnmpStandardMetaServer {

    public SnmpValue get(long var, Object data) throws SnmpStatusException;

    public SnmpValue set(SnmpValue x, long var, Object data) throws SnmpStatusException;

    public void check(SnmpValue x, long var, Object data) throws SnmpStatusException;
}
