package com.sun.management.oss.pm.util;

import java.util.Iterator;

/**
 * Iterates over the names of the observable classes.
 */
public interface ObservableObjectClassIterator extends Iterator<String> {
}
