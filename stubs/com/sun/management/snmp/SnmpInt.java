/*
 * Stand-in for the SNMP toolkit, which no registry serves: an SNMP INTEGER.
 */
package com.sun.management.snmp;

public class SnmpInt extends SnmpValue {

    public SnmpInt(Number value) {
        super("INTEGER", value.longValue());
    }
}
