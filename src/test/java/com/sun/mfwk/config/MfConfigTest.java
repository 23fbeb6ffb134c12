/*
 * Checks that setting one system property before getConfig changes only that key: the log file key
 * still reads mfwk.log, and getProperty agrees with getProperties on it.
 */
package com.sun.mfwk.config;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MfConfigTest {

    @Test
    public void systemPropertyOverridesItsDefaultOnly() {
        System.setProperty("mfwk.agent.jobtool.dir", "/tmp/my-jobs");
        MfConfig config = MfConfig.getConfig();
        assertEquals("/tmp/my-jobs", config.getProperty("mfwk.agent.jobtool.dir"));
        assertEquals("mfwk.log", config.getProperty("mfwk.log.file"));
        assertEquals(config.getProperties().getProperty("mfwk.log.file"), config.getProperty("mfwk.log.file"));
    }
}
