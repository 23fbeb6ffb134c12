package com.sun.mfwk.snmp.mib2788;

import com.sun.management.snmp.SnmpStatusException;

/**
 * This is the management interface to an RFC2788 Application MBean.
 */
public interface ApplicationMBean  {

	/** 
	* Get the value of ApplTable.

		* Returns the application information table.  Every application 
		* supporting RFC-1213 MIB shall have one entry in this table.
		* Any application that is inaccessible should not appear in this 
		* table.
	* @return The value of ApplTable.

	*/
	public TableApplTable accessApplTable() throws SnmpStatusException;
	
}
