/*
 * Stand-in for the module container, a host program that no registry
 * serves: the command stream, which keeps the modules' commands by
 * namespace and name and runs one for a typed line.
 */
package com.sun.cacao.commandstream;

import java.io.PrintStream;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

public class CommandStreamAdaptorModule {

    private static final Map<String, Command> commands = new LinkedHashMap<String, Command>();

    public static synchronized void registerCommand(String namespace, String name, Command command) {
        commands.put(namespace + " " + name, command);
    }

    public static synchronized void unregisterCommand(String namespace, String name) {
        commands.remove(namespace + " " + name);
    }

    /**
     * Runs the command named by the first word, with the other words.
     */
    public static void execute(String[] words, PrintStream out) {
        Command command = null;
        synchronized (CommandStreamAdaptorModule.class) {
            for (Map.Entry<String, Command> entry : commands.entrySet()) {
                if (entry.getKey().endsWith(" " + words[0])) {
                    command = entry.getValue();
                }
            }
        }
        if (command == null) {
            out.println("Unknown command: " + words[0]);
        } else {
            command.execute(Arrays.copyOfRange(words, 1, words.length), out);
        }
    }
}
