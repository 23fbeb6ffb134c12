/*
 * Stand-in for the SNMP toolkit, which no registry serves: the error
 * status that an SNMP request ends with.
 */
package com.sun.management.snmp;

public class SnmpStatusException extends Exception {

    public static final int genErr = 5;
    public static final int snmpRspNoAccess = 6;
    public static final int snmpRspNotWritable = 17;
    public static final int noSuchInstance = 224;
    public static final int noSuchObject = 225;

    private final int status;

    public SnmpStatusException(int status) {
        super(statusName(status));
        this.status = status;
    }

    public SnmpStatusException(String message) {
        super(message);
        this.status = genErr;
    }

    public int getStatus() {
        return status;
    }

    private static String statusName(int status) {
        switch (status) {
        case genErr: return "genErr";
        case snmpRspNoAccess: return "noAccess";
        case snmpRspNotWritable: return "notWritable";
        case noSuchInstance: return "noSuchInstance";
        case noSuchObject: return "noSuchObject";
        default: return "error status " + status;
        }
    }
}
