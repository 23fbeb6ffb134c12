/*
 * Describes the application table to the SNMP agent and routes each request on a row to one shared
 * ApplEntryMeta. registerEntryNode must create that node before any get, set, check, validation or
 * walk, since the field starts empty. For each request the row bean is looked up by its OID, bound
 * into the node and used while the table's monitor is held, so concurrent requests cannot rebind
 * the node mid-read. New rows come from addEntry or a factory, and the entry meta refuses all
 * writes.
 */
package com.sun.mfwk.snmp.mib2788;

import com.sun.management.snmp.SnmpOid;
import com.sun.management.snmp.SnmpStatusException;
import com.sun.management.snmp.agent.SnmpMib;
import com.sun.management.snmp.agent.SnmpMibSubRequest;
import com.sun.management.snmp.agent.SnmpMibTable;
import com.sun.management.snmp.agent.SnmpStandardObjectServer;

import java.io.Serializable;

import javax.management.MBeanServer;
import javax.management.ObjectName;

/**
 * The class is used for representing "ApplTable".
 * You can edit the file if you want to modify the "get" "set" or 
 * "check" methods, and then add you own behaviour.
 */
public class ApplTableMeta extends SnmpMibTable implements Serializable{

    /**
     * Variables for node.
     */
    private ApplEntryMeta node;


    /** 
     * Backing object.
     */
    protected SnmpStandardObjectServer objectserver;

    public ApplTableMeta(SnmpMib myMib, SnmpStandardObjectServer objserv) {
        super(myMib);
        objectserver = objserv;
    }

    /**
     * Builds the node with this table's object server; the names and the server passed in are not
     * used.
     */
    protected ApplEntryMeta createApplEntryMetaNode(String name, String tableName,
                                                    SnmpMib myMib, 
                                                    MBeanServer server) {
        return new ApplEntryMeta(myMib, objectserver);
    }
 
    public void createNewEntry(SnmpMibSubRequest req, SnmpOid rowOid, 
				int depth) throws SnmpStatusException {
	// Without a factory, a request to create a row is refused as noAccess.
	if (factory != null)
	    factory.createNewEntry(req, rowOid, depth, this);
	else
	    throw new SnmpStatusException(SnmpStatusException.snmpRspNoAccess);
    }
    public boolean isRegistrationRequired() {
        return false;
    }

    public void registerEntryNode(SnmpMib myMib, MBeanServer server) {
        node= createApplEntryMetaNode("ApplEntry", "ApplTable", myMib, server);
    }

    /**
     * Checks the row object type before the inherited table stores it, so a meta that does not
     * implement ApplEntryMBean raises ClassCastException and the table is left unchanged. The
     * method holds the same monitor as the bind-and-read blocks below.
     */
    public synchronized void addEntry(SnmpOid row ,ObjectName objname, Object meta) throws SnmpStatusException {
        if (!(meta instanceof ApplEntryMBean))
            throw new java.lang.ClassCastException("Entries for Table \"ApplTable\" must implement the \"ApplEntryMBean\" interface.");
        super.addEntry(row,objname,meta);
    }

    public void get(SnmpMibSubRequest req, SnmpOid rowOid, int depth) throws SnmpStatusException {
        ApplEntryMBean entry =(ApplEntryMBean) getEntry(rowOid);
        // The lock spans binding and reading so a second request cannot swap the shared node's row
        // in between.
        synchronized(this) {
            node.setInstance(entry);
            node.get(req, depth);
        }
    }

    public void set(SnmpMibSubRequest req, SnmpOid rowOid, int depth) throws SnmpStatusException {
        // An empty sub-request returns at once without looking up the row.
        if (req.getSize() == 0) return;
        ApplEntryMBean entry =(ApplEntryMBean) getEntry(rowOid);
        synchronized(this) {
            node.setInstance(entry);
            node.set(req, depth);
        }
    }

    public void check(SnmpMibSubRequest req, SnmpOid rowOid, int depth) throws SnmpStatusException {
        if (req.getSize() == 0) return;
        ApplEntryMBean entry =(ApplEntryMBean) getEntry(rowOid);
        synchronized(this) {
            node.setInstance(entry);
            node.check(req, depth);
        }
    }

    public void validateVarEntryId(SnmpOid rowOid, long varid, Object data) throws SnmpStatusException {
        node.validateVarId(varid, data);
    }

    public boolean isReadableEntryId(SnmpOid rowOid, long varid, Object data) throws SnmpStatusException {
        return node.isReadable(varid);
    }

    public long getNextVarEntryId(SnmpOid rowOid, long varid, Object data) throws SnmpStatusException {
        long varnext = node.getNextVarId(varid, data);
        // Keeps asking the node for the next id until isReadable accepts it, so column 1, which
        // isReadable refuses, is never returned as the next column.
        while(!isReadableEntryId(rowOid,varnext,data)) {
                varnext = node.getNextVarId(varnext, data);
        }
        return varnext;
    }

    public boolean skipEntryVariable(SnmpOid rowOid, long varid, Object data, int depth) {
        try {
            ApplEntryMBean entry =(ApplEntryMBean) getEntry(rowOid);
            synchronized(this) {
                node.setInstance(entry);
                return node.skipVariable(varid, data, depth);
            }
        }
        catch (SnmpStatusException ex) {
            // When the row lookup fails, the column is treated as not skipped instead of passing
            // the error on.
            return false;
        }	
    }


}
