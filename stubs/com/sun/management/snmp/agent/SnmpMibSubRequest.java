/*
 * Stand-in for the SNMP toolkit, which no registry serves: the variables of
 * a request that fall on one row, with their values.
 */
package com.sun.management.snmp.agent;

import com.sun.management.snmp.SnmpValue;

public class SnmpMibSubRequest {

    private final long[] vars;
    private final SnmpValue[] values;

    /**
     * @param vars the column ids
     * @param values the values to set, or null for a get
     */
    public SnmpMibSubRequest(long[] vars, SnmpValue[] values) {
        this.vars = vars;
        this.values = values == null ? new SnmpValue[vars.length] : values;
    }

    public int getSize() {
        return vars.length;
    }

    public long getVar(int i) {
        return vars[i];
    }

    public SnmpValue getValue(int i) {
        return values[i];
    }

    public void setValue(int i, SnmpValue value) {
        values[i] = value;
    }
}
