package com.sun.management.oss.pm.util;

import java.util.Iterator;

import javax.management.ObjectName;

/**
 * Iterates over the observable objects.
 */
public interface ObservableObjectIterator extends Iterator<ObjectName> {
}
