/*
 * Stand-in for the module container, a host program that no registry
 * serves: a module that the container loads, starts and stops. All the
 * modules share one MBean server.
 */
package com.sun.cacao;

import javax.management.MBeanServer;
import javax.management.MBeanServerFactory;

public abstract class Module {

    private static final MBeanServer mbs = MBeanServerFactory.newMBeanServer();

    private final DeploymentDescriptor descriptor;

    public Module(DeploymentDescriptor descriptor) {
        this.descriptor = descriptor;
    }

    public String getName() {
        return descriptor.getName();
    }

    public MBeanServer getMbs() {
        return mbs;
    }

    protected abstract void start();

    protected abstract void stop();
}
