/*
 * Stand-in for the SNMP toolkit, which no registry serves: a typed SNMP
 * value, shown as "TYPE: value".
 */
package com.sun.management.snmp;

import java.io.Serializable;

public abstract class SnmpValue implements Serializable {

    private final String type;
    private final Object value;

    protected SnmpValue(String type, Object value) {
        this.type = type;
        this.value = value;
    }

    public String toString() {
        return type + ": " + value;
    }
}
