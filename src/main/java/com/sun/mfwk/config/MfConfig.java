package com.sun.mfwk.config;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The common configuration shared by the agent's parts.
 * It holds the default settings shipped in mfwk.properties; a system
 * property of the same name overrides a default.
 */
public class MfConfig
{
    private static final String DEFAULTS = "/mfwk.properties";
    private static final String KEYSTORE_PASSWORD = "mfwk.agent.security.keystore_password";

    private static MfConfig config = null;

    private final Properties properties = new Properties();

    private MfConfig()
    {
        try (InputStream in = MfConfig.class.getResourceAsStream(DEFAULTS))
        {
            this.properties.load(in);
        }
        catch (IOException e)
        {
            throw new IllegalStateException("Cannot read " + DEFAULTS + " : " + e.getMessage());
        }
        for (String key : this.properties.stringPropertyNames())
        {
            String value = System.getProperty(key);
            if (value != null)
                this.properties.setProperty(key, value);
        }
    }

    /**
     * @return the one common configuration
     */
    public static synchronized MfConfig getConfig()
    {
        if (config == null)
            config = new MfConfig();
        return config;
    }

    public String getProperty(String key)
    {
        return this.properties.getProperty(key);
    }

    /**
     * @return the live property list, to which the modules add their keys
     */
    public Properties getProperties()
    {
        return this.properties;
    }

    /**
     * Keeps the keystore password in the property list for the other modules.
     */
    public void setKeystorePassword(char[] password)
    {
        this.properties.setProperty(KEYSTORE_PASSWORD, new String(password));
    }
}
