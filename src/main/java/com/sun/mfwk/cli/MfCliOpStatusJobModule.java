/*
 * Parses the opstatusjob subcommands and invokes the operational status factory found by its
 * session name. The subcommands are classes, which lists observable classes with their attributes,
 * then create and list, plus the report and delete forms shared through runJobCommand. A false
 * return, a malformed number or a malformed pattern makes execute print the usage.
 */
package com.sun.mfwk.cli;

import com.sun.management.oss.pm.opstatus.QueryOperationalStatusMonitorValue;
import com.sun.mfwk.jobtool.pm.opstatus.QueryOperationalStatusMonitorValueXmlTranslator;
import com.sun.mfwk.jobtool.pm.util.ApplicationConnector;

import java.io.PrintStream;

import javax.management.MBeanServer;
import javax.management.ObjectName;

/**
 * The opstatusjob command, on the operational status job factory.
 */
public class MfCliOpStatusJobModule extends MfCliModule
{
    public MfCliOpStatusJobModule(MBeanServer mbs)
    {
        super(mbs, "opstatusjob classes | create NAME PERIOD CLASS [PATTERN] | list | report NAME | delete NAME");
    }

    protected boolean run(String[] args, PrintStream out) throws Exception
    {
        // Looked up on every call, before the arguments are checked.
        ObjectName factory = new ApplicationConnector().getOSSessionName();
        if (args.length == 1 && args[0].equals("classes"))
        {
            for (String className : (String[]) this.mbs.getAttribute(factory, "ObservableObjectClasses"))
            {
                out.println(className);
                for (String attribute : (String[]) this.mbs.invoke(factory, "getObservableAttributes",
                        new Object[] {className}, new String[] {String.class.getName()}))
                    out.println("    " + attribute);
            }
        }
        else if ((args.length == 4 || args.length == 5) && args[0].equals("create"))
        {
            // Without a pattern the job watches every MBean, so create j 60 C uses *:*.
            ObjectName pattern = new ObjectName(args.length == 5 ? args[4] : "*:*");
            // The signature must name int, not Integer, to match createJob's primitive parameter;
            // a non-numeric period throws NumberFormatException, which prints the usage.
            this.mbs.invoke(factory, "createJob",
                new Object[] {args[1], Integer.valueOf(args[2]), args[3], pattern},
                new String[] {String.class.getName(), "int", String.class.getName(), ObjectName.class.getName()});
            out.println("Job " + args[1] + " created");
        }
        else if (args.length == 1 && args[0].equals("list"))
        {
            // Each job is printed as XML through the translator.
            for (QueryOperationalStatusMonitorValue job :
                     (QueryOperationalStatusMonitorValue[]) this.mbs.invoke(factory, "listJobs", null, null))
                out.println(QueryOperationalStatusMonitorValueXmlTranslator.toXml(job,
                    QueryOperationalStatusMonitorValue.class.getName()));
        }
        else
            return runJobCommand(factory, args, out);
        return true;
    }
}
