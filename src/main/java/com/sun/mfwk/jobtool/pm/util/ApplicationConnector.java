package com.sun.mfwk.jobtool.pm.util;

import com.sun.mfwk.util.log.MfLogService;

import java.util.logging.Logger;

import javax.management.ObjectName;

/**
 * The ApplicationConnector is responsible for getting <I>Business Interfaces</I>
 * <B>MBeans</B> object name.
 *
 */
public class ApplicationConnector
{
    protected static String myClass = "com.sun.mfwk.jobtool.pm.util.ApplicationConnector";
    protected static Logger logger = MfLogService.getLogger("JobTool");
    
    /**
     * Creates the ObjectName allowing to access to <I>Business Interfaces</I>
     *
     * @return the ObjectName of <I>Business Interfaces</I> MBeans
     */
    public ObjectName getOSSessionName() {
	ObjectName osSession = null;
	
	logger.entering(myClass, "getOSSessionName");
	
	try {
	    // The literal is fixed, so this should not throw in practice. If it ever did, the catch
	    // only logs, and the method returns null instead of throwing.
	    osSession = new ObjectName("com.sun.mfwk.mfwk_module:type=com.sun.management.oss.impl.factory.opstatus.JmxJVTOperationalStatusMonitorSession,dataModel=com.sun.mfwk.cms.model.opstatus.OperationalStatusMfModel,instanceId=1");
	}
	catch(Exception e) {
	    logger.severe("Cannot create object name for job factory : " + e.getMessage());
	}
	
	logger.exiting(myClass, "getOSSessionName", osSession);

	// This is null when construction failed, so callers must check before using it.
	return osSession;
    }

    /**
     * Creates the ObjectName allowing to access to <I>Business Interfaces</I>
     *
     * @return the ObjectName of <I>Business Interfaces</I> MBeans
     */
    public ObjectName getPMSessionName() {
	ObjectName pmSession = null;
	
	logger.entering(myClass, "getPMSessionName");
	try {
	    // Same pattern as getOSSessionName, with the same fixed domain and instanceId=1. Only the
	    // type and dataModel keys differ.
	    pmSession = new ObjectName("com.sun.mfwk.mfwk_module:type=com.sun.management.oss.impl.factory.measurement.JmxJVTPerformanceMonitorSession,dataModel=com.sun.mfwk.cms.model.measurement.PerformanceMfModel,instanceId=1");
       	}
	catch(Exception e) {
	    logger.severe("Cannot create object name for job factory : " + e.getMessage());
	}

	// pmSession is still null here if the ObjectName could not be built.
	logger.exiting(myClass, "getPMSessionName", pmSession);

	return pmSession;
    }
}
