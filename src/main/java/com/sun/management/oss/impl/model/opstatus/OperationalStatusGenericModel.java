package com.sun.management.oss.impl.model.opstatus;

import com.sun.management.oss.impl.job.opstatus.CIBMonitoredObjectElement;
import com.sun.management.oss.impl.job.opstatus.J2EEMonitoredObjectElement;
import com.sun.management.oss.pm.measurement.PerformanceAttributeDescriptor;
import com.sun.management.oss.pm.util.ObservableObjectClassIterator;
import com.sun.management.oss.pm.util.ObservableObjectIterator;

import javax.management.MBeanServer;
import javax.management.ObjectName;

/**
 * The data model through which the operational status job factory finds
 * the observable objects and reads their states.
 */
public interface OperationalStatusGenericModel {

    public void setMBS(MBeanServer mbs) throws IllegalArgumentException;

    public ObservableObjectClassIterator getObservableObjectClasses();

    public PerformanceAttributeDescriptor[] getObservableAttributes(String className);

    public ObservableObjectIterator getObservableObjects(String className, ObjectName jmxQueryPattern)
            throws IllegalArgumentException;

    public int[] getSupportedGranularities(String className);

    /**
     * @return true when the states changed or a new error was met
     */
    public boolean getCIBData(ObjectName name, CIBMonitoredObjectElement element)
            throws IllegalStateException;

    /**
     * @return true when the state changed or a new error was met
     */
    public boolean getJ2EEData(ObjectName name, J2EEMonitoredObjectElement element);
}
