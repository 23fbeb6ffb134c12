package com.sun.mfwk.snmp;

import com.sun.management.snmp.agent.SnmpMib;
import com.sun.mfwk.snmp.mib2788.ApplEntryMBean;
import com.sun.mfwk.snmp.mib2788.Application;
import com.sun.mfwk.util.log.MfLogService;

import java.util.Hashtable;
import java.util.logging.Logger;

import javax.management.MBeanRegistration;
import javax.management.MBeanServer;
import javax.management.MBeanServerNotification;
import javax.management.Notification;
import javax.management.NotificationListener;
import javax.management.ObjectName;

/**
 * This class describes the MIB2788 RFC2788 Application group MBean.
 * It listens to MBean registrations on the MBeanServer delegate.
 * When a CIB application MBean registers, a new SNMP entry is created in the SNMP table;
 * when it unregisters, the entry is removed.
 * @see Application
 */
public class MIB2788ApplicationGroup extends Application implements NotificationListener, MBeanRegistration {

    /**
     * Passed to each new entry as its index. It rises on every matching registration notice,
     * including notices for entries already present, and never falls, so an index is not given
     * twice: registering A and B and then unregistering A leaves it at 2, so the next new entry
     * gets 3.
     */
    private int index = 0;
    private SnmpMib mib = null;
    private MBeanServer mbs = null;
    private static Logger logger = MfLogService.getLogger("snmp");

    private static final String  CIB_KEY_TYPE = "type";
    private static final String  CIB_KEY_NAME = "name";
    private static final String APPLICATION_TYPE_NAME = "CIBProduct.CIBApplication";
    
    /**
     * Maps the string form of the SNMP-side ObjectName to the entry that was added to ApplTable
     * and registered under that name.
     */
    private Hashtable entries = new Hashtable();


    /**
     * Constructor for a single application without an MBeanServer instance.
     */
    public MIB2788ApplicationGroup(SnmpMib myMib) {
        super(myMib);
        init(myMib,null);
    }

    /**
     * Constructor for a single application with the specified MBeanServer instance.
     */
    public MIB2788ApplicationGroup(SnmpMib myMib, MBeanServer myMBS) {
        super(myMib,myMBS);
        init(myMib,myMBS);
    }


    /**
     * Stores the MIB and MBeanServer and registers as listener of the MBeanServer delegate.
     */
    private void init(SnmpMib myMib,MBeanServer myMBS) {
        try {
            mib = myMib;
            mbs = myMBS;

            entries.clear();            

            // JMX fixes this name for the delegate, which announces every MBean registration and
            // unregistration on the server.
            ObjectName delegateObjectName = new ObjectName("JMImplementation:type=MBeanServerDelegate");
            if ( delegateObjectName != null ) {
                // A null filter delivers every delegate notice, so handleNotification selects the
                // CIB application MBeans itself.
                mbs.addNotificationListener(delegateObjectName, this, null, null);
            }
            
        } catch(Exception e) {
            logger.severe("Cannot register as listener of MBeanServer Registration notifications : " + e.getMessage());
        }
    }


    /**
     * Undoes the listener registration made in init. A failure is only logged.
     */
    private void stop() {
        try {
            ObjectName delegateObjectName = new ObjectName("JMImplementation:type=MBeanServerDelegate");
            if ( delegateObjectName != null ) {
                mbs.removeNotificationListener(delegateObjectName, this);
            }
        } catch(Exception e) {
            logger.severe("Cannot unregister as listener of MBeanServer Registration notifications : " + e.getMessage());
        }
    }


    /**
     * Adds or removes an SNMP application entry when a CIB application MBean
     * is registered or unregistered.
     */
    public void handleNotification(Notification notification, Object handback) {
        String nType = null;
        ObjectName oName = null;
        ObjectName newOName = null;
        MIB2788ApplicationEntry entry = null;

        nType = notification.getType();
        try {
            MBeanServerNotification  mbs_notification=(MBeanServerNotification) notification;
            oName = mbs_notification.getMBeanName();

            // Notices for MBeans with no type key are ignored.
            if (oName.getKeyProperty(CIB_KEY_TYPE) != null)
            {
                // Any type value that ends with this text matches, including one that has a
                // prefix.
                if (oName.getKeyProperty(CIB_KEY_TYPE).endsWith(APPLICATION_TYPE_NAME))  
                {
                    logger.info("Receive Mbean notification: " + oName.toString());
                    logger.info("Receive Mbean notification getKeyProperty : " + oName.getKeyProperty(CIB_KEY_NAME));
                    
                    // The entry name joins the source's CIBProduct and name keys with an
                    // underscore. For example, CIBProduct=P,name=N gives entry=P_N. If either key
                    // is absent, the text null takes its place. Two sources with the same pair
                    // share one entry.
                    newOName = new ObjectName("NETWORK_SERVICES_MIB:group=Application,table=ApplTable,entry="+oName.getKeyProperty("CIBProduct")+"_"+oName.getKeyProperty(CIB_KEY_NAME));

                    // Other delegate notice types fall through with no effect.
                    if(nType.equals(MBeanServerNotification.REGISTRATION_NOTIFICATION)) 
                    {
                        index = index + 1;
                        logger.info("REGISTRATION_NOTIFICATION for: "+newOName.toString());
    
                        // On a duplicate registration notice the existing entry is kept, but index
                        // has already been raised.
                        if(! entries.containsKey(newOName.toString())) {
                            logger.info("entry not exist : "+newOName.toString());
                            // Order is map, then table, then MBeanServer. If registerMBean throws,
                            // the entry stays in the map and the table and the failure is only
                            // logged.
                            entry = new MIB2788ApplicationEntry(mib,mbs,oName,index);
                            entries.put(newOName.toString(),entry);
                            ApplTable.addEntry(entry,newOName);
                            logger.info("add SNMP application entry : "+newOName.toString());
                            mbs.registerMBean(entry,newOName);

                        } else {
                            logger.info("entry already exist : "+newOName.toString());
                        }

                    } else if(nType.equals(MBeanServerNotification.UNREGISTRATION_NOTIFICATION)) {
                        logger.info("UNREGISTRATION_NOTIFICATION for: "+newOName.toString());
    
                        if(entries.containsKey(newOName.toString())) {
                            // Order is MBeanServer, then table, then map. If unregisterMBean
                            // throws, the table and the map keep the entry.
                            ApplEntryMBean bean = (ApplEntryMBean) entries.get(newOName.toString());
                            logger.info("handlenotification unregister:"+newOName.toString());
                            mbs.unregisterMBean(newOName);
                            ApplTable.removeEntry(bean);
                            entries.remove(newOName.toString());
                            logger.info("remove SNMP application entry : "+newOName.toString());
                        } else {
                            logger.info("entry not exist (cannot be removed): "+newOName.toString());
                        }
                    }
                }
            }

        } catch(Exception e) {
            // The notice is dropped after logging. Nothing retries it.
            e.printStackTrace();
            logger.severe("Cannot handle REGISTRATION/UNREGISTRATION_NOTIFICATION for application : "+e.getMessage());
        }
    }
    
    public void postDeregister() {
    }

    public void postRegister(Boolean param) {
    }

    public void preDeregister() throws Exception {
        // Stops notices before this group leaves the server.
        this.stop();
    }

    public javax.management.ObjectName preRegister(MBeanServer mserver, javax.management.ObjectName name) throws Exception {
        return name;
    }
}
