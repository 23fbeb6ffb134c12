/*
 * Stand-in for the module container, a host program that no registry
 * serves: it loads the agent module as com.sun.mfwk.mfwk_module and each
 * module named CLASS:NAME on its command line, starts them in that order,
 * then reads commands from standard input:
 *   a registered command (perfjob ..., opstatusjob ..., module, agent),
 *   snmpget OID, snmpgetnext OID, snmpset OID VALUE,
 *   quit, or the end of input, which stops the modules in reverse order.
 */
package com.sun.cacao;

import com.sun.cacao.commandstream.CommandStreamAdaptorModule;
import com.sun.cacao.snmpv3adaptor.SnmpV3AdaptorModule;
import com.sun.management.comm.SnmpV3AdaptorServer;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Container {

    public static void main(String[] args) throws Exception {
        List<Module> modules = new ArrayList<Module>();
        modules.add(load("com.sun.mfwk.MfModule", "com.sun.mfwk.mfwk_module"));
        for (String arg : args) {
            int colon = arg.lastIndexOf(':');
            modules.add(load(arg.substring(0, colon), arg.substring(colon + 1)));
        }
        for (Module module : modules) {
            module.start();
        }

        SnmpV3AdaptorServer snmp = SnmpV3AdaptorModule.getSnmpV3AdaptorServer();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = in.readLine()) != null && !line.trim().equals("quit")) {
            String[] words = line.trim().split("\\s+");
            if (words[0].equals("snmpget") && words.length == 2) {
                System.out.println(snmp.snmpGet(words[1]));
            } else if (words[0].equals("snmpgetnext") && words.length == 2) {
                System.out.println(snmp.snmpGetNext(words[1]));
            } else if (words[0].equals("snmpset") && words.length == 3) {
                System.out.println(snmp.snmpSet(words[1], words[2]));
            } else if (!words[0].isEmpty()) {
                CommandStreamAdaptorModule.execute(words, System.out);
            }
        }

        Collections.reverse(modules);
        for (Module module : modules) {
            module.stop();
        }
    }

    private static Module load(String className, String name) throws Exception {
        return (Module) Class.forName(className).getConstructor(DeploymentDescriptor.class)
            .newInstance(new DeploymentDescriptor(name));
    }
}
