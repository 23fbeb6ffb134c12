/*
 * Stand-in for the SNMP toolkit, which no registry serves: the node of a
 * table's entry, that is the columns of a row.
 */
package com.sun.management.snmp.agent;

import com.sun.management.snmp.SnmpStatusException;

import java.util.Arrays;

public abstract class SnmpMibEntry extends SnmpMibNode {

    /**
     * The column ids of the entry, sorted.
     */
    protected int[] varList;

    public void validateVarId(long var, Object data) throws SnmpStatusException {
        if (Arrays.binarySearch(varList, (int) var) < 0) {
            throw new SnmpStatusException(SnmpStatusException.noSuchObject);
        }
    }

    public long getNextVarId(long var, Object data) throws SnmpStatusException {
        for (int next : varList) {
            if (next > var) {
                return next;
            }
        }
        throw new SnmpStatusException(SnmpStatusException.noSuchObject);
    }
}
