/*
 * Stand-in for the SNMP toolkit, which no registry serves: a MIB, built
 * when it is registered in an MBean server, that hands each request on an
 * OID to the table meta under which the OID falls.
 * A table's variables are TABLE.1.COLUMN.ROW; a walk goes column by
 * column, rows in index order.
 */
package com.sun.management.snmp.agent;

import com.sun.management.snmp.SnmpOid;
import com.sun.management.snmp.SnmpStatusException;
import com.sun.management.snmp.SnmpValue;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;

import javax.management.MBeanRegistration;
import javax.management.MBeanServer;
import javax.management.ObjectName;

public abstract class SnmpMib implements SnmpMibMBean, MBeanRegistration, Serializable {

    private final TreeMap<SnmpOid, SnmpMibTable> tables = new TreeMap<SnmpOid, SnmpMibTable>();

    /**
     * Builds the MIB's nodes and groups in the MBean server it is registered in.
     */
    protected abstract void init(MBeanServer server) throws Exception;

    protected void registerTableMeta(SnmpOid tableOid, SnmpMibTable meta) {
        tables.put(tableOid, meta);
    }

    public ObjectName preRegister(MBeanServer server, ObjectName name) throws Exception {
        init(server);
        return name;
    }

    public void postRegister(Boolean done) {
    }

    public void preDeregister() throws Exception {
    }

    public void postDeregister() {
    }

    public SnmpValue get(SnmpOid oid) throws SnmpStatusException {
        Variable v = locate(oid);
        SnmpMibSubRequest req = new SnmpMibSubRequest(new long[] {v.var}, null);
        v.table.get(req, v.row, v.depth);
        return req.getValue(0);
    }

    public void set(SnmpOid oid, SnmpValue value) throws SnmpStatusException {
        Variable v = locate(oid);
        SnmpMibSubRequest req = new SnmpMibSubRequest(new long[] {v.var}, new SnmpValue[] {value});
        if (!v.table.contains(v.row)) {
            v.table.createNewEntry(req, v.row, v.depth);
        }
        v.table.check(req, v.row, v.depth);
        v.table.set(req, v.row, v.depth);
    }

    /**
     * @return the first variable of this MIB after oid, or null past its end
     */
    public SnmpOid getNext(SnmpOid oid) throws SnmpStatusException {
        long[] arcs = oid.longValue();
        for (Map.Entry<SnmpOid, SnmpMibTable> t : tables.entrySet()) {
            long[] base = t.getKey().longValue();
            SnmpMibTable table = t.getValue();
            long var = 0;
            SnmpOid row = null;
            if (oid.startsWith(t.getKey()) && arcs.length > base.length) {
                if (arcs[base.length] > 1) {
                    continue;
                }
                if (arcs[base.length] == 1 && arcs.length > base.length + 1) {
                    var = arcs[base.length + 1];
                    if (arcs.length > base.length + 2) {
                        row = new SnmpOid(Arrays.copyOfRange(arcs, base.length + 2, arcs.length));
                    }
                }
            } else if (oid.compareTo(t.getKey()) > 0) {
                continue;
            }
            SnmpOid next = nextInTable(table, base, var, row);
            if (next != null) {
                return next;
            }
        }
        return null;
    }

    private SnmpOid nextInTable(SnmpMibTable table, long[] base, long var, SnmpOid row) {
        int depth = base.length + 2;
        if (table.getNextRow(null) == null) {
            return null;
        }
        while (true) {
            if (isColumn(table, var)) {
                row = table.getNextRow(row);
                while (row != null && table.skipEntryVariable(row, var, null, depth)) {
                    row = table.getNextRow(row);
                }
                if (row != null) {
                    long[] rowArcs = row.longValue();
                    long[] next = Arrays.copyOf(base, depth + rowArcs.length);
                    next[base.length] = 1;
                    next[base.length + 1] = var;
                    System.arraycopy(rowArcs, 0, next, depth, rowArcs.length);
                    return new SnmpOid(next);
                }
            }
            try {
                var = table.getNextVarEntryId(null, var, null);
            } catch (SnmpStatusException e) {
                return null;
            }
            row = null;
        }
    }

    private static boolean isColumn(SnmpMibTable table, long var) {
        try {
            table.validateVarEntryId(null, var, null);
            return true;
        } catch (SnmpStatusException e) {
            return false;
        }
    }

    private Variable locate(SnmpOid oid) throws SnmpStatusException {
        long[] arcs = oid.longValue();
        for (Map.Entry<SnmpOid, SnmpMibTable> t : tables.entrySet()) {
            int len = t.getKey().longValue().length;
            if (oid.startsWith(t.getKey()) && arcs.length > len + 2 && arcs[len] == 1) {
                Variable v = new Variable();
                v.table = t.getValue();
                v.var = arcs[len + 1];
                v.row = new SnmpOid(Arrays.copyOfRange(arcs, len + 2, arcs.length));
                v.depth = len + 2;
                v.table.validateVarEntryId(v.row, v.var, null);
                return v;
            }
        }
        throw new SnmpStatusException(SnmpStatusException.noSuchObject);
    }

    /**
     * A variable of a table: its column and its row.
     */
    private static class Variable {
        SnmpMibTable table;
        long var;
        SnmpOid row;
        int depth;
    }
}
