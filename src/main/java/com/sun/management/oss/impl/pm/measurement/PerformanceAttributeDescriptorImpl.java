/*
 * Serializable bean for one observable attribute: its name, type code and array flag are set
 * through setters, and the name is read back by getName, as getObservableAttributes does.
 */
package com.sun.management.oss.impl.pm.measurement;

import com.sun.management.oss.pm.measurement.PerformanceAttributeDescriptor;

import java.io.Serializable;

public class PerformanceAttributeDescriptorImpl implements PerformanceAttributeDescriptor, Serializable {

    private String name;
    private int type;
    private boolean isArray;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setIsArray(boolean isArray) {
        this.isArray = isArray;
    }
}
