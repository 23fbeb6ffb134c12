/*
 * Stand-in for the SNMP toolkit, which no registry serves: an SNMP Timeticks.
 */
package com.sun.management.snmp;

public class SnmpTimeticks extends SnmpValue {

    public SnmpTimeticks(Long value) {
        super("Timeticks", value.longValue());
    }
}
