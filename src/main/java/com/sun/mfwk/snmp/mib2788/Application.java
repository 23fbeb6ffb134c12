package com.sun.mfwk.snmp.mib2788;

import com.sun.management.snmp.SnmpStatusException;
import com.sun.management.snmp.agent.SnmpMib;

import java.io.Serializable;

import javax.management.MBeanServer;

/**
 * A real implementation of RFC2788 Application MBean.
 * You should modify this code to adapt it to your needs.  
 */
public class Application implements ApplicationMBean, Serializable {

    /**
     * Protected so subclasses can add and remove rows directly.
     */
    protected TableApplTable ApplTable;

	/**
    * Constructor for the Application.
    * @param myMib The MIB this group belongs to.
    */
    public Application(SnmpMib myMib) {
        // This table is built without an MBeanServer.
        ApplTable = new TableApplTable(myMib);
    }

	/**
    * Constructor for the Application.
    * Use the specified MBeanServer instance.
    * @param mbs MBeanServer for handling the MBean operation.                              
    */
    public Application(SnmpMib myMib,MBeanServer mbs) {
        ApplTable = new TableApplTable(myMib,mbs);
    }

	/** 
	* Get the value of ApplTable.

		* Returns the application information table.  Every application 
		* supporting RFC-1213 MIB shall have one entry in this table.
		* Any application that is inaccessible should not appear in this 
		* table.
	* @return The value of ApplTable.

	*/
	public TableApplTable accessApplTable() throws SnmpStatusException {
		// Returns the table object held by this group, so changes made through it affect the live
		// table.
		return ApplTable;
	}

	/** 
	* Get the instances of ApplTable.

		* Returns the application information table.  Every application 
		* supporting RFC-1213 MIB shall have one entry in this table.
		* Any application that is inaccessible should not appear in this 
		* table.
	* @return The instances of ApplTable.

	*/
	public ApplEntryMBean[] getApplTable() throws SnmpStatusException {
		return ApplTable.getEntries();
	}

}
