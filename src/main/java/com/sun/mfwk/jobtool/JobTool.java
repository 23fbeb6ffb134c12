/*
 * Reads the job directory's XML job files in name order and turns each root element into an
 * operational status monitor value with the XML translator. It then asks the operational status
 * session, found by ApplicationConnector's name, to create a matching job through the MBean
 * server. The server comes from preRegister, so start must run after the tool is registered. Each
 * file is handled in its own try, so one bad file doesn't stop the rest.
 */
package com.sun.mfwk.jobtool;

import com.sun.management.oss.pm.opstatus.QueryOperationalStatusMonitorValue;
import com.sun.mfwk.jobtool.pm.opstatus.QueryOperationalStatusMonitorValueXmlTranslator;
import com.sun.mfwk.jobtool.pm.util.ApplicationConnector;
import com.sun.mfwk.jobtool.pm.util.XmlFilenameFilter;
import com.sun.mfwk.util.log.MfLogService;

import java.io.File;
import java.util.Arrays;
import java.util.logging.Logger;

import javax.management.MBeanRegistration;
import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;

/**
 * The job tool creates, in the operational status job factory, the jobs
 * described by the *.xml files of its job directory, one job a file.
 */
public class JobTool implements JobToolMBean, MBeanRegistration
{
    private static Logger logger = MfLogService.getLogger("JobTool");

    private final String jobDirectory;
    private MBeanServer mbs = null;

    public JobTool(String jobDirectory)
    {
        this.jobDirectory = jobDirectory;
    }

    public ObjectName preRegister(MBeanServer server, ObjectName name)
    {
        this.mbs = server;
        return name;
    }

    public void postRegister(Boolean done)
    {
    }

    public void preDeregister()
    {
    }

    public void postDeregister()
    {
    }

    /**
     * A file that can't be read or gives no job is logged and skipped.
     */
    public void start()
    {
        File[] files = new File(this.jobDirectory).listFiles(new XmlFilenameFilter());
        // listFiles gives null when the path is not a readable directory; an empty directory
        // instead gives an empty array and no jobs.
        if (files == null)
        {
            logger.warning("Cannot read job directory " + this.jobDirectory);
            return;
        }
        // Sorting by path fixes the creation order. So when two files name the same job, the
        // earlier one is created and the later one's refusal is logged.
        Arrays.sort(files);
        ObjectName factory = new ApplicationConnector().getOSSessionName();
        for (File file : files)
        {
            try
            {
                Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file).getDocumentElement();
                Object value = QueryOperationalStatusMonitorValueXmlTranslator.fromXml(root, root.getTagName());
                // Anything other than a monitor value is logged together with what was read, and
                // the file is skipped.
                if (!(value instanceof QueryOperationalStatusMonitorValue))
                {
                    logger.warning("No job in " + file + " : " + value);
                    continue;
                }
                QueryOperationalStatusMonitorValue job = (QueryOperationalStatusMonitorValue) value;
                // The signature strings must match the session's createJob(String, int, String,
                // ObjectName). The period is passed boxed but declared as int, and the scope *:*
                // lets the job observe every MBean.
                this.mbs.invoke(factory, "createJob",
                    new Object[] {job.getName(), job.getGranularityPeriod(), job.getValueType(), new ObjectName("*:*")},
                    new String[] {String.class.getName(), "int", String.class.getName(), ObjectName.class.getName()});
                logger.info("Job " + job.getName() + " created from " + file);
            }
            catch (Exception e)
            {
                logger.warning("Cannot create the job of " + file + " : " + e);
            }
        }
    }
}
