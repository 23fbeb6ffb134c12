/*
 * Stand-in for the SNMP toolkit, which no registry serves: a node of a
 * MIB's tree.
 */
package com.sun.management.snmp.agent;

import java.io.Serializable;
import java.util.Arrays;

public abstract class SnmpMibNode implements Serializable {

    /**
     * Puts a node's variable ids in ascending order.
     */
    public static void sort(int[] array) {
        Arrays.sort(array);
    }
}
