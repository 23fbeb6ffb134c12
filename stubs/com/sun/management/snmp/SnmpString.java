/*
 * Stand-in for the SNMP toolkit, which no registry serves: an SNMP OCTET
 * STRING.
 */
package com.sun.management.snmp;

public class SnmpString extends SnmpValue {

    public SnmpString(String value) {
        super("STRING", value);
    }

    public SnmpString(Byte[] value) {
        this(toText(value));
    }

    private static String toText(Byte[] value) {
        byte[] bytes = new byte[value.length];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = value[i].byteValue();
        }
        return new String(bytes);
    }
}
