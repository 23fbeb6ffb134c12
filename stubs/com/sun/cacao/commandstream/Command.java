/*
 * Stand-in for the module container, a host program that no registry
 * serves: a command that a module registers in the command stream.
 */
package com.sun.cacao.commandstream;

import java.io.PrintStream;

public interface Command {

    /**
     * @param args the words typed after the command's name
     */
    public void execute(String[] args, PrintStream out);
}
