package com.sun.management.oss.impl.job.opstatus;

/**
 * The state of a J2EE state manageable object, -1 until read.
 */
public class J2EEMonitoredObjectElement extends MonitoredObjectElement {

    private int state = -1;
    private long startTime = -1;

    /**
     * @return true when the state differs from the one held
     */
    public boolean setStateManageable(int state, long startTime) {
        boolean changed = state != this.state;
        this.state = state;
        this.startTime = startTime;
        return changed;
    }

    protected String states() {
        return "state=" + state + " startTime=" + startTime;
    }
}
