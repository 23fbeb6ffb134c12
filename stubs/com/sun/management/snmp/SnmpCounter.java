/*
 * Stand-in for the SNMP toolkit, which no registry serves: an SNMP Counter32.
 */
package com.sun.management.snmp;

public class SnmpCounter extends SnmpValue {

    public SnmpCounter(Long value) {
        super("Counter32", value.longValue());
    }
}
