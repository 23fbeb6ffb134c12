/*
 * Stand-in for the SNMP toolkit, which no registry serves: a table node,
 * keeping its rows in index order and serving them through the methods
 * that a generated table meta writes.
 */
package com.sun.management.snmp.agent;

import com.sun.management.snmp.SnmpOid;
import com.sun.management.snmp.SnmpStatusException;

import java.util.TreeMap;

import javax.management.ObjectName;

public abstract class SnmpMibTable extends SnmpMibNode {

    /**
     * Makes missing rows on a set; none unless one is given.
     */
    protected SnmpTableEntryFactory factory = null;

    private final TreeMap<SnmpOid, Object> entries = new TreeMap<SnmpOid, Object>();

    public SnmpMibTable(SnmpMib mib) {
    }

    public synchronized void addEntry(SnmpOid row, ObjectName name, Object entry)
            throws SnmpStatusException {
        if (entries.containsKey(row)) {
            throw new SnmpStatusException("Row " + row + " already exists");
        }
        entries.put(row, entry);
    }

    public synchronized void removeEntry(SnmpOid row) {
        entries.remove(row);
    }

    public synchronized Object getEntry(SnmpOid row) throws SnmpStatusException {
        Object entry = entries.get(row);
        if (entry == null) {
            throw new SnmpStatusException(SnmpStatusException.noSuchInstance);
        }
        return entry;
    }

    public synchronized boolean contains(SnmpOid row) {
        return entries.containsKey(row);
    }

    public synchronized Object[] getBasicEntries() {
        return entries.values().toArray();
    }

    /**
     * @return the first row after row (the first of all when row is null),
     * or null past the last
     */
    public synchronized SnmpOid getNextRow(SnmpOid row) {
        if (entries.isEmpty()) {
            return null;
        }
        return row == null ? entries.firstKey() : entries.higherKey(row);
    }

    public abstract void createNewEntry(SnmpMibSubRequest req, SnmpOid rowOid, int depth)
            throws SnmpStatusException;

    public abstract void get(SnmpMibSubRequest req, SnmpOid rowOid, int depth)
            throws SnmpStatusException;

    public abstract void set(SnmpMibSubRequest req, SnmpOid rowOid, int depth)
            throws SnmpStatusException;

    public abstract void check(SnmpMibSubRequest req, SnmpOid rowOid, int depth)
            throws SnmpStatusException;

    public abstract void validateVarEntryId(SnmpOid rowOid, long var, Object data)
            throws SnmpStatusException;

    public abstract long getNextVarEntryId(SnmpOid rowOid, long var, Object data)
            throws SnmpStatusException;

    public abstract boolean skipEntryVariable(SnmpOid rowOid, long var, Object data, int depth);
}
