/*
 * Iterates a class name array in order through an Arrays.asList view, which copies nothing. A null
 * array fails in the constructor, and remove is left to Iterator's default.
 */
package com.sun.management.oss.impl.pm.util;

import com.sun.management.oss.pm.util.ObservableObjectClassIterator;

import java.util.Arrays;
import java.util.Iterator;

public class ObservableObjectClassIteratorImpl implements ObservableObjectClassIterator {

    private final Iterator<String> items;

    public ObservableObjectClassIteratorImpl(String[] items) {
        this.items = Arrays.asList(items).iterator();
    }

    public boolean hasNext() {
        return items.hasNext();
    }

    public String next() {
        return items.next();
    }
}
