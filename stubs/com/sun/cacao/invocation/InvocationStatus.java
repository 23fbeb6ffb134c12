/*
 * Stand-in for the module container, a host program that no registry
 * serves: how a command that the container ran ended.
 */
package com.sun.cacao.invocation;

public class InvocationStatus {

    private final int exitValue;
    private final String stdout;
    private final String stderr;

    public InvocationStatus(int exitValue, String stdout, String stderr) {
        this.exitValue = exitValue;
        this.stdout = stdout;
        this.stderr = stderr;
    }

    public String getStdout() {
        return stdout;
    }

    public String toString() {
        return "exit code " + exitValue + ": " + stderr.trim();
    }
}
