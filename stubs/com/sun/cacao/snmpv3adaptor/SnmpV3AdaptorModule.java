/*
 * Stand-in for the module container, a host program that no registry
 * serves: the module that holds the container's one SNMP adaptor.
 */
package com.sun.cacao.snmpv3adaptor;

import com.sun.management.comm.SnmpV3AdaptorServer;

public class SnmpV3AdaptorModule {

    private static final SnmpV3AdaptorServer server = new SnmpV3AdaptorServer();

    public static SnmpV3AdaptorServer getSnmpV3AdaptorServer() {
        return server;
    }
}
