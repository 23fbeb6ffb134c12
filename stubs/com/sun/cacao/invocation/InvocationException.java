/*
 * Stand-in for the module container, a host program that no registry
 * serves: a command that the container ran ended with a non-zero exit.
 */
package com.sun.cacao.invocation;

public class InvocationException extends Exception {

    private final InvocationStatus[] statusArray;

    public InvocationException(InvocationStatus[] statusArray) {
        super(statusArray[0].toString());
        this.statusArray = statusArray;
    }

    public InvocationStatus[] getInvocationStatusArray() {
        return statusArray;
    }
}
