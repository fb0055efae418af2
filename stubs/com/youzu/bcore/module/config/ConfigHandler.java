package com.youzu.bcore.module.config;

/**
 * Stand-in for the SDK core's config module: a setting is read from the JVM's system properties.
 */
public class ConfigHandler
{
	private static final ConfigHandler instance = new ConfigHandler();

	public static ConfigHandler getInstance()
	{
		return instance;
	}

	public String getConfigInfo(String key, String defaultValue)
	{
		return System.getProperty(key, defaultValue);
	}
}
