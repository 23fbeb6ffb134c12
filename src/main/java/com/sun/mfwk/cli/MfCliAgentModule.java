/*
 * For the agent command with no arguments, prints the sorted names of all MBeans in the domain of
 * the operational status session name; any argument gives the usage.
 */
package com.sun.mfwk.cli;

import com.sun.mfwk.jobtool.pm.util.ApplicationConnector;

import java.io.PrintStream;
import java.util.TreeSet;

import javax.management.MBeanServer;
import javax.management.ObjectName;

/**
 * The agent command: the MBeans registered in the agent's own domain.
 */
public class MfCliAgentModule extends MfCliModule
{
    public MfCliAgentModule(MBeanServer mbs)
    {
        super(mbs, "agent");
    }

    protected boolean run(String[] args, PrintStream out) throws Exception
    {
        if (args.length != 0)
            return false;
        String domain = new ApplicationConnector().getOSSessionName().getDomain();
        // TreeSet orders the names by ObjectName's natural ordering.
        for (ObjectName name : new TreeSet<ObjectName>(this.mbs.queryNames(new ObjectName(domain + ":*"), null)))
            out.println(name);
        return true;
    }
}
