package com.sun.management.oss.pm.measurement;

/**
 * Describes an attribute that a job can observe: its name, its type and
 * whether it is an array.
 */
public interface PerformanceAttributeDescriptor {

    public String getName();

    public void setName(String name);

    public void setType(int type);

    public void setIsArray(boolean isArray);
}
