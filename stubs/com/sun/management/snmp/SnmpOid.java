/*
 * Stand-in for the SNMP toolkit, which no registry serves: an object
 * identifier, ordered arc by arc as SNMP orders them.
 */
package com.sun.management.snmp;

import java.io.Serializable;
import java.util.Arrays;
import java.util.StringTokenizer;

public class SnmpOid implements Comparable<SnmpOid>, Serializable {

    private final long[] arcs;

    public SnmpOid(String dotted) {
        StringTokenizer st = new StringTokenizer(dotted, ".");
        arcs = new long[st.countTokens()];
        for (int i = 0; i < arcs.length; i++) {
            arcs[i] = Long.parseLong(st.nextToken());
        }
    }

    public SnmpOid(long[] arcs) {
        this.arcs = arcs.clone();
    }

    public long[] longValue() {
        return arcs.clone();
    }

    public boolean startsWith(SnmpOid prefix) {
        return prefix.arcs.length <= arcs.length
            && Arrays.equals(prefix.arcs, Arrays.copyOf(arcs, prefix.arcs.length));
    }

    public int compareTo(SnmpOid other) {
        return Arrays.compare(arcs, other.arcs);
    }

    public boolean equals(Object o) {
        return o instanceof SnmpOid && Arrays.equals(arcs, ((SnmpOid) o).arcs);
    }

    public int hashCode() {
        return Arrays.hashCode(arcs);
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (long arc : arcs) {
            sb.append(sb.length() == 0 ? "" : ".").append(arc);
        }
        return sb.toString();
    }
}
