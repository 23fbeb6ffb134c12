/*
 * Serves the columns of one application table row to the SNMP agent by reading them from an
 * ApplEntryMBean. The table binds a row through setInstance, then the request-level get, set and
 * check pass this object to the shared SnmpStandardObjectServer, which works with the per-column
 * methods here. get(long, Object) turns each getter's value into the matching SNMP type, while set
 * and check refuse every id as not writable, so rows are read-only over SNMP. Column 1 is declared
 * a variable but is neither readable nor served and is skipped on walks, and ids outside 1 to 17
 * are unknown.
 */
package com.sun.mfwk.snmp.mib2788;

import com.sun.management.snmp.SnmpCounter;
import com.sun.management.snmp.SnmpGauge;
import com.sun.management.snmp.SnmpInt;
import com.sun.management.snmp.SnmpStatusException;
import com.sun.management.snmp.SnmpString;
import com.sun.management.snmp.SnmpTimeticks;
import com.sun.management.snmp.SnmpValue;
import com.sun.management.snmp.agent.SnmpMib;
import com.sun.management.snmp.agent.SnmpMibEntry;
import com.sun.management.snmp.agent.SnmpMibNode;
import com.sun.management.snmp.agent.SnmpMibSubRequest;
import com.sun.management.snmp.agent.SnmpStandardMetaServer;
import com.sun.management.snmp.agent.SnmpStandardObjectServer;

import java.io.Serializable;

/**
 * The class is used for representing "ApplEntry".
 * You can edit the file if you want to modify the "get" "set" or 
 * "check" methods, and then add you own behaviour.
 */
public class ApplEntryMeta extends SnmpMibEntry 
    implements Serializable, SnmpStandardMetaServer {

    /** 
     * Variables for each entry of the table.
     */
    protected ApplEntryMBean node;

    /** 
     * Backing object.
     */
    protected SnmpStandardObjectServer objectserver = null;

    /**
     * The MIB argument is not kept; only the object server is stored, and the row bean stays null
     * until setInstance is called.
     */
    public ApplEntryMeta(SnmpMib myMib, SnmpStandardObjectServer objserv) { 
    	objectserver = objserv;
        // Sixteen column ids, 2 through 17, are listed; column 1 is left out, matching its absence
        // from isReadable.
        varList= new int[16];
        varList[0]= 9;
        varList[1]= 17;
        varList[2]= 8;
        varList[3]= 16;
        varList[4]= 7;
        varList[5]= 6;
        varList[6]= 15;
        varList[7]= 5;
        varList[8]= 14;
        varList[9]= 13;
        varList[10]= 4;
        varList[11]= 12;
        varList[12]= 3;
        varList[13]= 2;
        varList[14]= 11;
        varList[15]= 10;

        // Sorting puts the ids in ascending order, so the array ends up as 2, 3 and so on up to
        // 17.
        SnmpMibNode.sort(varList);
    }

    /**
     * Reads one column of the row bound by setInstance, so a call before any binding has no bean
     * to read. Each call fetches the value fresh from the bean and wraps it in a new SNMP value;
     * the data argument is not used, and an SnmpStatusException from a getter passes straight to
     * the caller.
     */
    public SnmpValue get(long var, Object data) throws SnmpStatusException {
        switch((int) var) {
        case 9:
            // Columns holding counts of currently active associations, 9 and 8, become gauges,
            // since such counts can fall as well as rise.
            SnmpGauge ApplOutboundAssociationsValue= new SnmpGauge(node.getApplOutboundAssociations());
            return ApplOutboundAssociationsValue;
        case 17:
            // The byte array from the bean becomes an octet string; the URL and directory name
            // columns, 17 and 3, both take this path.
            SnmpString ApplURLValue= new SnmpString(node.getApplURL());
            return ApplURLValue;
        case 8:
            SnmpGauge ApplInboundAssociationsValue= new SnmpGauge(node.getApplInboundAssociations());
            return ApplInboundAssociationsValue;
        case 16:
            SnmpString ApplDescriptionValue= new SnmpString(node.getApplDescription());
            return ApplDescriptionValue;
        case 7:
            // Time columns 7, 5, 13 and 12 are returned as timeticks built from the bean's Long.
            SnmpTimeticks ApplLastChangeValue= new SnmpTimeticks(node.getApplLastChange());
            return ApplLastChangeValue;
        case 6:
            // The enumerated status object is wrapped as an integer value.
            SnmpInt ApplOperStatusValue= new SnmpInt(node.getApplOperStatus());
            return ApplOperStatusValue;
        case 15:
            // Failed, rejected and accumulated association columns, 15, 14, 11 and 10, are all
            // returned as counters.
            SnmpCounter ApplFailedOutboundAssociationsValue= new SnmpCounter(node.getApplFailedOutboundAssociations());
            return ApplFailedOutboundAssociationsValue;
        case 5:
            SnmpTimeticks ApplUptimeValue= new SnmpTimeticks(node.getApplUptime());
            return ApplUptimeValue;
        case 14:
            SnmpCounter ApplRejectedInboundAssociationsValue= new SnmpCounter(node.getApplRejectedInboundAssociations());
            return ApplRejectedInboundAssociationsValue;
        case 13:
            SnmpTimeticks ApplLastOutboundActivityValue= new SnmpTimeticks(node.getApplLastOutboundActivity());
            return ApplLastOutboundActivityValue;
        case 4:
            SnmpString ApplVersionValue= new SnmpString(node.getApplVersion());
            return ApplVersionValue;
        case 12:
            SnmpTimeticks ApplLastInboundActivityValue= new SnmpTimeticks(node.getApplLastInboundActivity());
            return ApplLastInboundActivityValue;
        case 3:
            SnmpString ApplDirectoryNameValue= new SnmpString(node.getApplDirectoryName());
            return ApplDirectoryNameValue;
        case 2:
            SnmpString ApplNameValue= new SnmpString(node.getApplName());
            return ApplNameValue;
        case 11:
            SnmpCounter ApplAccumulatedOutboundAssociationsValue= new SnmpCounter(node.getApplAccumulatedOutboundAssociations());
            return ApplAccumulatedOutboundAssociationsValue;
        case 1:
            // Column 1, named ApplIndex by getAttributeName, is refused with its own status code.
            // This differs from the noSuchObject used for ids that are not in the entry at all.
            throw new SnmpStatusException(SnmpStatusException.noSuchInstance);
        case 10:
            SnmpCounter ApplAccumulatedInboundAssociationsValue= new SnmpCounter(node.getApplAccumulatedInboundAssociations());
            return ApplAccumulatedInboundAssociationsValue;
        // Any id outside 1 to 17, for example 0 or 18, is reported as noSuchObject.
        default: 
            throw new SnmpStatusException(SnmpStatusException.noSuchObject);
        }
    }

    /**
     * Every branch, the default included, throws snmpRspNotWritable, so the value x is never
     * stored and the listed cases give the same result as any other id.
     */
    public SnmpValue set(SnmpValue x, long var, Object data) throws SnmpStatusException {
        switch((int) var) {
        case 9:
            throw new SnmpStatusException(SnmpStatusException.snmpRspNotWritable);
        case 17:
            throw new SnmpStatusException(SnmpStatusException.snmpRspNotWritable);
        case 8:
            throw new SnmpStatusException(SnmpStatusException.snmpRspNotWritable);
        case 16:
            throw new SnmpStatusException(SnmpStatusException.snmpRspNotWritable);
        case 7:
            throw new SnmpStatusException(SnmpStatusException.snmpRspNotWritable);
        case 6:
            throw new SnmpStatusException(SnmpStatusException.snmpRspNotWritable);
        case 15:
            throw new SnmpStatusException(SnmpStatusException.snmpRspNotWritable);
        case 5:
            throw new SnmpStatusException(SnmpStatusException.snmpRspNotWritable);
        case 14:
            throw new SnmpStatusException(SnmpStatusException.snmpRspNotWritable);
        case 13:
            throw new SnmpStatusException(SnmpStatusException.snmpRspNotWritable);
        case 4:
            throw new SnmpStatusException(SnmpStatusException.snmpRspNotWritable);
        case 12:
            throw new SnmpStatusException(SnmpStatusException.snmpRspNotWritable);
        case 3:
            throw new SnmpStatusException(SnmpStatusException.snmpRspNotWritable);
        case 2:
            throw new SnmpStatusException(SnmpStatusException.snmpRspNotWritable);
        case 11:
            throw new SnmpStatusException(SnmpStatusException.snmpRspNotWritable);
        case 10:
            throw new SnmpStatusException(SnmpStatusException.snmpRspNotWritable);
        default: 
            throw new SnmpStatusException(SnmpStatusException.snmpRspNotWritable);
        }
    }

    /**
     * Like set, refuses every id with snmpRspNotWritable, so a SET on any column of this row fails
     * at the validation step as well.
     */
    public void check(SnmpValue x, long var, Object data) throws SnmpStatusException {
        switch((int) var) {
        case 9:
            throw new SnmpStatusException(SnmpStatusException.snmpRspNotWritable);
        case 17:
            throw new SnmpStatusException(SnmpStatusException.snmpRspNotWritable);
        case 8:
            throw new SnmpStatusException(SnmpStatusException.snmpRspNotWritable);
        case 16:
            throw new SnmpStatusException(SnmpStatusException.snmpRspNotWritable);
        case 7:
            throw new SnmpStatusException(SnmpStatusException.snmpRspNotWritable);
        case 6:
            throw new SnmpStatusException(SnmpStatusException.snmpRspNotWritable);
        case 15:
            throw new SnmpStatusException(SnmpStatusException.snmpRspNotWritable);
        case 5:
            throw new SnmpStatusException(SnmpStatusException.snmpRspNotWritable);
        case 14:
            throw new SnmpStatusException(SnmpStatusException.snmpRspNotWritable);
        case 13:
            throw new SnmpStatusException(SnmpStatusException.snmpRspNotWritable);
        case 4:
            throw new SnmpStatusException(SnmpStatusException.snmpRspNotWritable);
        case 12:
            throw new SnmpStatusException(SnmpStatusException.snmpRspNotWritable);
        case 3:
            throw new SnmpStatusException(SnmpStatusException.snmpRspNotWritable);
        case 2:
            throw new SnmpStatusException(SnmpStatusException.snmpRspNotWritable);
        case 11:
            throw new SnmpStatusException(SnmpStatusException.snmpRspNotWritable);
        case 10:
            throw new SnmpStatusException(SnmpStatusException.snmpRspNotWritable);
        default: 
            throw new SnmpStatusException(SnmpStatusException.snmpRspNotWritable);
        }
    }

    /**
     * Binds the row bean that the per-column methods read. The field is shared by all rows of the
     * table, so ApplTableMeta holds its own lock from this call through the read that uses it.
     */
    protected void setInstance(ApplEntryMBean inst) {
        node=inst;
    }

    /**
     * Hands the whole sub-request to the object server with this object as its meta server; the
     * set and check below do the same for their own operation.
     */
    public void get(SnmpMibSubRequest req, int depth) 
            throws SnmpStatusException {
        objectserver.get(this,req,depth);
    }

    public void set(SnmpMibSubRequest req, int depth) 
            throws SnmpStatusException {
        objectserver.set(this,req,depth);
    }

    public void check(SnmpMibSubRequest req, int depth) 
            throws SnmpStatusException {
        objectserver.check(this,req,depth);
    }


	/**
	 * Tests whether a given <CODE>SnmpOid</CODE> is a simple variable, as
	 * such an OID can be registered with the <CODE>SnmpStandardObjectServer
	 * </CODE> and used with the <CODE>GET</CODE> operation.
	 * The OID is passed here as an <CODE>int</CODE>.  If the OID is a group,
	 * this method will return false.  The OID must be either valid or
	 * accessible through this node.
	 *
	 * @param x  The <CODE>int</CODE> representation of the OID.
	 */
    public boolean isVariable(long x) {
        // Returns true for each id from 1 to 17, column 1 included, although get refuses that
        // column; any other id gives false.
        switch((int) x) {
        case 9:
            return true;
        case 17:
            return true;
        case 8:
            return true;
        case 16:
            return true;
        case 7:
            return true;
        case 6:
            return true;
        case 15:
            return true;
        case 5:
            return true;
        case 14:
            return true;
        case 13:
            return true;
        case 4:
            return true;
        case 12:
            return true;
        case 3:
            return true;
        case 2:
            return true;
        case 11:
            return true;
        case 1:
            return true;
        case 10:
            return true;
        }
        return false;
    } 

	/**
	 * Tests whether a given <CODE>SnmpOid</CODE> is readable.
	 * Checks whether an OID is readable (for a GET operation) through
	 * this node.
	 *
	 * @param x  The <CODE>int</CODE> representation of the OID.
	 */
    public boolean isReadable(long x) {
        // Returns true for the sixteen ids 2 to 17 and false for column 1 and unknown ids.
        // ApplTableMeta.getNextVarEntryId relies on this to step past unreadable columns during a
        // walk.
        switch((int) x) {
        case 9:
            return true;
        case 17:
            return true;
        case 8:
            return true;
        case 16:
            return true;
        case 7:
            return true;
        case 6:
            return true;
        case 15:
            return true;
        case 5:
            return true;
        case 14:
            return true;
        case 13:
            return true;
        case 4:
            return true;
        case 12:
            return true;
        case 3:
            return true;
        case 2:
            return true;
        case 11:
            return true;
        case 10:
            return true;
        }
        return false;
    } 


	/**
	 * Tests whether a given <CODE>SnmpOid</CODE> will not be used in the
	 * next operation (<CODE>GET</CODE> or <CODE>SET</CODE>).
	 * The OID is passed here as an <CODE>int</CODE>.
	 *
	 * @param x  The <CODE>int</CODE> representation of the OID.
	 * @param req  The <CODE>SnmpMibSubRequest</CODE> currently being handled.
	 * @param depth  The depth of the OID in the tree walk.
	 */
    public boolean skipVariable(long x, Object req, int depth) {
        // Only column 1 is skipped; the request and depth are not consulted, so the answer depends
        // on the id alone.
        switch((int) x) {
        case 1:
            return true;
        }
        return false;
    } 
	/**
	 * Returns the attribute name for a column id, which is the getter name without "get". Unknown
	 * ids give noSuchObject.
	 */
	public String getAttributeName(long pos) throws SnmpStatusException {
        // For example 17 gives ApplURL and 1 gives ApplIndex, even though get refuses column 1.
        switch((int) pos) {
        case 9:
            return "ApplOutboundAssociations";
        case 17:
            return "ApplURL";
        case 8:
            return "ApplInboundAssociations";
        case 16:
            return "ApplDescription";
        case 7:
            return "ApplLastChange";
        case 6:
            return "ApplOperStatus";
        case 15:
            return "ApplFailedOutboundAssociations";
        case 5:
            return "ApplUptime";
        case 14:
            return "ApplRejectedInboundAssociations";
        case 13:
            return "ApplLastOutboundActivity";
        case 4:
            return "ApplVersion";
        case 12:
            return "ApplLastInboundActivity";
        case 3:
            return "ApplDirectoryName";
        case 2:
            return "ApplName";
        case 11:
            return "ApplAccumulatedOutboundAssociations";
        case 1:
            return "ApplIndex";
        case 10:
            return "ApplAccumulatedInboundAssociations";
        default: 
            throw new SnmpStatusException(SnmpStatusException.noSuchObject);
        }
    }

}
