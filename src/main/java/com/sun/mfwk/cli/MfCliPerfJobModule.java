/*
 * Parses the perfjob subcommands and invokes the performance factory found by its session name;
 * report and delete go through runJobCommand.
 */
package com.sun.mfwk.cli;

import com.sun.mfwk.jobtool.pm.util.ApplicationConnector;

import java.io.PrintStream;

import javax.management.MBeanServer;
import javax.management.ObjectName;

/**
 * The perfjob command, on the performance job factory.
 */
public class MfCliPerfJobModule extends MfCliModule
{
    public MfCliPerfJobModule(MBeanServer mbs)
    {
        super(mbs, "perfjob create NAME PERIOD ATTR[,ATTR...] OBJECTNAME... | list | report NAME | delete NAME");
    }

    protected boolean run(String[] args, PrintStream out) throws Exception
    {
        ObjectName factory = new ApplicationConnector().getPMSessionName();
        // The arguments are create, the name, the period, comma-separated attributes, then one or
        // more ObjectNames: create j 30 A,B d:type=X d:type=Y gives two MBeans and the attributes
        // A and B.
        if (args.length >= 5 && args[0].equals("create"))
        {
            ObjectName[] mbeans = new ObjectName[args.length - 4];
            for (int i = 0; i < mbeans.length; i++)
                mbeans[i] = new ObjectName(args[i + 4]);
            // The period is parsed to int here, and a bad number or ObjectName reaches execute and
            // prints the usage.
            this.mbs.invoke(factory, "createJob",
                new Object[] {args[1], Integer.valueOf(args[2]), mbeans, args[3].split(",")},
                new String[] {String.class.getName(), "int", ObjectName[].class.getName(), String[].class.getName()});
            out.println("Job " + args[1] + " created");
        }
        else if (args.length == 1 && args[0].equals("list"))
        {
            for (String name : (String[]) this.mbs.invoke(factory, "listJobs", null, null))
                out.println(name);
        }
        else
            return runJobCommand(factory, args, out);
        return true;
    }
}
