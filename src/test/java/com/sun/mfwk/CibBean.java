/*
 * A DynamicMBean for tests whose attributes live in a public map that tests edit in place, so a
 * change shows at the next read through the MBean server. Its MBeanInfo gives only the class name
 * passed to the constructor, which the tests expect to see as the object class, and declares no
 * attributes. Every invoke, whatever the operation, returns the statistic named by its first
 * parameter as a composite with one Long item, Value.
 */
package com.sun.mfwk;

import java.util.HashMap;
import java.util.Map;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.AttributeNotFoundException;
import javax.management.DynamicMBean;
import javax.management.MBeanAttributeInfo;
import javax.management.MBeanInfo;
import javax.management.ReflectionException;
import javax.management.openmbean.CompositeDataSupport;
import javax.management.openmbean.CompositeType;
import javax.management.openmbean.OpenType;
import javax.management.openmbean.SimpleType;

/**
 * A CIB or J2EE MBean of the tests' own: its attributes are a map, and
 * getOpenStatistic(name) gives the statistic of that name as {Value}.
 */
public class CibBean implements DynamicMBean {

    private final String className;
    public final Map<String, Object> attributes = new HashMap<String, Object>();
    public final Map<String, Long> statistics = new HashMap<String, Long>();

    public CibBean(String className, Object... pairs) {
        this.className = className;
        // Arguments alternate name and value, so ("Name", "Shop", "Description", "Sample shop")
        // gives two attributes. An odd count throws ArrayIndexOutOfBoundsException at the last
        // name.
        for (int i = 0; i < pairs.length; i += 2) {
            attributes.put((String) pairs[i], pairs[i + 1]);
        }
    }

    public Object getAttribute(String name) throws AttributeNotFoundException {
        if (!attributes.containsKey(name)) {
            throw new AttributeNotFoundException(name);
        }
        return attributes.get(name);
    }

    public void setAttribute(Attribute attribute) {
        attributes.put(attribute.getName(), attribute.getValue());
    }

    public AttributeList getAttributes(String[] names) {
        AttributeList list = new AttributeList();
        for (String name : names) {
            // Unknown names are left out of the list rather than failing the call.
            if (attributes.containsKey(name)) {
                list.add(new Attribute(name, attributes.get(name)));
            }
        }
        return list;
    }

    public AttributeList setAttributes(AttributeList list) {
        // Writes are ignored: nothing is stored, and the empty list reports that no attribute was
        // set.
        return new AttributeList();
    }

    public Object invoke(String operation, Object[] params, String[] signature) throws ReflectionException {
        try {
            CompositeType type = new CompositeType("Statistic", "statistic", new String[] {"Value"},
                                                   new String[] {"value"}, new OpenType<?>[] {SimpleType.LONG});
            // A statistic missing from the map gives a null Value rather than an error.
            return new CompositeDataSupport(type, new String[] {"Value"},
                                            new Object[] {statistics.get((String) params[0])});
        } catch (Exception e) {
            throw new ReflectionException(e);
        }
    }

    public MBeanInfo getMBeanInfo() {
        return new MBeanInfo(className, "test bean", new MBeanAttributeInfo[0], null, null, null);
    }
}
