package com.sun.mfwk.util.log;

import com.sun.mfwk.config.MfConfig;

import java.io.File;
import java.io.IOException;
import java.util.logging.FileHandler;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

/**
 * The log service of the agent: every part logs under one common parent
 * logger, to which the service attaches a file handler.
 */
public class MfLogService
{
    private static final String PARENT = "com.sun.mfwk";

    /**
     * Held here so that the parent, and the handler attached to it, are kept.
     */
    private static final Logger parent = Logger.getLogger(PARENT);

    private FileHandler handler = null;

    /**
     * @return the logger of a part, under the common parent
     */
    public static Logger getLogger(String name)
    {
        return Logger.getLogger(PARENT + "." + name);
    }

    /**
     * Attaches to the common parent a handler writing to file in mfwk.log.dir.
     */
    public MfLogService(String file)
    {
        File logFile = new File(MfConfig.getConfig().getProperty("mfwk.log.dir"), file);
        try
        {
            this.handler = new FileHandler(logFile.getPath(), true);
            this.handler.setFormatter(new SimpleFormatter());
            parent.addHandler(this.handler);
        }
        catch (IOException e)
        {
            parent.severe("Cannot open log file " + logFile + " : " + e.getMessage());
        }
    }

    /**
     * Detaches and closes the file handler.
     */
    public void logServiceRemoveHandler()
    {
        if (this.handler != null)
        {
            parent.removeHandler(this.handler);
            this.handler.close();
            this.handler = null;
        }
    }
}
