package com.sun.mfwk.discovery;

import javax.management.ObjectName;

/**
 * The management interface of the discovery service.
 */
public interface MfDiscoveryServiceMBean
{
    /**
     * @return the CIB products registered in the MBean server
     */
    public ObjectName[] getProducts();

    public void stop();
}
