/*
 * Yields the given ObjectNames one by one in array order, through an Arrays.asList view of the
 * array; a null array makes the constructor throw NullPointerException.
 */
package com.sun.management.oss.impl.pm.util;

import com.sun.management.oss.pm.util.ObservableObjectIterator;

import java.util.Arrays;
import java.util.Iterator;

import javax.management.ObjectName;

public class ObservableObjectIteratorImpl implements ObservableObjectIterator {

    private final Iterator<ObjectName> items;

    public ObservableObjectIteratorImpl(ObjectName[] items) {
        this.items = Arrays.asList(items).iterator();
    }

    public boolean hasNext() {
        return items.hasNext();
    }

    public ObjectName next() {
        return items.next();
    }
}
