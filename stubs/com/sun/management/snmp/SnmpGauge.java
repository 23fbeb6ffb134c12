/*
 * Stand-in for the SNMP toolkit, which no registry serves: an SNMP Gauge32.
 */
package com.sun.management.snmp;

public class SnmpGauge extends SnmpValue {

    public SnmpGauge(Long value) {
        super("Gauge32", value.longValue());
    }
}
