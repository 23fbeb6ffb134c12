/*
 * Stand-in for the module container, a host program that no registry
 * serves: what the container knows of a module it loads, its name.
 */
package com.sun.cacao;

public class DeploymentDescriptor {

    private final String name;

    public DeploymentDescriptor(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
