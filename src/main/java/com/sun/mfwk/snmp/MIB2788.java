package com.sun.mfwk.snmp;

import com.sun.mfwk.snmp.mib2788.NETWORK_SERVICES_MIB;

import java.io.Serializable;

import javax.management.MBeanServer;
import javax.management.ObjectName;

/**
 * This is the implementation class of the MIB2788 SNMP Agent MBean 
 *
 */

public class MIB2788 extends NETWORK_SERVICES_MIB implements Serializable
{
    /**
     * Initializes MBean fields.
     */
    public MIB2788() {
        super();
    }
    
    /**
     * Initializes the MBean name.
     */
    public MIB2788(String name) {
        super();
        // mibName is an inherited field. It is set after super() so the base constructor cannot
        // overwrite it.
        super.mibName=name;
    }
    
    /**
     * Creates a new instance of the ApplicationGroup MBean
     * specifying the MBeanServer in which it will be registered
     *
     * @param k       : the group key name
     * @param v       : the group key value
     * @param on      : the snmp data provider ObjectName
     * @param server  : the snmp data provider server
     * 
     * @return  : the newly created instance of the Application Group MBean 
     */
    protected Object createApplicationMBean(String k,String v, ObjectName on,MBeanServer server) {
        // Only the server argument affects the result. When it is non-null, the group is built
        // against that server; otherwise the single-argument constructor is used.
        if (server != null) {
            return new MIB2788ApplicationGroup(this, server);
        }
        else {
            return new MIB2788ApplicationGroup(this);
        }
    }
    
    
}//end MIB2788
