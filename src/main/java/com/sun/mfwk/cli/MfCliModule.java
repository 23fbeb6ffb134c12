package com.sun.mfwk.cli;

import com.sun.cacao.commandstream.Command;

import java.io.PrintStream;

import javax.management.MBeanServer;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;

/**
 * A command of the agent, run by the command stream on the agent's MBean
 * server. A wrong or missing argument prints the command's usage, and an
 * error its message.
 */
public abstract class MfCliModule implements Command
{
    protected final MBeanServer mbs;
    private final String usage;

    protected MfCliModule(MBeanServer mbs, String usage)
    {
        this.mbs = mbs;
        this.usage = usage;
    }

    public void execute(String[] args, PrintStream out)
    {
        try
        {
            if (!run(args, out))
                out.println("usage: " + this.usage);
        }
        catch (NumberFormatException | MalformedObjectNameException e)
        {
            out.println("usage: " + this.usage);
        }
        catch (Exception e)
        {
            Throwable cause = e;
            while (cause.getCause() != null)
                cause = cause.getCause();
            out.println("Error: " + cause.getMessage());
        }
    }

    /**
     * @return false when the arguments are wrong
     */
    protected abstract boolean run(String[] args, PrintStream out) throws Exception;

    /**
     * Runs "report NAME" and "delete NAME" on a job factory.
     *
     * @return false when the arguments are neither
     */
    protected boolean runJobCommand(ObjectName factory, String[] args, PrintStream out) throws Exception
    {
        if (args.length != 2)
            return false;
        String[] signature = new String[] {String.class.getName()};
        if (args[0].equals("report"))
        {
            for (String line : (String[]) this.mbs.invoke(factory, "reportJob", new Object[] {args[1]}, signature))
                out.println(line);
        }
        else if (args[0].equals("delete"))
        {
            this.mbs.invoke(factory, "deleteJob", new Object[] {args[1]}, signature);
            out.println("Job " + args[1] + " deleted");
        }
        else
            return false;
        return true;
    }
}
