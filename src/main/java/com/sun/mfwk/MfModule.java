package com.sun.mfwk;

import com.sun.cacao.DeploymentDescriptor;
import com.sun.cacao.Module;
import com.sun.cacao.commandstream.CommandStreamAdaptorModule;
import com.sun.cacao.invocation.InvocationException;
import com.sun.cacao.invocation.InvokeCommand;
import com.sun.cacao.snmpv3adaptor.SnmpV3AdaptorModule;
import com.sun.management.comm.SnmpV3AdaptorServer;
import com.sun.management.oss.impl.factory.measurement.JmxJVTPerformanceMonitorSession;
import com.sun.management.oss.impl.factory.opstatus.JmxJVTOperationalStatusMonitorSession;
import com.sun.management.snmp.SnmpOid;
import com.sun.mfwk.cli.MfCliAgentModule;
import com.sun.mfwk.cli.MfCliCibModule;
import com.sun.mfwk.cli.MfCliOpStatusJobModule;
import com.sun.mfwk.cli.MfCliPerfJobModule;
import com.sun.mfwk.config.MfConfig;
import com.sun.mfwk.discovery.MfDiscoveryService;
import com.sun.mfwk.jobtool.JobTool;
import com.sun.mfwk.snmp.MIB2788;
import com.sun.mfwk.snmp.mib2788.NETWORK_SERVICES_MIB;
import com.sun.mfwk.util.log.MfLogService;

import java.util.logging.Logger;

import javax.management.MBeanServer;
import javax.management.ObjectInstance;
import javax.management.ObjectName;

/**
 * This is the main Module for the management framework agent.
 * It registers MBeans in the cacao MBean server.
 */

public class MfModule extends Module
{
    MfConfig commonConfig;
    /**
     * this is our Logger
     */

    private static Logger logger = MfLogService.getLogger("module");
    /**
     * Set only by the constructor. stop() dereferences it.
     */
    MfLogService logService = null;

    // MIB 2788 Mib RFC
    NETWORK_SERVICES_MIB mib2788 = null;
    ObjectName mib2788OName = null;
    ObjectName discoveryServiceObjectName = null;

    // Performances Jobs Factory
    ObjectName pmSessionObjectName = null;

    // Operational Status Job Factory
    ObjectName opStatusObjectName = null;

    // Jobs Tool
    ObjectName jobToolObjectName = null;

    /**
     * Set only in registerMIB2788 and reused by unregisterMIB2788 for removeMib.
     */
    SnmpV3AdaptorServer snmpAdaptor;
    SnmpOid[] listOfOids;


    MfDiscoveryService discoveryService=null;

    public MfModule(DeploymentDescriptor deploymentDescriptor_)
    {
        super(deploymentDescriptor_);

        // get the registred common  configuration data
        this.commonConfig = MfConfig.getConfig();
	// These messages are emitted before the log service below attaches its handler.
	logger.info("Common config created.");
	logger.info("JesmfLogFile is: " + commonConfig.getProperty("mfwk.log.dir") + "/" + commonConfig.getProperty("mfwk.log.file"));
    	logger.info("JesmfLogFile is: " + commonConfig.getProperty("mfwk.log.dir") + "/" + commonConfig.getProperty("mfwk.log.file"));

        // This is where the Log Service is loaded by the Classloader and
        // the global Logger is associated with its Handler
        this.logService = new MfLogService(this.commonConfig.getProperty("mfwk.log.file"));
    }


    /**
     * Steps run in this order. Most catch and log their own failures, so start continues past a
     * failed step.
     */
    protected void start()
    {
        // Enter the keystore password in the properties
        // for other modules

	logger.info("Setting keystore password");
	// Runs before any registration, so the password is already in commonConfig when the later
	// steps and other modules read it.
	setKeystorePassword();
	logger.info("Password set");

	logger.info("JESMF module is starting");
	logger.info("MIB 2788 registration");
        registerMIB2788();
	logger.info("MIB 2788 is registered");

	logger.info("MfDiscoveryService registration");
        registerDiscoveryService();
	logger.info("MfDiscoveryService has been registered");

        registerJobFactories();
	logger.info("Job factories have been registered");
        registerJobTool();
	logger.info("Job tool has been registered and started.");
	// The CLI modules receive the same MBean server used for the registrations above.
	registerCliCommands(getMbs());
	logger.info("Cli commands have been registered");
    }


    /**
     * Tears down in roughly the reverse of start; the log handler goes last.
     */
    protected void stop()
    {
        unregisterMIB2788();
        unRegisterDiscoveryService();

        // Each unregistration has its own try so one failure does not block the rest.
        try
        {
            // A null name, left by a failed registration, ends in the catch and is only logged.
            this.getMbs().unregisterMBean(this.pmSessionObjectName);
        }
        catch(Exception e)
        {
            // An error occurred during the un Registration of the
            // Performances Jobs Factory
            logger.severe("Cannot unregister Performance Job Factory : " + e.getMessage());
        }

        try
        {
            this.getMbs().unregisterMBean(this.opStatusObjectName);
        }
        catch(Exception e)
        {
            // An error occurred during the un Registration of the
            // Operational Status Jobs Factory
            logger.severe("Cannot unregister operational status job factory : " + e.getMessage());
        }

        try
        {
            this.getMbs().unregisterMBean(this.jobToolObjectName);
        }
        catch(Exception e)
        {
            // An error occurred during the un Registration of the
            // job tool
            logger.severe("Cannot unregister job tool : " + e.getMessage());
        }



	unRegisterCliCommands();


        // Close the Log file
        this.logService.logServiceRemoveHandler();

    }

    private void registerMIB2788()
    {
        try
        {
            // Create a mib2788 instance.
            this.mib2788  = new MIB2788();

            // Make an ObjectName for the mib2788 instance.
            this.mib2788OName = new ObjectName(this.getName() + ":type=snmp,name=NETWORK_SERVICES_MIB");

            // Register the mib2788 instance to the mbs
            this.getMbs().registerMBean(this.mib2788, mib2788OName);


            // adds mib2788 to the snmp adaptor
            String engineId="";

            // The MIB is bound to this single OID subtree. unregisterMIB2788 passes the same
            // listOfOids array to removeMib, so both calls always use the same subtree.
            SnmpOid oid = new SnmpOid("1.3.6.1.2.1.27.1");
            this.listOfOids = new SnmpOid[1];
            this.listOfOids[0] = oid;

            this.snmpAdaptor = SnmpV3AdaptorModule.getSnmpV3AdaptorServer();

            // An addMib failure is only logged. The MBean registered above stays in the MBean
            // server.
            try
            {
                this.snmpAdaptor.addMib(mib2788, engineId, this.listOfOids);
                logger.info("addMib 2788 succeeded");

            }
            catch (Exception e)
            {
                logger.severe("addMib 2788 failed");
            }


        }
        catch (Exception e)
        {
            // An error occurred during the registration of the
            // MIB
            logger.severe("Cannot register MIB : " + e.toString());
        }


    }


    private void unregisterMIB2788()
    {
        // One try covers all three steps. If the first unregistration fails, the Application MBean
        // and removeMib are skipped.
        try
        {
            // Unregister the mbean in the mbs
            this.getMbs().unregisterMBean(this.mib2788OName);
            logger.info("stop unregisterMBean:" + this.mib2788OName.toString());

            // Unregister the Application mbean in the mbs
            this.getMbs().unregisterMBean( new ObjectName("NETWORK_SERVICES_MIB:name=com.sun.mfwk.snmp.mib2788.Application"));
            logger.info("stop unregisterMBean:NETWORK_SERVICES_MIB:name=com.sun.mfwk.snmp.mib2788.Application");

            // Remove the Mib from the snmp Server
            if ( this.snmpAdaptor.removeMib(mib2788, "", this.listOfOids)==true)
            {
                logger.info("removeMib 2788 succeeded");
            }
            else
            {
                logger.info("removeMib 2788 failed");
            }

        }
        catch(Exception e)
        {
            // An error occurred during the un Registration of the
            // MIB
            logger.severe("Cannot unregister MIB : " + e.getMessage());
        }

    }

    private void registerDiscoveryService()
    {
        logger.info("Registering MfDiscoveryService MBean" + this.getName() + ":type=mfDiscoveryService,name=mfDiscoveryService");
        try
        {


            this.discoveryServiceObjectName = new ObjectName(this.getName() + ":type=mfDiscoveryService,name=mfDiscoveryService");
            this.discoveryService = new MfDiscoveryService();
            this.getMbs().registerMBean(this.discoveryService, this.discoveryServiceObjectName);

        }
        catch(Exception e)
        {
            // An error occurred during the registration of the
            // MfDiscoveryService
            logger.severe("Cannot register MfDiscoveryService : " + e.getMessage());
        }

    }

    private void unRegisterDiscoveryService()
    {
        logger.info("Unregistering MfDiscoveryService MBean" + this.getName() + ":type=mfDiscoveryService,name=mfDiscoveryService");
        try
        {
            // stop discovery service

            this.discoveryService.stop();

            // remove mbean
            this.getMbs().unregisterMBean(this.discoveryServiceObjectName);
        }
        catch(Exception e)
        {
            // An error occurred during the unregistration of the
            // MfDiscoveryService
            logger.severe("Cannot unregister MfDiscoveryService : " + e.getMessage());
        }

    }

    private void registerJobFactories()
    {
        ObjectInstance pmJobFactory = null;
        ObjectInstance opStatusJobFactory = null;

        // Register the Performance Job Factory in the JMX Server
        // Before that we have to set the default properties
        JmxJVTPerformanceMonitorSession.properties = this.commonConfig.getProperties();
        // Add missing property : default name for measurement jobs
        JmxJVTPerformanceMonitorSession.properties.setProperty("mfwk.agent.cms.measurement.default_domain",
                                               this.getName());
        JmxJVTPerformanceMonitorSession.logger = MfLogService.getLogger("cms.measurement");

        logger.info("Registering Performance Jobs Factory MBean");
        try
        {
            JmxJVTPerformanceMonitorSession pmSession = new JmxJVTPerformanceMonitorSession();

            // Register the session Job Factory
            pmJobFactory = this.getMbs().registerMBean(pmSession,null);

            this.pmSessionObjectName = pmJobFactory.getObjectName();

        }
        catch(Exception e)
        {
            // An error occurred during the Registration of the
            // Performances Jobs Factory
            logger.severe("Cannot register Performance Jobs Factory : " + e.getMessage());
        }

        // Register the Operational Status Job Factory in the JMX Server
        JmxJVTOperationalStatusMonitorSession.properties = this.commonConfig.getProperties();
        // Add missing property : default name for operational status jobs
        JmxJVTOperationalStatusMonitorSession.properties.setProperty("mfwk.agent.cms.opstatus.default_domain",
                                               this.getName());
        JmxJVTOperationalStatusMonitorSession.logger = MfLogService.getLogger("cms.opstatus");

        logger.info("Registering Operational Status jobs Factory MBean");
        try
        {
            JmxJVTOperationalStatusMonitorSession opStatusSession = new JmxJVTOperationalStatusMonitorSession();

            // Register the session Job Factory
            opStatusJobFactory = this.getMbs().registerMBean(opStatusSession,null);

            this.opStatusObjectName = opStatusJobFactory.getObjectName();

        }
        catch(Exception e)
        {
            // An error occurred during the Registration of the
            // Operational Status Jobs Factory
            logger.severe("Cannot register operational status job factory : " + e.getMessage());
        }

    }

    private void registerJobTool()
    {
        // The job directory comes from the common config. The tool is created before registration
        // is attempted.
        JobTool jobTool = new JobTool(this.commonConfig.getProperty("mfwk.agent.jobtool.dir"));


        // Register the Job Tool
        try
        {
            // Make an ObjectName for the mbean
            this.jobToolObjectName = new ObjectName(this.getName() + ":type=JobTool,name=JobTool");

            // Register the JobTool instance to the mbs
            this.getMbs().registerMBean(jobTool, this.jobToolObjectName);

        }
        catch(Exception e)
        {
            // An error occurred during the Registration of the job tool
            logger.severe("Cannot start the job tool : " + e.getMessage());
        }


        // Start the Tool
        jobTool.start();
    }

    private void setKeystorePassword()
    {
        try
        {
            String keystorePassword = "";
            String catCommand;

            String osName = System.getProperty("os.name");
            // Exact match on os.name. Any other system falls back to a bare "cat" with no
            // directory.
            if (osName.equals("SunOS"))
              catCommand = "/usr/bin/cat";
            else if (osName.equals("Linux"))
              catCommand = "/bin/cat";
            else
              catCommand = "cat";

            // The password file is read by running cat on it and taking its standard output.
            keystorePassword = InvokeCommand.execute(
                                new String[] {catCommand,
                              commonConfig.getProperty("mfwk.agent.security.password_file")}, null).getStdout();

            // Remove the last char when it is '\n'
            char[] keystorePasswordA = (keystorePassword.endsWith("\n") ? keystorePassword.substring(0, keystorePassword.length()-1) : keystorePassword).toCharArray();
            // ...And store it in the property list

            commonConfig.setKeystorePassword(keystorePasswordA);

        }
        catch (Exception e)
        {
            logger.severe("Cannot retrieve keystore's password: " + e.getMessage());
            if (e instanceof InvocationException)
            {
                // Only the first invocation status is logged, even when the array holds more.
                logger.severe(((InvocationException)e).getInvocationStatusArray()[0].toString());
            }
        }

    }

    /**
     * mbsCurrent_ is handed to every CLI module constructor.
     */
    private void registerCliCommands(MBeanServer mbsCurrent_)
    {
	logger.info("entering registerCliCommands");
	try
	{
            // Each command is registered in its own try so one failure does not block the others.
            // The names must match those in unRegisterCliCommands.
            CommandStreamAdaptorModule.registerCommand("com.sun.mfwk", "perfjob", new MfCliPerfJobModule(mbsCurrent_) );
	}
	catch(Exception e)
        {
            logger.severe("Unable to register command perfjob"+ e.getMessage());
        }
	try
	{
            CommandStreamAdaptorModule.registerCommand("com.sun.mfwk", "opstatusjob", new MfCliOpStatusJobModule(mbsCurrent_) );
	}
	catch(Exception e)
        {
            logger.severe("Unable to register command opstatusjob"+ e.getMessage());
        }
	try
	{
            CommandStreamAdaptorModule.registerCommand("com.sun.mfwk", "module", new MfCliCibModule(mbsCurrent_) );
	}
	catch(Exception e)
        {
            logger.severe("Unable to register command module"+ e.getMessage());
        }
	try
	{
            CommandStreamAdaptorModule.registerCommand("com.sun.mfwk", "agent", new MfCliAgentModule(mbsCurrent_) );
	}
	catch(Exception e)
        {
            logger.severe("Unable to register command agent"+ e.getMessage());
        }
        logger.info("exiting registerCliCommands");
    }

    private void unRegisterCliCommands()
    {
	logger.info("entering unRegisterCliCommands");
	try
	{
            // Same namespace and names as registerCliCommands. Each is removed independently.
            CommandStreamAdaptorModule.unregisterCommand("com.sun.mfwk", "perfjob" );
	}
	catch(Exception e)
        {
            logger.severe("Unable to unregister perfjob command"+ e.getMessage());
        }
	try
	{
            CommandStreamAdaptorModule.unregisterCommand("com.sun.mfwk", "opstatusjob" );
	}
	catch(Exception e)
        {
            logger.severe("Unable to unregister opstatusjob command"+ e.getMessage());
        }
	try
	{
            CommandStreamAdaptorModule.unregisterCommand("com.sun.mfwk", "module" );
	}
	catch(Exception e)
        {
            logger.severe("Unable to unregister module command"+ e.getMessage());
        }
	try
	{
            CommandStreamAdaptorModule.unregisterCommand("com.sun.mfwk", "agent" );
	}
	catch(Exception e)
        {
            logger.severe("Unable to unregister agent command"+ e.getMessage());
        }
        logger.info("exiting unRegisterCliCommands");
    }

}
