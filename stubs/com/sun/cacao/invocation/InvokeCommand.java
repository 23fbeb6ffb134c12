/*
 * Stand-in for the module container, a host program that no registry
 * serves: runs a command and gives its output.
 */
package com.sun.cacao.invocation;

import java.io.IOException;

public class InvokeCommand {

    /**
     * @param env the environment, or null for the container's own
     * @throws InvocationException when the command exits non-zero
     */
    public static InvocationStatus execute(String[] cmd, String[] env)
            throws InvocationException, IOException, InterruptedException {
        Process process = Runtime.getRuntime().exec(cmd, env);
        String stdout = new String(process.getInputStream().readAllBytes());
        String stderr = new String(process.getErrorStream().readAllBytes());
        InvocationStatus status = new InvocationStatus(process.waitFor(), stdout, stderr);
        if (process.exitValue() != 0) {
            throw new InvocationException(new InvocationStatus[] {status});
        }
        return status;
    }
}
