package com.sun.management.oss.impl.job.opstatus;

import java.io.Serializable;

/**
 * What an operational status job holds of one object: its states, or the
 * error met when they were read.
 */
public abstract class MonitoredObjectElement implements Serializable {

    private String exception = null;

    public void setException(String exception) {
        this.exception = exception;
    }

    public boolean hasException() {
        return exception != null;
    }

    protected abstract String states();

    public String toString() {
        return hasException() ? "error: " + exception : states();
    }
}
