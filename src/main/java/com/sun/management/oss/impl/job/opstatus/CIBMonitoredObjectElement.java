/*
 * Holds the last operational and availability states read for a CIB object, with their timestamps.
 * Only a different state value counts as a change, never a timestamp-only update.
 */
package com.sun.management.oss.impl.job.opstatus;

/**
 * The operational and availability states of a CIB object, -1 until read.
 */
public class CIBMonitoredObjectElement extends MonitoredObjectElement {

    /**
     * -1 marks a state not yet read, so any first state read counts as a change unless it is
     * itself -1.
     */
    private int operationalStatusState = -1;
    private long operationalStatusLastChange = -1;
    private long operationalStatusStartTime = -1;
    private int availabilityStatusState = -1;
    private long availabilityStatusLastChange = -1;
    private long availabilityStatusDegradedTime = -1;

    /**
     * @return true when the state differs from the one held
     */
    public boolean setOperationalStatusState(int state, long lastChange, long startTime) {
        // Only the state is compared: with state 2 held, a call of (2, later time, later time)
        // returns false yet still stores both times.
        boolean changed = state != operationalStatusState;
        operationalStatusState = state;
        operationalStatusLastChange = lastChange;
        operationalStatusStartTime = startTime;
        return changed;
    }

    /**
     * @return true when the state differs from the one held
     */
    public boolean setAvailabilityStatusState(int state, long lastChange, long degradedTime) {
        boolean changed = state != availabilityStatusState;
        availabilityStatusState = state;
        availabilityStatusLastChange = lastChange;
        availabilityStatusDegradedTime = degradedTime;
        return changed;
    }

    protected String states() {
        // Formats all six values as key=value pairs for toString and the job report.
        return "OperationalStatusState=" + operationalStatusState
            + " OperationalStatusLastChange=" + operationalStatusLastChange
            + " OperationalStatusStartTime=" + operationalStatusStartTime
            + " AvailabilityStatusState=" + availabilityStatusState
            + " AvailabilityStatusLastChange=" + availabilityStatusLastChange
            + " AvailabilityStatusDegradedTime=" + availabilityStatusDegradedTime;
    }
}
