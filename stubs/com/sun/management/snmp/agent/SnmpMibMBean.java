/*
 * Stand-in for the SNMP toolkit, which no registry serves: the management
 * interface under which a MIB registers in an MBean server.
 */
package com.sun.management.snmp.agent;

public interface SnmpMibMBean {
}
