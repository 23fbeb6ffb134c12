/*
 * For each discovery service in any domain, lists each product it reports with its version and
 * applications; any argument gives the usage.
 */
package com.sun.mfwk.cli;

import java.io.PrintStream;

import javax.management.MBeanServer;
import javax.management.ObjectName;

/**
 * The module command: the CIB products that the discovery service keeps,
 * each with its version and its applications.
 */
public class MfCliCibModule extends MfCliModule
{
    public MfCliCibModule(MBeanServer mbs)
    {
        super(mbs, "module");
    }

    protected boolean run(String[] args, PrintStream out) throws Exception
    {
        if (args.length != 0)
            return false;
        for (ObjectName discovery : this.mbs.queryNames(new ObjectName("*:type=mfDiscoveryService,*"), null))
        {
            // A failure reading a service's Products attribute is not caught here and ends the
            // command with execute's Error line.
            for (ObjectName product : (ObjectName[]) this.mbs.getAttribute(discovery, "Products"))
            {
                out.println(product);
                // Caught per product, so one unreadable product prints its Error line and the loop
                // goes on with the next.
                try
                {
                    out.println("    ProductVersion: " + this.mbs.getAttribute(product, "ProductVersion"));
                    for (ObjectName application : (ObjectName[]) this.mbs.getAttribute(product, "Applications"))
                        out.println("    Application: " + application);
                }
                catch (Exception e)
                {
                    out.println("    Error: " + e);
                }
            }
        }
        return true;
    }
}
