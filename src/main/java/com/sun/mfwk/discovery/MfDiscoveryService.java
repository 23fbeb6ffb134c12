/*
 * Keeps a sorted set of the MBean names whose type key is exactly CIBProduct. The set is filled
 * once from a query when the service is registered, then kept current from the MBean server
 * delegate's registration and unregistration notifications. Names with a longer type, such as
 * CIBProduct.CIBApplication, don't match the query or the equals test. The set is guarded by its
 * own lock, since notifications and getProducts may run on different threads, and stop detaches
 * the listener.
 */
package com.sun.mfwk.discovery;

import com.sun.mfwk.util.log.MfLogService;

import java.util.Set;
import java.util.TreeSet;
import java.util.logging.Logger;

import javax.management.MBeanRegistration;
import javax.management.MBeanServer;
import javax.management.MBeanServerDelegate;
import javax.management.MBeanServerNotification;
import javax.management.Notification;
import javax.management.NotificationListener;
import javax.management.ObjectName;

/**
 * The discovery service follows the CIB products (names with the key
 * type=CIBProduct) that register in and unregister from the MBean server.
 */
public class MfDiscoveryService implements MfDiscoveryServiceMBean, MBeanRegistration, NotificationListener
{
    private static Logger logger = MfLogService.getLogger("discovery");
    private static final String PRODUCT_TYPE = "CIBProduct";

    private MBeanServer mbs = null;
    private final Set<ObjectName> products = new TreeSet<ObjectName>();

    public ObjectName preRegister(MBeanServer server, ObjectName name) throws Exception
    {
        this.mbs = server;
        // The listener is attached before the query so that a product registering in between is
        // not missed. One that is seen by both lands in the set only once, as the set drops
        // duplicates.
        server.addNotificationListener(MBeanServerDelegate.DELEGATE_NAME, this, null, null);
        synchronized (this.products)
        {
            this.products.addAll(server.queryNames(new ObjectName("*:type=" + PRODUCT_TYPE + ",*"), null));
        }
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

    public void handleNotification(Notification notification, Object handback)
    {
        ObjectName name = ((MBeanServerNotification) notification).getMBeanName();
        // A name with no type key gives null here, which also fails the test, so such names are
        // ignored.
        if (!PRODUCT_TYPE.equals(name.getKeyProperty("type")))
            return;
        synchronized (this.products)
        {
            if (notification.getType().equals(MBeanServerNotification.REGISTRATION_NOTIFICATION))
            {
                this.products.add(name);
                logger.info("Product discovered : " + name);
            }
            else if (notification.getType().equals(MBeanServerNotification.UNREGISTRATION_NOTIFICATION))
            {
                this.products.remove(name);
                logger.info("Product gone : " + name);
            }
        }
    }

    public ObjectName[] getProducts()
    {
        synchronized (this.products)
        {
            // Copies under the lock, so callers get a sorted snapshot that later notifications
            // don't change.
            return this.products.toArray(new ObjectName[this.products.size()]);
        }
    }

    /**
     * Stops following the registrations.
     */
    public void stop()
    {
        try
        {
            // Needs the server kept by preRegister; any failure, including a call made before
            // registration, is only logged.
            this.mbs.removeNotificationListener(MBeanServerDelegate.DELEGATE_NAME, this);
        }
        catch (Exception e)
        {
            logger.warning("Cannot stop following registrations : " + e.getMessage());
        }
    }
}
