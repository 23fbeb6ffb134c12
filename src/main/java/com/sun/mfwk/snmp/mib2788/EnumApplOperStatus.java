package com.sun.mfwk.snmp.mib2788;

import java.io.Serializable;

/**
 * The class is used for representing "ApplOperStatus", whose RFC2788
 * values are up(1), down(2), halted(3), congested(4), restarting(5)
 * and quiescing(6). SNMP serves it as an integer.
 */
public class EnumApplOperStatus extends Number implements Serializable {

    private static final String[] names =
        {null, "up", "down", "halted", "congested", "restarting", "quiescing"};

    private final int value;

    /**
     * The first value, up.
     */
    public EnumApplOperStatus() {
        value = 1;
    }

    public EnumApplOperStatus(String name) {
        int found = java.util.Arrays.asList(names).indexOf(name);
        if (found < 1) {
            throw new IllegalArgumentException("Unknown ApplOperStatus: " + name);
        }
        value = found;
    }

    public int intValue() {
        return value;
    }

    public long longValue() {
        return value;
    }

    public float floatValue() {
        return value;
    }

    public double doubleValue() {
        return value;
    }

    public String toString() {
        return names[value];
    }
}
